package com.solnebex.music8d.util

import android.content.Context
import android.os.Build
import java.text.Normalizer
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Format dạng 01:45:00
 * @param durationInMillis
 * @return  formatted string
 */
fun formatDuration(durationInMillis: Int): String {
    // For example, 6300000 ms gives "01:45:00". Hours are not wrapped, so 90000000 ms gives
    // "25:00:00".
    val durationLong = durationInMillis.toLong()
    return String.format("%02d:%02d:%02d",
        TimeUnit.MILLISECONDS.toHours(durationLong),
        TimeUnit.MILLISECONDS.toMinutes(durationLong) % TimeUnit.HOURS.toMinutes(1),
        TimeUnit.MILLISECONDS.toSeconds(durationLong) % TimeUnit.MINUTES.toSeconds(1))
}


// Strips diacritics and lowercases the text for searching
fun String.convertWordToSearch(): String {
    var str = Normalizer.normalize(this, Normalizer.Form.NFD)
    val pattern = "\\p{InCombiningDiacriticalMarks}+".toRegex()
    str = pattern.replace(str, "")
    // đ and Đ have no NFD decomposition, so they are replaced explicitly.
    str = str.replace("[đĐ]".toRegex(), "d")
    return str.lowercase(Locale.getDefault())
}

fun String.coverUrl(): String {
    // Only spaces are encoded. Other characters are passed through unchanged.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        "http://media-host.example/files/thumbnail/$this".replace(" ", "%20") else
        "${mediaHost}thumbnail/$this".replace(" ", "%20")
}

fun String.musicUrl(): String {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        "http://media-host.example/files/mp3/$this".replace(" ", "%20") else
        "${mediaHost}mp3/$this".replace(" ", "%20")
}

fun String.categoryThumbnailUrl(): String {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        "http://media-host.example/files/category/$this".replace(" ", "%20") else
        "${mediaHost}category/$this".replace(" ", "%20")
}

/**
 * Return the path of a downloaded offline music, given its filename
 * @receiver a relative path to downloaded file
 * @param context - a context which can retrieve the external storage dir
 * @return String with absolute path
 */
fun String.offlineMusicPath(context: Context?): String {
    return getMusicDir(context).toString() + "/" + this
}
fun formatFileSize(size: Long): String {
    // Values under 1000 get no unit suffix.
    if (size < 1000) {
        return "" + size
    }
    val unit = 1000
    // exp counts groups of 1000. For 1500000 it is 2, giving "1.5 M". The largest Long reaches
    // only 'E'.
    val exp = (Math.log(size.toDouble()) / Math.log(unit.toDouble())).toInt()
    val format = "%.1f %c"
    return String.format(format, size / Math.pow(unit.toDouble(), exp.toDouble()), "KMGTPE"[exp - 1])
}

/** The media host; the system property music8d.media.url points it elsewhere. */
private val mediaHost: String get() = System.getProperty("music8d.media.url", "https://media-host.example/files/")
