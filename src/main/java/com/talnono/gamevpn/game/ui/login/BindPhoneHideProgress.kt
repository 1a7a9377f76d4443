/*
 * Hides the progress indicator on the given bind-phone screen.
 */
package com.talnono.gamevpn.game.ui.login

suspend fun BindPhoneHideProgress(activity: BindPhoneActivity){
    activity.setProgressVisible(false)
}
