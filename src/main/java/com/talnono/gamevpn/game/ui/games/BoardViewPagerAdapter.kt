/*
 * Feeds a ViewPager2 a fixed list of fragments created by the caller, one page per entry, so the
 * page count equals the list size.
 */
package com.talnono.gamevpn.game.ui.games

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class BoardViewPagerAdapter(
    fa: FragmentActivity,
    fragments: List<Fragment>
) : FragmentStateAdapter(fa) {
    private val mFragments: List<Fragment> = fragments

    override fun getItemCount(): Int {
        return mFragments.size
    }


    override fun createFragment(position: Int): Fragment {
        // Hands back the instance held in the list rather than building a new one.
        return mFragments[position]
    }
}
