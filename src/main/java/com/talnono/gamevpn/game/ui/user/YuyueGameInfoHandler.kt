/*
 * Feeds a game-info list result into UserViewModel. A success posts its data, which may be null,
 * to yuyueLiveData. An error first runs the optional onErrorAction, then posts the exception
 * message to mException. Null or other results are ignored.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.utils.logD

fun yuyueGameInfoHandler(viewModel: UserViewModel, result: YResult<List<HomeGameData>>?, onErrorAction: (() -> Unit)?) {
    when (result) {
        is YResult.Success -> {//加载游戏信息成功
            val data = result.data
            logD(("getYuyueGameInfo:$data "))
            viewModel.apply {
                yuyueLiveData.postValue(data)
            }
        }

        is YResult.Error -> {//加载游戏信息失败
            val message = result.exception.message
            onErrorAction?.invoke()
            viewModel.apply {
                mException.postValue(Throwable(message.toString()))
            }
        }

        else -> {}
    }
}
