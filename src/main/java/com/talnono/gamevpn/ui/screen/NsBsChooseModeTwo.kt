/*
 * Click handler that sets nsAccMode to 2, which NsAccelerateModeClick sends to the LAN view.
 */
package com.talnono.gamevpn.ui.screen

private object NsBsChooseModeTwo : () -> Unit {
    override fun invoke() {
        nsAccMode.value = 2
    }
}
