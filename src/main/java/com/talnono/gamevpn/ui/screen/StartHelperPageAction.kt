/*
 * Holds an action that opens customer service through the shared helper instance.
 */
package com.talnono.gamevpn.ui.screen

import app.download2.CustomerServiceHelper

private val StartHelperPageAction: () -> Unit = {
    CustomerServiceHelper.INSTANCE.openCustomerService()
}
