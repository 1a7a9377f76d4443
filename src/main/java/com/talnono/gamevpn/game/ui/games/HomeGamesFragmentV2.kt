/*
 * Builds the home games screen: a search entry, a download-list entry, and four child fragments
 * paged in a ViewPager2 that a TabLayout follows through TabLayoutMediator with custom tab views.
 * Selecting a tab stores its position in tabIndex, logs a click event and calls recoverItem, which
 * restyles every tab so only the selected one is bold at 18dp with its indicator view shown.
 * Swiping drives the same path: the pager selects the matching tab, and once a swipe settles the
 * tabs are restyled again. onResume and onPause use tabIndex to turn the refresh flag on for the
 * visible child and off for the others.
 */
package com.talnono.gamevpn.game.ui.games

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMFragment
import com.talnono.gamevpn.game.ui.games.categorynew.CategoryCNFragment
import com.talnono.gamevpn.game.ui.games.categorynew.CategoryForeignFragment
import com.talnono.gamevpn.game.ui.games.download.DownLoadListActivity
import com.talnono.gamevpn.game.ui.games.search.SearchActivity
import com.talnono.gamevpn.game.ui.main.ViewPagerAdapter
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.invisible
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.game.utils.toastSafe
import kotlinx.coroutines.launch

class HomeGamesFragmentV2 : BaseGameVMFragment<GamesViewModel>() {

    override fun providerVMClass(): Class<GamesViewModel> {
        return GamesViewModel::class.java
    }

    /**
     * customTabView reads this list by tab position, so its order must match fragmentLists; a
     * position past the fourth entry would throw.
     */
    private var titles = mutableListOf("精选游戏", "国服游戏", "外服游戏", "新游预约")
    private val fragmentLists = mutableListOf<Fragment>()
    /**
     * These four stay null until initView creates them, so the lifecycle callbacks reach them
     * through safe calls.
     */
    private var fragmentMain: GamesRecommendFragment? = null
    private var fragmentBoard: CategoryCNFragment? = null
    private var fragmentCategory: CategoryForeignFragment? = null
    private var fragmentYuYue: BoardListFragment? = null

    /**
     * Only the first three children carry a refresh flag here; the fourth page is left as it is.
     */
    override fun onPause() {
        super.onPause()
        fragmentMain?.refresh = false
        fragmentBoard?.refresh = false
        fragmentCategory?.refresh = false
    }

    /**
     * Refresh is turned back on only for the child at tabIndex; when tabIndex is 3, no child is
     * changed.
     */
    override fun onResume() {
        super.onResume()
        when(tabIndex){
            0-> {
                fragmentMain?.refresh = true

            }
            1->{
                fragmentBoard?.refresh = true
            }
            2 -> {
                fragmentCategory?.refresh = true
            }
        }
    }


    override fun onError(e: Throwable) {
        super.onError(e)
        toastSafe(requireContext(), e.message.toString())
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView() {
        //搜索
        requireView().findViewById<RelativeLayout>(R.id.rlSearch).click {
            addBuriedPointEvent("main_click_search")
            activity?.let {
                // Starts only while an activity is attached, so any result comes back to this
                // fragment under the request code owned by GamesRecommendFragment.
                startActivityForResult(Intent(it, SearchActivity::class.java), GamesRecommendFragment.request_code_add)
            }
        }

        //下载资源列表
        requireView().findViewById<ImageView>(R.id.rlDownLoad).click {
            startActivity(Intent(requireActivity(), DownLoadListActivity::class.java))
            // The transition has to be set right after startActivity so it applies to this launch.
            requireActivity().overridePendingTransition(R.anim.anim_activity_open_right, R.anim.anim_activity_close_left)
        }



        // Each call to initView makes new child instances, and the list is cleared first so a
        // repeat call does not append duplicate pages.
        fragmentMain = GamesRecommendFragment()
        fragmentBoard = CategoryCNFragment()
        fragmentCategory = CategoryForeignFragment()
        fragmentYuYue = BoardListFragment()
        // The fourth page is told which board to list through its "type" argument.
        fragmentYuYue!!.arguments = Bundle().apply {
            putString("type","预约")
        }
        fragmentLists.clear()
        fragmentLists.add(fragmentMain!!)
        fragmentLists.add(fragmentBoard!!)
        fragmentLists.add(fragmentCategory!!)
        fragmentLists.add(fragmentYuYue!!)

        // Reads the RecyclerView inside ViewPager2 and its touch slop by reflection, so a drag
        // must travel farther before the pager takes it as a page swipe.
        try {
            val recyclerView =
                    ViewPager2::class.java.getDeclaredField("mRecyclerView").apply {
                        isAccessible = true
                    }
                            .get(requireView().findViewById<ViewPager2>(R.id.pagerHome)) as RecyclerView
            val touchSlopField =
                    RecyclerView::class.java.getDeclaredField("mTouchSlop").apply {
                        isAccessible = true
                    }
            val touchSlop = touchSlopField.get(recyclerView) as Int
            // Doubling means a slop of 8 px becomes 16 px, so a short diagonal drag stays with the
            // child page instead of paging.
            touchSlopField.set(recyclerView, touchSlop * 2)

        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        requireView().findViewById<ViewPager2>(R.id.pagerHome).apply {
            // 设置适配器
            adapter = ViewPagerAdapter(requireActivity(), fragmentLists)
            // -1 is the value of OFFSCREEN_PAGE_LIMIT_DEFAULT, so the pager keeps its normal
            // offscreen handling.
            offscreenPageLimit =
                    -1 //ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

            //监听滑动到某界面
            registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // Keeps the selected tab in step with the page the user moved to.
                override fun onPageSelected(position: Int) {
                    val tab = requireView().findViewById<TabLayout>(R.id.tabLayoutHome).getTabAt(position)
                    tab?.select()

                }
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Tab styling is redone only after a swipe settles.
                    if(state == ViewPager2.SCROLL_STATE_IDLE){
                        recoverItem()
                    }
                }
            })
        }


