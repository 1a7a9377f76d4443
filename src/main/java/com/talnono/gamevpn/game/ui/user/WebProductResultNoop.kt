package com.talnono.gamevpn.game.ui.user

/**
 * No-op handler for the (Int, String) product result; both arguments are dropped.
 */
internal object WebProductResultNoop  : (Int, String) -> Unit {
        override fun invoke(p0: Int, p1: String) {
            // The product result is ignored.
        }
    }
