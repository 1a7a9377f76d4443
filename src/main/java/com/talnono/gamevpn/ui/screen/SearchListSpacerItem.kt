package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * lambda-2 的内容
 * 作用：item {} 块，放置高度为 40dp 的 Spacer
 */
internal val searchListSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(40.dp))
}
