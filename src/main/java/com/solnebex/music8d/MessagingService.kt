/*
 * Handles Firebase Cloud Messaging callbacks. A fresh token is sent to MusicApi with the injected
 * secret key, and a message's notification payload becomes a local notification that opens
 * SplashMusicActivity. Dependencies come lazily from the closest Kodein container, so they are
 * first resolved when used. Registration runs on the io scheduler and reports back on the main
 * thread; its Disposable is kept so onDestroy can cancel a request still in flight.
 */
package com.solnebex.music8d

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.solnebex.music8d.entity.FcmModel
import com.solnebex.music8d.entity.api.MusicApi
import com.solnebex.music8d.splash.SplashMusicActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class MessagingService : FirebaseMessagingService(), KodeinAware {

    override val kodein: Kodein by closestKodein()

    /**
     * Resolved by tag from the constant that MyApplication binds to the result of the native
     * stringFromJNI call.
     */
    val secretKey: String by instance("secret_key")

    val apiService: MusicApi by instance()

    private var registrationDisposable: Disposable? = null

    override fun onNewToken(token: String) {
        registerToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Check if message contains a data payload.
        if (message.data.isNotEmpty()) {
            val payloadMessage = "Message data payload: ${message.data}"
        }

        // Check if message contains a notification payload.
        message.notification?.let {
            // Only the notification payload leads to a visible notification; a message carrying
            // only data shows nothing.
            showNotification(it.body, it.title)
        }
    }

    private fun registerToken(token: String?) {
        // A null token skips registration; otherwise the token and secret key are passed to
        // registerFcmToken.
        if (token != null) {
            registrationDisposable =
                apiService
                    .registerFcmToken(token = token, secretKey = secretKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::registerTokenSuccess, ::registerTokenError)
        }
    }

    private fun registerTokenError(e: Throwable) {
        e.printStackTrace()
    }

    private fun registerTokenSuccess(model: FcmModel) {
    }

    override fun onDestroy() {
        registrationDisposable?.dispose()
        super.onDestroy()
    }

    private fun showNotification(body: String?, title: String?) {
        val intent = Intent(this, SplashMusicActivity::class.java)
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing splash activity by clearing the activities
        // above it, and FLAG_ONE_SHOT lets the PendingIntent fire just once.
        val pendingIntent = intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).let {
            PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_ONE_SHOT)
        }
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .apply {
                setSmallIcon(R.drawable.edm_tiktokk_icon_144)
                setContentTitle(title)
                setContentText(body)
                setAutoCancel(true)
                setSound(defaultSoundUri)
                setContentIntent(pendingIntent)
            }

        val notificationManager =
            getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
        // Channels exist only from Android O onward; creating a channel whose id already exists
        // keeps the existing one, so repeating this for every message is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel(
                channelId,
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
                .let {
                    notificationManager.createNotificationChannel(it)
                }
        }
        // A fixed id means each new notification replaces the previous one instead of stacking.
        notificationManager.notify(82 /* ID of notification */, notificationBuilder.build())
    }

}
