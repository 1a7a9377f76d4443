/*
 * Runs a timed progress value for an acceleration screen and refreshes the locally stored chosen
 * games against the server. A main-thread Handler keeps re-posting message 400 to itself to move
 * _tpProgress toward MAX_PROGRESS, with arg1 choosing fast or slow stepping. refreshGames reads
 * the stored games from the DAO and sends their ids to the repository. It carries server
 * selections and lastAcTime over onto the matching refreshed entries, writes those back through
 * updateGame, and then posts the DAO list to HomeLiveData.accelerateListData.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.MutableLiveData
import com.cc.ktx_ext_base.ext.loge
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import com.talnono.gamevpn.game.utils.gameChooseDao

class AccelerateNewViewModel : BaseGameViewModel() {

    private val homeRepsitory: HomeRepsitory by lazy {
        HomeRepsitory()
    }

    /**
     * Starts at 0, so the non-null assertions in handleMessage have a value to add to.
     */
    private val _tpProgress = MutableLiveData<Int>().apply {
        value = 0
    }

    val MAX_PROGRESS = 1000
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 400) {
                if (msg.arg1 == 1) {
                    // Fast mode adds 10 per 1 ms tick and clamps to the maximum, e.g. 985 becomes
                    // 995 and reschedules, then 1005 is stored as 1000 and the loop stops.
                    val currentProgress = _tpProgress.value?.plus(10)!!
                    if (currentProgress >= MAX_PROGRESS) {
                        _tpProgress.value = MAX_PROGRESS
                    } else {
                        _tpProgress.value = currentProgress
                        val message = Message()
                        message.what = 400
                        message.arg1 = 1
                        sendMessageDelayed(message, 1)
                    }
                } else {
                    // Slow mode adds 1 per tick and reschedules while the value is below 900, so
                    // progress holds at 900 until a fast-mode message arrives.
                    val currentProgress = _tpProgress.value?.plus(1)!!
                    _tpProgress.value = currentProgress
                    val message = Message()
                    message.what = 400
                    message.arg1 = 0
                    if (currentProgress < MAX_PROGRESS * 0.5) {
                        sendMessageDelayed(message, 1)
                    } else if (currentProgress < MAX_PROGRESS * 0.9) {
                        sendMessageDelayed(message, 1)
                    }
                }
            }
            super.handleMessage(msg)
        }
    }

    fun updateGame(context: Context?, selectGame: HomeGameData) {
        launch {
            context?.run {
                // A null context skips the write with no error.
                context.gameChooseDao()?.update(selectGame)
            }
        }
    }

    fun refreshGamesServers(context: Context?) {
        val dataMinBoundList = context?.gameChooseDao()?.getAll()
        HomeLiveData.accelerateListData.postValue(dataMinBoundList)
    }

    fun refreshGames(context: Context?) {
        val idsList = arrayListOf<Int>()
        // Stored games are read on the caller's thread; their ids become the request list,
        // converted to Int.
        val dataMinBoundList = context?.gameChooseDao()?.getAll()
        val resultData = arrayListOf<HomeGameData>()
        dataMinBoundList?.forEach {
            idsList.add(it.id.toInt())
        }

        // On an exception, the stored list is posted unchanged, or an empty list when the context
        // or DAO is missing.
        launch(catchBlock = { error ->
            val dataMinBoundList = context?.gameChooseDao()?.getAll()
            HomeLiveData.accelerateListData.postValue(
                (dataMinBoundList ?: arrayListOf()).toMutableList()
            )
        }, tryBlock = {
            val result = homeRepsitory.refreshGames(idsList) ?: return@launch
            when (result) {
                is YResult.Success -> {
                    // Stored and refreshed entries are matched through indexOf, which relies on
                    // HomeGameData equality. A stored game with no match gives index -1, getOrNull
                    // returns null, and that game is left out of resultData.
                    val refreshList = result.data?.toMutableList()
                    dataMinBoundList?.forEach { item ->
                        refreshList?.getOrNull(refreshList.indexOf(item))?.run {
                            // For each refreshed server that also appears in the stored entry, the
                            // stored isSelect flag is copied over.
                            servers?.forEach { server ->
                                if (item.servers?.contains(server) == true && server != null) {
                                    // keep the user's server selection on the refreshed entry
                                    server.isSelect = item.servers?.get(item.servers!!.indexOf(server))?.isSelect!!
                                }
                            }
                        }

                        // The refreshed entry takes the locally recorded lastAcTime before it is
                        // collected for writing back.
                        val lastAcTime = item.lastAcTime
                        refreshList?.getOrNull(refreshList.indexOf(item))?.run {
                            this.lastAcTime = lastAcTime
                            resultData.add(this)
                        }
                    }

                    dataMinBoundList?.forEach { item ->
                        loge("rawData:" + item.app_name + ":" + item.lastAcTime)
                    }

                    // Entries whose app_name is null or empty are not written back.
                    resultData.forEach { item ->
                        if (!item.app_name.isNullOrEmpty()) {
                            updateGame(context, item)
                        }
                    }

                    resultData.forEach { item ->
                        loge("rawData--resultData:" + item.app_name + ":" + item.lastAcTime)
                    }
                    // What is posted is the DAO's current list, not resultData itself.
                    HomeLiveData.accelerateListData.postValue(context?.gameChooseDao()?.getAll())
                }

                is YResult.Error -> {
                    val error = result.exception.message
                    // The Error result falls back the same way as the catch block.
                    val dataMinBoundList = context?.gameChooseDao()?.getAll()
                    HomeLiveData.accelerateListData.postValue(
                        (dataMinBoundList ?: arrayListOf()).toMutableList()
                    )
                }
            }
        })
    }
}
