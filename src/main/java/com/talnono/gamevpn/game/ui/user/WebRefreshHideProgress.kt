/*
 * Hides the target activity's progress indicator when called from a coroutine.
 */
package com.talnono.gamevpn.game.ui.user

internal class WebRefreshHideProgress (private val outer: WebRefreshTarget) {
            suspend fun invoke(){
                outer.activity.setProgressVisible(false)
            }
        }
