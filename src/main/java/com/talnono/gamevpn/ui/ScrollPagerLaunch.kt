/*
 * Starts a coroutine in the receiver scope to reset the pager.
 */
package com.talnono.gamevpn.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.ScrollPagerLaunch() {
    launch { scrollPagerToFirstPage() }
}
