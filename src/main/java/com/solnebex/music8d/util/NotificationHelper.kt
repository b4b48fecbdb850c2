/*
 * Builds and posts the app's notifications: the media-player notification with previous,
 * play/pause and next buttons, plus download progress and download-cancelled notices. Every
 * builder here uses the channel id "MusicPlayer22", so on Android O and later
 * createNotificationChannel must run before any of them is shown. Player button taps become
 * service intents to AudioPlayerService, each carrying an "action" code. Tapping the notification
 * body opens PlayMusicActivity with a synthetic back stack. Fixed notification ids keep the kinds
 * apart: 875 for the player, 781 for download progress and 782 for the cancelled notice.
 */
package com.solnebex.music8d.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.media.app.NotificationCompat.MediaStyle
import com.solnebex.music8d.R
import com.solnebex.music8d.downloadmusic.DownloadMusicService
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.home.HomeActivity
import com.solnebex.music8d.music.AudioPlayerService
import com.solnebex.music8d.playmusic.PlayMusicActivity
import com.solnebex.music8d.splash.SplashMusicActivity

fun Context.createNotificationChannel(name: String, descriptionText: String) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Low importance, together with the null sound below, lets the frequent player and
        // progress updates post silently.
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel("MusicPlayer22", name, importance).apply {
            description = descriptionText
            setSound(null, null)
        }
        // Register the channel with the system
        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists with this id is harmless, so the function can run
        // on every start.
        notificationManager.createNotificationChannel(channel)
    }
}

fun Context.showNotification(notification: Notification) {
    with(NotificationManagerCompat.from(this)) {
        // Reusing id 875 replaces the previous player notification instead of stacking a new one
        // for every state change.
        notify(875, notification)
    }
}

fun Context.createPendingIntent(): PendingIntent?{
    // Tapping lands on PlayMusicActivity with HomeActivity and then SplashMusicActivity behind it,
    // so Back walks through that stack. TaskStackBuilder.getPendingIntent may return null, which
    // is why the return type is nullable.
    return TaskStackBuilder.create(this)
        .addNextIntentWithParentStack(Intent(this, SplashMusicActivity::class.java))
        .addNextIntent(Intent(this, HomeActivity::class.java))
        .addNextIntent(Intent(this, PlayMusicActivity::class.java))
        .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
}

/**
 * Each button passes its own requestCode (0, 1 or 2). Intents that differ only in extras match the
 * same PendingIntent, so distinct codes keep the buttons from overwriting each other.
 * FLAG_CANCEL_CURRENT then swaps in the new "action" extra, for example when pause (12) is
 * replaced by play (13).
 */
fun Context.createPendingIntent(requestCode: Int, action: Int): PendingIntent{
    val intent = Intent(this, AudioPlayerService::class.java)
    intent.putExtra("action", action)
    return PendingIntent.getService(this, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT)
}

