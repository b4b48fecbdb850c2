package com.solnebex.music8d.search

import com.solnebex.music8d.base.FavoritesView
import com.solnebex.music8d.base.MediaListView

interface SearchView : FavoritesView, MediaListView {

    /**
     * Called before each search request is sent, ahead of any results.
     */
    fun showLoading()
}
