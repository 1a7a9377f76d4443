/*
 * Shows a horizontal strip of category tags above a vertical, paged list of games for the selected
 * tag, loaded through CategoryViewModel. Choosing a tag resets offset and asks for the first page.
 * tagGameInit replaces the list and tagGameMores appends to it. A page of fewer than 20 items ends
 * paging; a full page advances offset. Download and timer events redraw game buttons while the
 * fragment is resumed. While it is paused, the affected ids are queued in listGamesNotify and
 * redrawn on the first event after resume, which onResume forces by posting a status.
 */
package com.talnono.gamevpn.game.ui.games.categorynew

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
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
import com.talnono.gamevpn.game.utils.ZoneClick
import com.talnono.gamevpn.game.utils.btnClick
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.game.utils.SpacesItemDecoration
import unnamed.BaseCustomLoadMoreView

class CategoryCNFragment : BaseGameVMFragment<CategoryViewModel>() {
    /**
     * Placeholder rows over rvCategoryDetail; shown on start and on tag change, hidden when a
     * first page arrives.
     */
    var skeletonCate: RecyclerViewSkeletonScreen? = null
        private set
    private var categoryMoreAdapter = CategoryMoreListAdapter()
    private var categoryAdapter = CategoryNewAdapter()
    /**
     * Current tag name, sent with every page request and compared with tag names to mark the
     * selected chip and ignore re-selection; also passed to CategoryActivity as "tag".
     */
    var mtag = "热门"
    /**
     * Count of games already loaded for mtag, reset to 0 before each first-page request and
     * advanced only by full pages, e.g. two pages of 20 make the third request use offset 40.
     */
    var offset = 0

    override fun getLayoutResId(): Int = R.layout.fragment_category_new

    override fun providerVMClass(): Class<CategoryViewModel>? {
        return CategoryViewModel::class.java
    }

    override fun initData() {
        offset = 0
        mViewModel.getTagListDataFirst(mtag)
    }

