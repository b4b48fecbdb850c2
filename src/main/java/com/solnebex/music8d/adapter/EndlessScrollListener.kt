package com.solnebex.music8d.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val listener: OnLoadMoreListener
) : RecyclerView.OnScrollListener() {
    private var loading = false
    /**
     * Starts at -1, and reset returns to it, so the first finished load (page 0) makes the next
     * request page 1.
     */
    private var currentPage = -1
    private var endReached = false
    private val tag = EndlessScrollListener::class.java.simpleName
    private val threshold = 5

    interface OnLoadMoreListener {
        fun onLoadMore(page: Int)
    }

    fun setEndReached(reached: Boolean) {
        this.endReached = reached
    }

    fun reset() {
        loading = false
        currentPage = -1
        endReached = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only downward scrolls can trigger a load.
        if (dy > 0) {
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val visibleItemCount = layoutManager.childCount
            // Fires when at most 5 items lie beyond the visible ones, so near the end of the list.
            if (!endReached && !loading && (layoutManager.itemCount - visibleItemCount) <= firstVisibleItem + threshold) {
                val nextPage = currentPage + 1
                listener.onLoadMore(nextPage)
                // Set only after onLoadMore returns, so finishLoadMore must be called after that
                // to clear it.
                loading = true
            }
        }
    }

    /**
     * The page advances only here; a load that never finishes blocks all further requests.
     */
    fun finishLoadMore() {
        loading = false
        currentPage += 1
    }
}
