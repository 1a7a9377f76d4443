/*
 * Serves a fixed list of fragments to ViewPager2, with the page count equal to the list size.
 */
package com.talnono.gamevpn.game.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(fa: FragmentActivity,fragments :List<Fragment>) : FragmentStateAdapter(fa) {
    private val mFragments: List<Fragment>

    init {
        mFragments = fragments
    }

    override fun getItemCount(): Int {
        return mFragments.size;
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the prebuilt instance at that index rather than a new fragment; a position
        // outside the list throws.
        return mFragments[position]
    }
}
