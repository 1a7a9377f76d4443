/*
 * Handles the about entry in the user center. It may clear the update red-dot flags, records an
 * analytics event, then opens AboutUsActivity with a custom transition.
 */
package com.talnono.gamevpn.game.ui.user

import android.content.Intent
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent

internal class UserCenterAboutClick(private val fragment: UserCenterFragment) : () -> Unit {
    override fun invoke() {
        //点击更新合去掉设置里面更新小红点
        if (UserInfo.showSetUpdateRed && HomeLiveData.showUpdateRedNodeLiveData.value == true) {
            // Both flags are cleared before posting, so this block only runs on the first click
            // while the dot is shown.
            UserInfo.showSetUpdateRed = false
            UserInfo.showMineUpdateRed = false
            HomeLiveData.showUpdateRedNodeLiveData.postValue(true)
        }
        fragment.addBuriedPointEvent("mine_click_about")
        fragment.startActivity(Intent(fragment.requireActivity(), AboutUsActivity::class.java))
        // The two resource ids are passed as the enter and exit animations of the transition.
        fragment.requireActivity().overridePendingTransition(2130771981, 2130771983)
    }
}
