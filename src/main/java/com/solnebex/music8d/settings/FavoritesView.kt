/*
 * Screen that shows a favourites list and handles row actions.
 */
package com.solnebex.music8d.settings

import com.solnebex.music8d.adapter.MediaActionListener
import com.solnebex.music8d.entity.Media

interface FavoritesView: MediaActionListener {
    fun showFavorites(favorites: List<Media>)
}
