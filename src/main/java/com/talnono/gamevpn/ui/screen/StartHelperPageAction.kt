package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.util.CustomerServiceHelper

/**
 * One stored instance, so every caller gets the same function object.
 */
private val StartHelperPageAction: () -> Unit = {
    CustomerServiceHelper.startHelperPage()
}
