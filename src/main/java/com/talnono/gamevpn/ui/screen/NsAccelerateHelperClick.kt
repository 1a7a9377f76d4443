package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.util.CustomerServiceHelper

private object NsAccelerateHelperClick : () -> Unit {
    override fun invoke() {
        // Takes no input, so the same page opens whatever the mode or server.
        CustomerServiceHelper.startHelperPage()
    }
}
