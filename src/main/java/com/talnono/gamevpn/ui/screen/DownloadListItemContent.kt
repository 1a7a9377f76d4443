/*
 * Item content for a lazy list: for index p2 it draws DownloadListItem with items[p2] and the
 * model's current downloadStep value. p2 must be a valid index into items.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.talnono.gamevpn.db.DownLoadGameInfo
import com.talnono.gamevpn.viewmodel.DownloadViewModel

internal class DownloadListItemContent(
    private val items: List<DownLoadGameInfo>,
    private val model: DownloadViewModel
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        DownloadListItem(items[p2], model.downloadStep.value)
    }
}
