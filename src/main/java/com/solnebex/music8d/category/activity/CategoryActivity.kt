/*
 * Shows the media of one category and pages in more media as the list is scrolled. The category's
 * id, name and background URL arrive as intent extras. onCreate sets up the toolbar, background,
 * list and scroll listener, then builds a CategoryDetailPresenter and requests the first page. The
 * presenter answers through the CategoryDetailView callbacks. Each request shows the loading
 * indicator, and showMedia, showFavorites or showContent hide it.
 */
package com.solnebex.music8d.category.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.solnebex.music8d.R
import com.solnebex.music8d.adapter.EndlessScrollListener
import com.solnebex.music8d.adapter.MediaAdapter
import com.solnebex.music8d.settings.BaseActivity
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.entity.api.MusicApi
import com.solnebex.music8d.entity.offline.DatabaseApp
import com.solnebex.music8d.playmusic.PlayMusicActivity
import com.solnebex.music8d.resolveAudioService
import kotlinx.android.synthetic.main.activity_category_detail.*
import org.kodein.di.generic.instance

class CategoryActivity : BaseActivity(), CategoryDetailView {

    private val databaseApp by instance<DatabaseApp>()
    private val apiService by instance<MusicApi>()
    val secretKey by instance<String>("secret_key")

    /**
     * -1 means no category; it is also the value the launcher stores when no id was given.
     */
    private var categoryId = -1
    private val mediaAdapter = MediaAdapter()
    private lateinit var presenter: CategoryDetailPresenter

    private lateinit var endlessScrolling: EndlessScrollListener

    private fun initAds() {
        val mAdView = AdView(this)
        mAdView.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        mAdView.adSize = AdSize.SMART_BANNER
        adViewCategoryDetail.addView(mAdView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    /**
     * Reads the layout manager that onCreate sets, so this must run after the list has been given
     * one.
     */
    fun initEndlessScrolling() {
        val mLayoutManager = list_category_detail.layoutManager as LinearLayoutManager

        endlessScrolling = EndlessScrollListener(mLayoutManager, this)

        list_category_detail.addOnScrollListener(endlessScrolling)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_detail)

        val isOn=""
        if (isOn =="ads"){
            initAds()
        }

        val categoryName = intent.getStringExtra("category_name")

        toolbar.title = categoryName

        toolbar_layout.setCollapsedTitleTextAppearance(R.style.HoleHeartedAppearance)
        toolbar_layout.setExpandedTitleTextAppearance(R.style.HoleHeartedAppearance)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val categoryBackground = intent.getStringExtra("category_background")
        Glide.with(this)
                .load(categoryBackground)
                .into(background_scrim)

        list_category_detail.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        list_category_detail.setHasFixedSize(true)
        list_category_detail.adapter = mediaAdapter

        initEndlessScrolling()

        mediaAdapter.listener = this

        presenter = CategoryDetailPresenter(this, this, apiService, databaseApp)
        // -1 is the default used here for a missing extra, and it is also the launcher's fallback
        // value.
        categoryId = intent.getIntExtra("category_id", -1)

        if (categoryId == -1) finish()
        presenter.loadData(categoryId, secretKey = secretKey)
        loading_category_detail.visibility = View.VISIBLE
    }

    /**
     * Pending presenter requests are cancelled before the activity is torn down.
     */
    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    /**
     * Passes the audio service the full current list and the tapped index, then opens the player
     * screen.
     */
    override fun onItemClick(position: Int) {
        val media = mediaAdapter.getMedia() as ArrayList<Media>
        resolveAudioService()?.playPlaylistItem(media, position)

        startActivity(Intent(this, PlayMusicActivity::class.java))
    }

    /**
     * Appends, so each loaded page extends the list already shown.
     */
    override fun showMedia(media: List<Media>) {
        mediaAdapter.appendMedia(media)

        loading_category_detail.visibility = View.GONE
    }

    /**
     * Replaces the whole list instead of appending to it.
     */
    override fun showFavorites(favorites: List<Media>) {
        mediaAdapter.setMedia(favorites)

        loading_category_detail.visibility = View.GONE
    }

    /**
     * toggleFavorite flips the row's state and returns the new state; the media at the same
     * position is then passed to the presenter with that state.
     */
    override fun onFavoriteClick(position: Int) {
        val isFavorite = mediaAdapter.toggleFavorite(position)
        val media = mediaAdapter.getMedia()[position]
        presenter.updateFavorite(isFavorite, media)
    }

    /**
     * Tells the scroll listener that no further pages exist.
     */
    override fun showEmptyState() {
        endlessScrolling.setEndReached(true)
    }

    override fun onLoadMore(page: Int) {
        presenter.loadData(categoryId, page, secretKey)
        loading_category_detail.visibility = View.VISIBLE
    }

    /**
     * Ends the current load-more round so the listener can ask for the next page.
     */
    override fun showContent() {
        endlessScrolling.finishLoadMore()
        loading_category_detail.visibility = View.GONE
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }
}
