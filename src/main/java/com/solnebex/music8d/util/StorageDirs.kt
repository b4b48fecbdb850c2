/*
 * Resolves the app's music download folder inside external app storage, creating it when absent
 * and then deleting any .nomedia marker inside.
 */
package com.solnebex.music8d.util

import android.content.Context
import java.io.File

fun getMusicDir(context: Context?): File {
    // With a null context, or no external storage, the parent is null and the folder becomes a
    // relative path.
    val dir = File( context?.getExternalFilesDir(null), "nhacdj2018")
    if (!dir.isDirectory || !dir.exists()) {
        dir.mkdirs()
        removeNoMedia(dir)
    }
    return dir
}

fun removeNoMedia(dir: File) {
    val noMedia = File(dir, ".nomedia")
    if (noMedia.exists()) {
        noMedia.delete()
    }
}
