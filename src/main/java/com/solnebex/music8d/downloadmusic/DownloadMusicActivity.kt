/*
 * Screen that lists downloaded songs, backed by DownloadMusicPresenter, which reloads them on each
 * resume and answers through showFavorites and removeMusic. Tapping a row hands the whole list to
 * the audio service, starting at that position. The delete button asks for confirmation before
 * passing the item to the presenter. Unless the purchase flag is set, a banner and an interstitial
 * are shown, and adsEnabled (set in onCreate, cleared in onDestroy) gates every interstitial
 * request.
 */
package com.solnebex.music8d.downloadmusic

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.solnebex.music8d.R
import com.solnebex.music8d.ads.InterstitialAdManager
import com.solnebex.music8d.settings.BaseActivity
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.entity.offline.DatabaseApp
import com.solnebex.music8d.music.AudioControllerFragment
import com.solnebex.music8d.playmusic.PlayMusicActivity
import com.solnebex.music8d.resolveAudioService
import com.solnebex.music8d.util.*
import kotlinx.android.synthetic.main.activity_download.*
import org.kodein.di.generic.instance

class DownloadMusicActivity : BaseActivity(), DownloadMusicView {

    private val database: DatabaseApp by instance()
    private lateinit var downloadMusicPresenter: DownloadMusicPresenter
    private val adapter = DownloadedMusicAdapter()
    private var adsEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)
        // Set before any ad call, since showInterstitialAd does nothing while it is false.
        adsEnabled = true
        loadCoverImage()
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val prefsAds = baseContext.getSharedPreferences("ads_pref", Context.MODE_PRIVATE)
        // Must be assigned here because onResume and onDestroy call it and it is lateinit.
        downloadMusicPresenter = DownloadMusicPresenter(this, database, baseContext)
        list_download.layoutManager = LinearLayoutManager(this)
        list_download.setHasFixedSize(true)
        list_download.adapter = adapter
        adapter.listener = this
        // The banner and the interstitial load only when "key.purchase" is not true in the
        // "ads_pref" preferences.
        if (!prefsAds.getBoolean("key.purchase", false)) {
            loadBannerAd()
            showInterstitialAd()
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.download_audio_controller, AudioControllerFragment(), "download_audio_controller")
            .commit()
    }

    private fun showInterstitialAd() {
        // The listener passed in does nothing when the ad closes, so closing the ad has no further
        // effect.
        if (adsEnabled) InterstitialAdManager.getInstance().showAd(this,AdClosedListener())
    }
    class AdClosedListener : InterstitialAdManager.OnAdClosedListener {
        override fun onAdClosed() {
        }
    }

    private fun loadBannerAd() {
        val mAdView = AdView(this)
        mAdView.adUnitId ="ca-app-pub-0000000000000000/0000000000"
        mAdView.setAdSize(AdSize.SMART_BANNER)
        adsBannerDownload.addView(mAdView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    override fun onDestroy() {
        // Cleared first, so any later showInterstitialAd call, such as one from a delete
        // confirmation, requests no ad.
        adsEnabled = false
        downloadMusicPresenter.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        // Reloads on every resume, so songs whose download finished while the screen was hidden
        // show up.
        downloadMusicPresenter.loadDownloads()
        super.onResume()
    }

    override fun showFavorites(list: List<Media>) {
        // An empty result empties the list and shows the empty view.
        if (list.isNotEmpty()) {
            adapter.setMedia(list)
            empty_download.visibility = View.GONE
        } else {
            adapter.setMedia(list)
            empty_download.visibility = View.VISIBLE
        }
    }


    override fun onItemClick(position: Int) {
        val items =  adapter.media
        val service = resolveAudioService()
        // The cast needs adapter.media to be an ArrayList at runtime. A null service skips
        // playback, but the player screen can still open below.
        service?.playPlaylistItem(items as ArrayList<Media>, position)
        // The player screen opens only when shouldOpenPlayerDetail is true for adsPreferences.
        if (adsPreferences.shouldOpenPlayerDetail()) {
            startActivity(Intent(this, PlayMusicActivity::class.java))
        }

    }

    override fun onFavoriteClick(position: Int) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        builder.setTitle(R.string.confirm_delete)
        builder.setPositiveButton(R.string.all_ok) { _: DialogInterface, _: Int ->
            val data = adapter.media[position]
            downloadMusicPresenter.deleteDownload(data)
            showInterstitialAd()
        }
        builder.setNegativeButton(R.string.all_cancel, null)
        builder.show()
    }

    override fun removeMusic(data: Media) {
        // The empty view is shown when the adapter reports no items, or when it still reports
        // items but its media list is empty; otherwise its visibility is left unchanged.
        adapter.removeMedia(data)
        if (adapter.itemCount > 0) {
            if (adapter.media.size == 0) {
                empty_download.visibility = View.VISIBLE
            }
        } else {
            empty_download.visibility = View.VISIBLE
        }
    }


}
