package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.talnono.gamevpn.mode.CommonProblemData

/**
 * Item content for the lazy list: shows the problem at the given index of [items].
 */
private fun HelperCenterProblemItem(items: List<Any?>): @Composable LazyItemScope.(index: Int) -> Unit = { idx ->
    val item = items[idx] as CommonProblemData.Problem
    HCDetailListItem(item)
}
