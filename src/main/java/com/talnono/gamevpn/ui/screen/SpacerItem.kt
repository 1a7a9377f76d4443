/*
 * A lazy-list item that inserts 160 dp of empty vertical space. No width is set, so it only pushes
 * later items down.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SpacerItem {
    @Composable
    fun LazyItemScope.SpacerContent() {
        Spacer(Modifier.height(160.dp))
    }
}
