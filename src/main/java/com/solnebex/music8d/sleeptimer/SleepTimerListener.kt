/*
 * Called by SleepTimerDialog once a chosen timer has been started.
 */
package com.solnebex.music8d.sleeptimer

interface SleepTimerListener {
    fun onTimerSet()
}
