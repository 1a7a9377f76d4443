/*
 * Click handler that shows the hotspot view when nsAccMode is 1 and the LAN view for any other
 * value.
 */
package com.talnono.gamevpn.ui.screen

private object NsAccelerateModeClick : () -> Unit {
    override fun invoke() {
        if (nsAccMode.value == 1) {
            showNsHotSpotView()
        } else {
            showNsLanView()
        }
    }
}
