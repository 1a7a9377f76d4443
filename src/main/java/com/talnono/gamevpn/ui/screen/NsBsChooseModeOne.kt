/*
 * Click handler that sets nsAccMode to 1, the hotspot branch in NsAccelerateModeClick.
 */
package com.talnono.gamevpn.ui.screen

private object NsBsChooseModeOne : () -> Unit {
    override fun invoke() {
        nsAccMode.value = 1
    }
}
