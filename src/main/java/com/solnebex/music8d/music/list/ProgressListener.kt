package com.solnebex.music8d.music.list

/**
 * count is nullable, so implementers must handle a null value.
 */
interface CountChangeListener {
    fun onCountChanged(count: Int?)
}
