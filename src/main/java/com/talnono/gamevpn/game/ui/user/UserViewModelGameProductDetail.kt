/*
 * Posts a successful game order detail, even a null one, to gameOrderDetailLiveData, and on error
 * it runs the optional onErrorAction before posting the message to mException.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.GameOrderDetail
import com.talnono.gamevpn.game.utils.logD

fun gameProductDetailResult(
    viewModel: UserViewModel,
    onErrorAction: (() -> Unit)?,
    element: YResult<*>?
) {
    when (element) {
        is YResult.Success -> {
            val data = element.data as GameOrderDetail?
            "gameProductDetail:$data ".logD()
            viewModel.gameOrderDetailLiveData.postValue(data)
        }

        is YResult.Error -> {
            val msg = element.exception.message
            onErrorAction?.invoke()
            // toString turns a null message into the text "null".
            viewModel.mException.postValue(Throwable(msg.toString()))
        }

        else -> {

        }
    }
}
