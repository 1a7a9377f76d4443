/*
 * Shows one paged leaderboard of games in a RecyclerView, with the board kind taken from the
 * "type" argument. startObserve triggers the first load and observes
 * GamesViewModel.borderListData. reFreshData resets offset to 0 so the next result replaces the
 * list, while loadMore requests from the current offset and the result is appended. Shared
 * HomeLiveData, login and timer signals either redraw the action button of matching rows or
 * trigger a full refresh. Taps on a row's button or zone open AccelerateActivity, and a tap on its
 * icon opens a details screen whose result is handed to GameMainVpActivity.
 */
package com.talnono.gamevpn.game.ui.games

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cc.ktx_ext_base.ext.dp2px
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMFragment
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.accelerate.AccelerateActivity
import com.talnono.gamevpn.game.ui.login.LoginLiveData
import com.talnono.gamevpn.game.ui.login.LoginViewModel
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import com.talnono.gamevpn.game.utils.SpacesItemTopDecoration
import com.talnono.gamevpn.game.utils.ZoneClick
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.btnClick
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.showToast
import com.talnono.gamevpn.game.utils.toString
import kotlinx.android.synthetic.main.fragment_leaderboard_list.*
import unnamed.BaseCustomLoadMoreView

class BoardListFragment : BaseGameVMFragment<GamesViewModel>(){
    companion object{
        /**
         * Shared by every instance: while false, download and timer signals only queue game ids in
         * listGamesNotify; while true, rows with queued ids are redrawn.
         */
        var refresh = false
    }
    private var type = ""
    /**
     * Server paging offset; only a full page advances it, and 0 marks the next result as a
     * replacement for the whole list.
     */
    private var offset = 0
    /**
     * Last first visible row seen by the scroll listener; it is restored after a page is appended.
     */
    private var mFirstVisiblePosition = 0
    private var boardListAdapter = LeaderboardListAdapter()
    var skeletonBoard: RecyclerViewSkeletonScreen? = null
        private set
    /**
     * Game ids whose button still needs a redraw; the contains checks keep each id in it at most
     * once.
     */
    private val listGamesNotify = ArrayList<String>()
    override fun providerVMClass(): Class<GamesViewModel>  = GamesViewModel::class.java



    override fun onError(e: Throwable) {
        super.onError(e)
        e.message?.showToast(requireContext())
    }
    override fun initView() {
        val bundle = arguments
        // The board type picks the paging request and the event names; it is read again here from
        // the arguments, after any value restored in onCreate.
        type = bundle?.getString("type").toString()
        rvBoard.apply {
            adapter = boardListAdapter
            setHasFixedSize(true)
            isFocusable = false
            isFocusableInTouchMode = false
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                SpacesItemTopDecoration(spaceTopPx = dp2px(20), spaceBetweenPx = dp2px(10))
            )
        }

        // Shows seven placeholder rows without shimmer until the first result or a refresh error
        // hides them.
        skeletonBoard = Skeleton.bind(rvBoard)
            .adapter(boardListAdapter)
            .load(R.layout.skeleton_rv_game_item)
            .count(7)
            .shimmer(false)
            .show()
        // Logs a tap event named by board type, then lets btnClick decide whether
        // AccelerateActivity opens; a type other than the three listed logs nothing.
        boardListAdapter.tvTextClick = {
            when(type){
                "预约"->{
                    addBuriedPointEvent("lead_pre_click_boost",it.app_name.toString())
                }
                "最热"->{
                    addBuriedPointEvent("lead_hot_click_boost",it.app_name.toString())
                }
                "最新"->{
                    addBuriedPointEvent("lead_latest_click_boost",it.app_name.toString())
                }
            }
            it.btnClick(requireActivity()) {
                AccelerateActivity.start(requireActivity(), it)
                // Zero animation resources turn off the activity transition.
                requireActivity().overridePendingTransition(0, 0)
            }
        }
        boardListAdapter.tvZoneClick = {
            it.ZoneClick(requireActivity()){
                AccelerateActivity.start(requireActivity(), it)
                requireActivity().overridePendingTransition(0, 0)
            }
        }

        boardListAdapter.apply {
            addChildClickViewIds(R.id.itemGameImg)
            setOnItemChildClickListener { adapter, view, i ->
                when (view.id) {
                    R.id.itemGameImg -> {
                        // The adapter holds HomeGameData, so the row at the clicked index is cast
                        // directly.
                        val bean: HomeGameData = adapter.data[i] as HomeGameData
                        "图标点击".logD()
                        toDetail(
                            fragment = this@BoardListFragment,
                            requestCode = GamesRecommendFragment.request_code_start,
                            data = bean
                        )
                    }
                }
            }

            // Auto load-more calls loadMore when the list end is reached;
            // checkDisableLoadMoreIfNotFullPage stops it when the first page does not fill the
            // screen.
            loadMoreModule.apply {
                loadMoreView = BaseCustomLoadMoreView()
                checkDisableLoadMoreIfNotFullPage()
                isEnableLoadMore = true
                isAutoLoadMore = true
                setOnLoadMoreListener {
                    loadMore()
                }
            }
        }

        rvBoard.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle and dragging states update the saved position, so rows passed
                // during a settling fling are not recorded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    val layoutManager = rvBoard.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        mFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // Restores the type saved by onSaveInstanceState before the base class runs.
            type = it.getString("type", "")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        when(type){
            "最新"->{
                addBuriedPointEvent("lead_latest_show")
            }
            "预约"->{
                addBuriedPointEvent("lead_pre_show")
            }
            "最热"->{
                addBuriedPointEvent("lead_hot_show")
            }
        }

