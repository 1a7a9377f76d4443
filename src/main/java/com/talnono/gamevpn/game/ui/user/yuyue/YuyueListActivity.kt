/*
 * Shows a list of reserved games fetched through UserViewModel and keeps each row's button state
 * current. initViews wires up the back button, the download-list entry and the RecyclerView's
 * click callbacks. initDatas starts the fetch and subscribes to shared HomeLiveData streams.
 * startObserve fills the adapter, or installs an empty view when the result is null. Tapping a
 * row's button or zone opens AccelerateActivity, the row icon opens GameDetailActivity for a
 * result, and returning from the download list closes this screen.
 */
package com.talnono.gamevpn.game.ui.user.yuyue

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cc.ktx_ext_base.ext.dp2px
import com.cc.ktx_ext_base.ext.toast
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.accelerate.AccelerateActivity
import com.talnono.gamevpn.game.ui.games.GamesRecommendFragment
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.games.detail.GameDetailActivity
import com.talnono.gamevpn.game.ui.games.download.DownLoadListActivity
import com.talnono.gamevpn.game.ui.games.morelist.MoreListAdapter
import com.talnono.gamevpn.game.ui.user.UserViewModel
import com.talnono.gamevpn.game.utils.SpacesItemTopDecoration
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.btnClick
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.startActivity
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.game.utils.ZoneClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class YuyueListActivity : BaseGameVMActivity<UserViewModel>() {
    override fun providerVMClass(): Class<UserViewModel> {
        return UserViewModel::class.java
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_yuyue_list
    }

    override fun initViews() {
        addBuriedPointEvent("reserva_show")
        // The back arrow drawable is tinted white with SRC_ATOP before it is set; the !! throws if
        // the resource cannot be loaded.
        ContextCompat.getDrawable(this, com.kwad.sdk.R.drawable.abc_ic_ab_back_material)!!.let {
            it.setColorFilter(getColor(R.color.common_white), PorterDuff.Mode.SRC_ATOP)
            findViewById<ImageView>(R.id.ivBack).setImageDrawable(it)
        }

        findViewById<ImageView>(R.id.ivBack).click {
            finish()
        }
        findViewById<ImageView>(R.id.rlDownLoad).click {
            // The download list is started for a result so that onActivityResult can finish this
            // activity when it returns.
            startActivityForResult(Intent(this, DownLoadListActivity::class.java), request_code_download)
        }
        findViewById<RecyclerView>(R.id.rvYuyueList).apply {
            adapter = moreListAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacesItemTopDecoration(dp2px(10), dp2px(15)))
            // Only views registered here reach setOnItemChildClickListener, and that listener
            // below acts only on ivNarrow.
            moreListAdapter.addChildClickViewIds(R.id.tvZone)
            moreListAdapter.addChildClickViewIds(R.id.ivNarrow)
            moreListAdapter.tvTextClick = {
                it.btnClick(this@YuyueListActivity) {
                    // The value named it in this block is passed to AccelerateActivity under the
                    // "data" extra.
                    startActivity<AccelerateActivity>() {
                        putExtra("data", it)
                    }
                    // Passing zero for both animations turns off the activity transition.
                    overridePendingTransition(0, 0)
                }
            }
            moreListAdapter.tvZoneClick = {
                it.ZoneClick(this@YuyueListActivity) {
                    startActivity<AccelerateActivity>() {
                        putExtra("data", it)
                    }
                    overridePendingTransition(0, 0)
                }
            }
            moreListAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.ivNarrow) {
                    (adapter.data.get(position) as HomeGameData).let { data ->
                        "图标点击".logD()
                        GamesRecommendFragment.request_code_start.let { request_code ->
                            startActivityForResult(
                                Intent(this@YuyueListActivity, GameDetailActivity::class.java).putExtras(Bundle().apply {
                                    putString("id", data.id)
                                    putString("title", data.zh_name)
                                    putSerializable("data", data)
                                }),
                                request_code
                            )
                        }
                    }

                }
            }
        }
    }

    /**
     * One adapter instance is bound in initViews and updated by both initDatas and startObserve.
     */
    private var moreListAdapter = MoreListAdapter()
    val request_code_download = 321311

    override fun initDatas() {
        loadMore()
        HomeLiveData.let {
            // Each event carries a pair whose second element is a game id. Every row with a
            // matching id gets notifyItemChanged with the "btn" payload. For example, if rows 0
            // and 3 share that id, both are notified.
            it.downLoadStatusLiveData.observe(
                this,
            ) { data ->
                moreListAdapter.data.forEachIndexed { index, gameData ->
                    if (gameData.id == data.second) {
                        moreListAdapter.notifyItemChanged(index, "btn")
                        ("下载刷新" + " observe notifyItemChanged " + gameData.id).logD()
                    }
                }

            }
            it.timerLiveData.observe(
                this,
            ) {
                // Timer events ignore their value and refresh only rows whose id equals
                // HomeLiveData.connectedGameId, read on each tick.
                moreListAdapter.data.forEachIndexed { index, it ->
                    if (it.id == HomeLiveData.connectedGameId) {
                        moreListAdapter.notifyItemChanged(index, "btn")
                        ("时间刷新" + " notifyItemChanged" + this.javaClass.name).logD()
                    }
                }

            }
        }
    }

    private fun loadMore() {
        // The network-error state is hidden before each request. The callback passed to
        // getYuyueGameInfo shows it again on the main dispatcher, inside lifecycleScope, so the
        // work is cancelled once the activity is destroyed.
        showNetError(false)
        mViewModel.getYuyueGameInfo({
            lifecycleScope.launch(Dispatchers.Main) {
                showNetError(true)
            }
        })
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // After base handling, the exception message is shown as a toast through toString, since
        // e.message may be null.
        toast(toString(e.message))
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.yuyueLiveData.observe(this) {
            if (it != null)
                // A non-null result replaces the adapter's list.
                moreListAdapter.setNewInstance(it as MutableList<HomeGameData>)
            else {
                // A null result installs an inflated empty view whose notice text, if present, is
                // made clickable.
                View.inflate(this, R.layout.empty_view_fans, null).let { emptyView ->
                    // Leaving from the empty view reports success to the caller
                    emptyView.findViewById<TextView?>(R.id.tv_empty_notice)?.click {
                        setResult(RESULT_OK)
                        finish()
                    }
                    moreListAdapter?.setEmptyView(emptyView)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code from the download list closes this screen. Other request codes,
        // including the detail screen's, reach only super.
        if (requestCode == request_code_download) {
            finish()
        }
    }
}
