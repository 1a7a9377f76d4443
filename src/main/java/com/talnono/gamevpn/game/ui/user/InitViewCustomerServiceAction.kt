/*
 * Callback that opens the customer service helper page using the user center fragment's activity.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.ui.user.help.CustomerServiceHelper

class InitViewCustomerServiceAction(private val fragment: UserCenterFragment) :
    () -> Unit {
    override fun invoke() {
        CustomerServiceHelper.startHelperPage(fragment.requireActivity())
    }

}
