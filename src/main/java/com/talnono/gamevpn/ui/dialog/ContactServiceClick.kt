/*
 * Opens customer service; NoAppTipsDialogConfig wires this to its positive button.
 */
package com.talnono.gamevpn.ui.dialog

import app.download2.CustomerServiceHelper

object ContactServiceClick : () -> Unit {
    override fun invoke() {
        CustomerServiceHelper.INSTANCE.openCustomerService()
    }
}
