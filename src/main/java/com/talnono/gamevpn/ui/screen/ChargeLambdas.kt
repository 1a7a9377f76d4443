package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Each lambda is built once and stored here, so every list that uses one passes the same instance
 * instead of a new lambda on each recomposition.
 */
object ChargeLambdas {
    val itemContentC: @Composable LazyItemScope.() -> Unit = {
        ChargeListItem.ItemContent()
    }

    val itemContentD: @Composable LazyItemScope.() -> Unit = {
        ChargeListFooter.ItemContent()
    }

    val itemContentE: @Composable LazyItemScope.() -> Unit = {
        BannerItem.BannerItemContent()
    }

    val itemContentF: @Composable LazyItemScope.() -> Unit = {
        SpacerItem.SpacerContent()
    }

    /**
     * Unlike the others, this one has no receiver, so it can be used as plain composable content
     * outside a lazy list.
     */
    val itemContentG: @Composable () -> Unit = {
        ExclusiveListContent.Content()
    }

    val itemContentH: @Composable LazyItemScope.() -> Unit = {
        StickyHeaderContent.StickyHeader()
    }

    val itemContentI: @Composable LazyItemScope.() -> Unit = {
        NotFoundItemContent.NotFoundItem()
    }

    val itemContentJ: @Composable LazyItemScope.() -> Unit = {
        RegionHeaderItemContent.RegionHeader()
    }

    val gameRowContent: @Composable LazyItemScope.() -> Unit = {
        with(GameRowContent) { renderGameRow() }
    }

    val reportLinkContent: @Composable LazyItemScope.() -> Unit = {
        with(ReportLinkContent) { renderReportLink() }
    }

    /**
     * A ColumnScope receiver lets these two be passed directly as Column content.
     */
    val columnHeaderContent: @Composable ColumnScope.() -> Unit = {
        StoragePermissionHint.DialogContent()
    }

    val columnFooterContent: @Composable ColumnScope.() -> Unit = {
        FolderAccessDialog.DialogContent()
    }
}
