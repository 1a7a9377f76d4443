/*
 * Opens the bindPhone route; if the shared nav controller is null, nothing happens.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.MainActivity
import kotlinx.coroutines.CoroutineScope

internal class NavigateToBindPhone : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        MainActivity.Companion.navController?.navigate("bindPhone")
    }
}
