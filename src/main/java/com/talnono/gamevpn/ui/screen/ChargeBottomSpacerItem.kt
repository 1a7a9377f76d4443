/*
 * Adds a fixed 160dp blank lazy-list item, which keeps space free at the end of the charge list.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ChargeBottomSpacerItem {
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(modifier = Modifier.height(160.dp))
    }
}
