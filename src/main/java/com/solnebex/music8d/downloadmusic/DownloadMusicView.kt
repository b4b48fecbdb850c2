/*
 * Favorites view plus a callback that drops one deleted song.
 */
package com.solnebex.music8d.downloadmusic

import com.solnebex.music8d.settings.FavoritesView
import com.solnebex.music8d.entity.Media

interface DownloadMusicView : FavoritesView {
    fun removeMusic(data: Media)
}
