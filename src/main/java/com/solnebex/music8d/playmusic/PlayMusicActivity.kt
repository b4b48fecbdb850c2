/*
 * Drives the full-screen player: it reads state from the audio service returned by
 * resolveAudioService, sends user actions both to PlayMusicPresenter and straight to that service,
 * and redraws the seek bar, play icon, title, cover and visualizer from service callbacks.
 * Playback and progress listeners are attached in onStart and removed in onStop, so the screen
 * follows playback only while it is visible. syncPlaybackState redraws everything from the service
 * on start and whenever media is prepared, and resetPlayerUi clears the controls when the media
 * changes. The purchase flag in adsPreferences selects between two layouts: without a purchase a
 * native ad is loaded and the cover frame is hidden, and with one the visualizer and thumbnail
 * follow saved preferences. shouldShowAds gates interstitials and is cleared on back, stop and
 * destroy.
 */
package com.solnebex.music8d.playmusic

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

import com.solnebex.music8d.CoverImages
import com.solnebex.music8d.R
import com.solnebex.music8d.ads.InterstitialAdManager
import com.solnebex.music8d.settings.BaseActivity
import com.solnebex.music8d.billing.PurchaseActivity
import com.solnebex.music8d.downloadmusic.startDownload
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.entity.offline.FavoriteDao
import com.solnebex.music8d.entity.offline.MediaDao
import com.solnebex.music8d.music.list.ProgressListener
import com.solnebex.music8d.music.list.PlaybackListener
import com.solnebex.music8d.sleeptimer.SleepTimerDialog
import com.solnebex.music8d.sleeptimer.SleepTimerListener
import com.solnebex.music8d.util.AppConstants
import com.solnebex.music8d.util.*
import com.solnebex.music8d.view.EqualizerViewKt
import com.solnebex.music8d.visualizer.CircleBarVisualizer
import com.solnebex.music8d.resolveAudioService

import kotlinx.android.synthetic.main.activity_music_player.*

import kotlin.math.roundToInt

import org.kodein.di.generic.instance

/**
 * The activity is its own seek bar listener and also registers itself as the service's playback
 * and progress listener, so user drags and service updates reach the same instance and touch the
 * same views.
 */
class PlayMusicActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener, PlayMusicView, PlaybackListener,
    ProgressListener, SleepTimerListener {
    /**
     * Injected DAOs that the activity only hands to the presenter.
     */
    private val favoriteDao by instance<FavoriteDao>()
    private val mediaDao by instance<MediaDao>()
    /**
     * Built by lazy on first access, so every click handler and lifecycle callback shares this one
     * presenter.
     */
    val presenter: PlayMusicPresenter by lazy {
        PlayMusicPresenter(this, favoriteDao, mediaDao)
    }
    /**
     * Assigned only in the purchased branch of onCreate. For users without a purchase it stays
     * null, and calls made through this field do nothing.
     */
    private var visualizer: CircleBarVisualizer? = null
    private var rootLayout: RelativeLayout? = null
    /**
     * 0 means no repeat and 1 means repeat the current track. The repeat button flips between the
     * two and copies the choice to the service's looping flag.
     */
    private var repeatMode: Int = 0
    /**
     * Kept in step with the icon by showFavorite and showNotFavorite. The favorite button reads it
     * to decide whether to add or remove.
     */
    private var favorited: Boolean = false
    /**
     * Gates interstitials. onCreate and onResume set it, while back, onStop, onDestroy and
     * showInterstitialAd clear it.
     */
    private var shouldShowAds: Boolean = false

    /**
     * Drawable ids of the background covers, indexed by the cover position saved in
     * adsPreferences.
     */
    private lateinit var listImageIdBackground: ArrayList<Int>
    private var nativeAd: NativeAd? = null

    override fun onBackPressed() {
        // Clearing the flag before leaving makes any later showInterstitialAd call do nothing
        // while the screen closes.
        shouldShowAds = false
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_player)
        // Must be true before loadNativeAd and the interstitial check below, since both read it.
        shouldShowAds = true

        listImageIdBackground = CoverImages().getCoverIds()
        rootLayout = findViewById<RelativeLayout>(R.id.rl_main)
        // The comparison with false means only an explicit false loads the native ad and hides the
        // cover frame. Any other value takes the purchased layout.
        if (adsPreferences.getPurchase() == false) {
            loadNativeAd()
            frame_img_play.visibility = View.GONE
            img_open_equalizer.visibility = View.VISIBLE
        } else {
            img_open_equalizer.visibility = View.VISIBLE
            frame_img_play.visibility = View.VISIBLE
            visualizer = findViewById<CircleBarVisualizer>(R.id.visualizer)
            if (adsPreferences.getShowVisualizer() == true) {
                visualizer?.visibility = RelativeLayout.VISIBLE
            } else {
                visualizer?.visibility = RelativeLayout.GONE
            }
            if (adsPreferences.getShowThumbnail() == true) {
                img_play.visibility = RelativeLayout.VISIBLE
            } else {
                img_play.visibility = RelativeLayout.GONE
            }
        }
        // An interval of 0 is raised to 1 so the modulo below never divides by zero.
        var value = adsPreferences.getInterstitialInterval()
        if (value == 0) {
            value = 1
        }
        // The counter is read and then incremented, so with interval 3 the counter values 0, 3 and
        // 6 pass, which is every third opening. Without a purchase, loadNativeAd has already
        // called showInterstitialAd, which cleared shouldShowAds, so here only the counter
        // advances.
        if (AppConstants.adCounter++ % value == 0 && shouldShowAds) {
            InterstitialAdManager.getInstance().showAd(this, InterstitialClosedListener())
        }
        val textViewName = findViewById<TextView>(R.id.song_name)
        // Marks the title as selected, which a marquee-ellipsized TextView needs before it
        // scrolls.
        textViewName.isSelected = true
        navigation_timer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.onSleepTimerClicked()
                // The timer dialog is shown only while the activity is not finishing, so no window
                // is opened for a closing screen.
                if (!isFinishing) {
                    val sleepTimerDialog = SleepTimerDialog(this@PlayMusicActivity)
                    sleepTimerDialog.setListener(this@PlayMusicActivity)
                    sleepTimerDialog.show()
                }
            }
        })
        val seekBar = findViewById<SeekBar>(R.id.seekBar)
        seekBar.setOnSeekBarChangeListener(this)
        findViewById<SeekBar>(R.id.seekBar).progressDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
        var repeat = findViewById<AppCompatImageView>(R.id.repeat)
        repeat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Each tap toggles the mode and updates three things together: the icon, the
                // service's looping flag and the presenter. When no service is found, only the
                // icon and the presenter change.
                if (repeatMode == 0) {
                    repeatMode = 1
                    (findViewById<AppCompatImageView>(R.id.repeat)).setImageResource(R.drawable.ic_repeat_one)
                    val audioPlayerService = resolveAudioService(this@PlayMusicActivity)
                    if (audioPlayerService != null) {
                        audioPlayerService.setLooping(true)
                    }
                } else {
                    repeatMode = 0
                    (findViewById<AppCompatImageView>(R.id.repeat)).setImageResource(R.drawable.ic_repeat_non)
                    val audioPlayerService = resolveAudioService(this@PlayMusicActivity)
                    if (audioPlayerService != null) {
                        audioPlayerService.setLooping(false)
                    }
                }
                presenter.onRepeatModeChanged(repeatMode)
            }
        })

        val previousButton = findViewById<AppCompatImageView>(R.id.previous)
        // The presenter is told first, then the service moves to the previous track. This handler
        // changes no views, so the screen changes only through the service's listener callbacks.
        previousButton.setOnClickListener {
            presenter.onPreviousClicked()
            val audioPlayerService = resolveAudioService(this@PlayMusicActivity)
            if (audioPlayerService != null) {
                audioPlayerService.playPrevious()
            }
        }

        val nextButton = findViewById<AppCompatImageView>(R.id.next)
        // Same pattern as previous: presenter first, then the service skips ahead, with no direct
        // view changes.
        nextButton.setOnClickListener {
            presenter.onNextClicked()
            val audioPlayerService = resolveAudioService(this@PlayMusicActivity)
            if (audioPlayerService != null) {
                audioPlayerService.playNext()
            }
        }

        val playButton = findViewById<AppCompatImageView>(R.id.play)
        playButton.setOnClickListener {
            val audioPlayerService = resolveAudioService(this@PlayMusicActivity)
            // The icon switches at once, without waiting for onPlaybackPaused or
            // onPlaybackResumed.
            if (audioPlayerService != null && audioPlayerService.getIsPlaying()) {
                (findViewById<AppCompatImageView>(R.id.play)).setImageResource(R.drawable.ic_play_white_48dp)
                // Pausing disposes presenter work the same way onPause does.
                presenter.dispose()
                val audioPlayerService = resolveAudioService(this@PlayMusicActivity)
                if (audioPlayerService != null) {
                    audioPlayerService.pause()
                }
            } else {
                (findViewById<AppCompatImageView>(R.id.play)).setImageResource(R.drawable.ic_pause_white_48dp)
                presenter.onPlayClicked()
                val audioPlayerService = resolveAudioService(this@PlayMusicActivity)
                if (audioPlayerService != null) {
                    audioPlayerService.play()
                }
            }
        }

        val imgFavorite = img_favorite as AppCompatImageView
        // Acts on the service's current media and does nothing if there is no service or no media.
        // The cached favorited flag chooses the direction, and the icon flips before the presenter
        // call.
        imgFavorite.setOnClickListener {
            val audioPlayerService = resolveAudioService(this@PlayMusicActivity)
            if (audioPlayerService != null) {
                val media = audioPlayerService.currentMedia
                if (media != null) {
                    if (favorited) {
                        showNotFavorite()
                        presenter.removeFavorite(media)
                    } else {
                        showFavorite()
                        presenter.addFavorite(media)
                    }
                }
            }
        }

        val imgDownload = download as AppCompatImageView
        imgDownload.setOnClickListener {
            // Download needs both storage and record-audio permission. If either is missing, all
            // three permissions are requested and the flow continues in onRequestPermissionsResult
            // under PERMISSION_REQUEST_DOWNLOAD.
            if (ContextCompat.checkSelfPermission(this@PlayMusicActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this@PlayMusicActivity,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this@PlayMusicActivity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS), PERMISSION_REQUEST_DOWNLOAD)
            } else {
                // Permission has already been granted
                startDownload()
            }
        }

        val imgEqualizer = img_open_equalizer as AppCompatImageView
        imgEqualizer.setOnClickListener {
            // Same permission gate as download, but with its own request code so a grant opens the
            // equalizer screen.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this@PlayMusicActivity,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this@PlayMusicActivity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS), PERMISSION_REQUEST_EQUALIZER)
            } else {
                // Permission has already been granted
                startActivity(Intent(this@PlayMusicActivity, EqualizerViewKt::class.java))
            }
        }


        val linearVipNew = linear_vip_new as LinearLayoutCompat
        // Opens the purchase screen. Nothing here refreshes this screen's layout after a purchase.
        linearVipNew.setOnClickListener {
            val intent = Intent(this@PlayMusicActivity, PurchaseActivity::class.java)
            startActivity(intent)
        }

        val imgOpenVisualizer = img_open_visualizer as AppCompatImageView
        imgOpenVisualizer.setOnClickListener {
            // Same gate again. With permission already held, a click cycles the visualizer and
            // thumbnail through updateVisualizerVisibility, while a fresh grant goes to
            // initVisualizer instead.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this@PlayMusicActivity,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this@PlayMusicActivity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS), PERMISSION_REQUEST_VISUALIZER)
            } else {
                // Permission has already been granted
                updateVisualizerVisibility()
            }
        }
        val imgBack = icon_back as AppCompatImageView
        imgBack.setOnClickListener {
            onBackPressed()
        }

        val positionCover = adsPreferences.getPositionCover()
        // The saved cover position indexes the list directly, so it must lie within the list's
        // range.
        Glide.with(this).load(listImageIdBackground[positionCover]).into(cover_background as AppCompatImageView)

        val imgChangeWallpaper = changeWallpaper as AppCompatImageView
        imgChangeWallpaper.setOnClickListener {
            nextBackground()
        }

    }

    override fun onTimerSet() {
    }

    /**
     * The visualizer holds an audio session, so it is released when the activity is destroyed,
     * and so is the native ad.
     */
    @SuppressLint("NewApi")
    override fun onDestroy() {
        // Cleared first so no interstitial is started while the activity is being destroyed.
        shouldShowAds = false
        if (visualizer != null) {
            visualizer!!.release()
        }
        // nativeAd is null when no ad ever loaded, and the safe call then skips it.
        nativeAd?.destroy()
        super.onDestroy()
    }

    /**
     * The visualizer is released while the screen is not in the foreground. onResume attaches it
     * again through initVisualizer.
     */
    @SuppressLint("NewApi")
    override fun onPause() {
        super.onPause()
        // Looked up by id rather than through the visualizer field, so release runs whenever the
        // layout holds the view, even when the field was never assigned.
        if (findViewById<CircleBarVisualizer>(R.id.visualizer) != null) {
            findViewById<CircleBarVisualizer>(R.id.visualizer).release()
        }
        presenter.dispose()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Runs for both user drags and service-driven progress, so the elapsed-time label follows
        // either source. Values are in the seek bar's units, whose max is set by updateDuration.
        findViewById<TextView>(R.id.time).text = formatDuration(progress)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        // Only the first grant result is checked, which is WRITE_EXTERNAL_STORAGE because it comes
        // first in each request array. An empty result counts as denied, and all three branches
        // show the same denial message.
        when (requestCode) {
            PERMISSION_REQUEST_DOWNLOAD -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //DO download
                    startDownload()
                } else {
                    Toast.makeText(this, R.string.download_permission_denied, Toast.LENGTH_LONG).show()
                    return
                }
            }
            PERMISSION_REQUEST_EQUALIZER -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(this@PlayMusicActivity, EqualizerViewKt::class.java))
                } else {
                    Toast.makeText(this, R.string.download_permission_denied, Toast.LENGTH_LONG).show()
                }
            }
            PERMISSION_REQUEST_VISUALIZER -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initVisualizer()
                } else {
                    Toast.makeText(this, R.string.download_permission_denied, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onResume() {
        // Set again because onStop and onBackPressed may have cleared it.
        shouldShowAds = true

        val audioPlayerService = resolveAudioService(this@PlayMusicActivity)
        // Without a service or a named current media there is nothing to show, so the screen
        // closes. finish() only schedules the close, so the steps below still run in this call.
        if (audioPlayerService == null || audioPlayerService.currentMedia?.name == null) {
            finish()
        }

        // Re-attaches the visualizer that onPause released.
        if (findViewById<CircleBarVisualizer>(R.id.visualizer) != null) {
            initVisualizer()
        }


        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Both listeners are attached in onStart so the seek bar and the play icon follow the
        // service while the screen is visible. onStop detaches both.
        resolveAudioService(this)?.addPlaybackListener(this)
        resolveAudioService(this)?.addProgressListener(this)
        // Draws the current duration, icon, title and cover at once instead of waiting for the
        // next service callback.
        syncPlaybackState(resolveAudioService(this)?.duration)
        // Refreshes the favorite state through the presenter for the current media id. This is
        // skipped when no media is loaded.
        resolveAudioService(this)?.currentMedia?.let { presenter.checkFavorite(it.id) }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Progress updates are detached while the user drags so service ticks do not move the
        // thumb under the finger. onStopTrackingTouch attaches them again.
        resolveAudioService(this)?.removeProgressListener(this)
    }

    override fun onStop() {
        shouldShowAds = false
        super.onStop()
        resolveAudioService(this)?.removePlaybackListener(this)
        resolveAudioService(this)?.removeProgressListener(this)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val audioPlayerService = resolveAudioService(this@PlayMusicActivity)
        if (audioPlayerService != null) {
            audioPlayerService.addProgressListener(this)
        }
        // The progress listener is attached again before the seek. The service then reports
        // progress from the new position once seekTo has run.
        val audioPlayerService1 = resolveAudioService(this@PlayMusicActivity)
        if (audioPlayerService1 != null) {
            // Seeks to the thumb's final position, in the units the seek bar's max was set in from
            // the media duration.
            audioPlayerService1.seekTo(seekBar?.progress)
        }
    }

    override fun showFavorite() {
        // Keeps the flag matching the icon so the next tap on the favorite button reverses this
        // state.
        favorited = true
        val imageFavorite = img_favorite as AppCompatImageView
        imageFavorite.setImageResource(R.drawable.icon_un_favorite)
    }

    override fun showNotFavorite() {
        // The reverse of showFavorite: the flag and icon change together.
        favorited = false
        val imageNotFavorite = img_favorite as AppCompatImageView
        imageNotFavorite.setImageResource(R.drawable.icon_favorite)
    }

    override fun onPositionChanged(positionMillis: Int?) {
        // A null position is ignored, so the seek bar keeps its last position.
        if (positionMillis == null) return
        findViewById<SeekBar>(R.id.seekBar).progress = positionMillis
    }

    override fun onMediaPrepared(duration: Int?) {
        // Each newly prepared media redraws the duration, play icon, title, cover and visualizer,
        // and enables the seek bar again.
        syncPlaybackState(duration)
    }

    override fun onPlaybackCompleted(media: Media?) {
        (findViewById<AppCompatImageView>(R.id.play)).setImageResource(R.drawable.ic_play_white_48dp)
    }

    override fun onPlaybackPaused(media: Media?) {
        (findViewById<AppCompatImageView>(R.id.play)).setImageResource(R.drawable.ic_play_white_48dp)
    }

    override fun onPlaybackResumed(media: Media?) {
        (findViewById<AppCompatImageView>(R.id.play)).setImageResource(R.drawable.ic_pause_white_48dp)
    }

    override fun onMediaChanged(media: Media?) {
        // Clears the controls and disables the seek bar until onMediaPrepared enables it again
        // through syncPlaybackState.
        resetPlayerUi()
    }

    /**
     * Asks for confirmation first. The download itself is the imported startDownload extension,
     * which the dialog's OK button calls with the media.
     */
    private fun startDownload() {
        val audioPlayerService = resolveAudioService(this@PlayMusicActivity)
        if (audioPlayerService != null) {
            val currentMedia = audioPlayerService.currentMedia
            if (currentMedia != null) {
                showDownloadDialog(currentMedia)
            }
        }
    }

    @SuppressLint("NewApi", "Recycle")
    private fun initVisualizer() {
        // Only purchased users on API levels above M get the visualizer. Any exception thrown here
        // is caught so the rest of the screen keeps working.
        try {
            if (adsPreferences.getPurchase() == true) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    if (adsPreferences.getShowVisualizer() == true) {
                        visualizer?.visibility = RelativeLayout.VISIBLE
                    } else {
                        visualizer?.visibility = RelativeLayout.GONE
                    }
                    if (adsPreferences.getShowThumbnail() == true) {
                        img_play.visibility = RelativeLayout.VISIBLE
                    } else {
                        img_play.visibility = RelativeLayout.GONE
                    }
                    // Any earlier attachment is released before binding to the player's current
                    // audio session id, so the repeated calls from onResume and syncPlaybackState
                    // do not stack. With no media player, the visualizer simply stays released.
                    if (visualizer != null) {
                        visualizer?.release()
                    }
                    resolveAudioService(this@PlayMusicActivity)?.mediaPlayer?.audioSessionId?.let {
                        visualizer?.setPlayer(it)
                    }
                    findViewById<CircleBarVisualizer>(R.id.visualizer).setColor(
                        ContextCompat.getColor(this, R.color.colorWhite))
                }
            }
        } catch (e: Exception) {
            // The visualizer is optional; failures leave the screen as it is
        }
    }

    /**
     * A pop up dialog asking for user to confirm before downloading
     */
    private fun showDownloadDialog(media: Media?) {
        // setCancelable(false) blocks outside touches and default back handling, so the dialog
        // closes only through its two buttons or DialogKeyListener.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_confirm_download)
        dialog.setCancelable(false)
        // A transparent window background lets the dialog layout's own shape show through.
        dialog.window!!.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))

        val btnCancel = dialog.findViewById(R.id.btnCancel) as LinearLayout
        val btnOk = dialog.findViewById(R.id.btnOk) as LinearLayout
        val contentRate = dialog.findViewById(R.id.contentRate) as TextView
        val linearStar = dialog.findViewById(R.id.linearStar) as TableRow
        contentRate.text = resources.getString(R.string.download_message_content)
        // The star row is hidden and the message is set to the download text.
        linearStar.visibility = View.GONE

        btnOk.setOnClickListener {
            // The dialog is dismissed before the download starts, and a null media just closes it.
            dialog.dismiss()
            if (media != null) {
                this@PlayMusicActivity.startDownload(media)
            }
        }
        btnCancel.setOnClickListener(DialogCancelListener(dialog))
        // The dialog is shown only while the activity is not finishing. The key listener is set
        // after show and applies to later key presses.
        if (!isFinishing)
            dialog.show()
        dialog.setOnKeyListener(DialogKeyListener)
    }

    /**
     * A listener for cancel button on the dialog
     */
    private class DialogCancelListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Cancels the dialog when the back key is pressed
     */
    private object DialogKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
            // Cancels on back even though setCancelable(false) turns off the default back
            // behaviour. Other keys return false so their normal handling continues.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.cancel()
                return true
            }
            return false
        }
    }

    class AdLoadFailureListener : AdListener() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // Each asset view is registered on the NativeAdView before it is filled, so the ad SDK can
        // associate the views with the ad.
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView = mediaView

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = nativeAd.headline

        // A missing body, call to action, star rating or advertiser makes its view INVISIBLE,
        // which keeps its space. A missing icon makes its view GONE.
        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView?)!!.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as TextView?)!!.text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView?)!!.setImageDrawable(
                nativeAd.icon!!.drawable
            )
            adView.iconView!!.visibility = View.VISIBLE
        }

        if (nativeAd.starRating == null) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar?)!!.rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView!!.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView?)!!.text = nativeAd.advertiser
            adView.advertiserView!!.visibility = View.VISIBLE
        }

        // Called last, once every asset view is registered and filled.
        adView.setNativeAd(nativeAd)

    }

    private fun loadNativeAd() {
        val adLoader = AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
            .forNativeAd { unifiedNativeAd ->
                this.nativeAd?.destroy()
                this.nativeAd = unifiedNativeAd
                val layout = findViewById<FrameLayout>(R.id.adViewLarge)
                layout.visibility = View.VISIBLE
                // Inflated without a parent. removeAllViews clears any earlier ad view before this
                // one is added.
                val view = layoutInflater.inflate(R.layout.native_admob_ad, null) as NativeAdView

                bindNativeAdView(unifiedNativeAd, view)
                layout.removeAllViews()
                layout.addView(view)
            }.withAdListener(AdLoadFailureListener())
            .withNativeAdOptions(NativeAdOptions.Builder()
                .setRequestCustomMuteThisAd(true)
                .build())
            .build()
        adLoader.loadAds(AdRequest.Builder().build(), 5)

        // Runs right after the request is sent, not when an ad arrives.
        showInterstitialAd()
    }

    private fun showInterstitialAd() {
        if (shouldShowAds) {
            // Cleared before showing, so a second call does nothing until onCreate or onResume
            // sets the flag again.
            shouldShowAds = false
            InterstitialAdManager.getInstance().showAd(this, ResumeClosedListener())
        }
    }

    class InterstitialClosedListener : InterstitialAdManager.OnAdClosedListener {
        override fun onAdClosed() {
        }
    }

    class ResumeClosedListener : InterstitialAdManager.OnAdClosedListener {
        override fun onAdClosed() {
        }
    }

    private fun nextBackground() {
        var position = adsPreferences.getPositionCover()
        // Moves to the next cover and wraps to 0 after the last one. With 5 covers, a saved 3
        // becomes 4 and a saved 4 becomes 0. The list must hold at least one cover.
        if (position < listImageIdBackground.size - 1) {
            position += 1
            Glide.with(this).load(listImageIdBackground[position]).into(cover_background as AppCompatImageView)
        } else {
            position = 0
            Glide.with(this).load(listImageIdBackground[position]).into(cover_background as AppCompatImageView)
        }
        // Saving the position makes onCreate load the same cover the next time the screen opens.
        adsPreferences.savePositionCover(position)
    }

    private fun updateCoverArt() {
        val displaymetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displaymetrics)
        // Both sides come from the screen width, so the cover is square at 60% of the width. On a
        // 1080-pixel-wide screen, 1080 × 0.6 rounds to 648, giving 648 by 648.
        val imageHeight = displaymetrics.widthPixels
        val imageWidth = displaymetrics.widthPixels
        img_play.layoutParams.width = ((imageWidth * 0.6).roundToInt())
        img_play.layoutParams.height = ((imageHeight * 0.6).roundToInt())
        // Loads the current media's thumbnail through coverUrl without animation, so a media
        // change swaps the image directly.
        Glide.with(this)
            .load(resolveAudioService(this@PlayMusicActivity)?.currentMedia?.thumbnail2?.let { it.coverUrl() })
            .apply(RequestOptions().dontAnimate())
            .into(img_play)
    }

    private fun updateDuration(duration: Int?) {
        // A null duration leaves the label and the max unchanged. Otherwise the seek bar's max
        // becomes the duration, so progress, the time label and seekTo all share its units.
        duration?.let { totalDuration ->
            findViewById<TextView>(R.id.max_time).text = formatDuration(totalDuration)
            findViewById<SeekBar>(R.id.seekBar).max = totalDuration
        }
    }

    private fun updateVisualizerVisibility() {
        // Cycles the visualizer and thumbnail preference pair in order: (true, true) to (false,
        // true) to (false, false) to (true, false) and back to (true, true), updating the views
        // and saving the new pair. If neither preference compares equal to true or false, no
        // branch matches and nothing changes. Without a purchase the visualizer field is null, so
        // only the thumbnail changes.
        if (adsPreferences.getShowVisualizer() == true && adsPreferences.getShowThumbnail() == true) {
            visualizer?.visibility = RelativeLayout.GONE
            img_play.visibility = RelativeLayout.VISIBLE

            //save to shared preferences
            adsPreferences.saveShowVisualizer(false)
            adsPreferences.saveShowThumbnail(true)

        } else if (adsPreferences.getShowVisualizer() == false && adsPreferences.getShowThumbnail() == true) {
            visualizer?.visibility = RelativeLayout.GONE
            img_play.visibility = RelativeLayout.GONE

            //save to shared preferences
            adsPreferences.saveShowVisualizer(false)
            adsPreferences.saveShowThumbnail(false)

        } else if (adsPreferences.getShowVisualizer() == false && adsPreferences.getShowThumbnail() == false) {
            visualizer?.visibility = RelativeLayout.VISIBLE
            img_play.visibility = RelativeLayout.GONE

            //save to shared preferences
            adsPreferences.saveShowVisualizer(true)
            adsPreferences.saveShowThumbnail(false)

        } else if (adsPreferences.getShowVisualizer() == true && adsPreferences.getShowThumbnail() == false) {
            visualizer?.visibility = RelativeLayout.VISIBLE
            img_play.visibility = RelativeLayout.VISIBLE

            //save to shared preferences
            adsPreferences.saveShowVisualizer(true)
            adsPreferences.saveShowThumbnail(true)
        }
    }

    private fun resetPlayerUi() {
        // Returns to a zero state while the next media prepares. The disabled seek bar blocks user
        // seeks until syncPlaybackState enables it.
        findViewById<SeekBar>(R.id.seekBar).progress = 0
        findViewById<SeekBar>(R.id.seekBar).isEnabled = false
        findViewById<TextView>(R.id.max_time).setText(R.string.zero_length)
        findViewById<TextView>(R.id.time).setText(R.string.zero_length)
        (findViewById<AppCompatImageView>(R.id.play)).setImageResource(R.drawable.ic_play_white_48dp)
    }

    private fun syncPlaybackState(durationOverride: Int?) {
        // The duration comes from the caller, either the service's duration in onStart or the
        // prepared duration in onMediaPrepared. Everything else, including the playing state and
        // the title, is read from the service now.
        findViewById<SeekBar>(R.id.seekBar).isEnabled = true
        updateDuration(durationOverride)
        val playImage = if (resolveAudioService(this@PlayMusicActivity)?.getIsPlaying() == true) {
            R.drawable.ic_pause_white_48dp
        } else {
            R.drawable.ic_play_white_48dp
        }
        (findViewById<AppCompatImageView>(R.id.play)).setImageResource(playImage)
        val currentMedia = resolveAudioService(this@PlayMusicActivity)?.currentMedia
        findViewById<TextView>(R.id.song_name).text = currentMedia?.name
        updateCoverArt()
        // Re-run so the visualizer binds to the player's current audio session id.
        initVisualizer()
    }

    companion object {
        /**
         * Request codes matched in onRequestPermissionsResult. They only need to differ from one
         * another within this activity.
         */
        private const val PERMISSION_REQUEST_DOWNLOAD = 98
        private const val PERMISSION_REQUEST_EQUALIZER = 99
        private const val PERMISSION_REQUEST_VISUALIZER = 100
    }

}
