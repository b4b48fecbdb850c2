package com.solnebex.music8d.home

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.solnebex.music8d.ads.MoreAppsFragment
import com.solnebex.music8d.category.CategoryFragment
import com.solnebex.music8d.music.locked.LockedPlayFragment
import com.solnebex.music8d.music.standard.StandardPlayFragment
import com.solnebex.music8d.music.list.MusicListFragment

/**
 * Provides five fixed pages. Page 0, and any out-of-range position, return the same
 * MusicListFragment instance. instantiateItem keeps the page 0 fragment the pager shows, also one
 * it restored after a recreation, so refreshMusicList always reaches it.
 */
class HomePagerAdapter(fm: FragmentManager, private var secretKey: String) : FragmentPagerAdapter(fm) {
    private var musicListFragment = MusicListFragment()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        if (position == 0) musicListFragment = fragment as MusicListFragment
        return fragment
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> musicListFragment
            // Pages 1 to 4 are created only when FragmentPagerAdapter has no fragment for that
            // position yet.
            1 -> StandardPlayFragment()
            2 -> LockedPlayFragment()
            3 -> CategoryFragment()
            4 -> MoreAppsFragment.Factory.newInstance(secretKey)
            else -> musicListFragment
        }
    }

    fun refreshMusicList() {
        musicListFragment.updatePresenterData()
    }

    fun reload() {

    }

    /**
     * This count must match the getItem cases and the navigation menu mapping.
     */
    override fun getCount(): Int = 5
}
