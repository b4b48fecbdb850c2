/*
 * Search screen view: favorites and media-list callbacks plus a loading indicator.
 */
package com.solnebex.music8d.search

import com.solnebex.music8d.settings.FavoritesView
import com.solnebex.music8d.settings.MediaListView

interface SearchView : FavoritesView, MediaListView {

    fun showLoading()
}
