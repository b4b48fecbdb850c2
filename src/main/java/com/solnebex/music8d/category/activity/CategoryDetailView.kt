/*
 * Combines the favorites and media-list callbacks into a single view type.
 */
package com.solnebex.music8d.category.activity

import com.solnebex.music8d.settings.FavoritesView
import com.solnebex.music8d.settings.MediaListView

interface CategoryDetailView : FavoritesView, MediaListView
