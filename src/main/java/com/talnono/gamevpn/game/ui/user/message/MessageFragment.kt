/*
 * Shows a paged list of messages of one message type, fed by UserViewModel. The type comes from
 * the secondary constructor and is carried across recreation in the saved-state bundle; while it
 * is null no adapter is built and nothing loads. initData sets the page to 1 and calls loadMore,
 * the adapter's load-more listener calls it for later pages, and results arrive through
 * msgListLiveData, which appends rows only when the view model's typeMsg matches. A true
 * freshMsgData value reloads from page one, and tapping a row opens a detail screen.
 */
package com.talnono.gamevpn.game.ui.user.message

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMFragment
import com.talnono.gamevpn.game.model.SysMessageData
import com.talnono.gamevpn.game.ui.user.UserLiveData
import com.talnono.gamevpn.game.ui.user.UserViewModel
import com.talnono.gamevpn.game.utils.logD
import unnamed.BaseCustomLoadMoreView

class MessageFragment() : BaseGameVMFragment<UserViewModel>() {
    /**
     * Null after the no-argument constructor with no saved state, which leaves listAdapter null
     * and every list call below a no-op.
     */
    private var msgType: Int? = null
    // No adapter when the fragment has no message type
    internal val listAdapter: MsgListAdapter? by lazy { msgType?.let { MsgListAdapter() } }

    constructor(type: Int) : this() {
        this.msgType = type
    }

    override fun providerVMClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Set before super.onCreate so the type is known before base setup runs; Bundle.getInt
            // gives 0 when the key is absent, so a restore always leaves a non-null type.
            msgType = savedInstanceState.getInt("msgType")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written for a null type, so it stays absent from the bundle.
        msgType?.let { outState.putInt("msgType", it) }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_coupon

    override fun initView() {
        val emptyView = View.inflate(context, R.layout.empty_content, null)
        listAdapter?.setEmptyView(emptyView)
        requireView().findViewById<RecyclerView>(R.id.rvMsg).run {
            adapter = listAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
        }
        listAdapter?.loadMoreModule?.loadMoreView = BaseCustomLoadMoreView()
        // Load more is re-enabled on the next line after this check.
        listAdapter?.loadMoreModule?.checkDisableLoadMoreIfNotFullPage()
        listAdapter?.loadMoreModule?.isEnableLoadMore = true
        listAdapter?.loadMoreModule?.isAutoLoadMore = true //自动加载更多
        listAdapter?.loadMoreModule?.enableLoadMoreEndClick = false //到底后，点击不触发加载更多方法
        listAdapter?.loadMoreModule?.setOnLoadMoreListener {
            msgType?.let { it1 ->
                mViewModel.loadMore(it1, {
                    listAdapter?.loadMoreModule?.loadMoreFail()
                }, {
                    listAdapter?.loadMoreModule?.loadMoreComplete()
                    //加载更多结束
                    if (mViewModel.currentPage >= mViewModel.sumPage) {
                        listAdapter?.loadMoreModule?.loadMoreEnd(false)
                        logD("loadMoreEnd")
                    }
                })
            }
        }
        listAdapter?.setOnItemClickListener { adapter, view, position ->
            if (position >= 0) {
                if (adapter.data.size > position) {
                    // Assumes every adapter row is a SysMessageData.Msg.
                    val item = adapter.data[position] as SysMessageData.Msg
                    msgType?.let {
                        val bundle = Bundle().apply {
                            putParcelable("data", item)
                            putInt("type", it)
                        }
                        // Type 20 messages open the order detail page
                        val targetClass = if (item.type == 20) {
                            MsgOrderDetailActivity::class.java
                        } else {
                            MessageContentActivity::class.java
                        }
                        // The fragment's message type doubles as the request code of the started
                        // activity.
                        activity?.let { act ->
                            startActivityForResult(Intent(act, targetClass).putExtras(bundle), it)
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        getFirstMsgData()
    }

    private fun getFirstMsgData() {
        // Resetting the page and clearing old rows first means a refresh starts from an empty list
        // rather than appending to stale data.
        mViewModel.currentPage = 1
        listAdapter?.data?.clear()
        listAdapter?.notifyDataSetChanged()
        msgType?.let { it1 ->
            mViewModel.loadMore(it1, netError = {
                listAdapter?.loadMoreModule?.loadMoreFail()
            }, final = {
                listAdapter?.loadMoreModule?.loadMoreComplete()
                //加载更多结束
                if (mViewModel.currentPage == mViewModel.sumPage) {
                    listAdapter?.loadMoreModule?.loadMoreEnd(false)
                    logD("loadMoreEnd")
                }
            })
        }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.msgListLiveData.observeInFragment(this, Observer {
            // Results for another type are ignored, e.g. typeMsg 2 while this fragment holds type
            // 1.
            if (mViewModel.typeMsg == msgType) {
                if (!it.isNullOrEmpty()) {
                    it.forEach { data ->
                        listAdapter?.addData(data)
                    }
                }
            }
        })
        UserLiveData.freshMsgData.observeInFragment(this, Observer {
            // A false value leaves the list untouched.
            if (it) {
                getFirstMsgData()
            }
        })
    }
}
