/*
 * Builds a game recommendation screen with a banner carousel, a draggable floating ad image and a
 * vertical stack of titled columns, each a horizontal RecyclerView of games. Columns come page by
 * page from mViewModel.homeDataV2. Pages are requested via getColumns on first show, on resume
 * when data is over four minutes old, and when the scroll view reaches its bottom. Each emission
 * either rebuilds or appends views in llContainer. Every adapter and big-card button created is
 * kept in adapterList and bigPicBtnList, so download-status, timer and package events from
 * HomeLiveData can refresh just the button of matching games. While refresh is false, those events
 * only queue game ids in listGamesNotify until the next processed download-status event flushes
 * them.
 */
package com.talnono.gamevpn.game.ui.games

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import coil.load
import coil.transform.RoundedCornersTransformation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMFragment
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.socks5.ConnectionManager
import com.talnono.gamevpn.game.ui.games.detail.GameDetailActivity
import com.talnono.gamevpn.game.ui.games.morelist.MoreListActivity
import com.talnono.gamevpn.game.ui.login.LoginViewModel
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import com.talnono.gamevpn.game.utils.AppInstallReceiver
import com.talnono.gamevpn.game.utils.DensityUtil
import com.talnono.gamevpn.game.utils.SpacesItemDecoration
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.dp2px
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.initDownLoadStatus
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.setBtnLayoutState
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.game.utils.toastSafe
import com.talnono.gamevpn.widget.BtnLayout
import com.talnono.gamevpn.widget.HorizontalRecyclerview
import com.talnono.gamevpn.widget.MoveLayout
import com.talnono.gamevpn.widget.mzbanner.MZBannerView
import com.talnono.gamevpn.widget.mzbanner.holder.BannerViewHolder

class GamesRecommendFragment : BaseGameVMFragment<GamesViewModel>() {

    companion object {
        /**
         * Both codes come back through onActivityResult; request_code_start is the one passed when
         * opening the detail and more-list screens.
         */
        val request_code_add = 1011
        val request_code_start = 1010
    }

    /**
     * Millisecond time of the last first-page request. Starting at 0, the first initHomeV2Data
     * check always finds it older than four minutes unless startObserve has already set it.
     */
    private var preDataTime: Long = 0

    /**
     * Placeholder over the banner, shown in initView and hidden on the first carousel emission.
     */
    var skeletonBanner: SkeletonScreen? = null
        private set

    /**
     * Placeholder over llContainer, hidden on the first homeDataV2 emission that is not ignored.
     */
    var skeletonList: SkeletonScreen? = null
        private set

    /**
     * Recomputes isMainBannerShow each time it is set: it is true only if the fragment is
     * attached, the value is true and the host GameMainVpActivity reports index 1. Every set that
     * yields true logs main_show, and the cast requires the host to be that activity.
     */
    var refresh = true
        set(value) {
            field = value
            isMainBannerShow = activity != null && value && (activity as GameMainVpActivity).getCurrentIndex() == 1
            if (isMainBannerShow) addBuriedPointEvent("main_show")
        }

    /**
     * Set once a page arrives with fewer than five columns; it blocks loadMore and makes the
     * homeDataV2 observer ignore emissions until loadFirstPage clears it.
     */
    private var isColumLoadFinish = false
    /**
     * Page last requested; the homeDataV2 observer treats page 1 as a full rebuild rather than an
     * append.
     */
    private var page = 1
    /**
     * One adapter per horizontal list, registered by gamesRv; status observers walk these to find
     * rows to rebind.
     */
    private val adapterList = arrayListOf<BaseQuickAdapter<*, *>>()
    /**
     * Big cover cards are not adapter rows, so their buttons are kept here and refreshed directly
     * with setBtnLayoutState.
     */
    private val bigPicBtnList = arrayListOf<Pair<BtnLayout, HomeGameData>>()

    /**
     * Ids whose events arrived while refresh was false, held without duplicates until the next
     * download-status event runs.
     */
    private val listGamesNotify = arrayListOf<String>()
    /**
     * Held so onDestroy can unregister it, because observeForever is not tied to the fragment
     * lifecycle.
     */
    private var downLoadStatusObserver: Observer<Pair<Int, String>>? = null
    /**
     * Last banner page selected; stays -1 until the first page change.
     */
    var lastIndex = -1
    var isMainBannerShow = false
        private set

