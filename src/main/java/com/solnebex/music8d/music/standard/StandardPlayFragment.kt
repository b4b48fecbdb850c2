package com.solnebex.music8d.music.standard

import android.view.View
import com.solnebex.music8d.entity.api.SongType
import com.solnebex.music8d.music.list.MusicListFragment

class StandardPlayFragment : MusicListFragment() {

    override fun onLoadMore(page: Int) {
        // Later pages pass the page from the scroll listener and 1, where
        // LockedPlayFragment passes 2.
        presenter?.loadData(page, getApiType(), 1, secretKey)
    }

    override fun getApiType() : SongType {
        return SongType.CUSTOM
    }

    override fun loadFirstPage() {
        presenter?.also {
            // the first argument takes its default value
            it.loadData(type = getApiType(), genre = 1, secretKey = secretKey)
        }
    }

    // views looked up by id, created on first use
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns null while no view exists. A null lookup result is retried on the next call, not
     * kept.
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
     * Cleared so a recreated view never gets views from the destroyed one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
