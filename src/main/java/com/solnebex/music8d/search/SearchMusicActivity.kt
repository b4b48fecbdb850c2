package com.solnebex.music8d.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.solnebex.music8d.R
import com.solnebex.music8d.settings.BaseActivity
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.entity.api.MusicApi
import com.solnebex.music8d.entity.offline.DatabaseApp
import com.solnebex.music8d.music.AudioControllerFragment
import com.solnebex.music8d.playmusic.PlayMusicActivity
import com.solnebex.music8d.adapter.EndlessScrollListener
import com.solnebex.music8d.adapter.MediaAdapter
import com.solnebex.music8d.resolveAudioService
import com.solnebex.music8d.util.shouldOpenPlayerDetail
import kotlinx.android.synthetic.main.activity_search_music.*
import org.kodein.di.generic.instance

class SearchMusicActivity : BaseActivity(), SearchView, TextView.OnEditorActionListener {

    private lateinit var presenter: SearchPresenter
    /**
     * Sent with every search request, first page and later pages alike.
     */
    val secretKey: String by instance(tag = "secret_key")
    private val inputMethodManager: InputMethodManager by instance()
    private lateinit var endlessScrolling: EndlessScrollListener
    private val adapter = MediaAdapter()
    private val apiService: MusicApi by instance()
    private val databaseApp: DatabaseApp by instance()

    private var lastQuery: String? = null

    private val suggestions = listOf(
        "NCS", "Tiktok", "Htrol", "BTS", "Nhạc Trẻ", "Remix",
        "Nonstop", "Nhac DJ", "Khá Bảnh", "Vinahouse", "China",
        "Dance", "Bass Cực Mạnh", "Liên Khúc", "Bay", "Nhạc Thiền",
        "Nhạc Sống", "Mashup", "Nhạc Chế", "Trung Quốc", "Piano", "Mới Nhất"
        , "Nhạc Chuông"
    )

    /**
     * The onCreate method of the SearchMusicActivity class.
     *
     * @param savedInstanceState A Bundle object containing the activity's previous state, if any.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_music)

        // The activity serves as both the search view and the load-more view, so every presenter
        // callback lands here.
        presenter = SearchPresenter(
            this, this,
            apiService, databaseApp
        )

        // Set click listener on icon_back
        icon_back.setOnClickListener {
            finish()
        }

        // Set the editor action and focus listeners on the edt_search
        setupSearchInput()

        // Show tv_empty_search by default
        tv_empty_search.visibility = View.VISIBLE

        // Initialize the recycler search
        recycler_search.run {
            setHasFixedSize(true)
            adapter = this@SearchMusicActivity.adapter
        }

        // Focus on the search input field
        focusSearchInput()

        // Initialize the endless scroll listener
        setupEndlessScroll()

        // Item and favorite clicks come back to onItemClick and onFavoriteClick here.
        adapter.listener = this@SearchMusicActivity

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(
            R.id.search_audio_controller,
            AudioControllerFragment(), "search_audio_controller"
        )
        transaction.commit()

        // Populate suggestions
        setupSuggestions()

        // Shown explicitly, so suggestions are visible on open whether or not the focus listener
        // fired.
        showSuggestions()

    }

    /**
     * The onDestroy method of the SearchMusicActivity class.
     */
    override fun onDestroy() {
        // Dispose the presenter's disposable
        presenter.dispose()
        // The presenter is disposed first, so pending search results never reach views of a
        // destroyed activity.
        super.onDestroy()
    }

    /**
     * Initializes the endless scroll listener.
     */
    fun setupEndlessScroll() {
        // The layout must set a LinearLayoutManager on recycler_search; a null or different
        // manager throws here.
        val linearLayoutManager =
            recycler_search.layoutManager as LinearLayoutManager
        endlessScrolling = EndlessScrollListener(
            linearLayoutManager, this
        )
        recycler_search.addOnScrollListener(endlessScrolling)
    }

