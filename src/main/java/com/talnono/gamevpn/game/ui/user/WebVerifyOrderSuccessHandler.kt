/*
 * Runs any success callback, then clears the pending order number in every case, even when no
 * callback is set.
 */
package com.talnono.gamevpn.game.ui.user

internal class WebVerifyOrderSuccessHandler (private val outer: WebVerifyOrderSuccessTarget) {
            suspend fun invoke(){
                if (outer.success != null){
                    outer.success!!.invoke()
                }

                outer.viewModel.verifyOrderSn = ""
            }
        }
