/*
 * Stores a successful QQInfo result in viewModel.qqInfo, null included. It calls success only when
 * qq and its qq_group are both non-null. Errors and null results change nothing.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.QQInfo

fun qqInfoHandler(viewModel: UserViewModel, result: YResult<QQInfo>?, success: ((QQInfo?) -> Unit)?) {
    when (result) {
        is YResult.Success -> {
            viewModel.apply {
                qqInfo = result.data
                qqInfo?.let {
                    if (it.qq != null && it.qq!!.qq_group != null && success != null) {
                        success.invoke(qqInfo)
                    }
                }
            }

        }

        is YResult.Error -> {
            result.exception.message
        }

        else -> {}
    }
}
