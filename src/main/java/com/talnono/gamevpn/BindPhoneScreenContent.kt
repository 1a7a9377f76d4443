/*
 * Calling this object as a composable with a back stack entry draws the phone binding page.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.bindPhonePage

object BindPhoneScreenContent {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        bindPhonePage(

        )
    }
}
