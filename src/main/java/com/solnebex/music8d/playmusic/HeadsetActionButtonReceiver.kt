package com.solnebex.music8d.playmusic

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent

/**
 * Receives the headset button. Presses less than 500 ms apart count as one gesture: one press
 * calls togglePlayback, two skipToNext, three or more skipToPrevious. The system makes a new
 * receiver for each press, so the count and the listener live in the companion.
 */
class HeadsetActionButtonReceiver : BroadcastReceiver() {

    interface HeadsetActionListener {
        fun togglePlayback()
        fun skipToNext()
        fun skipToPrevious()
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_MEDIA_BUTTON) return
        val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return
        if (event.action != KeyEvent.ACTION_DOWN || event.repeatCount != 0) return
        if (event.keyCode != KeyEvent.KEYCODE_HEADSETHOOK && event.keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) return
        pressCount++
        handler.removeCallbacks(dispatchPresses)
        handler.postDelayed(dispatchPresses, PRESS_WINDOW_MS)
    }

    companion object {
        private const val PRESS_WINDOW_MS = 500L
        private val handler = Handler(Looper.getMainLooper())
        private var pressCount = 0
        private var listener: HeadsetActionListener? = null

        private val dispatchPresses = Runnable {
            when (pressCount) {
                1 -> listener?.togglePlayback()
                2 -> listener?.skipToNext()
                else -> listener?.skipToPrevious()
            }
            pressCount = 0
        }

        /**
         * Makes the system send media-button presses to this receiver, which the manifest declares
         * for android.intent.action.MEDIA_BUTTON.
         */
        fun register(context: Context) {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.registerMediaButtonEventReceiver(
                ComponentName(context, HeadsetActionButtonReceiver::class.java)
            )
        }

        fun setListener(listener: HeadsetActionListener) {
            this.listener = listener
        }
    }
}
