package com.talnono.gamevpn.ui.screen

/**
 * An empty () -> Unit callback with no state change or side effect.
 */
internal val VideoPlayNoop2: () -> Unit = {}
