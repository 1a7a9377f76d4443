/*
 * Calls openCustomerService on the shared CustomerServiceHelper instance wherever a no-argument
 * callback is expected.
 */
package com.talnono.gamevpn.ui.screen

import app.download2.CustomerServiceHelper

object AccelerateOpenHelperAction : () -> Unit {
    override fun invoke() {
        CustomerServiceHelper.INSTANCE.openCustomerService()
    }
}