    /**
     * For type 20 the first game becomes a large cover card and the rest go to the horizontal
     * list; e.g. five games give one card plus a list of four. Other types put every game in the
     * list. The caller passes only non-empty lists, so get(0) has an element.
     */
    private fun gameListRecyclerView(list: List<HomeGameData>?, type: Int): LinearLayout {
        val llBg = LinearLayout(requireContext())
        llBg.layoutParams = LinearLayout.LayoutParams(-1, -2)
        llBg.orientation = LinearLayout.VERTICAL
        llBg.setPadding(0, 0, 0, llBg.dp2px(10))

        // Works on a copy so removing the card's game leaves the caller's list intact.
        var listLeft = list?.toMutableList()
        if (type == 20) {
            val num = 0
            val bigImageData: HomeGameData? = list?.get(num)

            val bigImageView = layoutInflater.inflate(R.layout.fragment_gaes_big_pic_item, null)
            val he = llBg.dp2px(162)
            val lp1 = LinearLayout.LayoutParams(-1, he)
            bigImageView.layoutParams = lp1

            val ivLargeImage: ImageView = bigImageView.findViewById(R.id.ivBg)
            // Loads the cover with 4dp rounded corners.
            ivLargeImage.load(bigImageData?.game_cover_url) {
                transformations(RoundedCornersTransformation(4.dp2px().toFloat()))
            }
            // Tapping the card opens GameDetailActivity with the id, Chinese name and whole game
            // object, expecting a result under request_code_start.
            ivLargeImage.click {
                logD("图标点击")
                addBuriedPointEvent("main_click_game_info_suc")
                val bundle = Bundle()
                bundle.putString("id", bigImageData?.id)
                bundle.putString("title", bigImageData?.zh_name)
                bundle.putSerializable("data", bigImageData)
                activity?.let {
                    startActivityForResult(Intent(it, GameDetailActivity::class.java).putExtras(bundle), request_code_start)
                }
            }

            val btnBig = bigImageView.findViewById<BtnLayout>(R.id.tvBtnListItem)

            // Both button areas forward to the cover image's click, so the card, its text and its
            // zone all open the detail screen.
            btnBig.tvTextClick = {
                ivLargeImage.performClick()
            }

            btnBig.tvZoneClick = {
                ivLargeImage.performClick()
            }

            // Sets the initial button state; later updates come through bigPicBtnList in the
            // status observers.
            btnBig.setBtnLayoutState(bigImageData, null)

            val ivGameName: TextView = bigImageView.findViewById(R.id.tvGameName)
            ivGameName.text = bigImageData?.zh_name
            // Registered only for a non-null game, so a null first item gets no later refresh.
            bigImageData?.let { bigPicBtnList.add(Pair(btnBig, it)) }
            listLeft?.removeAt(num)
            llBg.addView(bigImageView)
        }
        // gamesRv also adds the list's adapter to adapterList.
        llBg.addView(gamesRv(listLeft, type))
        return llBg
    }

    override fun providerVMClass(): Class<GamesViewModel> = GamesViewModel::class.java

