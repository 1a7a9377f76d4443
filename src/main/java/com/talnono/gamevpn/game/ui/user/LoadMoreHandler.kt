/*
 * Turns one page of system messages into UserViewModel state. A success posts any list with its
 * type, stores sumPage as an Int and advances currentPage. An error posts its message to
 * mException. Null or other results change nothing.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.SysMessageData
import com.talnono.gamevpn.game.utils.logD

fun loadMoreHandler(viewModel: UserViewModel, type: Int, result: YResult<SysMessageData>?) {
    when (result) {
        is YResult.Success -> {
            val value = result
            val messages: SysMessageData? = value.data

            logD("getMessage:" + messages)
            if (messages != null) {
                if (messages.list != null) {
                    viewModel.typeMsg = type
                    viewModel.msgListLiveData.postValue(messages.list!!)
                }
            }

            if (messages != null) {
                if (messages.sumPage != null) {
                    viewModel.sumPage = messages.sumPage!!.toInt()
                }
            }
            // Runs on every success, even when data is null, so page 2 becomes 3 either way.
            viewModel.currentPage += 1
        }

        is YResult.Error -> {
            val messageError = result.exception.message
            logD("onError:" + messageError)
            messageError.let {
                viewModel.mException.postValue(Throwable(it.toString()))
            }
        }

        else -> {}
    }
}
