/*
 * Shows a paged, endlessly scrolling list of media fetched through a MusicListPresenter, with
 * native-ad placeholders mixed in. onViewCreated builds the presenter from injected services,
 * wires the adapter and loads the first page; after that, the scroll listener asks for more pages
 * through onLoadMore. The presenter answers through the MusicListView callbacks: showMedia appends
 * a page, showContent and showEmptyState report to the scroll listener, and showError opens a
 * dialog. The purchase flag in adsPreference decides both whether placeholders are inserted and
 * whether the presenter skips ads. Subclasses change the list by overriding getApiType,
 * loadFirstPage or setupEndlessScrolling.
 */
package com.solnebex.music8d.music.list

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.nativead.NativeAd
import com.solnebex.music8d.NativeAdLoader
import com.solnebex.music8d.R
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.entity.api.MusicApi
import com.solnebex.music8d.entity.api.SongType
import com.solnebex.music8d.entity.offline.DatabaseApp
import com.solnebex.music8d.adapter.EndlessScrollListener
import com.solnebex.music8d.adapter.MediaAdapter
import com.solnebex.music8d.playmusic.PlayMusicActivity
import com.solnebex.music8d.resolveAudioService
import com.solnebex.music8d.util.AppConstants
import com.solnebex.music8d.util.getPurchase
import com.solnebex.music8d.util.shouldOpenPlayerDetail
import kotlinx.android.synthetic.main.layout_list_music.*
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

open class MusicListFragment : Fragment(), KodeinAware, MusicListView {


    override fun showMedia(data: List<Media>) {
        // Example: a page of 10 items becomes 12 entries, with placeholders before the items at
        // index 0 and 8. The index restarts for each page, so every appended page begins with a
        // placeholder; with the purchase flag set, the page is appended unchanged.
        val list = ArrayList<Media>()
        // An ad placeholder goes before every eighth item
        for (index in data.indices) {
            if (index % 8 == 0 && !adsPreference.getPurchase()) {
                list += Media(AppConstants.AD_MEDIA, "", 999, 9999, "", "", 999, "", 1000, "", "", "")
                list += data[index]
            } else {
                list += data[index]
            }
        }
        loading_indicator.visibility = View.GONE
        adapter.appendMedia(list)
    }

    override fun showFavorites(data: List<Media>) {
        // An empty result leaves the adapter's current list in place instead of clearing it.
        if (data.isNotEmpty()) {
            adapter.setMedia(data)
        }
    }

    override fun onFavoriteClick(position: Int) {
        // toggleFavorite returns the new state, which is sent along with the item at the same
        // position so the presenter can store the change.
        val isFavorite = adapter.toggleFavorite(position)
        presenter?.updateFavorite(isFavorite, adapter.getMedia()[position])
    }

    /**
     * The genre is always 0; only the page from the scroll listener changes.
     */
    override fun onLoadMore(page: Int) {
        presenter?.loadData(page, getApiType(), 0, secretKey)
    }

    open fun getApiType() = SongType.CUSTOM

    open fun loadFirstPage() {
        // No page is passed, so the call relies on loadData's default first page.
        presenter?.loadData(type = getApiType(), genre = 0, secretKey = secretKey)
    }

    override fun showContent() {
        endlessScrolling.finishLoadMore()
    }

    /**
     * Injected through Kodein by tag, and passed both to the presenter and to every loadData call.
     */
    val secretKey by instance<String>(tag = "secret_key")

    override val kodein by closestKodein()

    private lateinit var endlessScrolling: EndlessScrollListener

    private val adapter =
        MediaAdapter()

    private val apiService by instance<MusicApi>()
    private val databaseApp by instance<DatabaseApp>()
    val adsPreference by instance<SharedPreferences>(tag = "haveAds")
    private val adLoader by instance<NativeAdLoader>()

    private var isConnected = true

    /**
     * Null until onViewCreated runs, so the safe calls skip any request made before that.
     */
    var presenter: MusicListPresenter? = null
        private set


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_list_music, container, false)
    }

    override fun onDestroyView() {
        presenter?.dispose()
        super.onDestroyView()
    }

    override fun onResume() {
        lockView.visibility = View.GONE
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val skipAds = adsPreference.getPurchase()
        // Built before loadFirstPage so that the first request has a presenter to go through.
        presenter = MusicListPresenter(
            this, this, apiService, databaseApp, secretKey, adLoader, skipAds
        )
        list_data.run {
            setHasFixedSize(true)
            // Inside run, adapter refers to the RecyclerView property, so the qualified name is
            // needed to wrap this fragment's MediaAdapter.
            adapter = AlphaInAnimationAdapter(this@MusicListFragment.adapter)
            itemAnimator = SlideInUpAnimator(OvershootInterpolator(1f))
        }
        loading_indicator.visibility = View.VISIBLE
        adapter.run {
            setActionListener(this@MusicListFragment)
        }
        loadFirstPage()
        setupEndlessScrolling()
    }

    fun updatePresenterData() {
        // Passes the list currently held by the adapter to the presenter.
        presenter?.loadMediaList(adapter.getMedia())
    }

    override fun showAds(ads: List<NativeAd>) {
        adapter.setNativeAds(ads)
    }

    override fun showEmptyState() {
        endlessScrolling.setEndReached(true)
    }


    override fun onItemClick(position: Int) {
        // The cast requires the adapter's list to be an ArrayList at runtime and throws otherwise.
        val data = adapter.getMedia() as ArrayList<Media>
        context?.resolveAudioService()?.playPlaylistItem(data, position)
        // The player opens only when shouldOpenPlayerDetail is true; playback starts either way.
        if (adsPreference.shouldOpenPlayerDetail()) startActivity(Intent(context, PlayMusicActivity::class.java))
    }

    override fun showError() {
        // Both dialogs finish the activity on OK and only close on Cancel; the message depends on
        // whether any network is active.
        isConnected = isNetworkAvailable()
        if (!isConnected) {
            val builder = AlertDialog.Builder(context!!, R.style.AlertDialogTheme)
            builder.setMessage(R.string.error_message)
            builder.setPositiveButton(R.string.all_ok, DialogInterface.OnClickListener { _, _ ->
                activity?.finish()
            })
            builder.setNegativeButton(R.string.all_cancel, null)
            builder.show()
        } else {
            val builder = AlertDialog.Builder(context!!, R.style.AlertDialogTheme)
            builder.setMessage(R.string.error_message_server)
            builder.setPositiveButton(R.string.all_ok, DialogInterface.OnClickListener { _, _ ->
                activity?.finish()
            })
            builder.setNegativeButton(R.string.all_cancel, null)
            builder.show()
        }
    }

    /**
     * True whenever ConnectivityManager reports an active network; no request is made to test the
     * connection.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return connectivityManager!!.activeNetworkInfo != null
    }

    open fun setupEndlessScrolling() {
        // Requires the list's layout manager to be a LinearLayoutManager; the cast throws
        // otherwise.
        val myLayoutManager = list_data.layoutManager as LinearLayoutManager
        endlessScrolling = EndlessScrollListener(myLayoutManager, this)
        list_data.addOnScrollListener(endlessScrolling)
    }

    override fun showLoading() {
        loading_indicator.visibility = View.VISIBLE
    }


}
