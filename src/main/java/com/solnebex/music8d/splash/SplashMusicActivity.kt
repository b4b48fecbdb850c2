/*
 * Shows a splash screen that first loads remote settings through SettingsPresenter, which answers
 * through the HomeView callbacks onSettingLoaded or onSettingsFailed. On success the settings are
 * stored and a delayed timer starts. Users without a purchase also get an app open ad loaded.
 * Whichever of ad dismissal, ad load failure or the timer acts first while canNavigate is true
 * opens HomeActivity. On failure a dialog offers the offline download screen or closing. The
 * shared canNavigate flag is cleared on leaving, so paths that run later do nothing.
 */
package com.solnebex.music8d.splash

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ProgressBar

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solnebex.music8d.R
import com.solnebex.music8d.settings.BaseActivity
import com.solnebex.music8d.downloadmusic.DownloadMusicActivity
import com.solnebex.music8d.entity.Setting
import com.solnebex.music8d.entity.api.MusicApi
import com.solnebex.music8d.home.HomeActivity
import com.solnebex.music8d.home.HomeView
import com.solnebex.music8d.home.SettingsPresenter
import com.solnebex.music8d.util.AppConstants
import com.solnebex.music8d.util.*

import androidx.appcompat.app.AlertDialog

import org.kodein.di.generic.instance

class SplashMusicActivity : BaseActivity(), HomeView {

    /**
     * Set in onAdLoaded and cleared on dismissal. While it is non-null the splash timer does not
     * navigate and leaves that to the dismissal callback.
     */
    private var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAdLoadCallback? = null

    private val tag = "AppOpenManager"
    /**
     * True only from onCreate until the first navigation, dialog choice or onDestroy. The ad
     * callbacks and the timer check it, so a late callback after leaving does nothing.
     */
    private var canNavigate = false

    private lateinit var presenter: SettingsPresenter
    private val permissionRequestCode = 2999
    private var handler = Handler()

    private val retrofitApi: MusicApi by instance()


    private fun buildAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    private fun loadAppOpenAd() {
        loadCallback = object : AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad

                val fullScreenContentCallback: FullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        /** Called when full screen content is dismissed. */
                        override fun onAdDismissedFullScreenContent() {
                            appOpenAd = null
                            if (canNavigate) {
                                navigateToHome()
                            }
                        }

                        /** Called when fullscreen content failed to show: home opens as on dismissal. */
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            onAdDismissedFullScreenContent()
                        }

                        /** Called when fullscreen content is shown. */
                        override fun onAdShowedFullScreenContent() {}
                    }
                // If the timer already navigated or the activity was destroyed, the loaded ad is
                // stored but never shown.
                if (canNavigate) {
                    appOpenAd?.setFullScreenContentCallback(fullScreenContentCallback)
                    appOpenAd?.show(this@SplashMusicActivity)
                }
            }

            /**
             * Called when an app open ad has failed to load.
             *
             * @param loadAdError the error.
             */
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // A failed load does not wait for the timer. Home opens as soon as this arrives,
                // for example at 1 s instead of 6.5 s.
                if (canNavigate) {
                    navigateToHome()
                }
            }
        }
        val request = buildAdRequest()
        AppOpenAd.load(
            this, AppConstants.appOpenAdUnitId, request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
        )
    }

    private fun startSplashTimer() {
        // Purchased users get no app open ad and a shorter splash
        var splashDelayMs: Int = 6500
        if (adsPreferences.getPurchase()) {
            splashDelayMs = 1500
        } else {
            loadAppOpenAd()
        }

        // Fallback path. If no ad has loaded by the delay, appOpenAd is still null, so home opens
        // here and later ad callbacks find canNavigate false. If the ad loaded at 2 s of 6.5 s,
        // this does nothing and dismissal navigates instead.
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (appOpenAd == null && canNavigate) {
                    canNavigate = false
                    val intent = Intent(this@SplashMusicActivity, HomeActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        }, splashDelayMs.toLong())
    }

    fun navigateToHome() {
        // Cleared before the 100 ms delay, so the timer or an ad callback arriving in that gap
        // does not start a second HomeActivity.
        canNavigate = false
        handler.postDelayed({
            val intent = Intent(this@SplashMusicActivity, HomeActivity::class.java)
            startActivity(intent)
            finish()
        }, 100)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        canNavigate = true
        setContentView(R.layout.activity_select_online_offline)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        presenter = SettingsPresenter(this, retrofitApi)
        // The result arrives later through onSettingLoaded or onSettingsFailed.
        presenter.loadSettings()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Makes the posted timer and pending ad callbacks skip navigation once this screen is
        // gone.
        canNavigate = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            var isAllGranted = true

            // Any denied entry makes the whole request count as denied. An empty grantResults
            // counts as all granted.
            grantResults.forEach {
                if (it != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false
                    return@forEach
                }
            }

            // A full grant retries the settings load; a denial closes the splash.
            if (isAllGranted) {
                presenter.loadSettings()
            } else {
                finish()
            }
        }
    }

    override fun onSettingsFailed() {
        // Skipped when the screen is already leaving, so no dialog appears on a finishing
        // activity.
        if (canNavigate) {
            findViewById<ProgressBar>(R.id.progressBar_Splash).visibility = View.GONE

            val builder: AlertDialog.Builder =
                AlertDialog.Builder(this, R.style.AlertDialogTheme)
            builder.setTitle(R.string.error_message_internet)
            // Only the two buttons close it, so one of their paths always runs.
            builder.setCancelable(false)

            builder.setPositiveButton(R.string.offline) { _, _ ->
                val intent = Intent(this@SplashMusicActivity, DownloadMusicActivity::class.java)
                startActivity(intent)
                canNavigate = false
                finish()
            }

            builder.setNegativeButton(R.string.all_cancel) { _, _ ->
                canNavigate = false
                finish()
            }
            builder.show()
        }
    }

    override fun onSettingLoaded(setting: Setting) {
        adsPreferences.saveSetting(setting)
        AppConstants.settingTitle = adsPreferences.getApiSetting().title
        findViewById<ProgressBar>(R.id.progressBar_Splash).visibility = View.GONE
        // The timer, and for non-purchasers the ad load, start only once the settings are stored.
        startSplashTimer()
    }

}
