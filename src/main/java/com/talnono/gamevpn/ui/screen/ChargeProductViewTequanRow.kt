/*
 * Adds one lazy-list item per shouyoutequanList entry, in list order, each drawing TequanItem from
 * that entry's title, subtitle and icon.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyListScope

object ChargeProductViewTequanRow : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        for (data in shouyoutequanList) {
            // No key is passed, so rows are identified by position.
            scope.item {
                val title = data.title
                val subTitle = data.subTitle
                val icon = data.icon
                TequanItem(title, subTitle, icon)
            }
        }
    }
}
