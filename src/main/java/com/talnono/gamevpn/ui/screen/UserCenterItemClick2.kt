/*
 * Click handler used as a () -> Unit that decides what happens when a user-center item is clicked,
 * depending on login state and the item's route.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavController

import com.talnono.gamevpn.data.UserCenterItemData
import com.talnono.gamevpn.util.startLoginActivity
import com.talnono.gamevpn.util.UserInfo

class UserCenterItemClick2(private val item: UserCenterItemData, private val navController: NavController) : () -> Unit {
    override fun invoke() {
        // A logged-out user who clicks a login-only item is sent to login, and neither the route
        // nor the clickAction runs.
        if (!UserInfo.isLogin && item.needLogin) {
            navController.startLoginActivity()
        } else {
            // An empty route means the item handles the click itself through clickAction.
            if (item.route.isNotEmpty()) {
                navController.navigate(item.route)
            } else {
                item.clickAction()
            }
        }
    }
}
