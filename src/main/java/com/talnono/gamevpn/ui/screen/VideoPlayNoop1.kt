package com.talnono.gamevpn.ui.screen

/**
 * A callback that does nothing when invoked and fits any () -> Unit parameter.
 */
internal val VideoPlayNoop1: () -> Unit = {}
