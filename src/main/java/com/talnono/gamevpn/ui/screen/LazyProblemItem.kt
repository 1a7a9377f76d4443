package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.talnono.gamevpn.mode.CommonProblemData

internal class LazyProblemItem(
    private val problems: List<CommonProblemData.Problem>
) {
    // Item content for a lazy list: renders the problem at the given index.
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // scope is unused; i must be a valid index into problems.
        HCDetailListItem(problems[i])
    }
}
