/*
 * Hosts the home screen: a five-page ViewPager kept in step with a bottom navigation bar, a side
 * drawer and buttons that open other screens or share links, a mini audio controller fragment, and
 * a category list. Playback commands from the headset receiver are posted to the main thread and
 * sent to the audio service when one resolves. onCreate wires these parts up in order and
 * registers the activity as a playback listener, which onDestroy removes. Its last step shows an
 * update prompt when stored preferences call for one.
 */
package com.solnebex.music8d.home

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.solnebex.music8d.R
import com.solnebex.music8d.SpacingItemDecoration
import com.solnebex.music8d.billing.PurchaseActivity
import com.solnebex.music8d.category.CategoryAdapter
import com.solnebex.music8d.downloadmusic.DownloadMusicActivity
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.entity.Setting
import com.solnebex.music8d.entity.api.MusicApi
import com.solnebex.music8d.favorite.FavoriteActivity
import com.solnebex.music8d.settings.BaseActivity
import com.solnebex.music8d.music.AudioControllerFragment
import com.solnebex.music8d.music.list.PlaybackListener
import com.solnebex.music8d.playmusic.HeadsetActionButtonReceiver
import com.solnebex.music8d.search.SearchLauncher
import com.solnebex.music8d.ads.InterstitialAdManager
import com.solnebex.music8d.resolveAudioService
import com.solnebex.music8d.util.AppConstants
import com.solnebex.music8d.util.*
import com.solnebex.music8d.CoverImages
import kotlinx.android.synthetic.main.activity_home.*
import org.kodein.di.generic.instance

