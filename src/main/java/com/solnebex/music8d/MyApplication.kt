/*
 * Application class that builds the app-wide Kodein container and keeps a process-wide binding to
 * AudioPlayerService. The container is lazy, combining the AndroidX, API and ads modules with a
 * secret key from the native library, which the companion's static initializer loads first.
 * onCreate registers this object with ProcessLifecycleOwner, whose ON_CREATE and ON_DESTROY events
 * bind and unbind the service. The ServiceConnection publishes the service into audioService for
 * the context helpers.
 */
package com.solnebex.music8d

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.MobileAds
import com.solnebex.music8d.ads.AppOpenManager
import com.solnebex.music8d.entity.ApiModule
import com.solnebex.music8d.music.AudioPlayerService
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import org.kodein.di.generic.with

@Suppress("unused")
class MyApplication : androidx.multidex.MultiDexApplication(), KodeinAware, LifecycleObserver {

    var audioService: AudioPlayerService? = null

    private val adId: String by instance("ads_id")

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast expects AudioPlayerService to return its ServiceBinder from onBind; any
            // other binder type throws ClassCastException.
            val binder = service as AudioPlayerService.ServiceBinder
            audioService = binder.getService()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            audioService = null
        }
    }

    override val kodein: Kodein =
        Kodein.lazy {
            import(androidXModule(this@MyApplication))

            import(ApiModule(applicationContext).kodein)

            import(AdsModule(applicationContext).adsModule)

            // stringFromJNI runs when the container is first built, so the native library must
            // already be loaded, which the companion init ensures.
            constant(tag = "secret_key") with stringFromJNI()

            bind<SharedPreferences>(tag = "haveAds") with singleton {
                this@MyApplication.getSharedPreferences("ads_pref", MODE_PRIVATE)
            }
        }

    override fun onCreate() {
        super.onCreate()
        // A newly added observer is brought up to the current lifecycle state, so ON_CREATE
        // reaches bindAudioService right after this call.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        stringFromJNI()
        MobileAds.initialize(this) {}
        MobileAds.setAppMuted(true)
        AppOpenManager(this)
    }

    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    external fun stringFromJNI(): String

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun bindAudioService() {
        val intent = Intent(applicationContext, AudioPlayerService::class.java)
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unBindAudioService() {
        unbindService(serviceConnection)
        // Cleared here as well because onServiceDisconnected is not called for a deliberate
        // unbind.
        audioService = null
    }

    companion object {
        init {
            // Used to load the 'native-lib' library on application startup.
            System.loadLibrary("native-lib")
        }
    }
}
