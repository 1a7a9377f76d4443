/*
 * Wraps content in Accompanist's ProvideWindowInsets so composables inside it can read window
 * insets.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import com.google.accompanist.insets.ProvideWindowInsets

@Composable
fun InsetsHost(content: @Composable () -> Unit) {

    ProvideWindowInsets(content = content)

}
