package com.talnono.gamevpn.game.ui.user

internal class WebViewModelRefresh12 (private val outer: WebViewModelRefresh1) {
            /**
             * Only clears progressVisible on the shared activity; nothing else is reset.
             */
            suspend fun invoke(){
                outer.activity.setProgressVisible(false)
            }
        }
