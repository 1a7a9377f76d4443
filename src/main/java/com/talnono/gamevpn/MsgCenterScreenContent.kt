/*
 * Draws MsgPage as the composable content of one navigation destination.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.MsgPage

object MsgCenterScreenContent {
    /**
     * The operator invoke lets a caller write MsgCenterScreenContent(entry) like a composable
     * call.
     */
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        MsgPage(
        )
    }
}
