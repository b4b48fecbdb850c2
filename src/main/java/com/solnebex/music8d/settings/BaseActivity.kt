/*
 * Shared base for screens that need store links, a feedback dialog, the background cover image and
 * back-arrow handling. It gets its dependencies from the nearest Kodein container and reads the
 * SharedPreferences bound under the tag "haveAds". Both the store page and the "later" answer of
 * the rate dialog call markRated on those preferences, and the activity passes itself to the
 * dialog as its RateListener, so the dialog's choices come back to onRateLater and onGoToStore.
 */
package com.solnebex.music8d.settings

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.KeyEvent
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.solnebex.music8d.R
import com.solnebex.music8d.RateDialog
import com.solnebex.music8d.ViewIds
import com.solnebex.music8d.util.*
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

@SuppressLint("Registered")
open class BaseActivity  : AppCompatActivity(), KodeinAware, RateDialog.RateListener {
    override val kodein by closestKodein()
    /**
     * Resolved lazily from Kodein on first use, so it must not be read before the activity has a
     * context.
     */
    val adsPreferences: SharedPreferences by instance("haveAds")

    fun loadCoverImage() {
        // Requires the layout to contain ViewIds.bg_image, so call this only after setContentView.
        Glide.with(this)
            .load(R.drawable.cover_9)
            .into(findViewById<AppCompatImageView>(ViewIds.bg_image))
    }

    fun openStorePage() {
        // Marked before the launch, so the prompt counts as answered even if the store cannot be
        // opened.
        adsPreferences.markRated()
        val appPackageName = packageName // getPackageName() from Context or Activity object
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    fun showFeedbackDialog() {
        val rateDialog = RateDialog(this, "email", "email")
        rateDialog.setListener(this)
        val dialogWindow = rateDialog.window
        if (dialogWindow != null) {
            val layoutParams = dialogWindow.attributes
            // The animation style is set on the window attributes before show, so it already
            // applies when the dialog opens.
            layoutParams?.windowAnimations = R.style.DialogTheme
        }
        rateDialog.show()
        // Back cancels the dialog and consumes the key; other keys fall through to the default
        // handling.
        rateDialog.setOnKeyListener { dialog, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.cancel()
                true
            } else {
                false
            }
        }
    }

    fun openOtherApp(otherApp: String) {
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$otherApp"))
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$otherApp")
                )
            )
        }
    }

    override fun onRateLater() {
        adsPreferences.markRated()
        // Answering later also counts as rated, and the screen closes.
        finish()
    }

    override fun onGoToStore() {
        openStorePage()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow closes the screen, and the item is still passed to super
            // afterwards.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
