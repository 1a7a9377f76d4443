/*
 * Holds fixed composable lambdas that lazy list items and column-based dialogs can pass as
 * content. Each property only opens a `with` block on a screen object and calls that object's
 * scoped extension function. Because they live in an object, every use of a property gets the same
 * lambda instance.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ChargeLambdas {
    /**
     * The `with` block brings ChargeListItem's members into scope, so its LazyItemScope extension
     * can run on this lambda's receiver. The later item properties repeat this pattern.
     */
    val itemContentC: @Composable LazyItemScope.() -> Unit = {
        with(ChargeListItem) { ItemContent() }
    }

    val itemContentD: @Composable LazyItemScope.() -> Unit = {
        with(ChargeListFooter) { ItemContent() }
    }

    val itemContentE: @Composable LazyItemScope.() -> Unit = {
        with(BannerItem) { BannerItemContent() }
    }

    val itemContentF: @Composable LazyItemScope.() -> Unit = {
        with(SpacerItem) { SpacerContent() }
    }

    /**
     * Has no receiver, so it fits a slot with no scope and calls Content directly.
     */
    val itemContentG: @Composable () -> Unit = {
        ExclusiveListContent.Content()
    }

    val itemContentH: @Composable LazyItemScope.() -> Unit = {
        with(StickyHeaderContent) { StickyHeader() }
    }

    val itemContentI: @Composable LazyItemScope.() -> Unit = {
        with(NotFoundItemContent) { NotFoundItem() }
    }

    val itemContentJ: @Composable LazyItemScope.() -> Unit = {
        with(RegionHeaderItemContent) { RegionHeader() }
    }

    val gameRowContent: @Composable LazyItemScope.() -> Unit = {
        with(GameRowContent) { renderGameRow() }
    }

    val reportLinkContent: @Composable LazyItemScope.() -> Unit = {
        with(ReportLinkContent) { renderReportLink() }
    }

    /**
     * Typed on ColumnScope, so it only fits column content slots and not lazy items.
     */
    val columnHeaderContent: @Composable ColumnScope.() -> Unit = {
        with(StoragePermissionHint) { DialogContent() }
    }

    val columnFooterContent: @Composable ColumnScope.() -> Unit = {
        with(FolderAccessDialog) { DialogContent() }
    }
}
