package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.util.CustomerServiceHelper

/**
 * Click callback that opens the customer service helper page.
 */
object AccelerateOpenHelperAction : () -> Unit {
    override fun invoke() {
        CustomerServiceHelper.startHelperPage()
    }
}
