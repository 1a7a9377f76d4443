/*
 * Draw callback that draws the content first and then a small blue dot near its top-right corner,
 * so the dot sits above the content.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

import app.download.DownloadGame
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.dip2px
import com.talnono.gamevpn.util.downLoadInfoDao

internal object DownloadIconDrawer : (ContentDrawScope) -> Unit {
    override fun invoke(drawWithContent: ContentDrawScope) {
        drawWithContent.drawContent()
        // The dot appears only when nothing is downloading and the stored download info is a
        // non-empty list; a null store or list hides it.
        if (DownloadGame.downloadingGames.isEmpty() && downLoadInfoDao()?.all?.isNotEmpty() == true) {
            drawWithContent.drawCircle(
                color = Colors.textColorBlue,
                radius = with(drawWithContent) { 4.dp.toPx() },
                center = Offset(drawWithContent.size.width - dip2px(8f), dip2px(14f)),
            )
        }
    }
}
