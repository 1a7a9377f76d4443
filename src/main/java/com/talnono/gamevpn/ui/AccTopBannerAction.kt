/*
 * Empty no-argument callback object: invoking it does nothing.
 */
package com.talnono.gamevpn.ui

object AccTopBannerAction : () -> Unit {
    override fun invoke() {
    }
}
