/*
 * Shows the user's past orders as a paged list and returns the order the user picks to the
 * activity that started this one. loadMore asks mViewModel for the current page. The observer on
 * orderHistoryLiveData then either replaces the list (page 1) or appends to it, and either
 * advances page or ends paging. The adapter's load-more module calls loadMore again when the list
 * end is reached.
 */
package com.talnono.gamevpn.game.ui.user.charge

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cc.ktx_ext_base.ext.dp2px
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.model.OrderListResultData
import com.talnono.gamevpn.game.utils.SpacesItemDecoration
import unnamed.BaseCustomLoadMoreView

class OrderListActivity : BaseGameVMActivity<ChargeViewModel>(true) {

    /**
     * Besides rows, this adapter carries the loadMoreModule whose state the observer drives with
     * loadMoreComplete and loadMoreEnd.
     */
    private var moreListAdapter = OrderListAdapter()

    override fun providerVMClass(): Class<ChargeViewModel>? {
        return ChargeViewModel::class.java
    }

    override fun initDatas() {
       loadMore()
    }

    override fun initViews() {
       setToolBarTitle("历史订单")
        val mRv = findViewById<RecyclerView>(R.id.rvMoreList)
        mRv.adapter = moreListAdapter
        mRv.isNestedScrollingEnabled = false
        mRv.layoutManager = LinearLayoutManager(mRv.context)
        mRv.addItemDecoration(SpacesItemDecoration(0, mRv.dp2px(12), null))
        moreListAdapter.addChildClickViewIds(R.id.btn_experience)
        // Only taps on btn_experience produce a result: the row's OrderHistoryData is put in the
        // result Intent under "app" with RESULT_OK, and the activity finishes.
        moreListAdapter.setOnItemChildClickListener { adapter, view, position ->
            if(view.id == R.id.btn_experience){
                val productData  = adapter.data[position] as OrderListResultData.OrderHistoryData
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("app",productData)
                })
                finish()
            }
        }
        moreListAdapter.loadMoreModule.loadMoreView = BaseCustomLoadMoreView()
        moreListAdapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage()
        moreListAdapter.loadMoreModule.isEnableLoadMore = true
        moreListAdapter.loadMoreModule.isAutoLoadMore = true
        moreListAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                loadMore()
            }
        });

    }
    /**
     * 1-based page number sent with each request; only the observer advances it, after a full
     * batch arrives.
     */
    var page = 1
    private fun loadMore() {
        mViewModel.getOrderListData(page)
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.orderHistoryLiveData.observe(this, Observer {
            // While page is still 1 the batch is the first one, so it replaces the adapter
            // contents instead of appending.
            if(page == 1){
                moreListAdapter.setNewInstance(it as MutableList<OrderListResultData.OrderHistoryData>)
            }else{
                moreListAdapter.addData(it)
            }
            // Twenty items count as a full page. For example, 20 rows on page 1 set page to 2 and
            // re-arm loading, while 7 rows call loadMoreEnd and stop further loads.
            if(it.size >= 20){
                page+=1
                moreListAdapter.loadMoreModule.loadMoreComplete()
            }else{
                moreListAdapter.loadMoreModule.loadMoreEnd(false)
            }

        })
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_order_list
    }


}
