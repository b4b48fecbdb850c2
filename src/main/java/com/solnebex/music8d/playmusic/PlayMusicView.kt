/*
 * Lets the presenter show whether the current item is a favorite.
 */
package com.solnebex.music8d.playmusic

interface PlayMusicView {
    fun showNotFavorite()
    fun showFavorite()
}
