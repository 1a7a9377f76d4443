/*
 * Click handler that opens customer service through the shared CustomerServiceHelper singleton.
 */
package com.talnono.gamevpn.ui.screen

import app.download2.CustomerServiceHelper

private object NsAccelerateHelperClick : () -> Unit {
    override fun invoke() {
        CustomerServiceHelper.INSTANCE.openCustomerService()
    }
}
