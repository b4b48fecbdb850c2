/*
 * Joins media and favorites view callbacks with the loading, ad and error calls a music list
 * presenter makes.
 */
package com.solnebex.music8d.music.list

import com.google.android.gms.ads.nativead.NativeAd
import com.solnebex.music8d.settings.FavoritesView
import com.solnebex.music8d.settings.MediaListView

interface MusicListView : MediaListView, FavoritesView {
    fun showLoading()
    fun showAds(ads: List<NativeAd>)
    fun showError()
}
