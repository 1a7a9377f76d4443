package com.talnono.gamevpn.game.ui.user

internal class WebViewModelVerifyGameOrder1Lambda1 (private val outer: WebViewModelVerifyGameOrder1) {
            suspend fun invoke(){
                if (outer.success != null){
                    outer.success!!.invoke()
                }

                // Cleared after the callback, and even when no callback is set.
                outer.viewModel.verifyGameOrderSn = ""
            }
        }
