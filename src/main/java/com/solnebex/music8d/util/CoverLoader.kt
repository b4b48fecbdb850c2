package com.solnebex.music8d.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.net.URL

/**
 * Fetches a cover image on a background thread and hands it to the callback on the main thread.
 */
class CoverLoader(private val callback: CoverCallback) {

    fun execute(url: String) {
        val mainHandler = Handler(Looper.getMainLooper())
        Thread {
            // An unreachable URL or data that is not an image gives null.
            val bitmap: Bitmap? = try {
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                null
            }
            mainHandler.post { callback.onCoverLoaded(bitmap) }
        }.start()
    }
}