// Player actions sent to the service: 15 previous, 12 pause, 13 play, 14 next
fun Context.createPlayerNotificationBuilder(
    smallIcon: Int,
    title: String,
    albumArtist: String?,
    isPlaying: Boolean,
    albumCoverBitmap: Bitmap?): NotificationCompat.Builder {
    // If building with the large album-art bitmap throws OutOfMemoryError, the catch rebuilds the
    // same builder without setLargeIcon, so a notification is still returned.
    return try {
        NotificationCompat.Builder(this, "MusicPlayer22")
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(albumArtist)
            .setContentIntent(createPendingIntent())
            // Add media control buttons that invoke intents in your media service
            .addAction(
                R.drawable.ic_skip_previous_white_24dp,
                getString(R.string.previous),
                createPendingIntent(0, 15)
            )
            .addAction(
                if(isPlaying) R.drawable.ic_pause_white_24dp else R.drawable.ic_play_arrow_white_24dp,
                if(isPlaying) getString(R.string.stop) else getString(R.string.play),
                createPendingIntent(1, if (isPlaying) 12 else 13)
            )
            .addAction(
                R.drawable.ic_skip_next_white_24dp,
                getString(R.string.next),
                createPendingIntent(2, 14)
            )
            .setLargeIcon(albumCoverBitmap)
            .setStyle(
                createMediaStyle()
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH)
    } catch (outOfMemoryError: OutOfMemoryError) {
        // Same notification without the large icon
        NotificationCompat.Builder(this, "MusicPlayer22")
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(albumArtist)
            .setContentIntent(createPendingIntent())
            // Add media control buttons that invoke intents in your media service
            .addAction(
                R.drawable.ic_skip_previous_white_24dp,
                getString(R.string.previous),
                createPendingIntent(0, 15)
            )
            .addAction(
                if(isPlaying) R.drawable.ic_pause_white_24dp else R.drawable.ic_play_arrow_white_24dp,
                if(isPlaying) getString(R.string.stop) else getString(R.string.play),
                createPendingIntent(1, if (isPlaying) 12 else 13)
            )
            .addAction(
                R.drawable.ic_skip_next_white_24dp,
                getString(R.string.next),
                createPendingIntent(2, 14)
            )
            .setStyle(
                createMediaStyle()
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH)
    }
}

/**
 * The percentage doubles as a status code: -1 means error, 0 means starting, 100 means done, and
 * any other value is shown as text, for example 42 becomes "42%".
 */
fun showDownloadProgress(context: Context, data: Media, percentage: Int) {
    val statusText = when(percentage) {
        -1 -> {
            context.getString(R.string.download_error)
        }
        0 -> {
            context.getString(R.string.downloading)
        }
        100 -> {
            context.getString(R.string.download_complete)
        }
        else -> {
            "$percentage%"
        }
    }
    //create cancel request intent
    val cancelRequestIntent = Intent(context, DownloadMusicService::class.java)
    // Action 2 is sent to DownloadMusicService when the user swipes the notification away, because
    // the intent is attached with setDeleteIntent below.
    cancelRequestIntent.putExtra("download_action", 2)
    val cancelRequestPendingIntent = PendingIntent.getService(
        context, 87, cancelRequestIntent,
        PendingIntent.FLAG_CANCEL_CURRENT
    )

     // Hide the progress bar once the download has finished or failed
    val setProgressDone = percentage == 100 || percentage == -1
    // For finished or failed downloads setProgress(0, 0, false) removes the bar. Otherwise 42
    // gives setProgress(100, 42) and 0 shows an empty bar.
    val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, "MusicPlayer22")
        .setSmallIcon(R.drawable.ic_file_download_white_24dp)
        .setContentTitle(data.name)
        .setContentText(statusText)
        .setDeleteIntent(cancelRequestPendingIntent)
        .setProgress(if(setProgressDone) 0 else 100, if(setProgressDone) 0 else percentage, false)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
    // Id 781 makes each progress update replace the last one for the current download.
    NotificationManagerCompat.from(context).notify(781, builder.build())
}

fun showDownloadCancelled(context: Context, data: Media) {
    val statusText = context.getString(R.string.download_cancel)
    val builder = NotificationCompat.Builder(context, "MusicPlayer22")
        .setSmallIcon(R.drawable.ic_file_download_white_24dp)
        .setContentTitle(data.name)
        .setContentText(statusText)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
    val notificationManager = NotificationManagerCompat.from(context)
    // The progress notification is removed first so a late update cannot sit beside the cancelled
    // notice, which uses its own id 782.
    notificationManager.cancel(781)
    notificationManager.notify(782, builder.build())
}

private fun createMediaStyle(): MediaStyle {
    // Indices 0, 1 and 2 are the previous, play/pause and next actions, in the order
    // createPlayerNotificationBuilder adds them.
    return MediaStyle()
        .setShowActionsInCompactView(0, 1, 2)
        .setShowCancelButton(true)
}
