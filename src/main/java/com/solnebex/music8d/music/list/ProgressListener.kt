package com.solnebex.music8d.music.list

/**
 * positionMillis is nullable, so implementers must handle a null value.
 */
interface ProgressListener {
    fun onPositionChanged(positionMillis: Int?)
}
