/*
 * Drives the home screen of the games section: a hub page with horizontal game rows, a tag grid
 * and a carousel banner, plus a leaderboard page that slides in beside it. initView wires the
 * views, click handlers and shimmer skeletons. startObserve then fills every adapter from the
 * class-level GamesViewModel.homeData LiveData and hides the matching skeletons. onResume asks the
 * view model to load that data only while the hot list is still missing or empty. Game picks from
 * the rows and from the search, category and more-list screens all end in addGameTo, and
 * onActivityResult uses the request code to decide whether a returned game goes to first place.
 */
package com.talnono.gamevpn.game.ui.games

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coil.load
import com.cc.ktx_ext_base.ext.dp2px
import com.cc.ktx_ext_base.ext.startActivityForResult
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMFragment
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.model.TagData
import com.talnono.gamevpn.game.ui.games.category.CategoryActivity
import com.talnono.gamevpn.game.ui.games.morelist.MoreListActivity
import com.talnono.gamevpn.game.ui.games.search.SearchActivity
import com.talnono.gamevpn.game.ui.login.LoginActivity
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import com.talnono.gamevpn.game.utils.SpacesItemDecoration
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.game.utils.toastSafe
import com.talnono.gamevpn.widget.mzbanner.MZBannerView

/**
 * The four adapters are created with the fragment and attached to their RecyclerViews in initView,
 * so data that arrives later only needs setList on each one.
 */
class HomeGamesFragment : BaseGameVMFragment<GamesViewModel>() {

    private var newAdapter = GameListAdapter()
    private var hotAdapter = GameListAdapter()
    private var recommendAdapter = GameListAdapter()
    private var typsListAdapter = AllGameTypesAdapter()
    /**
     * True while the hub list is scrolled no further than the 24 dp threshold; the recommend tab
     * reads it to decide whether to bring back the background image that the leaderboard page
     * hides.
     */
    private var bgImgShown = true

    /**
     * Shimmer placeholders created in initView and hidden one by one in startObserve as data
     * arrives; the private setters leave them read-only outside the fragment. skeletonBanner is
     * only ever hidden here.
     */
    var skeletonBanner: SkeletonScreen? = null
        private set
    var skeletonHot: RecyclerViewSkeletonScreen? = null
        private set
    var skeletonNew: RecyclerViewSkeletonScreen? = null
        private set
    var skeletonType: RecyclerViewSkeletonScreen? = null
        private set
    var skeletonRem: RecyclerViewSkeletonScreen? = null
        private set
    var skeletonTitle1: SkeletonScreen? = null
        private set
    var skeletonTitle2: SkeletonScreen? = null
        private set
    var skeletonTitle3: SkeletonScreen? = null
        private set
    var skeletonTitle4: SkeletonScreen? = null
        private set

    /**
     * Request code for the category and more-list screens; a RESULT_OK reply adds the returned
     * game with toFirstPlace set to true.
     */
    val request_code_start = 1010
    /**
     * Request code for the search screen; a RESULT_OK reply adds the returned game with
     * toFirstPlace set to false.
     */
    val request_code_add = 1011

    override fun providerVMClass(): Class<GamesViewModel> = GamesViewModel::class.java

    override fun getLayoutResId(): Int {
        return R.layout.fragment_home_games
    }

