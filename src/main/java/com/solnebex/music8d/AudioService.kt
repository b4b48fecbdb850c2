/*
 * Extension helpers that fetch the AudioPlayerService held by MyApplication; they return null
 * until the service connection delivers it, and again after unbinding.
 */
package com.solnebex.music8d

import android.content.Context
import com.solnebex.music8d.music.AudioPlayerService

fun Context.getAudioService(): AudioPlayerService? =
        (applicationContext as MyApplication).audioService

fun Context.resolveAudioService(): AudioPlayerService? = getAudioService()

@JvmName("resolveAudioServiceOf")
fun resolveAudioService(context: Context): AudioPlayerService? = context.getAudioService()
