/*
 * Shows the games saved through gameChooseDao as a list and lets the user remove them. initDatas
 * fills the adapter from the store, and initViews wires the list and its delete button. A delete
 * is refused while HomeLiveData.connectionState.canStop is true. Otherwise the row is deleted from
 * the store on a background coroutine, then removed from the adapter on the main thread, and
 * AccelerateViewModel.refreshGameListLiveData is set to true so other screens reload.
 */
package com.talnono.gamevpn.game.ui.accelerate

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cc.ktx_ext_base.ext.dp2px
import com.cc.ktx_ext_base.ext.loge
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.accelerate.adapter.GameManagerListAdapter
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.utils.SpacesItemDecoration
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.gameChooseDao
import com.talnono.gamevpn.game.utils.showRoundToast
import com.talnono.gamevpn.game.utils.toastSafe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 游戏管理
 */
class GameManagerActivity : BaseGameVMActivity<BaseGameViewModel>(true) {

    /**
     * Shared by initDatas and the delete handler; its data list is where the handler looks up the
     * row to remove.
     */
    private val listAdapter = GameManagerListAdapter()

    override fun getLayoutRes() = R.layout.activity_game_manager

    override fun providerVMClass() = BaseGameViewModel::class.java

    override fun initDatas() {
        val cacheList = gameChooseDao()?.getAll() //已添加的游戏数据库
        // An empty store returns before the show event is logged. A null result passes this check,
        // because null == 0 is false, so it reaches setNewInstance.
        if (cacheList?.size == 0) {
            return
        }
        addBuriedPointEvent("boost_games_setting_show")
        listAdapter.setNewInstance(cacheList)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.message?.let {
            loge(it)
        }
        // When message is null, toString() gives the text "null", and that text is toasted.
        toastSafe(e.message.toString())
    }

    override fun onDestroy() {
        addBuriedPointEvent("boost_games_setting_click_back")
        super.onDestroy()
    }


    override fun initViews() {
        addBuriedPointEvent("game_setting_show")
        setToolBarTitle("游戏管理")
        findViewById<RecyclerView>(R.id.recyclerView).run {
            adapter = listAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacesItemDecoration(0, dp2px(12)))
            // The button id must be registered here, or the child click listener below gets no
            // clicks for it.
            listAdapter.addChildClickViewIds(R.id.dltBtn)
            listAdapter.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.dltBtn -> {
                        // While this is true, the tap only shows a toast and neither the store nor
                        // the list changes.
                        if (HomeLiveData.connectionState.canStop) {
                            "请先断开加速再删除游戏！".showRoundToast(this@GameManagerActivity)
                            return@setOnItemChildClickListener
                        }
                        val item = adapter.getItem(position) as HomeGameData
                        // The database delete runs off the main thread. GlobalScope is not tied to
                        // this activity, so the delete can finish after the screen closes.
                        GlobalScope.launch {
                            addBuriedPointEvent("boost_games_setting_remove")
                            item.run {
                                gameChooseDao()?.delete(this)
                            }
                            withContext(Dispatchers.Main) {
                                // The index is looked up again rather than using position, since
                                // the list may have changed during the delete. For example, with
                                // two fast taps on one row, the second finds -1 and removes
                                // nothing.
                                val index = listAdapter.data.indexOf(item)
                                if (index >= 0) {
                                    adapter.removeAt(index)
                                }
                                AccelerateViewModel.refreshGameListLiveData.value = true
                            }
                        }
                    }
                }
            }
        }
    }

    /*** 开始观察 ***/
    override fun startObserve() {
        super.startObserve()
    }
}