class HomeActivity : BaseActivity(),HomeView, ViewPager.OnPageChangeListener,
    View.OnClickListener, PlaybackListener,
    HeadsetActionButtonReceiver.HeadsetActionListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Injected by tag through Kodein and passed to the pager adapter, which gives it to the fifth
     * page.
     */
    val secretKey: String by instance(tag = "secret_key")
    private val apiService: MusicApi by instance()
    private val categoryAdapter = CategoryAdapter(arrayListOf())
    /**
     * Lazy, so it is first built when onCreate assigns it to the pager; every later refresh and
     * reload goes through this same instance.
     */
    private val pagerAdapter by lazy { HomePagerAdapter(supportFragmentManager, secretKey) }

    private lateinit var listImageIdBackground: ArrayList<Int>


    /**
     * Maps each bottom menu item to page index 0 to 4, and onPageSelected holds the reverse
     * mapping, so the two must change together. Returning false for an unknown id leaves that item
     * unselected.
     */
    private val navigationListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.menu_electro -> {
                    viewpagerHome.setCurrentItem(0)
                    return true
                }
                R.id.menu_edm -> {
                    viewpagerHome.setCurrentItem(1)
                    return true
                }
                R.id.menu_8d -> {
                    viewpagerHome.setCurrentItem(2)
                    return true
                }
                R.id.menu_category -> {
                    viewpagerHome.setCurrentItem(3)
                    return true
                }
                R.id.menu_more_app -> {
                    viewpagerHome.setCurrentItem(4)
                    return true
                }
            }
            return false
        }
    }

    private fun showUpdateDialog() {
        // Settings come from stored preferences here and are not fetched by this method.
        val checkUpdate = adsPreferences.isUpdateRequired()
        var message = adsPreferences.getApiSetting().text2
        // A blank server message falls back to the bundled update text.
        if (message == "") message = resources.getString(R.string.update_request)
        var url = adsPreferences.getApiSetting().maintain
        // The skip-ads flag is copied into the global constant whether or not the dialog appears.
        AppConstants.skipAds = adsPreferences.getApiSetting().skipAds
        // Without a configured target package, the update button opens this app's own store page
        if (url == "") url = packageName
        // Cancel only closes the dialog and nothing records the choice, so the prompt comes back
        // on every onCreate while the flag stays set.
        if (checkUpdate) {
            AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setMessage(message)
                .setPositiveButton(R.string.update) { _, _ -> openOtherApp(url) }
                .setNegativeButton(R.string.all_cancel, null)
                .show()
        }
    }

    private fun loadBackgroundImage() {
        listImageIdBackground = CoverImages().getCoverIds()
        // The stored index must lie within the cover id list, or the lookup throws.
        val coverPosition = adsPreferences.getPositionCover()
        Glide.with(this).load(listImageIdBackground[coverPosition]).into(bg_image)
    }

    private fun createFacebookIntent(context: Context): Intent {
        val facebookUrl = "https://www.facebook.com/sample-music-page"
        var uri: Uri
        return try {
            // Throws when that package is not installed, and the catch turns this into a plain web
            // link; either way an ACTION_VIEW intent is returned.
            context.packageManager.getPackageInfo("com.facebook.katana", 0)
            uri = Uri.parse("fb://page/100000000000000")
            Intent(Intent.ACTION_VIEW, uri)
        } catch (e: Exception) {
            uri = Uri.parse(facebookUrl)
            Intent(Intent.ACTION_VIEW, uri)
        }
    }

    private fun shareText(url: String) {
        val facebookIntent = Intent(Intent.ACTION_SEND)
        facebookIntent.type = "text/plain"
        // Because the package is pinned, startActivity throws instead of showing a chooser when
        // that app is missing, and the toast below handles that case.
        facebookIntent.setPackage("com.facebook.katana")
        facebookIntent.putExtra(Intent.EXTRA_TEXT, url)
        try {
            startActivity(facebookIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Facebook have not been installed.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPageSelected(position: Int) {
        val currentPosition: Int
        when (position) {
            0 -> {
                // Entering page 0 refreshes the music list.
                pagerAdapter.refreshMusicList()
                currentPosition = R.id.menu_electro
            }
            1 -> currentPosition = R.id.menu_edm
            2 -> currentPosition = R.id.menu_8d
            3 -> currentPosition = R.id.menu_category
            else -> currentPosition = R.id.menu_more_app
        }
        // Keeps the bottom bar in step with swipes. Setting the id also invokes
        // navigationListener, which then asks for the page already shown.
        navigation.selectedItemId = currentPosition
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onMediaPrepared(duration: Int?) {}
    override fun onPageScrollStateChanged(state: Int) {}

    override fun togglePlayback() {
        // Posting to the main looper runs the service call on the UI thread, whatever thread the
        // headset callback came from. If no service resolves, nothing happens.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            val service = resolveAudioService(this)
            service?.togglePlayPause()
        }
    }

    /**
     * Advances to the next track.
     */
    override fun skipToNext() {
        // Same main-thread hand-off as togglePlayback.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            val service = resolveAudioService(this)
            service?.playNext()
        }
    }

    override fun onPlaybackCompleted(media: Media?) {}
    override fun onMediaChanged(media: Media?) {}
    override fun onPlaybackPaused(media: Media?) {}
    override fun onPlaybackResumed(media: Media?) {}
    /**
     * Goes back to the previous track.
     */
    override fun skipToPrevious() {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            val service = resolveAudioService(this)
            service?.playPrevious()
        }
    }

    override fun onBackPressed() {
        // While the rate dialog is due, back shows the feedback dialog instead of leaving, so the
        // activity stays open.
        if (adsPreferences.shouldShowRateDialog()) {
            showFeedbackDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Gravity.LEFT opens the drawer from the left edge regardless of layout direction.
            R.id.img_more -> findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.LEFT)
            R.id.tv_download -> startActivity(
                Intent(
                    this,
                    DownloadMusicActivity::class.java
                )
            )
            R.id.edt_search -> {
                SearchLauncher.start(this)
            }
            R.id.favorite -> {
                pagerAdapter.reload()
                startActivity(Intent(this, FavoriteActivity::class.java))
            }
            R.id.rating -> openStorePage()
            R.id.share -> shareText("https://play.google.com/store/apps/details?id=com.solnebex.music8d&hl=vi")
            R.id.fanpage -> startActivity(createFacebookIntent(this))
            R.id.img_vip -> startActivity(Intent(this, PurchaseActivity::class.java))
            else -> println("default")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Purchasers get no interstitial preloaded.
        if (!adsPreferences.getPurchase())
            InterstitialAdManager.getInstance().loadAd(this)
        loadBackgroundImage()
        val audioControllerFragment = AudioControllerFragment()
        val transaction = supportFragmentManager.beginTransaction()
        // The tag lets this controller be retrieved later with findFragmentByTag.
        transaction.add(R.id.main_audio_controller, audioControllerFragment, "main_audio_controller")
        transaction.commit()

        FirebaseAnalytics.getInstance(this)

        viewpagerHome.adapter = pagerAdapter
        // A limit equal to the page count keeps all five fragments alive, so the page 0 fragment
        // stays reachable for refreshMusicList while other pages are shown.
        viewpagerHome.offscreenPageLimit = pagerAdapter.count
        viewpagerHome.addOnPageChangeListener(this)
        navigation.setOnNavigationItemSelectedListener(navigationListener)
        // Registered here and removed in onDestroy. If the service has not resolved yet, this
        // activity receives no playback callbacks.
        resolveAudioService(this)?.addPlaybackListener(this)
        HeadsetActionButtonReceiver.register(this)
        HeadsetActionButtonReceiver.setListener(this)
        with(recyclerViewCategory) {
            setHasFixedSize(true)
            // One span makes a single-column list.
            layoutManager = GridLayoutManager(context, 1)
            adapter = categoryAdapter
            addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.category_grid_spacing)))
        }
        categoryAdapter.onItemClickListener = this

        showUpdateDialog()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so the service no longer holds this destroyed
        // activity as a listener.
        resolveAudioService(this)?.removePlaybackListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The page listener is added after the adapter, so page 0 gets no onPageSelected at
        // launch. This refresh covers launch and every return while page 0 is current.
        if (viewpagerHome!!.currentItem == 0) pagerAdapter.refreshMusicList()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onSettingLoaded(result: Setting) {
    }

    override fun onSettingsFailed() {

    }
}
