/*
 * Reacts to a phone-binding result held in a Ref. On success it shows the returned message,
 * refreshes login data, copies time balances and VIP flags from an optional heartbeat result into
 * UserInfo, and runs the success callback. On failure it posts the error message to the view
 * model's mException.
 */
package com.talnono.gamevpn.game.ui.login

import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.HeartBeatResult
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.showToast
import com.talnono.gamevpn.game.utils.toDateLong

import kotlin.jvm.internal.Ref

class BindPhoneResultHandler(
    private val block: BindPhoneBlock,
    private val resultHolder: Ref.ObjectRef<YResult<String>?>,
    private val result: YResult<HeartBeatResult?>?
) {
    operator fun invoke() {
        when (val res = resultHolder.element) {
            is YResult.Success -> {
                val data = res.data
                "bindPhone:$data".logD()
                data?.let { it.showToast(block.activity) }
                block.viewModel.freshLoginData(block.data)
                result?.let { r ->
                    when (r) {
                        is YResult.Success -> {
                            val resp = r.data
                            "bindPhone result2:$result".logD()
                            // Missing fields fall back to 0, so a null response zeroes both
                            // balances and leaves both flags false.
                            UserInfo.nowStartTime = resp?.now_time?.toDateLong() ?: 0
                            UserInfo.pcTime = resp?.user_info?.total_minutes ?: 0
                            UserInfo.phoneTime = resp?.user_info?.vpn_special_time ?: 0
                            // Flags are derived from the balances: for example, a phoneTime of 30
                            // sets isVip to true, and a pcTime of 0 sets isSVip to false.
                            UserInfo.isVip = UserInfo.phoneTime > 0
                            UserInfo.isSVip = UserInfo.pcTime > 0
                        }

                        is YResult.Error -> {
                            val msg = r.exception
                            msg.message
                        }
                    }
                }
                // This callback runs whatever the heartbeat outcome was, including when there is
                // no heartbeat result.
                block.sucess?.invoke()
            }

            is YResult.Error -> {
                val msg = res.exception
                block.viewModel.mException.postValue(Throwable(msg.message))
            }

            null -> {

            }
        }
    }
}
