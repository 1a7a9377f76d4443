/*
 * Runs the target's success callback if one is set, then clears the pending game order number
 * whether or not a callback ran.
 */
package com.talnono.gamevpn.game.ui.user

internal class WebVerifyGameOrderSuccessHandler (private val outer: WebVerifyGameOrderSuccessTarget) {
            suspend fun invoke(){
                if (outer.success != null){
                    outer.success!!.invoke()
                }

                outer.viewModel.verifyGameOrderSn = ""
            }
        }