    /**
     * Starts the activity-data request, then registers two listeners on HomeLiveData. The local
     * mViewModel shadows the field, so every use below this line reads HomeLiveData, not
     * GamesViewModel.
     */
    override fun initData() {
        logD("onResume initData初始化数据")
        mViewModel.getActivityData()
        val mViewModel = HomeLiveData

        // The pair's second value is a game id; the first is not read here.
        val statusObserver = Observer<Pair<Int, String>> { statusToGameID ->
            logD("observeForever lifecycle.currentState:${lifecycle.currentState} gameID:${statusToGameID.second}")
            // With refresh off, the id is only queued and no views are touched.
            if (!refresh) {
                if (!listGamesNotify.contains(statusToGameID.second)) {
                    listGamesNotify.add(statusToGameID.second)
                    logD("listGamesNotify.add ${statusToGameID.second}")
                }
                return@Observer
            }
            logD("下载刷新 ${this::class.java.name}")
            // Rebinds with the "btn" payload every row whose id matches the event or any queued
            // id, across all columns.
            adapterList.forEach { listAdapter ->
                listAdapter.data.forEachIndexed { index, data ->
                    data as HomeGameData
                    if (listGamesNotify.contains(data.id) || data.id == statusToGameID.second) {
                        listAdapter.notifyItemChanged(index, "btn")
                        logD("observeForever notifyItemChanged ${data.id}")
                        // The queue is emptied only after every adapter and big card has been
                        // checked, so each column holding a queued id refreshes.
                    }
                }
            }
            // Big cards use the same match rule as adapter rows.
            bigPicBtnList.forEach {
                if (listGamesNotify.contains(it.second.id) || it.second.id == statusToGameID.second) {
                    it.first.setBtnLayoutState(it.second, null)
                }
            }
            listGamesNotify.clear()
        }
        downLoadStatusObserver = statusObserver
        // observeForever keeps delivering events while the fragment is stopped, which is why the
        // refresh gate and queue exist.
        mViewModel.downLoadStatusLiveData.observeForever(statusObserver)

        // This observer is lifecycle-bound and refreshes only the connected game. Ids it queues
        // are not cleared here and wait for the next download-status event.
        mViewModel.timerLiveData.observe(this) {
            if (!refresh) {
                if (!listGamesNotify.contains(mViewModel.connectedGameId)) {
                    listGamesNotify.add(mViewModel.connectedGameId)
                    logD("时间刷新 listGamesNotify.add ${mViewModel.connectedGameId}")

                }
                return@observe
            }
            logD("时间刷新  connectedGameId:${mViewModel.connectedGameId}")
            adapterList.forEach { listAdapter ->
                listAdapter.data.forEachIndexed { index, data ->
                    data as HomeGameData
                    if (data.id == mViewModel.connectedGameId) {
                        listAdapter.notifyItemChanged(index, "btn")
                    }
                }
            }
            bigPicBtnList.forEach {
                // contentEquals compares the characters of the two ids.
                if (it.second.id contentEquals mViewModel.connectedGameId) {
                    it.first.setBtnLayoutState(it.second, null)
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        toastSafe(requireContext(), e.message.toString())
    }

    /**
     * Sets refresh before anything else, reloads stale columns, then posts a status event for the
     * connected game. That post makes statusObserver flush every id queued while refresh was off.
     */
    override fun onResume() {
        refresh = true
        super.onResume()
        initHomeV2Data()

        HomeLiveData.downLoadStatusLiveData.postValue(Pair(0, HomeLiveData.connectedGameId))
        mViewModel.getHeartBeat()

        DensityUtil.setDensity(requireActivity().application, requireActivity())

        logD("onResume  onResume()")

        // The carousel is fetched only when no non-empty list is already held.
        if (mViewModel.acCarouselLiveData.value != null && mViewModel.acCarouselLiveData.value?.size != 0) return

        //banner
        if (context == null) return
        mViewModel.getCarouselData()
    }

    /**
     * Reloads page 1 when there is no data, the column list is empty, or more than 240000 ms (4 ×
     * 60 × 1000) have passed. For example, a resume 300000 ms after the last load triggers a
     * reload.
     */
    fun initHomeV2Data() {
        logD("onResume  initHomeV2Data() ${mViewModel.homeDataV2.value}")
        if (mViewModel.homeDataV2.value == null ||
            mViewModel.homeDataV2.value?.first?.size == 0 || (System.currentTimeMillis() - preDataTime > 4 * 60 * 1000)
        ) {

            if (context == null) return
            logD("onResume homeDataV2 page -- $page")
            loadFirstPage()
            preDataTime = System.currentTimeMillis()
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView() {
        // Bottom is detected when the content height equals scrollY plus the viewport height. For
        // example, content 3000, viewport 1200 and scrollY 1800 calls loadMore, which does nothing
        // once the last page has arrived.
        requireView().findViewById<NestedScrollView>(R.id.nsvGameList)
            .setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                val childView: View = requireView().findViewById<NestedScrollView>(R.id.nsvGameList).getChildAt(0)
                if (childView.height == scrollY + requireView().findViewById<NestedScrollView>(R.id.nsvGameList).height
                ) {
                    if (isColumLoadFinish) return@OnScrollChangeListener
                    logD("onResume 滑到底了 page -- $page")
                    loadMore()
                }
            })

        val banner=requireView().findViewById<MZBannerView>(R.id.banner)

        // The skeleton covers the banner with a static header layout, without shimmer, until
        // carousel data arrives.
        skeletonBanner = Skeleton.bind(banner)
            .load(R.layout.fragment_game_vp_header)
            .shimmer(false)
            .show()

        val llContainer=requireView().findViewById<LinearLayout>(R.id.llContainer)
        skeletonList = Skeleton.bind(llContainer)
            .load(R.layout.home_item_live_skeleton)
            .shimmer(false)
            .show()
    }

    /**
     * Removes the forever observer so it stops referencing this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        downLoadStatusObserver?.let { HomeLiveData.downLoadStatusLiveData.removeObserver(it) }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun startObserve() {
        logD("onResume startObserve")
        super.startObserve()
        mViewModel.refreshToken()

        // Each emission pairs a column list with a flag; a true flag forces page 1. Page 1 clears
        // the container, adapters and big cards before appending, while later pages append below
        // the existing columns.
        mViewModel.homeDataV2.observeInFragment(this) {
            logD("onResume observe addview ${isColumLoadFinish} $page  ${it.second}")
            if (isColumLoadFinish) return@observeInFragment
            skeletonList?.hide()
            if (it.second) {
                page = 1
            }
            if (page == 1) {
                requireView().findViewById<LinearLayout>(R.id.llContainer).removeAllViews()
                adapterList.clear()
                bigPicBtnList.clear()
            }
            it.first?.let { it1 ->
                it1.forEach { homeGamesList ->
                    requireView().findViewById<LinearLayout>(R.id.llContainer)
                        .addView(gameListTitleView(homeGamesList.title.toString(), homeGamesList.show_type) {

                            goMoreListActivity(
                                homeGamesList.title,
                                homeGamesList.id?:0
                            )
                        })

                    homeGamesList.games?.let { gamesList ->
                        if (gamesList.isNotEmpty()) {
                            // Columns without games show only their header, and a null show_type
                            // is treated as 10.
                            requireView().findViewById<LinearLayout>(R.id.llContainer).addView(gameListRecyclerView(gamesList, homeGamesList.show_type?:10))
                        }
                    }
                }
            }
            // Fewer than five columns marks the end; e.g. a page returning three columns stops
            // further loadMore calls.
            if (it.first?.size!! < 5) isColumLoadFinish = true

        }

        // Seeds homeDataV2 from launchHomeData when its flag is true, which runs the observer
        // above as a page-1 rebuild. Otherwise, with no data, it requests page 1 itself.
        mViewModel.run {
            if (GamesViewModel.launchHomeData.value != null) {
                if (GamesViewModel.launchHomeData.value?.second == true) mViewModel.homeDataV2.value =
                    GamesViewModel.launchHomeData.value
            }

            if (mViewModel.homeDataV2.value == null ||
                mViewModel.homeDataV2.value?.first?.size == 0
            ) {
                if (context == null) return@run
                logD("onResume homeDataV2 page -- $page")
                loadFirstPage()
                preDataTime = System.currentTimeMillis()
            }

        }

        //移动广告
        mViewModel.acMoveLayoutMainLiveData.observe(this) {
            try {
                // Skips the ad once Util.countStr finds the ad's id in UserInfo.activityHasShow at
                // least show_num times, but only when show_num is positive.
                val maxShowNum = it?.show_num
                if (maxShowNum != null && maxShowNum > 0 && Util.countStr(
                        UserInfo.activityHasShow,
                        it?.id?.toString()
                    ) >= maxShowNum
                ) return@observe

                it.img?.let { img ->
                    val ivMoveImg: ImageView = requireView().findViewById(R.id.moveImg)
                    ivMoveImg.load(img)
                    requireView().findViewById<MoveLayout>(R.id.moveLayout).show()
                    val ivCloseMove: ImageView = requireView().findViewById(R.id.ivCloseMove)
                    ivCloseMove.click {
                        requireView().findViewById<MoveLayout>(R.id.moveLayout).hide()
                    }
                    addBuriedPointEvent("main_slide_load_suc")
                }
                // Appends the id to the comma-joined shown list unless show_num is 0, so a null or
                // negative cap still records each showing.
                if (maxShowNum == null || maxShowNum != 0) UserInfo.activityHasShow =
                    UserInfo.activityHasShow + "," + it?.id?.toString()
            } catch (e: Exception) {
                addBuriedPointEvent("main_slide_load_fail", e.message.toString())
            }
            // Reached after a shown ad or a caught exception, but not when the cap check returns
            // early.
            requireView().findViewById<MoveLayout>(R.id.moveLayout).setmListenerClick {
                addBuriedPointEvent("main_slide_click")
            }
        }

        //banner
        mViewModel.acCarouselLiveData.observe(this) {
            // Hides the skeleton on every emission; a null or empty list hides the banner
            // entirely.
            skeletonBanner?.hide()
            if (it == null || it.size == 0) {
                requireView().findViewById<MZBannerView>(R.id.banner).hide()
                return@observe
            }
            requireView().findViewById<MZBannerView>(R.id.banner).show()
            requireView().findViewById<MZBannerView>(R.id.banner).addPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    // Records the selected page in lastIndex.
                    lastIndex = position
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
            requireView().findViewById<MZBannerView>(R.id.banner)
                .setBannerPageClickListener { _, position -> logD("banner click $position") }

            requireView().findViewById<MZBannerView>(R.id.banner).duration = 1000
            // Replaces the banner pages with the new list, each rendered by a new
            // BannerViewHolder, then starts paging.
            requireView().findViewById<MZBannerView>(R.id.banner).setPages(it) { BannerViewHolder() }
            requireView().findViewById<MZBannerView>(R.id.banner).start()
        }

        // The pair holds an app name and an intent action. When any adapter contains a game with
        // that app_name, all of that adapter's rows are rebound and a status event is posted for
        // the game.
        HomeLiveData.appReceiverData.observeInFragment(this) {
            logD("appReceiverData ${it.second}")
            adapterList.forEach { adapter ->
                adapter.data.forEach { homeGame ->
                    homeGame as HomeGameData
                    if (homeGame.app_name?.contentEquals(it.first) == true) {

                        // Posts the rebind to the UI thread.
                        requireActivity().runOnUiThread {
                            adapter.notifyItemRangeChanged(0, adapter.itemCount, "btn")
                        }

                        if (it.second == Intent.ACTION_PACKAGE_REMOVED) {
                            // On uninstall of the connected game's app, stops the connection
                            // service when the state allows stopping and signals removeApp.
                            if (HomeLiveData.connectionState.canStop && homeGame.id == HomeLiveData.connectedGameId) {
                                ConnectionManager.stopService()
                                AppInstallReceiver.removeApp.postValue(true)
                            }
                        }

                        HomeLiveData.downLoadStatusLiveData.postValue(Pair(0, homeGame.id))
                        // Posted status events pass through statusObserver, so they follow the
                        // same refresh gate.
                        requireActivity().initDownLoadStatus()
                    }
                }
            }
        }

        // A successful login (second true) refetches the carousel.
        LoginViewModel.loginDataResult.observeInFragment(this) {
            if (!it.second) return@observeInFragment
            mViewModel.getCarouselData()
        }
    }

    override fun onDestroyView() {
        // Pauses banner paging before the view hierarchy is torn down.
        requireView().findViewById<MZBannerView>(R.id.banner)?.pause()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == request_code_start && resultCode == Activity.RESULT_OK) {
            val app = data?.getSerializableExtra("app") as HomeGameData
        } else if (requestCode == request_code_add && resultCode == Activity.RESULT_OK) {
            val app = data?.getSerializableExtra("app") as HomeGameData
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_gaes

    @SuppressLint("RtlHardcoded", "UseCompatLoadingForDrawables")
    private fun gameListTitleView(title: String?, type: Int?, function: () -> Unit): LinearLayout {
        val llBg = LinearLayout(requireContext())
        llBg.layoutParams = LinearLayout.LayoutParams(-1, llBg.dp2px(42))
        if (type == 30 || type == 20) llBg.setBackgroundColor(llBg.resources.getColor(R.color.white_transparent))

        llBg.orientation = LinearLayout.HORIZONTAL
        llBg.gravity = Gravity.CENTER_VERTICAL

        val tvTitle = TextView(requireActivity())
        tvTitle.gravity = Gravity.NO_GRAVITY
        tvTitle.text = title
        val lp1 = LinearLayout.LayoutParams(-2, -2, 1.0f)
        lp1.bottomMargin = tvTitle.dp2px(1)
        lp1.marginStart = tvTitle.dp2px(12)
        tvTitle.layoutParams = lp1
        tvTitle.setTextColor(tvTitle.resources.getColor(R.color.gray_dark))
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        tvTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        llBg.addView(tvTitle)

        val tvMore = TextView(requireContext())
        tvMore.gravity = Gravity.LEFT
        tvMore.text = "更多"
        tvMore.setTextColor(tvMore.resources.getColor(R.color.gray_dark))
        tvMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        llBg.addView(tvMore)

        val ivMore = ImageView(requireContext())
        val lp2 = LinearLayout.LayoutParams(ivMore.dp2px(8), ivMore.dp2px(12))
        lp2.leftMargin = ivMore.dp2px(5)
        lp2.rightMargin = ivMore.dp2px(12)
        ivMore.layoutParams = lp2
        ivMore.setImageResource(R.mipmap.arrow_more_icon_arrow)
        llBg.addView(ivMore)

        llBg.setOnClickListener {
            addBuriedPointEvent("main_recommendsection_click", title.toString())
            function.invoke()
        }
        return llBg
    }

    /**
     * Builds one horizontal list for a column. It registers the adapter in adapterList, attaches
     * the click handlers for the column's type, and feeds the list in as the adapter's data.
     */
    private fun gamesRv(list: List<HomeGameData>?, type: Int): HorizontalRecyclerview {
        val rv = HorizontalRecyclerview(requireContext())
        // show_type 10 and 20 use GameListAdapter. Type 30 uses LargeImageGameListAdapter, which also
        // routes large-image taps. Any other type gets a plain GameListAdapter with only the
        // child-click routing below.
        val adapter = when (type) {
            10, 20 -> {
                GameListAdapter().apply {
                    tvTextClick = GamesRecommendGamesRvBtnClick(this@GamesRecommendFragment, type, list.orEmpty())

                    tvZoneClick = GamesRecommendGamesRvZoneClick(this@GamesRecommendFragment, type, list.orEmpty())
                }
            }

            30 -> {
                LargeImageGameListAdapter().apply {
                    setTvTextClick(GamesRecommendLargeImageRvBtnClick(this@GamesRecommendFragment, type, list.orEmpty()))

                    setTvZoneClick(GamesRecommendGamesRvZoneClick(this@GamesRecommendFragment, type, list.orEmpty()))
                    setIvLargeImageClick(GameInfoClickHandler(this@GamesRecommendFragment, list.orEmpty()))
                    addChildClickViewIds(R.id.ivLargeImage)
                }
            }
            else -> {
                GameListAdapter()
            }
        }
        // Registered before data is set, so status events can reach this list at once.
        adapterList.add(adapter as BaseQuickAdapter<*, *>)
        val lp1 = LinearLayout.LayoutParams(-1, -2)
        rv.layoutParams = lp1

        if (type == 30||type==20) rv.setBackgroundColor(rv.resources.getColor(R.color.white_transparent))
        rv.setPadding(rv.dp2px(12),0,0,rv.dp2px(10))
        rv.adapter = adapter
        // Keeps up to 20 off-screen item views, so scrolling back avoids rebinding them.
        rv.setItemViewCacheSize(20)
        // Leaves vertical scrolling to the enclosing NestedScrollView.
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        rv.addItemDecoration(SpacesItemDecoration(rv.dp2px(20)))
        StartSnapHelper().attachToRecyclerView(rv)
        // Taps on these child views reach gameListAdapterClick, which acts only on img and
        // ivLargeImage.
        adapter.addChildClickViewIds(R.id.tvBtnListItem)
        adapter.addChildClickViewIds(R.id.img)
        // Removes the change animation that "btn" payload refreshes would otherwise play.
        rv.itemAnimator?.changeDuration = 0
        adapter.setNewInstance(list as MutableList<HomeGameData>)
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            gameListAdapterClick(baseQuickAdapter, position, view)
        }
        return rv
    }

    /**
     * Resets paging and the end flag, then requests page 1; the observer clears old columns when
     * it arrives.
     */
    private fun loadFirstPage() {
        page = 1
        isColumLoadFinish = false
        logD("loadFirstPage page -- $page")
        mViewModel.getColumns(1)
    }

    /**
     * Advances page before requesting it, so page reads the new number when the response arrives.
     */
    private fun loadMore() {
        if (isColumLoadFinish)
            return
        ++page
        logD("loadMore page -- $page")
        mViewModel.getColumns(page)

    }

    /**
     * Opens the more list for a column, passing its title and its id under the "type" key.
     */
    internal fun goMoreListActivity(title: String?,type:Int){
        addBuriedPointEvent("main_recommendsection_click_result",title.toString())
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putInt("type", type)
        activity?.let {
            startActivityForResult(Intent(it, MoreListActivity::class.java).putExtras(bundle), request_code_start)
        }
    }

    /**
     * Opens the detail screen for the tapped item with the same extras and request code as the big
     * card.
     */
    fun gameListAdapterClick(adapter: BaseQuickAdapter<*, *>,position: Int, view: View){
        when(view.id){
            R.id.img,R.id.ivLargeImage->{
                val item = adapter.data[position] as HomeGameData
                logD("图标点击")
                addBuriedPointEvent("main_click_game_info_suc")
                val bundle = Bundle()
                bundle.putString("id", item.id)
                bundle.putString("title", item.zh_name)
                bundle.putSerializable("data", item)
                activity?.let {
                    startActivityForResult(Intent(it, GameDetailActivity::class.java).putExtras(bundle), request_code_start)
                }
            }
            else->{}
        }
    }
}
