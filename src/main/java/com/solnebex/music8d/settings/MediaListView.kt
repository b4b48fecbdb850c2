/*
 * Paged list screen: shows a page, switches between content and empty states.
 */
package com.solnebex.music8d.settings

import com.solnebex.music8d.adapter.EndlessScrollListener
import com.solnebex.music8d.entity.Media

interface MediaListView:EndlessScrollListener.OnLoadMoreListener {
    fun showMedia(data: List<Media>)
    fun showEmptyState()
    fun showContent()
}