    /**
     * Every lookup goes through requireView(), so this must run once the view exists. It binds the
     * search box, scroll effect, page tabs, four lists, section titles and skeletons, and builds
     * the leaderboard last.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView() {
        //init banner
        initBanner()
        //search listener

        requireView().findViewById<RelativeLayout>(R.id.rlSearch).click {
            addBuriedPointEvent("main_click_search")
            // Search results come back under request_code_add, so a game picked there is not moved
            // to first place.
            startActivityForResult<SearchActivity>(request_code_add)
        }
        // Past 24 dp of scroll, converted to pixels, the top bar turns opaque, the background
        // image hides and the search box switches to its outlined drawable. At or below that point
        // all three revert, and bgImgShown records which state is active.
        requireView().findViewById<NestedScrollView>(R.id.nsvGameList)
            .setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY > requireContext().dp2px(24)) {
                    bgImgShown = false
                    requireView().findViewById<ImageView>(R.id.ivBg).hide()
                    requireView().findViewById<RelativeLayout>(R.id.llGameTop)
                        .setBackgroundColor(Color.parseColor("#2A2448"))
                    requireView().findViewById<RelativeLayout>(R.id.rlSearch).setBackgroundResource(R.drawable.stroke_c5c8c2_1px_round_10)
                } else {
                    bgImgShown = true
                    requireView().findViewById<ImageView>(R.id.ivBg).show()
                    requireView().findViewById<RelativeLayout>(R.id.llGameTop)
                        .setBackgroundColor(Color.TRANSPARENT)
                    requireView().findViewById<RelativeLayout>(R.id.rlSearch).setBackgroundResource(R.drawable.bg2_c5c8c2_round_10)
                }
            })


        //modify statusBarHeight
        requireView().findViewById<ImageView>(R.id.ivBg).load(R.mipmap.mipmap_vr_bg)
        // Top padding is the status bar height plus 10 dp, so the bar's content starts below the
        // system status bar; the sides and bottom get fixed dp values.
        requireView().findViewById<RelativeLayout>(R.id.llGameTop).setPadding(
            requireContext().dp2px(14),
            Util.getStatusBarHeight() + requireContext().dp2px(10),
            requireContext().dp2px(14),
            requireContext().dp2px(10)
        )
        // Each view build starts on the hub page, which also logs the "main_show" event.
        setHomePage(0)
        requireView().findViewById<LinearLayout>(R.id.llRecommend).setOnClickListener {
            // The leaderboard page always hides the background image, so returning to the hub
            // shows it again only when the list was not scrolled past the threshold.
            if (bgImgShown) {
                requireView().findViewById<ImageView>(R.id.ivBg).show()
            }
            setHomePage(0)
        }
        requireView().findViewById<LinearLayout>(R.id.llBoard).setOnClickListener {
            addBuriedPointEvent("main_click_leaderboard")
            setHomePage(1)
        }

        requireView().findViewById<RecyclerView>(R.id.rvRecommend).let {
            it.adapter = recommendAdapter
            // Nested scrolling is turned off on this list and on the tag grid so vertical drags go
            // to the enclosing NestedScrollView.
            it.isNestedScrollingEnabled = false
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            it.addItemDecoration(SpacesItemDecoration(it.dp2px(34)))
        }
        recommendAdapter.setOnItemClickListener { adapter, _, position ->
            val app = adapter.data[position] as HomeGameData
            addGameTo(app, false)
        }
        requireView().findViewById<RecyclerView>(R.id.rvNew).let {
            it.adapter = newAdapter
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            it.addItemDecoration(SpacesItemDecoration(it.dp2px(34)))
        }
        // New-game items with game_status 2 toggle a booking instead of being added; any other
        // status goes straight to addGameTo.
        newAdapter.setOnItemClickListener { adapter, _, position ->
            val app = adapter.data[position] as HomeGameData
            if (app.game_status == 2) {
                // Booking needs a logged-in user; otherwise only LoginActivity opens, with a
                // slide-in transition, and nothing is booked.
                if (!UserInfo.isLogin) {
                    startActivity(Intent(requireActivity(), LoginActivity::class.java))
                    requireActivity().overridePendingTransition(
                        R.anim.push_right_in,
                        R.anim.push_right_out
                    )
                } else {
                    // An already booked game is sent with mode 1 to cancel. A null, empty or "0"
                    // reply counts as failure and leaves the flag alone; any other reply sets
                    // appointment to false and redraws the whole list.
                    if (app.appointment!!) {
                        mViewModel.addGame(app,1, object : BaseGameViewModel.RequestCallback() {
                            override fun onResponse(data: String?) {
                                if (data.isNullOrEmpty() || data == "0") {
                                    this@HomeGamesFragment.toastSafe(
                                        requireContext(),
                                        resources.getString(R.string.cancel_failure)
                                    )
                                } else {
                                    this@HomeGamesFragment.toastSafe(
                                        requireContext(),
                                        resources.getString(R.string.cancel_success)
                                    )
                                    app.appointment = false
                                    adapter.notifyDataSetChanged()
                                }

                            }

                        })
                    } else {
                        // An unbooked game is sent with mode 0 to book, under the same reply rule:
                        // for example, reply "1" shows the success toast and sets appointment to
                        // true, while reply "0" shows the failure toast and keeps it false.
                        mViewModel.addGame(
                            app,
                            0,
                            object : BaseGameViewModel.RequestCallback() {
                                override fun onResponse(data: String?) {
                                    if (data.isNullOrEmpty() || data == "0") {
                                        this@HomeGamesFragment.toastSafe(
                                            requireContext(),
                                            resources.getString(R.string.book_failure)
                                        )
                                    } else {
                                        this@HomeGamesFragment.toastSafe(
                                            requireContext(),
                                            resources.getString(R.string.book_success)
                                        )
                                        app.appointment = true
                                        adapter.notifyDataSetChanged()
                                    }
                                }

                            })
                    }
                }
            } else {
                addGameTo(app, false)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvHot).let {
            it.adapter = hotAdapter
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            it.addItemDecoration(SpacesItemDecoration(it.dp2px(34)))
        }
        hotAdapter.setOnItemClickListener { adapter, _, position ->
            val app = adapter.data[position] as HomeGameData
            addGameTo(app, false)
        }
        //专题游戏
        requireView().findViewById<RecyclerView>(R.id.rvTagGames).let {
            it.adapter = typsListAdapter
            it.isNestedScrollingEnabled = false
            // Tags are laid out four per row, and their skeleton shows 10 placeholder cells until
            // data arrives.
            it.layoutManager = GridLayoutManager(it.context, 4)
            it.addItemDecoration(SpacesItemDecoration(it.dp2px(14), it.dp2px(10)))
        }
        // A tag click passes the tapped tag's name and the full tag list to CategoryActivity under
        // request_code_start, so a game picked there goes to first place.
        typsListAdapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            bundle.putString("tag", typsListAdapter.data[position].name)
            bundle.putParcelableArrayList("tagList", typsListAdapter.data as ArrayList<TagData>)
            addBuriedPointEvent(
                "main_click_classification",
                typsListAdapter.data[position].name.toString()
            )
            startActivityForResult<CategoryActivity>(request_code_start, bundle)
        }
        // The three section titles open MoreListActivity with a title and a type of "1", "2" or
        // "3" for the recommend, new and hot rows, all under request_code_start.
        requireView().findViewById<RelativeLayout>(R.id.rlTitle1).click {
            addBuriedPointEvent("main_click_rec")
            val bundle = Bundle()
            bundle.putString("title", "推荐游戏")
            bundle.putString("type", "1")
            startActivityForResult<MoreListActivity>(request_code_start, bundle)
        }
        requireView().findViewById<RelativeLayout>(R.id.rlTitle2).click {
            addBuriedPointEvent("main_click_latest")
            val bundle = Bundle()
            bundle.putString("title", "最新游戏")
            bundle.putString("type", "2")
            startActivityForResult<MoreListActivity>(request_code_start, bundle)
        }
        requireView().findViewById<RelativeLayout>(R.id.rlTitle3).click {
            addBuriedPointEvent("main_click_hot")
            val bundle = Bundle()
            bundle.putString("title", "热门游戏")
            bundle.putString("type", "3")
            startActivityForResult<MoreListActivity>(request_code_start, bundle)
        }
        // Each row's skeleton swaps in four placeholder cards with shimmer and keeps them until
        // startObserve hides it after setList.
        skeletonHot = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.rvHot))
            .adapter(hotAdapter)
            .load(R.layout.item_layout_horizontal_card_skeleton)
            .count(4).shimmer(true).show()
        skeletonNew = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.rvNew))
            .adapter(newAdapter)
            .load(R.layout.item_layout_horizontal_card_skeleton)
            .count(4).shimmer(true).show()
        skeletonRem = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.rvRecommend))
            .adapter(recommendAdapter)
            .load(R.layout.item_layout_horizontal_card_skeleton)
            .count(4).shimmer(true).show()
        skeletonType = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.rvTagGames))
            .adapter(typsListAdapter)
            .load(R.layout.item_layout_type_skeleton)
            .count(10).shimmer(true).show()
        // The title skeletons cover the four section headings; startObserve hides title 1 to 4
        // together with the recommend, new, hot and tag lists in that pairing.
        skeletonTitle1 = Skeleton.bind(
            requireView().findViewById<TextView>(R.id.tvTitle1)
        ).load(R.layout.item_layout_title_skeleton).shimmer(true).show()

        skeletonTitle2 = Skeleton.bind(
            requireView().findViewById<TextView>(R.id.tvTitle2)
        ).load(R.layout.item_layout_title_skeleton).shimmer(true).show()
        skeletonTitle3 = Skeleton.bind(
            requireView().findViewById<TextView>(R.id.tvTitle3)
        ).load(R.layout.item_layout_title_skeleton).shimmer(true).show()
        skeletonTitle4 = Skeleton.bind(
            requireView().findViewById<TextView>(R.id.tvTitle4)
        ).load(R.layout.item_layout_title_skeleton).shimmer(true).show()
        initBoardView()
    }

    /**
     * Left empty: loading starts from onResume instead.
     */
    override fun initData() {
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // After the base handling, the error text is shown as a toast.
        toastSafe(requireContext(), e.message.toString())
    }

