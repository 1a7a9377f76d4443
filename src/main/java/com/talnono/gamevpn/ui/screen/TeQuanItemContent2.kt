package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

private class TeQuanItemContent2(private val list: List<TeQuanData>) :
    @Composable LazyGridItemScope.(Int, Composer?, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, i: Int, composer: Composer?, i1: Int) {
        // An out-of-range i throws before anything is drawn.
        list[i].run {
            ChargeComponents.TeQuanItem(title, subTitle, icon)
        }
    }

}