        //tablayout与viewpager2绑定 联动
        val mediator = TabLayoutMediator(
                requireView().findViewById<TabLayout>(R.id.tabLayoutHome),
                requireView().findViewById(R.id.pagerHome)
        ) { tab, position ->
            tab.customView = customTabView(requireContext(),position)

        }

        //监听tab切换
        requireView().findViewById<TabLayout>(R.id.tabLayoutHome).addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                "onTabSelectedonTabSelectedonTabSelected ".logD()
                // lifecycleScope dispatches on Dispatchers.Main.immediate, so when called on the
                // main thread tabIndex is set before the recoverItem call below reads it.
                lifecycleScope.launch {
                    tabIndex = tab?.position ?: 0
                }
                // Each of the four tabs logs its own event; any other position logs nothing.
                when(tab?.position){
                    0->{
                        addBuriedPointEvent("main_recommend_click")
                    }
                    1->{
                        addBuriedPointEvent("main_leadboard_click")
                    }
                    2->{
                        addBuriedPointEvent("main_sort_click")
                    }
                    3->{
                        addBuriedPointEvent("main_reservation_click")
                    }
                }
                recoverItem()
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.position
            }
        })
        // Attaching runs the mediator callback for each page, which builds the custom tab views;
        // the selected listener is already added by then.
        mediator.attach()

    }


    /**
     * 自定义tab导航item
     */
    private fun customTabView(context: Context,index:Int): View{
        // Inflated without a parent, because the tab sets the view as its custom view.
        val customerView =
                LayoutInflater.from(context)
                        .inflate(R.layout.layout_customview_tablayout, null) as LinearLayout
        val tvNavName = customerView.findViewById<TextView>(R.id.tvNavName)
        val view = customerView.findViewById<View>(R.id.view)
        tvNavName?.text = titles[index]
        // Only the first tab starts highlighted, which matches tabIndex starting at 0.
        if(index==0){
            view.show()
            tvNavName?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18f)
            tvNavName?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }else{
            view.invisible()
            tvNavName?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16f)
            tvNavName?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        // Moves the pager without animation; the page change then selects the tab, which updates
        // tabIndex and the styling.
        customerView.click {
            requireView().findViewById<ViewPager2>(R.id.pagerHome).setCurrentItem(index,false)
        }
        return customerView
    }

    /**
     * Shared state: onTabSelected writes it, while onResume and recoverItem read it to find the
     * current tab.
     */
    var tabIndex = 0
    /**
     * Example: with tabIndex 2, tabs 0, 1 and 3 get normal 16dp text and hidden indicators, and
     * tab 2 gets bold 18dp text and a shown indicator; a position with no tab is skipped by the
     * safe calls.
     */
    fun recoverItem(){
        for(index in 0..3){
            requireView().findViewById<TabLayout>(R.id.tabLayoutHome)?.getTabAt(index)?.view?.findViewById<View>(R.id.view)?.invisible()
            requireView().findViewById<TabLayout>(R.id.tabLayoutHome)?.getTabAt(index)?.view?.findViewById<TextView>(R.id.tvNavName)?.let {
                it.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16f)
                it.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }

        // 选择的item
        requireView().findViewById<TabLayout>(R.id.tabLayoutHome)?.getTabAt(tabIndex)?.view?.findViewById<TextView>(R.id.tvNavName)?.let {
            it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        }
        requireView().findViewById<TabLayout>(R.id.tabLayoutHome)?.getTabAt(tabIndex)?.view
                ?.findViewById<View>(R.id.view)?.show()

    }

    /**
     * Nothing is loaded here; the child fragments fetch their own content.
     */
    override fun initData() {

    }
    /**
     * Gives the base fragment the layout that holds rlSearch, rlDownLoad, tabLayoutHome and
     * pagerHome.
     */
    override fun getLayoutResId() = R.layout.fragment_home_games
}
