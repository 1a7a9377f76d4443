/*
 * Builds a click callback that launches chooseServiceTask for the item in the given scope.
 */
package com.talnono.gamevpn.ui

import com.talnono.gamevpn.mode.ServerData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun LaunchChooseService(scope: CoroutineScope, item: ServerData): () -> Unit =
    { scope.launch { chooseServiceTask(item) } }
