/*
 * Calling this object as a composable with a back stack entry draws the feedback page.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.FeedBackPage

object FeedBackScreenContent {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        FeedBackPage(

        )
    }
}
