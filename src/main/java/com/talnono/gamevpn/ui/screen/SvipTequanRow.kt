/*
 * Adds one lazy-list item for each sviptequanList entry in list order, each drawn by TequanItem.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyListScope

private object SvipTequanRow: (LazyListScope) -> Unit by({ lzRow->
    sviptequanList.forEach { item ->
        lzRow.item {
            TequanItem(item.title, item.subTitle, item.icon)
        }
    }
})
