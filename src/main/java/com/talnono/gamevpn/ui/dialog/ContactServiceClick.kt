package com.talnono.gamevpn.ui.dialog

import com.talnono.gamevpn.util.CustomerServiceHelper

/**
 * Opens the help page and leaves all dialog state as it is.
 */
object ContactServiceClick : () -> Unit {
    override fun invoke() {
        CustomerServiceHelper.startHelperPage()
    }
}
