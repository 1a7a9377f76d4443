/*
 * Holds one shared lazy-list item lambda that inserts a fixed 24 dp vertical gap.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$RankKt` {
    /**
     * This is half the 48 dp gap used by the gift screen spacers.
     */
    internal var lambda_1: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(24.dp)) }
}
