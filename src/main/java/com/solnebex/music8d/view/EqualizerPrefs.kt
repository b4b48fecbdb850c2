package com.solnebex.music8d.view

import android.content.Context

/**
 * The equalizer's on/off switch, kept in its own preferences file. Off until the user turns it on.
 */
object EqualizerPrefs {
    private const val PREFS_NAME = "equalizer_pref"
    private const val KEY_ENABLED = "key.equalizer.enabled"

    fun isEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, false)

    fun setEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).apply()
    }
}
