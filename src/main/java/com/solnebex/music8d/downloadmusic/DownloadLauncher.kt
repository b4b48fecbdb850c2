/*
 * Extension that starts DownloadMusicService with the given Media as a Parcelable extra under
 * download_url, and download_action set to 1.
 */
package com.solnebex.music8d.downloadmusic

import android.content.Context
import android.content.Intent
import com.solnebex.music8d.entity.Media

fun Context.startDownload(currentData : Media) {
    val serviceIntent = Intent(this, DownloadMusicService::class.java)
    serviceIntent.putExtra("download_url", currentData)
    serviceIntent.putExtra("download_action", 1)
    this.startService(serviceIntent)
}
