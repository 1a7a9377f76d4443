/*
 * Shows one category of games as a paged list: loadMore asks GamesViewModel for the current type
 * and page, and the moreListData observer appends each batch to the adapter and advances page.
 * Because loadMore reads type, the first request only carries the "type" extra if initViews has
 * set it before initDatas runs. Shared HomeLiveData streams redraw the button area of matching
 * rows. A game picked on the detail screen is passed back to this screen's caller.
 */
package com.talnono.gamevpn.game.ui.games.morelist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cc.ktx_ext_base.ext.dp2px
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.accelerate.AccelerateActivity
import com.talnono.gamevpn.game.ui.games.GamesRecommendFragment
import com.talnono.gamevpn.game.ui.games.GamesViewModel
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.games.detail.GameDetailActivity
import com.talnono.gamevpn.game.utils.ZoneClick
import com.talnono.gamevpn.game.utils.btnClick
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.SpacesItemTopDecoration
import unnamed.BaseCustomLoadMoreView

class MoreListActivity : BaseGameVMActivity<GamesViewModel>(true) {

    private var title: String? = null
    var type = 0
        private set

    private val moreListAdapter = MoreListAdapter()
    /**
     * One-based page counter. It is only incremented after a full batch arrives, so a short last
     * batch never moves it.
     */
    var page = 1

    override fun getLayoutRes(): Int {
        return R.layout.activity_more_list
    }

    override fun providerVMClass(): Class<GamesViewModel>? = GamesViewModel::class.java

    override fun initDatas() {
        loadMore()

        // Each emission carries a game id in its second field. Every row with that id is redrawn
        // with the "btn" payload rather than a full rebind, and the loop does not stop at the
        // first match.
        HomeLiveData.downLoadStatusLiveData.observe(this) {
            moreListAdapter.data.forEachIndexed { index, homeGameData ->
                if (homeGameData.id == it.second) {
                    moreListAdapter.notifyItemChanged(index, "btn")
                    logD("下载刷新 observe notifyItemChanged ${homeGameData.id}")
                }
            }
        }

        // On every timer emission, the rows whose id equals HomeLiveData.connectedGameId are
        // redrawn with the "btn" payload.
        HomeLiveData.timerLiveData.observe(this) {
            moreListAdapter.data.forEachIndexed { index, homeGameData ->
                if (homeGameData.id == HomeLiveData.connectedGameId) {
                    moreListAdapter.notifyItemChanged(index, "btn")
                    logD("时间刷新 notifyItemChanged" + this.javaClass.name)
                }
            }
        }
    }

    override fun initViews() {
        title = intent.getStringExtra("title")
        type = intent.getIntExtra("type", 0)
        title?.let { setToolBarTitle(it) }

        findViewById<RecyclerView>(R.id.rvMoreList).apply {
            adapter = moreListAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                SpacesItemTopDecoration(
                    this.dp2px(10),
                    this.dp2px(15)
                )
            )
        }

        moreListAdapter.run {
            addChildClickViewIds(R.id.tvZone)
            addChildClickViewIds(R.id.ivGameIcon)
            // The block given to btnClick opens AccelerateActivity with the game as the "data"
            // extra and a zoom transition. tvZoneClick below does the same through ZoneClick.
            tvTextClick = {it: HomeGameData ->
                it.btnClick(this@MoreListActivity) {
                    this@MoreListActivity.startActivity(Intent(this@MoreListActivity, AccelerateActivity::class.java).apply {
                        putExtra("data", it)
                    })
                    this@MoreListActivity.overridePendingTransition(R.anim.anim_zoom_out, R.anim.anim_zoom_in)
                }
            }

            tvZoneClick = { data ->
                data.ZoneClick(this@MoreListActivity) {
                    this@MoreListActivity.startActivity(Intent(this@MoreListActivity, AccelerateActivity::class.java).apply {
                        putExtra("data", data)
                    })
                    this@MoreListActivity.overridePendingTransition(R.anim.anim_zoom_out, R.anim.anim_zoom_in)
                }
            }

            // Only icon clicks are handled here. tvZone is registered as a child click id, but
            // this listener ignores it.
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.ivGameIcon) {
                    adapter.data[position].also {
                        it as HomeGameData
                        logD("图标点击")
                        val bundle = Bundle().apply {
                            putString("id", it.id)
                            putString("title", it.zh_name)
                            putSerializable("data", it)
                        }
                        // Opened for a result under request_code_start, which onActivityResult
                        // answers.
                        startActivityForResult(
                            Intent(this@MoreListActivity, GameDetailActivity::class.java).putExtras(bundle),
                            GamesRecommendFragment.request_code_start
                        )
                    }
                }
            }

            loadMoreModule.apply {
                // Scrolling near the end calls loadMore with the current page.
                // checkDisableLoadMoreIfNotFullPage is set before auto load-more is enabled.
                loadMoreView = BaseCustomLoadMoreView()
                checkDisableLoadMoreIfNotFullPage()
                isEnableLoadMore = true
                isAutoLoadMore = true
                setOnLoadMoreListener {
                    loadMore()
                }
            }
        }
    }

    private fun loadMore() {
        mViewModel.getMoreListData(type, page)
    }

    override fun startObserve() {
        super.startObserve()

        mViewModel.moreListData?.observe(this) {
            // The first batch replaces the empty list through setNewInstance, which needs the cast
            // to MutableList. Later batches are appended.
            if (moreListAdapter.data.isNullOrEmpty()) {
                moreListAdapter.setNewInstance(it as MutableList<HomeGameData>)
            } else {
                moreListAdapter.addData(it)
            }

            //状态的控制
            if (it.size < 20) {
                // A batch shorter than 20 ends paging. For example, 13 items calls loadMoreEnd and
                // leaves page unchanged, while 20 items moves page from 1 to 2 and reopens
                // load-more.
                moreListAdapter.loadMoreModule.loadMoreEnd()
            } else {
                page++
                moreListAdapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GamesRecommendFragment.request_code_start) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    // A result without an "app" extra returns here and leaves this screen open.
                    // Otherwise the game is forwarded to this screen's caller under the same key
                    // and the activity finishes. Any exception in this block, such as a failed
                    // cast, is swallowed.
                    val app = data?.getSerializableExtra("app") as HomeGameData? ?: return
                    val resultIntent = Intent().apply {
                        putExtra("app", app)
                    }
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }
            } catch (e: Exception) {
            }
        }
    }
}
