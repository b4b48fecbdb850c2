package com.solnebex.music8d.category.activity

import com.solnebex.music8d.base.FavoritesView
import com.solnebex.music8d.base.MediaListView

/**
 * Combines the favorites and media-list callbacks in a single view type for CategoryActivity.
 */
interface CategoryDetailView : FavoritesView, MediaListView
