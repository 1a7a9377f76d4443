package com.talnono.gamevpn.ui

/**
 * No-op button handler; as an object, every use shares one instance.
 */
object CommonBtnViewEmptyClick: () -> Unit {
    override fun invoke() {
        // Nothing to do.
    }
}
