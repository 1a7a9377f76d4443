/*
 * Shows a list of tags and a paged list of games for the selected tag, loaded through
 * CategoryViewModel. The first page for a tag comes through tagGameInit and replaces the list, and
 * later pages come through tagGameMores and are appended. Each full page of 20 or more rows
 * advances offset, and a shorter page ends load-more. Download and timer events from HomeLiveData
 * are queued by game id in listGamesNotify while the fragment is paused, and are redrawn on
 * matching rows while it is resumed. The download observer is registered with observeForever, so
 * onDestroy removes it.
 */
package com.talnono.gamevpn.game.ui.games.category

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cc.ktx_ext_base.ext.dp2px
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMFragment
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.accelerate.AccelerateActivity
import com.talnono.gamevpn.game.ui.games.GamesRecommendFragment
import com.talnono.gamevpn.game.ui.games.GamesViewModel
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.games.detail.GameDetailActivity
import com.talnono.gamevpn.game.utils.SpacesItemTopDecoration
import com.talnono.gamevpn.game.utils.btnClick
import com.talnono.gamevpn.game.utils.ZoneClick
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.toString
import unnamed.BaseCustomLoadMoreView

/**
 * An empty tagg makes initData fall back to the "tag" argument.
 */
class CategoryFragment(tagg:String = "") :
    BaseGameVMFragment<CategoryViewModel>() {

    /**
     * Count of rows already loaded for mtag, sent as the start of the next page; after two full
     * pages of 20 it is 40.
     */
    var offset = 0
    /**
     * True from onResume to onPause; decides whether button events redraw rows now or are only
     * queued.
     */
    var refresh = false
        private set
    var mtag=tagg
    var skeletonCate: RecyclerViewSkeletonScreen? = null
        private set
    var categoryMoreAdapter = CategoryMoreListAdapter()
    var categoryAdapter = CategoryAdapter()

    override fun providerVMClass(): Class<CategoryViewModel>? = CategoryViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.fragment_category


    /**
     * Ids whose button state changed while paused. Ids are added without duplicates and never
     * removed here, so every later redraw pass repaints them again.
     */
    val listGamesNotify = mutableListOf<String>()

    /**
     * Kept so onDestroy can remove exactly the instance passed to observeForever.
     */
    private var downLoadObserver: Observer<Pair<Int, String>>? = null


    override fun initData() {
        // Starts paging from the first row for the tag given at construction, or for the one kept
        // in the arguments when the system rebuilt this fragment without it.
        mtag = mtag.ifEmpty { arguments?.getString("tag").orEmpty() }
        offset = 0
        mViewModel.getTagListDataFirst(mtag)
    }

    override fun onResume() {
        // Set before the post below so the observer handles that value in redraw mode.
        refresh=true
        super.onResume()
        // An empty id matches no game by itself, so this post only repaints rows whose ids were
        // queued while paused.
        HomeLiveData.downLoadStatusLiveData.postValue(Pair(0, ""))
    }

    fun loadMore() {
        logD("loadMore offset:${offset} mtag:$mtag")
        // offset is only advanced by the page observers, so a repeated call asks for the same page
        // again.
        mViewModel.getTagListData(mtag,offset)
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rvCategoryDetail).run {
            setHasFixedSize(true)
            adapter = categoryMoreAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacesItemTopDecoration(dp2px(29), dp2px(15)))
        }

        requireView().findViewById<RecyclerView>(R.id.rvCategory).run {
            adapter = categoryAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacesItemTopDecoration(dp2px(0), dp2px(15)))
        }
        categoryAdapter.setOnItemClickListener { adapter, view, position ->
            if(mtag.contentEquals(categoryAdapter.data[position].category.name.toString())){
                return@setOnItemClickListener
            }
            // Placeholders cover the game list until tagGameInit hides them.
            skeletonCate?.show()
            mtag=categoryAdapter.data[position].category.name.toString()
            offset=0
            mViewModel.getTagListDataFirst(mtag)
        }

        // Binds seven item_recommend_skeleton placeholders to the game list and shows them at
        // once, so the first load is covered too.
        skeletonCate= Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.rvCategoryDetail))
            .adapter(categoryMoreAdapter)
            .load(R.layout.item_recommend_skeleton)
            .count(7)
            .shimmer(false)
            .show()
        //快速
        categoryMoreAdapter.tvTextClick = {
            it.btnClick(requireActivity()) {
                // Opens AccelerateActivity with the tapped game as the "data" extra and a slide-up
                // transition; the zone handler below does the same.
                val activity = requireActivity()
                Intent(activity, AccelerateActivity::class.java).apply {
                    putExtra("data", it)
                    activity.startActivity(this)
                    activity.overridePendingTransition(
                        R.anim.activity_up_anim_in,
                        R.anim.activity_up_anim_out
                    )
                }
            }
        }
        //自定义
        categoryMoreAdapter.tvZoneClick = {
            it.ZoneClick(requireActivity()) {
                val activity = requireActivity()
                Intent(activity, AccelerateActivity::class.java).apply {
                    putExtra("data", it)
                    activity.startActivity(this)
                    activity.overridePendingTransition(
                        R.anim.activity_up_anim_in,
                        R.anim.activity_up_anim_out
                    )
                }
            }
        }

        categoryMoreAdapter.run {
            addChildClickViewIds(R.id.ivIconItemRecommend)
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.ivIconItemRecommend -> {
                        // The cast relies on this adapter holding only HomeGameData rows.
                        val data = adapter.data[position] as HomeGameData
                        logD("图标点击")
                        val bundle = Bundle().apply {
                            putString("id", data.id)
                            putString("title", data.zh_name)
                            putSerializable("data", data)
                        }
                        if (this@CategoryFragment.activity != null) {
                            val intent = this@CategoryFragment.activity?.let {
                                Intent(it, GameDetailActivity::class.java).putExtras(bundle)
                            }
                            // Started with request_code_start, so the result returns to
                            // onActivityResult of this fragment.
                            this@CategoryFragment.startActivityForResult(
                                intent!!,
                                GamesRecommendFragment.request_code_start
                            )
                        }
                    }
                }
            }

            loadMoreModule.loadMoreView=BaseCustomLoadMoreView()
            // Keeps load-more from firing when the rows do not fill the screen.
            loadMoreModule.checkDisableLoadMoreIfNotFullPage()
            loadMoreModule.isEnableLoadMore=true
            // Scrolling to the end calls loadMore with the current offset.
            loadMoreModule.isAutoLoadMore=true
            loadMoreModule.setOnLoadMoreListener {
                loadMore()
            }
        }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.run {
            tagGameInit.observe(this@CategoryFragment) { list ->
                skeletonCate?.hide()
                // Replaces any rows from the previous tag.
                categoryMoreAdapter.setNewInstance(list as MutableList<HomeGameData>)
                // Pages hold at most 20 rows. A page of 20 moves offset from 0 to 20 and allows
                // more, while a page of 12 ends load-more and leaves offset unchanged.
                if(list.size<20){
                    categoryMoreAdapter.loadMoreModule.loadMoreEnd()
                }else{
                    offset+=list.size
                    categoryMoreAdapter.loadMoreModule.loadMoreComplete()
                }
            }
            tagGameMores.observe(this@CategoryFragment){
                // Appended after the existing rows, so the order across pages follows the order of
                // the requests.
                categoryMoreAdapter.addData(it)
                if(it.size<20){
                    categoryMoreAdapter.loadMoreModule.loadMoreEnd()
                }else{
                    offset+=it.size
                    categoryMoreAdapter.loadMoreModule.loadMoreComplete()
                }
            }
        }

        GamesViewModel.homeData.observe(this@CategoryFragment) {
            // Rebuilds the tag list on every emission; only the entry whose name equals mtag is
            // marked as selected.
            categoryAdapter.data.clear()
            categoryAdapter.notifyDataSetChanged()
            var it2 = it?.tagResult ?: null
            // A null result or a null tagResult leaves the tag list empty.
            for (i in it2 ?: listOf()) {
                val name = i.name
                if(name != null&&name.contentEquals(mtag)){
                    categoryAdapter.addData(CategoryData(true, i))
                }else{
                    categoryAdapter.addData(CategoryData(false, i))
                }
            }
        }

        //精准刷新部分按钮
        HomeLiveData.run {
            downLoadObserver = Observer<Pair<Int, String>> {
                // While paused, only the id from the event is queued, and duplicates are skipped.
                if(!refresh){
                    if(!listGamesNotify.contains(it.second)){
                        listGamesNotify.add(it.second)
                        logD("下载刷新 listGamesNotify.add "+it.second)
                    }
                }else{
                    // Redraws every row that is queued or that matches the event id, passing the
                    // "btn" payload so the adapter can update only the button.
                    categoryMoreAdapter.data.forEachIndexed { index, game ->
                        if(listGamesNotify.contains(game.id)|| game.id==it.second){
                            categoryMoreAdapter.notifyItemChanged(index, "btn")
                            logD("下载刷新 observeForever notifyItemChanged ${game.id}" )
                        }
                    }
                }
            }
            // Not tied to the view lifecycle, so events that arrive while the fragment is paused
            // still reach the queueing branch.
            downLoadStatusLiveData.observeForever(downLoadObserver!!)
            //时间刷新，刷新当前game
            timerLiveData.observe(this@CategoryFragment) {
                // Follows the same queue-or-redraw rule as the download observer, keyed on
                // connectedGameId; it is lifecycle-bound, so it only receives values while the
                // fragment is started.
                if(!refresh){
                    if(!listGamesNotify.contains(connectedGameId)){
                        listGamesNotify.add(connectedGameId)
                        logD("时间刷新 listGamesNotify.add "+connectedGameId)
                    }
                }else{
                    categoryMoreAdapter.data.forEachIndexed { index, game ->
                        if(listGamesNotify.contains(game.id)|| game.id==connectedGameId) {
                            categoryMoreAdapter.notifyItemChanged(index, "btn")
                            logD("时间刷新 notifyItemChanged" + this@CategoryFragment.javaClass.name)
                        }
                    }
                }

            }


        }

    }

    override fun onPause() {
        super.onPause()
        refresh=false
    }

    override fun onDestroy() {
        // Without this removal, the forever observer would keep this fragment reachable after it
        // is destroyed.
        downLoadObserver?.let { HomeLiveData.downLoadStatusLiveData.removeObserver(it) }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GamesRecommendFragment.request_code_start && resultCode == Activity.RESULT_OK) {
            try {
                val app = data?.getSerializableExtra("app") as HomeGameData
            } catch (e: Exception) {

            }
        }
    }
}
