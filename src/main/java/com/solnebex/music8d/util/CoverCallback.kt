package com.solnebex.music8d.util

import android.graphics.Bitmap

interface CoverCallback {
    /** Called on the main thread with the cover, or null when it could not be fetched. */
    fun onCoverLoaded(coverBitmap: Bitmap?)
}
