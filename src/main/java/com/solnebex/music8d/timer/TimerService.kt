/*
 * Runs a sleep timer as a started service. Each start command schedules a one-shot RxJava timer
 * from the extra key_timer in seconds; when it fires it pauses the audio service and stops this
 * service, while -1 cancels all pending timers. All timers share one CompositeDisposable that
 * onDestroy clears, so the first timer to fire also cancels the others.
 */
package com.solnebex.music8d.timer

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.solnebex.music8d.resolveAudioService

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class TimerService : Service() {

    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing extra gives 0. A null intent, as START_STICKY restarts can deliver, leaves
        // timer null, which the schedule below turns into a zero delay.
        val timer = intent?.getIntExtra("key_timer", 0);
        if (timer == -1) {
            disposables.clear()
            stopSelf()
        } else {
            val timeEvent: Disposable =
                Single.timer(timer?.toLong() ?: 0, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTimerFired, this::onError)
            disposables.add(timeEvent)
        }
        return START_STICKY
    }

    private fun onTimerFired(timer: Long) {
        resolveAudioService(this)?.pause()
        stopSelf()
    }

    private fun onError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