    /**
     * Called by the load-more listener; the page comes back through tagGameMores.
     */
    private fun loadMore() {
        "loadMore offset:$offset mtag:${mtag}".logD()
        mViewModel.getTagListData(mtag, offset)
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rvCategoryDetail).apply {
            setHasFixedSize(true)
            adapter = categoryMoreAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this.context)
            addItemDecoration(
                SpacesItemDecoration(
                    0,
                    dp2px(36),
                )
            )
        }
        requireView().findViewById<RecyclerView>(R.id.rvCategory).apply {
            adapter = categoryAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                SpacesItemDecoration(
                    dp2px(22),
                )
            )
        }
        requireView().findViewById<ImageView>(R.id.ivMoreCate).click {
            requireActivity().apply {
                startActivity(
                    Intent(
                        this,
                        CategoryActivity::class.java
                    ).apply { putExtra("tag", mtag) })
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
            }
        }
        categoryAdapter.setOnItemClickListener { adapter, view, position ->
            //选择分类
            if (mtag.contentEquals(categoryAdapter.data[position].category.name.toString())) {
                return@setOnItemClickListener
            }
            // Shown before the request so old games are hidden until tagGameInit hides it again.
            skeletonCate?.show()
            mtag = categoryAdapter.data[position].category.name.toString()
            offset = 0
            mViewModel.getTagListDataFirst(mtag)
        }


        // Bound after the adapter is set: 7 rows of item_game_category_skeleton without shimmer,
        // shown at once until the first page arrives.
        skeletonCate = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.rvCategoryDetail))
            .adapter(categoryMoreAdapter)
            .load(R.layout.item_game_category_skeleton)
            .count(7)
            .shimmer(false)
            .show()
        categoryMoreAdapter.run {
            // The block given to btnClick opens AccelerateActivity with the tapped game under
            // "data".
            tvTextClick = { b ->
                b.btnClick(requireActivity()) {
                    requireActivity().apply {
                        startActivity(
                            Intent(
                                this,
                                AccelerateActivity::class.java
                            ).apply {
                                putExtra("data", b)
                            })
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
                        requireActivity().overridePendingTransition(0, 0)
                    }
                }
            }
            // Same launch as tvTextClick, but the block is passed to ZoneClick.
            tvZoneClick = { b ->
                b.ZoneClick(requireActivity()) {
                    requireActivity().apply {
                        startActivity(
                            Intent(
                                this,
                                AccelerateActivity::class.java
                            ).apply {
                                putExtra("data", b)
                            })
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
                        requireActivity().overridePendingTransition(0, 0)
                    }
                }
            }
            // The adapter only reports child clicks for registered view ids, so without this the
            // icon listener below never fires.
            addChildClickViewIds(R.id.ivGameIcon)
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.ivGameIcon) {
                    // The cast holds because setNewInstance and addData only ever put HomeGameData
                    // into this adapter.
                    val g = adapter.data[position] as HomeGameData
                    "图标点击".logD()
                    val fragment: Fragment = this@CategoryCNFragment
                    val bundle = Bundle().apply {
                        putString("id", g.id)
                        putString("title", g.zh_name)
                        putSerializable("data", g)
                    }
                    // Launched only while the fragment has an activity; the request code is the
                    // one onActivityResult checks.
                    fragment.activity?.let { activity ->
                        fragment.startActivityForResult(
                            Intent(activity, GameDetailActivity::class.java).apply { putExtras(bundle) },
                            GamesRecommendFragment.request_code_start
                        )
                    }
                }
            }
            //刷新
            loadMoreModule.run {
                loadMoreView = BaseCustomLoadMoreView()
                // Load-more is turned off when the first page does not fill the screen, so a short
                // list does not trigger a request on its own.
                checkDisableLoadMoreIfNotFullPage()
                isEnableLoadMore = true
                isAutoLoadMore = true
                // Runs when the user scrolls to the end; loadMoreComplete or loadMoreEnd in the
                // observers finishes each round.
                setOnLoadMoreListener {
                    loadMore()
                }
            }
        }
    }

    override fun startObserve() {
        super.startObserve()
        // First page: 12 items gives loadMoreEnd with offset left at 0, while 20 items gives
        // offset 20 and loadMoreComplete so the next scroll asks for more.
        mViewModel.tagGameInit.observe(this) {
            skeletonCate?.hide()
            categoryMoreAdapter.setNewInstance(it as MutableList<HomeGameData>)
            if (it.size < 20) {
                categoryMoreAdapter.loadMoreModule.loadMoreEnd()
            } else {
                offset += it.size
                categoryMoreAdapter.loadMoreModule.loadMoreComplete()
            }
        }
        // Appended pages follow the same rule, e.g. offset 20 plus a page of 20 gives 40, and a
        // page of 5 ends paging.
        mViewModel.tagGameMores.observe(this) {
            categoryMoreAdapter.addData(it)
            if (it.size < 20) {
                categoryMoreAdapter.loadMoreModule.loadMoreEnd()
            } else {
                offset += it.size
                categoryMoreAdapter.loadMoreModule.loadMoreComplete()
            }
        }
        GamesViewModel.homeData.observe(this) {
            val tags = it?.tagResult
            // Clearing data directly does not notify the adapter, hence the explicit
            // notifyDataSetChanged before the rebuild.
            categoryAdapter.data.clear()
            categoryAdapter.notifyDataSetChanged()
            // The chip whose name equals mtag is marked selected; with a null tagResult the strip
            // stays empty.
            tags?.forEach { tag ->
                if (tag.name?.contentEquals(mtag) == true) {
                    categoryAdapter.addData(CategoryData(true, tag))
                } else categoryAdapter.addData(CategoryData(false, tag))
            }
        }
        // observeForever is not tied to this fragment's lifecycle, so events also arrive while
        // paused. The refresh flag decides whether to redraw now or remember the game id for
        // later. onDestroy removes it.
        downLoadObserver?.let { HomeLiveData.downLoadStatusLiveData.removeObserver(it) }
        // The pair's second value is a game id. While paused, the id is queued once; while
        // resumed, each row whose id is queued or matches is redrawn with the "btn" payload, so
        // only the button part is rebound.
        val observer = Observer<Pair<Int, String>> {
            if (!refresh) {
                if (!listGamesNotify.contains(it.second)) {
                    listGamesNotify.add(it.second)
                    ("下载刷新 listGamesNotify.add " + it.second).logD()
                }
                return@Observer
            }
            categoryMoreAdapter.data.forEachIndexed { index, game ->
                if (listGamesNotify.contains(game.id) || game.id == it.second) {
                    categoryMoreAdapter.notifyItemChanged(index, "btn")
                    ("下载刷新 observeForever notifyItemChanged " + game.id).logD()
                }
            }
        }
        downLoadObserver = observer
        HomeLiveData.downLoadStatusLiveData.observeForever(observer)
        // Same queue-or-redraw rule keyed on HomeLiveData.connectedGameId; this observer is
        // lifecycle-bound, so it only receives ticks while the fragment is started.
        HomeLiveData.timerLiveData.observe(this) {
            if (!refresh) {
                if (!listGamesNotify.contains(HomeLiveData.connectedGameId)) {
                    listGamesNotify.add(HomeLiveData.connectedGameId)
                    ("时间刷新 listGamesNotify.add " + HomeLiveData.connectedGameId).logD()
                }
                return@observe
            }
            categoryMoreAdapter.data.forEachIndexed { index, game ->
                if (listGamesNotify.contains(game.id) || game.id == HomeLiveData.connectedGameId) {
                    categoryMoreAdapter.notifyItemChanged(index, "btn")
                    ("时间刷新 notifyItemChanged" + this.javaClass.name).logD()
                }
            }
        }
    }

    /* **********************    刷新    ************************/
    //更新列表 UI ,用来更新图标状态文字等
    var refresh = false
    /**
     * Ids of games whose rows need a redraw, collected while refresh is false; a queued id is
     * added only once.
     */
    private val listGamesNotify = arrayListOf<String>()

    /**
     * Kept so startObserve can drop an earlier registration before adding a new one, and onDestroy
     * can unregister it.
     */
    private var downLoadObserver: Observer<Pair<Int, String>>? = null

    override fun onDestroy() {
        // Needed because observeForever keeps the observer alive past this fragment; nulling it
        // prevents a second removal.
        downLoadObserver?.let { HomeLiveData.downLoadStatusLiveData.removeObserver(it) }
        downLoadObserver = null
        super.onDestroy()
    }

    override fun onResume() {
        // Set before posting, so the forced status event below is handled as a redraw rather than
        // queued.
        refresh = true
        super.onResume()
        // postValue delivers on the main thread after this call returns, running the download
        // observer so rows queued while paused are redrawn.
        HomeLiveData.downLoadStatusLiveData.postValue(Pair(0, ""))
    }

    override fun onPause() {
        super.onPause()
        // From now on, download and timer events only queue game ids.
        refresh = false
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
