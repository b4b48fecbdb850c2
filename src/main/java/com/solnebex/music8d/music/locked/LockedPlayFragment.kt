package com.solnebex.music8d.music.locked

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.solnebex.music8d.ViewIds
import com.solnebex.music8d.entity.api.SongType
import com.solnebex.music8d.music.list.MusicListFragment

class LockedPlayFragment : MusicListFragment() {
    override fun onLoadMore(page: Int) {
        // Later pages pass the page from the scroll listener and 2, where
        // StandardPlayFragment passes 1.
        presenter?.loadData(page, getApiType(), 2, secretKey)
    }

    override fun getApiType(): SongType {
        return SongType.CUSTOM
    }

    override fun loadFirstPage() {
        presenter?.also {
            // the first argument takes its default value
            it.loadData(type = getApiType(), genre = 2, secretKey = secretKey)
        }
        (findViewCached(ViewIds.lockView) as ConstraintLayout).visibility = View.GONE
    }

    // views looked up by id, created on first use
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns null while no view exists. A null lookup result is not kept and is retried on the
     * next call.
     */
    fun findViewCached(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![resId]
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById<View>(resId)
            viewCache!![resId] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The cache is emptied so a recreated view never gets views from the old one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
