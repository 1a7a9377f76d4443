/*
 * Shows a horizontal row of categories and, below it, a paged vertical list of games for the
 * selected tag, always requesting through CategoryViewModel with hometype. initData and a tap on a
 * different category reset offset and ask for the first page. tagGameInit replaces the list, while
 * the load-more module calls loadMore, whose results arrive on tagGameMores and are appended. The
 * category row is rebuilt from the shared GamesViewModel.homeData, marking the entry whose name
 * equals mtag. Download-status and timer events rebind game buttons while resumed, and are queued
 * by game id in listGamesNotify while paused.
 */
package com.talnono.gamevpn.game.ui.games.categorynew

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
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
import com.talnono.gamevpn.game.ui.games.category.CategoryActivity
import com.talnono.gamevpn.game.ui.games.category.CategoryMoreListAdapter
import com.talnono.gamevpn.game.ui.games.category.CategoryViewModel
import com.talnono.gamevpn.game.ui.games.detail.GameDetailActivity
import com.talnono.gamevpn.game.utils.SpacesItemDecoration
import com.talnono.gamevpn.game.utils.ZoneClick
import com.talnono.gamevpn.game.utils.btnClick
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.toString
import unnamed.BaseCustomLoadMoreView

/**
 * 国外
 */
class CategoryForeignFragment : BaseGameVMFragment<CategoryViewModel>() {
    /**
     * Placeholder screen over the game list; shown on a tag switch and hidden once the first page
     * for that tag arrives.
     */
    var skeletonCate: RecyclerViewSkeletonScreen? = null
        private set
    private val categoryMoreAdapter: CategoryMoreListAdapter = CategoryMoreListAdapter()
    private var categoryAdapter = CategoryNewAdapter()
    /**
     * Currently selected tag; it selects the matching category entry, drives every list request
     * and is passed to CategoryActivity as the "tag" extra.
     */
    var mtag: String = "热门"
    /**
     * Sent unchanged with every first-page and load-more request from this fragment.
     */
    val hometype: Int = 2
    override fun getLayoutResId(): Int {
        return R.layout.layout_category_abroad
    }

    override fun providerVMClass(): Class<CategoryViewModel>? {
        return CategoryViewModel::class.java
    }

    override fun initData() {
        // The first-page request takes no offset, so offset must be zeroed before it; otherwise
        // loadMore would continue from the previous list's position.
        offset = 0
        mViewModel.getTagListDataFirst(mtag,hometype)
    }

    override fun initView() {
        view!!.findViewById<RecyclerView>(R.id.rvCategoryDetail).apply {
            setHasFixedSize(true)
            adapter = categoryMoreAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacesItemDecoration(bottom = dp2px(36)))
        }