    /**
     * Initializes the search input field.
     */
    private fun setupSearchInput() {
        edt_search.setOnEditorActionListener(this)
        edt_search.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    showSuggestions() // Show suggestions when input field gains focus
                } else {
                    hideSuggestions() // Hide suggestions when input field loses focus
                }
            }
    }

    /**
     * Sets up the suggestion chips and their listener.
     */
    private fun setupSuggestions() {

        // Populate the ChipGroup with suggestion items
        populateSuggestions(suggestions)

        // Set the checked change listener on the ChipGroup
        suggestion_group.setOnCheckedChangeListener(
            object : ChipGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(
                    group: ChipGroup, checkedId: Int
                ) {
                    // Get the selected suggestion
                    val selectedChip: Chip? = group.findViewById(checkedId)
                    // No chip matches when the group reports an id with no child, such as on
                    // uncheck; then only the suggestions are hidden.
                    selectedChip?.let {
                        val selectedSuggestion =
                            it.text.toString()
                        // Perform search using the selected suggestion
                        performSearch(selectedSuggestion)

                        // Set the text in the edt_search as the selected suggestion
                        edt_search.setText(selectedSuggestion)
                    }

                    // Hide suggestions after a chip is checked
                    hideSuggestions()
                }
            })
    }

    /**
     * Shows suggestions.
     */
    private fun showSuggestions() {
        suggestion_container.visibility = View.VISIBLE
    }

    /**
     * Hides suggestions.
     */
    private fun hideSuggestions() {
        suggestion_container.visibility = View.GONE
    }

    /**
     * Populates the suggestions.
     */
    private fun populateSuggestions(suggestions: List<String>) {
        val inflater = LayoutInflater.from(this)
        for ((index, suggestion) in suggestions.withIndex()) {
            val chip = inflater.inflate(
                R.layout.suggestion_item,
                suggestion_group, false
            ) as Chip
            // The chip id equals its index in suggestions; the checked-change listener finds the
            // chip again by this id.
            chip.id = index // Set the ID for each chip
            chip.text = suggestion
            suggestion_group.addView(chip)
        }
    }

    /**
     * Focuses on the search input field.
     */
    private fun focusSearchInput() {
        edt_search.requestFocus()
        // Places the cursor after any existing text; the call throws if text is null.
        edt_search.setSelection(edt_search.text!!.length)
        val imm =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edt_search, 0)
    }

    /**
     * This screen does not display a favorites list.
     */
    override fun showFavorites(list: List<Media>) {}

    /**
     *Called when the Load More is reached the end.
     */
    override fun showEmptyState() {
        // Once the end is marked, the scroll listener stops asking for further pages.
        endlessScrolling.setEndReached(true)
    }

    /**
     * Shows the loading indicator.
     */
    override fun showLoading() {
        loading_indicator_search.visibility = View.VISIBLE
    }

    override fun showMedia(list: List<Media>) {
        loading_indicator_search.visibility = View.GONE
        if (list.isEmpty()) {
            // An empty later page keeps the results already shown; the empty message appears only
            // when nothing has loaded at all.
            if (adapter.media.size == 0) {
                tv_empty_search.text =
                    resources.getString(R.string.empty_data_no_response)
                tv_empty_search.visibility = View.VISIBLE
            }
        } else {
            adapter.appendMedia(list)
            adapter.notifyDataSetChanged()
            tv_empty_search.visibility = View.GONE
        }
    }

    override fun onFavoriteClick(position: Int) {
        // toggleFavorite returns the new state, which the presenter then saves.
        val isFavorite = adapter.toggleFavorite(position)
        val media =
            adapter.media[position]
        presenter.updateFavorite(isFavorite, media)
    }

    override fun onItemClick(position: Int) {
        // The cast holds only while the adapter keeps an ArrayList; any other list type throws
        // ClassCastException.
        val playlist = adapter.media as ArrayList<Media>
        // If no audio service resolves, nothing plays.
        resolveAudioService(this)?.playPlaylistItem(playlist, position)
        if (adsPreferences.shouldOpenPlayerDetail()) {
            startActivity(Intent(this, PlayMusicActivity::class.java))
        }
    }

    /**
     * Called when more items need to be loaded.
     * The data is paginated, so the next page is requested.
     */
    override fun onLoadMore(nextPage: Int) {
        presenter.searchMusic(
            lastQuery,
            nextPage, secretKey
        )
    }

    /**
     * Called when data is loaded.
     */
    override fun showContent() {
        // Ends the current load-more state so the next page can be requested.
        endlessScrolling.finishLoadMore()
    }

    /**
     * Called when the editor action is triggered
     */
    override fun onEditorAction(
        textView: TextView?,
        actionId: Int, keyEvent: KeyEvent?
    ): Boolean {
        // Only the IME search action starts a search; other actions and key events are ignored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch(textView?.text?.toString())
        }
        // Returning false leaves the action unconsumed, so default editor handling still runs.
        return false
    }

    /**
     * Perform search
     *
     * @param query The search query
     */
    private fun performSearch(query: String?) {
        // Losing focus makes the focus listener hide the suggestions.
        edt_search.clearFocus()

        presenter.searchMusic(
            query, secretKey = secretKey
        )

        // Store the last query
        lastQuery = query

        // Reset the endless scroll
        endlessScrolling.reset()

        // Hide the keyboard
        hideKeyboard(edt_search)

        // Cleared so that showMedia appends the new query's results to an empty list; the adapter
        // is told at once, so no stale row stays on screen or answers a tap.
        adapter.media.clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * Hide keyboard
     */
    private fun hideKeyboard(searchEditText: EditText) {
        var view = currentFocus
        if (view == null) {
            view = View(this)
        }
        val imm =
            getSystemService(INPUT_METHOD_SERVICE)
                    as InputMethodManager
        imm.hideSoftInputFromWindow(
            searchEditText.windowToken, 0
        )
    }
}
