/*
 * Shows a two-tab leaderboard in which a row of tab views inflated into llContainer drives a
 * ViewPager2 with one BoardListFragment page per tag, and a tab's index is its page index. Tab
 * taps and page changes both go through setViewSelected, which moves the pager and restyles every
 * tab; page changes also log an analytics event. A refresh flag on the BoardListFragment class is
 * set by setRefresh and by the pause and resume callbacks.
 */
package com.talnono.gamevpn.game.ui.games.tab

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMFragment
import com.talnono.gamevpn.game.ui.games.BoardListFragment
import com.talnono.gamevpn.game.ui.games.BoardViewPagerAdapter
import com.talnono.gamevpn.game.ui.games.GamesViewModel
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.game.utils.toastSafe

/**
 * @description: 排行榜fragment
 **/
class BoardFragment : BaseGameVMFragment<GamesViewModel>() {
    /**
     * Last value passed to setRefresh; it is combined with visibility before being passed on to
     * the list pages.
     */
    private var refresh: Boolean = false//是否刷新数据

    private var fragmentHot: BoardListFragment? = null

    private var fragmentNew: BoardListFragment? = null

    fun setRefresh(refresh: Boolean) {
        this.refresh = refresh
        // Both lines write the same class-level flag, so the two pages share it, and the writes
        // happen only once initBoardView has created the pages. The flag is true only when refresh
        // was requested and this fragment is visible.
        fragmentNew?.let { BoardListFragment.refresh = this.refresh && isVisible }
        fragmentHot?.let { BoardListFragment.refresh = this.refresh && isVisible }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        toastSafe(requireContext(), e.message.toString())
    }

    override fun onPause() {
        super.onPause()
        // Pausing turns refresh off for the list pages, and resuming turns it back on without
        // reading the refresh field.
        fragmentNew?.let { BoardListFragment.refresh = false }
        fragmentHot?.let { BoardListFragment.refresh = false }
    }

    override fun onResume() {
        super.onResume()
        fragmentNew?.let { BoardListFragment.refresh = true }
        fragmentHot?.let { BoardListFragment.refresh = true }
    }

    override fun initData() {

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView() {
        initBoardView()
    }


    /**
     * @description: 初始化排行榜导航
     */
    private fun initBoardView() {
        // The tag order fixes the page order: index 0 is the newest list and index 1 the hottest.
        // Each page gets its tag under the "type" argument.
        val tags = listOf("最新", "最热")
        val boardList = ArrayList<BoardListFragment>()
        fragmentNew = BoardListFragment().apply {
            arguments = Bundle().apply {
                putString("type", tags[0])
            }
        }
        fragmentNew?.let { boardList.add(it) }
        fragmentHot = BoardListFragment().apply {
            arguments = Bundle().apply {
                putString("type", tags[1])
            }
        }
        fragmentHot?.let { boardList.add(it) }
        val boardViews = ArrayList<View>()
        // Clearing the container first keeps a repeated call from stacking duplicate tabs. view!!
        // requires the fragment view to exist when this runs.
        view!!.findViewById<LinearLayout>(R.id.llContainer).removeAllViews()
        tags.forEachIndexed { index, title ->
            val boardView = layoutInflater.inflate(2131558509, null)
            val tvTag = boardView.findViewById<TextView>(R.id.tvTagTitle)
            tvTag.text = title
            boardView.setOnClickListener {
                // Each tab captures its own index, so tapping the second tab calls setViewSelected
                // with 1 and shows page 1.
                setViewSelected(boardViews, index)
            }
            boardViews.add(boardView)
            view!!.findViewById<LinearLayout>(R.id.llContainer).addView(boardView)
        }
        val viewPager = view!!.findViewById<ViewPager2>(R.id.vpBoard)
        viewPager.adapter = BoardViewPagerAdapter(requireActivity(), boardList)
        // With only two pages, a limit of one keeps both list fragments alive while either one is
        // shown.
        viewPager.offscreenPageLimit = 1
        // Swiping is disabled, so pages change only through tab taps.
        viewPager.isUserInputEnabled = false
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the tab styling in step with the page; for example, selecting position 1
                // highlights the second tab and logs lead_click_hot.
                setViewSelected(boardViews, position)
                when (position) {
                    0 -> {
                        this@BoardFragment.addBuriedPointEvent("lead_click_latest")
                    }
                    1 -> {
                        this@BoardFragment.addBuriedPointEvent("lead_click_hot")
                    }
                }
            }
        })
        // Starts on the newest list with its tab highlighted.
        setViewSelected(boardViews, 0)
    }

    /**
     * @description: 设置排行榜导航选中样式
     */
    private fun setViewSelected(list: List<View>, i: Int) {
        val viewPager = view!!.findViewById<ViewPager2>(R.id.vpBoard)
        // Switches the page without animation. The chosen tab then gets its icon and the selected
        // background and text color, and every other tab gets a hidden icon and the unselected
        // ones.
        viewPager.setCurrentItem(i, false)
        list.forEachIndexed { index, view ->
            if (i == index) {
                view.findViewById<ImageView>(R.id.ivSelectIc).show()
                view.findViewById<LinearLayout>(R.id.llTagBg)
                    .setBackgroundResource(2131230827)
                view.findViewById<TextView>(R.id.tvTagTitle)
                    .setTextColor(resources.getColor(2131100142))
            } else {
                view.findViewById<ImageView>(R.id.ivSelectIc).hide()
                view.findViewById<LinearLayout>(R.id.llTagBg)
                    .setBackgroundResource(2131230828)
                view.findViewById<TextView>(R.id.tvTagTitle)
                    .setTextColor(resources.getColor(2131100025))
            }
        }
    }

    override fun getLayoutResId(): Int {
        return 2131558501
    }

    override fun providerVMClass(): Class<GamesViewModel> {
        return GamesViewModel::class.java
    }
}
