/*
 * Adds error display and single-item insertion to the FavoritesView callbacks.
 */
package com.solnebex.music8d.favorite

import com.solnebex.music8d.settings.FavoritesView
import com.solnebex.music8d.entity.Media

interface FavoriteView : FavoritesView {
    fun showError()
    fun addItem(data: Media)

}