        view!!.findViewById<RecyclerView>(R.id.rvCategory).apply {
            adapter = categoryAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(SpacesItemDecoration(dp2px(22)))
        }
        view!!.findViewById<ImageView>(R.id.ivMoreCate).click {
            requireActivity().run {
                val intent = Intent(this, CategoryActivity::class.java)
                intent.putExtra("tag",mtag)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_left_out)
            }
        }
        // Tapping the already selected category does nothing, so the list is not reloaded; any
        // other tag shows the skeleton, becomes mtag and restarts paging from zero.
        categoryAdapter.setOnItemClickListener { adapter, view, position ->
            if (mtag.contentEquals(categoryAdapter.data[position].category.name.toString()))
                return@setOnItemClickListener

            skeletonCate?.apply {
                this.show()
            }
            mtag = categoryAdapter.data[position].category.name.toString()
            offset = 0
            mViewModel.getTagListDataFirst(mtag,hometype)
        }
        // Bound after the detail adapter is set so hiding can put categoryMoreAdapter back; shows
        // 7 static placeholder rows until the first page arrives.
        skeletonCate = Skeleton.bind(view!!.findViewById<RecyclerView>(R.id.rvCategoryDetail))
            .adapter(categoryMoreAdapter)
            .load(R.layout.skeleton_category)
            .count(7)
            .shimmer(false)
            .show()

        // The action passed to btnClick opens AccelerateActivity with the tapped game as the
        // "data" extra.
        categoryMoreAdapter.tvTextClick = {
            it.btnClick(requireActivity()) {
                requireActivity().run {
                    val intent = Intent(this, AccelerateActivity::class.java)
                    intent.putExtra("data", it)
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_left_out)
                }
                requireActivity().overridePendingTransition(0, 0)
            }
        }
        // Same launch as the text button, but routed through ZoneClick instead of btnClick.
        categoryMoreAdapter.tvZoneClick = {
            it.ZoneClick(requireActivity()) {
                requireActivity().run {
                    val intent = Intent(this, AccelerateActivity::class.java)
                    intent.putExtra("data", it)
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_left_out)
                }
                requireActivity().overridePendingTransition(0, 0)
            }
        }
        // Only ivLogo is registered as a child click target, so the listener below handles logo
        // taps, opening GameDetailActivity for a result with the game's id, name and the
        // serialized item.
        categoryMoreAdapter.addChildClickViewIds(R.id.ivLogo)
        categoryMoreAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ivLogo) {
                val data = adapter.data[position] as HomeGameData
                logD("图标点击")
                val bundle = Bundle()
                bundle.putString("id", data.id)
                bundle.putString("title", data.zh_name)
                bundle.putSerializable("data", data)
                activity?.let {
                    val intent = Intent(it, GameDetailActivity::class.java)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, GamesRecommendFragment.request_code_start)
                }
            }
        }

        categoryMoreAdapter.loadMoreModule.loadMoreView = BaseCustomLoadMoreView()
        // Turns load-more off when the first page does not fill the screen, so auto-load does not
        // fire on a short list.
        categoryMoreAdapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage()
        categoryMoreAdapter.loadMoreModule.isEnableLoadMore = true
        categoryMoreAdapter.loadMoreModule.isAutoLoadMore = true
        categoryMoreAdapter.loadMoreModule.setOnLoadMoreListener {
            loadMore()
        }

    }

    var offset = 0
    /**
     * Requests the next page at the running offset; the results come back through tagGameMores,
     * not as a return value.
     */
    private fun loadMore() {
        logD("loadMore offset:$offset mtag:$mtag")
        mViewModel.getTagListData(mtag,offset,hometype)
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.tagGameInit.observe(this) {
            skeletonCate?.apply {
                this.hide()
            }
            categoryMoreAdapter.setNewInstance(it as MutableList<HomeGameData>)

            // A page under 20 items is taken as the last one: a first page of 20 moves offset to
            // 20 and allows another load, while a later page of 12 ends loading and leaves offset
            // at 20.
            if (it.size < 20) {
                categoryMoreAdapter.loadMoreModule.loadMoreEnd(false)
            } else {
                offset += it.size
                categoryMoreAdapter.loadMoreModule.loadMoreComplete()
            }

        }

        // Appends instead of replacing, then applies the same 20-item end rule as the first page.
        mViewModel.tagGameMores.observe(this) {
            categoryMoreAdapter.addData(it)
            if (it.size < 20) {
                categoryMoreAdapter.loadMoreModule.loadMoreEnd(false)
            } else {
                offset += it.size
                categoryMoreAdapter.loadMoreModule.loadMoreComplete()
            }
        }

        GamesViewModel.homeData.observe(this) {
            val tagResultList = it?.tagResult
            // The row is cleared and rebuilt on every homeData change; an entry is marked selected
            // only when its non-null name equals mtag.
            categoryAdapter.data.clear()
            categoryAdapter.notifyDataSetChanged()
            tagResultList?.forEach { data->
                if (data.name != null && data.name!!.contentEquals(mtag)){
                    categoryAdapter.addData(CategoryData(true,data))
                }else{
                    categoryAdapter.addData(CategoryData(false,data))
                }
            }
        }


        // observeForever is not tied to the lifecycle, so any earlier observer is removed first;
        // otherwise each startObserve call would stack another one.
        downLoadObserver?.let { HomeLiveData.downLoadStatusLiveData.removeObserver(it) }
        val observer = Observer<Pair<Int, String>> {
            // While paused the event only queues its game id, once; while resumed, every row whose
            // id is queued or equals the event id is rebound with the "btn" payload.
            if (!refresh){
                if (!listGamesNotify.contains(it.second)){
                    listGamesNotify.add(it.second)
                    logD("下载刷新 listGamesNotify.add ${it.second}")
                }
            }else{
                categoryMoreAdapter.data.forEachIndexed { index, homeGameData ->
                    if (listGamesNotify.contains(homeGameData.id) || homeGameData?.id == it.second){
                        categoryMoreAdapter.notifyItemChanged(index,"btn")
                        logD("下载刷新 observeForever notifyItemChanged ${homeGameData?.id}")
                    }
                }
            }
        }
        downLoadObserver = observer
        HomeLiveData.downLoadStatusLiveData.observeForever(observer)
        // Same queue-or-rebind rule as the download observer, keyed on
        // HomeLiveData.connectedGameId and bound to this fragment's lifecycle.
        HomeLiveData.timerLiveData.observe(this) {
            if (!refresh){
                if (!listGamesNotify.contains(HomeLiveData.connectedGameId)){
                    listGamesNotify.add(HomeLiveData.connectedGameId)
                    logD("时间刷新 listGamesNotify.add ${HomeLiveData.connectedGameId}")
                }
            }else{
                categoryMoreAdapter.data.forEachIndexed { index, homeGameData ->
                    if (listGamesNotify.contains(homeGameData.id) || homeGameData?.id == HomeLiveData.connectedGameId){
                        categoryMoreAdapter.notifyItemChanged(index,"btn")
                        logD("时间刷新 notifyItemChanged${javaClass.name}")
                    }
                }
            }

        }
    }

    var refresh = false

    /**
     * Game ids seen while paused; ids are only ever added in this class, so queued rows keep being
     * rebound on later events.
     */
    private val listGamesNotify = arrayListOf<String>()

    private var downLoadObserver: Observer<Pair<Int, String>>? = null

    override fun onDestroy() {
        // Removes the lifecycle-free download observer so it stops referring to this fragment
        // after destruction.
        downLoadObserver?.let { HomeLiveData.downLoadStatusLiveData.removeObserver(it) }
        downLoadObserver = null
        super.onDestroy()
    }

    override fun onResume() {
        // Set before the post below so the observer runs in rebind mode and redraws rows queued
        // while paused.
        refresh = true
        super.onResume()
        HomeLiveData.downLoadStatusLiveData.postValue(0 to "")
    }

    override fun onPause() {
        super.onPause()
        // From here on, events are queued instead of rebinding the list.
        refresh = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            GamesRecommendFragment.request_code_start -> when (resultCode) {
                RESULT_OK -> {
                    try {
                        data?.run {
                            val app = getSerializableExtra("app") as HomeGameData
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }


}