    override fun startObserve() {
        super.startObserve()
        // refreshToken is called before the observer is attached; what it changes lives in the
        // view model.
        mViewModel.refreshToken()
        // homeData is read through the class, not mViewModel, so every instance of this screen
        // sees the same value. The fragment itself is the lifecycle owner of the observer.
        GamesViewModel.homeData.observe(this) {
            // Every emission replaces all four lists and hides each list skeleton together with
            // its heading skeleton.
            newAdapter.setList(it.newGameResult)
            skeletonNew?.hide()
            skeletonTitle2?.hide()
            typsListAdapter.setList(it.tagResult)
            skeletonType?.hide()
            skeletonTitle4?.hide()
            hotAdapter.setList(it.hotGameResult)
            skeletonHot?.hide()
            skeletonTitle3?.hide()
            recommendAdapter.setList(it.recommendResult)
            skeletonRem?.hide()
            skeletonTitle1?.hide()

            //banner set data and addPageChangeListener
            val bannerData = it.carouselResult
            // The banner is set up only when the carousel result is present; otherwise it keeps
            // the placeholder click listener from initBanner. Listeners are built from bannerData
            // before the pages are set and the banner is started.
            if (bannerData != null) {
                skeletonBanner?.hide()
                requireView().findViewById<MZBannerView>(R.id.banner)
                    .addPageChangeListener(CarouselPageChange(bannerData, this))
                requireView().findViewById<MZBannerView>(R.id.banner)
                    .setBannerPageClickListener(BannerItemClickListener(bannerData, BannerClickHost(this)))
                requireView().findViewById<MZBannerView>(R.id.banner).setDuration(1000)
                requireView().findViewById<MZBannerView>(R.id.banner)
                    .setPages(bannerData.list, BannerViewHolderCreator)
                requireView().findViewById<MZBannerView>(R.id.banner).start()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The heartbeat request runs on every resume, whether or not data is reloaded.
        mViewModel.getHeartBeat()
        ("homeData.value?.hotGameResult?.size :" + GamesViewModel.homeData.value?.hotGameResult?.size).logD()
        // The hot list serves as the loaded marker. For example, on a first resume homeData.value
        // is null, so getHomeData runs; once a result holds eight hot games, later resumes skip
        // the request. The context check keeps a detached fragment from requesting.
        if (GamesViewModel.homeData.value?.hotGameResult == null || GamesViewModel.homeData.value?.hotGameResult?.size == 0) {
            if (context != null) {
                mViewModel.getHomeData()
            }
        }
    }

    override fun onDestroyView() {
        // The banner is paused before the base teardown, while the view can still be looked up.
        requireView().findViewById<MZBannerView>(R.id.banner)?.pause()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes expect the game in the "app" extra: request_code_start adds it with
        // toFirstPlace true and request_code_add with false. Other codes, or results other than
        // RESULT_OK, are ignored.
        if (requestCode == request_code_start && resultCode == Activity.RESULT_OK) {
            val app = data?.getSerializableExtra("app") as HomeGameData
            addGameTo(app, true)
        } else if (requestCode == request_code_add && resultCode == Activity.RESULT_OK) {
            val app = data?.getSerializableExtra("app") as HomeGameData
            addGameTo(app, false)
        }
    }

    internal var lastIndex: Int = -1

    //加入虚拟区
    fun addGameTo(app: HomeGameData, toFirstPlace: Boolean) {
        (activity as GameMainVpActivity).addGameToAccelerate(app, toFirstPlace)
    }

    /**
     * Index 0 shows the hub and 1 the leaderboard; any other value does nothing. Both branches
     * animate over 300 ms: while hidden, the board sits 375 dp to the right, the hub list slides
     * 375 dp to the left while the board is shown, and the tab underline moves between 0 and 66
     * dp. Each view's animation is cleared before the new one starts.
     */
    fun setHomePage(index: Int) {
        val initPosition = -375
        val endPosition = 375
        when (index) {
            //首页
            0 -> {
                addBuriedPointEvent("main_show")
                requireView().findViewById<TextView>(R.id.tvRecommend).typeface =
                    Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<TextView>(R.id.tvBoard).typeface =
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                requireView().findViewById<LinearLayout>(R.id.llBoardView).clearAnimation()
                requireView().findViewById<LinearLayout>(R.id.llBoardView).animate()
                    ?.translationX(requireContext().dp2px(endPosition).toFloat())?.setDuration(300)
                requireView().findViewById<NestedScrollView>(R.id.nsvGameList).clearAnimation()
                requireView().findViewById<NestedScrollView>(R.id.nsvGameList).animate()
                    ?.translationX(0f)?.setDuration(300)
                requireView().findViewById<View>(R.id.selectRecommend2).animate()
                    ?.translationX(0f)?.setDuration(300)
            }
            //排行榜
            1 -> {
                addBuriedPointEvent("lead_show")
                requireView().findViewById<ImageView>(R.id.ivBg).hide()
                requireView().findViewById<TextView>(R.id.tvBoard).typeface =
                    Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<TextView>(R.id.tvRecommend).typeface =
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                requireView().findViewById<LinearLayout>(R.id.llBoardView).show()
                requireView().findViewById<LinearLayout>(R.id.llBoardView).clearAnimation()
                requireView().findViewById<LinearLayout>(R.id.llBoardView).animate()
                    ?.translationX(0f)?.setDuration(300)
                requireView().findViewById<NestedScrollView>(R.id.nsvGameList).clearAnimation()
                requireView().findViewById<NestedScrollView>(R.id.nsvGameList).animate()
                    ?.translationX(requireContext().dp2px(initPosition).toFloat())?.setDuration(300)
                requireView().findViewById<View>(R.id.selectRecommend2).animate()
                    ?.translationX(requireContext().dp2px(66).toFloat())?.setDuration(300)
            }
        }
    }


    /**
     * Builds three tabs, each backed by a BoardListFragment whose "type" argument is that tab's
     * own label string. The container is emptied first so that a rebuilt view does not stack
     * duplicate tabs.
     */
    private fun initBoardView() {
        val tabs = listOf("最新", "最热", "预约")
        val fragments = mutableListOf<Fragment>()
        tabs.forEachIndexed { index, _ ->
            val fragment = BoardListFragment()
            fragment.arguments = Bundle().apply {
                putString("type", tabs[index])

            }
            fragments.add(fragment)
        }
        val tabViews = mutableListOf<View>()
        requireView().findViewById<LinearLayout>(R.id.llContainer).removeAllViews()
        tabs.forEachIndexed { index, s ->
            val tab = layoutInflater.inflate(R.layout.item_layout_game_tag, null)
            tab.findViewById<TextView>(R.id.tvTagTitle).text = s
            tab.setOnClickListener {
                setViewSelected(tabViews, index)
            }
            tabViews.add(tab)
            requireView().findViewById<LinearLayout>(R.id.llContainer).addView(tab)
        }
        requireView().findViewById<ViewPager2>(R.id.vpBoard)
            .apply {
                adapter = BoardViewPagerAdapter(requireActivity(), fragments)
                offscreenPageLimit = 1
                // Swiping is turned off, so pages change only through tab clicks. Both tab clicks
                // and onPageSelected go through setViewSelected, which keeps the pager and the tab
                // highlight in step.
                isUserInputEnabled = false
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    override fun onPageSelected(position: Int) {
                        setViewSelected(tabViews, position)
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                })
            }
        // The first tab starts selected.
        setViewSelected(tabViews, 0)
    }


    /**
     * Moves the pager to the given page without animation, shows the selection icon and pink
     * outline only on views[position], and resets every other tab to the grey outline.
     */
    internal fun setViewSelected(views: List<View>, position: Int) {
        requireView().findViewById<ViewPager2>(R.id.vpBoard).setCurrentItem(position, false)
        views.forEachIndexed { index, view ->
            if (position == index) {
                view.findViewById<View>(R.id.ivSelectIc).show()
                view.findViewById<LinearLayout>(R.id.llLeaderboardBG)
                    .setBackgroundResource(R.drawable.stroke_fb246b_1px_round_10)
            } else {
                view.findViewById<View>(R.id.ivSelectIc).hide()
                view.findViewById<LinearLayout>(R.id.llLeaderboardBG)
                    .setBackgroundResource(R.drawable.stroke_c5c8c2_1px_round_10)
            }
        }
    }

    /**
     * Sets a placeholder click listener before any carousel data exists; startObserve replaces it
     * once a carousel result arrives.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initBanner() {
        requireView().findViewById<MZBannerView>(R.id.banner)
            .setBannerPageClickListener(InitBannerPageClickListener)
    }


}
