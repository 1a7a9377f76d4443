package com.talnono.gamevpn.ui

/**
 * No-op click handler; as an object, every use shares one instance.
 */
object BannerPicViewEmptyClick: () -> Unit {
    override fun invoke() {
        // Nothing to do.
    }
}
