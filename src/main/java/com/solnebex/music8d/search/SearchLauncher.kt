/*
 * Opens the music search screen by starting SearchMusicActivity from the given Context.
 */
package com.solnebex.music8d.search

import android.content.Context
import android.content.Intent

object SearchLauncher {

    fun start(context: Context) {
        context.startActivity(Intent(context, SearchMusicActivity::class.java))
    }
}
