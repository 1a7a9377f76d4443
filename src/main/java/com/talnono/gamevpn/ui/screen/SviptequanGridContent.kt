package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.grid.LazyGridScope

object SviptequanGridContent : Function1<LazyGridScope, Unit> {
    override fun invoke(gridScope: LazyGridScope) {
        // Reads sviptequanList once so that the count and every index lookup use the same list.
        val items = sviptequanList
        gridScope.items(
            count = items.size,
            // The item is looked up, but no content type is used
            contentType = { index ->
                items[index]
                null
            }
        ) {
            val it = items[it]
            TequanItem(it.title, it.subTitle, it.icon)
        }
    }

}
