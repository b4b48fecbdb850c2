/*
 * Downloads one song per intent on the IntentService worker and reports the progress as
 * notifications. An intent with download_action 1 carries the Media. That Media becomes
 * currentData and is fetched by a new FileDownloader into the music directory under its
 * sourceName, with this service as the callback. Action 2 cancels the current downloader straight
 * away from onStartCommand. On success the song is recorded in the database and the notification
 * shows 100. Every callback reads currentData, so it must be set before the download starts.
 */
package com.solnebex.music8d.downloadmusic

import android.app.IntentService
import android.content.Intent
import android.widget.Toast
import com.solnebex.music8d.R
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.entity.offline.DatabaseApp
import com.solnebex.music8d.util.*
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.io.IOException
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class DownloadMusicService : IntentService("download_service"), FileDownloader.DownloadCallback, KodeinAware {
    override val kodein: Kodein by closestKodein()
    private val databaseApp: DatabaseApp by instance()
    private lateinit var currentData: Media
    private var downloader: FileDownloader? = null
    /**
     * Starts at service creation, so progress reported in the first two seconds after that is not
     * shown.
     */
    private var lastProgressTime = System.currentTimeMillis()
    private val disposables = CompositeDisposable()


    override fun onCreate() {
        super.onCreate()
        val channelName = getString(R.string.notification_chanel_name)
        val channelDescription = getString(R.string.notification_chanel_description)
        createNotificationChannel(channelName, channelDescription)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onHandleIntent(intent: Intent?) {
        val action = intent?.getIntExtra("download_action", -1)
        if (action != null && action == 1) {
            val data = intent.getParcelableExtra<Media>("download_url")
            if (data != null) {
                currentData = data
                downloader = FileDownloader()
                downloader?.download(data.source, getMusicDir(baseContext), data.sourceName, this)
            }
        }

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.getIntExtra("download_action", -1)
        if (action != null && action == 2) {
            downloader?.cancel()
        }
        // The cancel intent still goes through super and reaches onHandleIntent, where action 2
        // does nothing.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onStart() {
        // The notification starts at progress 0 when the downloader reports that it started.
        showDownloadProgress(this, currentData, 0)
    }

    override fun onProgress(progress: Int) {
        val now = System.currentTimeMillis()
        // Update the notification at most every two seconds.
        if (now - lastProgressTime >= 2000) {
            lastProgressTime = now
            showDownloadProgress(this, currentData, progress)
        }
    }

    override fun onCancelled() {
        showDownloadCancelled(this, currentData)
        Toast.makeText(this, R.string.download_cancel, Toast.LENGTH_LONG).show()
    }

    override fun onError(e: IOException) {
        e.printStackTrace()
        // On failure the notification is updated with progress -1.
        showDownloadProgress(this, currentData, -1)
    }

    override fun onSuccess() {
        // The emitted Long is ignored and errors are only printed. The disposable is kept so
        // onDestroy can dispose it.
        val disposable = databaseApp.addDownload(currentData).subscribe(NoOpLongConsumer, StackTracePrinter)
        disposables.add(disposable)
        showDownloadProgress(this, currentData, 100)

    }

    private object StackTracePrinter : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    private object NoOpLongConsumer : Consumer<Long> {
        override fun accept(t: Long) {}
    }
}