        // Posting an empty id reruns the download observer: in queue mode it adds "" once, and in
        // refresh mode it redraws the rows already queued.
        HomeLiveData.downLoadStatusLiveData.postValue(Pair(0,""))
    }



    override fun initData() {
        HomeLiveData.apply {
            gamePreLiveData.observe(this@BoardListFragment) {
                // Only a true value triggers a refresh.
                if(it){
                    reFreshData()
                }

            }
            LoginViewModel.loginDataResult.observeInFragment(this@BoardListFragment) {
                //正常用户登录后刷新
                reFreshData()
            }
            LoginLiveData.isLoginLiveData.observeInFragment(this@BoardListFragment) {
                //用户退出后刷新
                if(!it){
                    reFreshData()
                }
            }
            downLoadStatusLiveData.observe(this@BoardListFragment) {
                "observeForever refresh:${refresh} gameID:${it.second}".logD()
                // Example: ids "a" then "b" arrive while refresh is false, so both are queued; a
                // later signal for "c" with refresh true redraws rows a, b and c with the "btn"
                // payload, and the queue keeps its entries.
                if(!refresh){
                    if(!listGamesNotify.contains(it.second)){
                        listGamesNotify.add(it.second)
                        "下载刷新 listGamesNotify.add ${it.second}".logD()
                    }
                }else{
                    boardListAdapter.data.forEachIndexed { index, homeGameData ->
                        if(listGamesNotify.contains(homeGameData.id) || homeGameData.id == it.second){
                            boardListAdapter.notifyItemChanged(index, "btn")
                            "下载刷新 observeForever notifyItemChanged ${homeGameData.id}".logD()
                        }
                    }
                }

            }
            // Same queue-or-redraw rule as downloads, keyed on connectedGameId instead of the
            // posted value.
            timerLiveData.observe(this@BoardListFragment) {
                if(!refresh){
                    if(!listGamesNotify.contains(connectedGameId)){
                        listGamesNotify.add(connectedGameId)
                        "时间刷新 listGamesNotify.add ${connectedGameId}".logD()
                    }
                }else{
                    boardListAdapter.data.forEachIndexed { index, homeGameData ->
                        if(listGamesNotify.contains(homeGameData.id) || homeGameData.id == connectedGameId){
                            boardListAdapter.notifyItemChanged(index,"btn")
                            "时间刷新 notifyItemChanged${this@BoardListFragment.javaClass.name}".logD()
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the icon's details screen that return RESULT_OK are handled.
        if (requestCode == GamesRecommendFragment.request_code_start && resultCode == Activity.RESULT_OK) {
            try {
                // A missing extra, an extra of another type, or a host activity other than
                // GameMainVpActivity throws here or below, and the empty catch drops it.
                val homeGameData: HomeGameData = data?.getSerializableExtra("app") as HomeGameData

                homeGameData?.run {
                    (activity as GameMainVpActivity).addGameToAccelerate(this, true)
                }
            } catch (e: Exception) {
            }
        }

    }

    override fun onPause() {
        super.onPause()
    }

    // 加载更多
    private fun loadMore() {
        // Hides the error view before the request; on failure the error view shows and the
        // load-more footer is marked failed.
        showNetError(false)
        mViewModel.getBoardListData(type, offset, error = {
            showNetError(true)
            // error runs on the view model's IO thread; the adapter is touched on the main one.
            activity?.runOnUiThread { boardListAdapter.loadMoreModule.loadMoreFail() }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so onCreate can restore the board type.
        outState.putString("type", type)
    }

    override fun reFreshData() {
        skeletonBoard?.show()
        showNetError(false)
        offset = 0
        // Requests page 0; on error the skeleton is hidden and the error view shown, while a
        // success arrives through the borderListData observer.
        mViewModel.getBoardListData(type, offset, error = {
            skeletonBoard?.hide()
            showNetError(true)
        })
    }

    override fun startObserve() {
        super.startObserve()
        // The first page is requested before the observer is registered; the result still reaches
        // it because it comes through LiveData.
        reFreshData()
        mViewModel.borderListData.observe(this) {
            skeletonBoard?.hide()
            rvBoard.apply {
                "rvBoard.isFocused:${isFocused}".logD()
                // offset is still 0 after a refresh, so that page replaces the data; any other
                // offset means a load-more page to append.
                if (offset == 0) {
                    boardListAdapter.setNewInstance(it as MutableList<HomeGameData>)
                } else {
                    // Appending can move the list, so the first visible row recorded by the scroll
                    // listener is restored after adding while the list is not moving.
                    val visiblePosition = mFirstVisiblePosition
                    boardListAdapter.addData(it)
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollToPosition(visiblePosition)
                    }
                }

                // A page shorter than 20 ends paging and leaves offset unchanged; for example, a
                // page of 20 moves offset from 0 to 20 and keeps load-more on, while a following
                // page of 13 calls loadMoreEnd.
                if (it.size < 20) {
                    // 数据全部加载完毕
                    boardListAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    // 成功获取更多数据
                    offset += it.size
                    boardListAdapter.loadMoreModule.loadMoreComplete()
                }
            }
        }
    }

    override fun getLayoutResId() = R.layout.fragment_leaderboard_list


}
