/*
 * Draws the update dialog: a fixed 328×417 dp card holding a background image, an HTML change log
 * from updateData and a pill-shaped action button, with a close icon below the card. The button's
 * label, and whether a progress bar shows, are both chosen from downloadViewModel.downloadState
 * each time the button content composes. A click on the button goes to UpdateDownloadAction with
 * the same view model and data. The close icon calls UpdateDialogCloseAction, which clears
 * Dialog.showUpdateDialog.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.UpdateV2Data
import com.talnono.gamevpn.ui.HtmlText
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.viewmodel.DownloadViewModel

/**
 * Holds the update data, which may be null, and the download view model so the dialog body can be
 * passed around and invoked as a composable.
 */
class UpdateDialogContent(
    val updateData: UpdateV2Data?,
    val downloadViewModel: DownloadViewModel
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Box stacks its children in order: background image, then log text, then the
            // bottom-aligned button, so each later child draws over the earlier ones.
            Box(
                modifier = Modifier
                    .width(328.dp)
                    .height(417.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                // FillWidth scales the image to the box width and crops or leaves space vertically
                // when its ratio differs from 328:417; the offset shifts it 10 dp right.
                Image(
                    painter = painterResource(id = R.mipmap.ic_update_dialog_bg),
                    contentDescription = "",
                    modifier = Modifier
                        .offset(x = 10.dp, y = 0.dp)
                        .fillMaxSize(),
                    contentScale = ContentScale.FillWidth
                )
                // 中间更新日志内容
                HtmlText(
                    html = updateData?.update_desc.toString(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 115.dp)
                        //左右padding
                        .padding(horizontal = 33.dp)
                        .height(200.dp),
                    textColor = "#0D1D2E"
                )
                // 底部按钮
                // 立即体验按钮 - 添加背景
                val interactionSource = remember { MutableInteractionSource() }
                // A null indication with the remembered interaction source means a press shows no
                // ripple, and the source object is kept across recompositions.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 20.dp)
                        .width(288.dp)
                        .height(48.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = UpdateDownloadAction(downloadViewModel, updateData)
                        )
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    Color(0xFF54C3FF),  // 渐变起始色
                                    Color(0xFF339DFF)   // 渐变结束色
                                )
                            ),
                            shape = RoundedCornerShape(50.dp)  // 完全圆角
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The status drives both the label below and the progress bar check further
                    // down.
                    val status = downloadViewModel.downloadState.value
                    // Branches are tested in order, so 200 gives the start-download label even if
                    // PROGRESS_RANGE contains it; 300 and 400 only match when they lie outside
                    // that range, and any other value gives the early-access label.
                    val buttonText = when (status) {
                        200 -> "开始下载"
                        in DownloadViewModel.PROGRESS_RANGE -> "更新中，${downloadViewModel.speedText.value}"
                        300 -> "立即安装"
                        400 -> "更新失败请重试"
                        else -> "抢先体验"
                    }
                    // The status != 200 test mirrors the when above so the start-download state
                    // never shows a bar; the bar takes the pill's size and rounding so it fills
                    // it, and the Text declared after it draws on top.
                    if (status != 200 && status in DownloadViewModel.PROGRESS_RANGE) {
                        // Progress is the state divided by 100, so a state of 45 inside the range
                        // draws the bar 0.45 full.
                        androidx.compose.material.LinearProgressIndicator(
                            progress = downloadViewModel.downloadState.value / 100f,
                            modifier = Modifier
                                .width(288.dp)
                                .height(48.dp)
                                .clip(RoundedCornerShape(50.dp)),
                            color = Colors.textColorBlue,
                            backgroundColor = Colors.textColorBlackBg
                        )
                    }
                    Text(
                        text = buttonText,
                        style = TextStyle(
                            color = Colors.white,
                            fontSize = 17.sp
                        )
                    )
                }
            }
            //关闭按钮
            Image(
                painter = painterResource(id = R.mipmap.ic_dialog_close),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 24.dp)
                    .size(30.dp)
                    .clickable { UpdateDialogCloseAction() })
        }
    }
}

// 辅助类，用于处理dialogCloseAction
object UpdateDialogCloseAction : () -> Unit {
    /**
     * Clears the shared Dialog.showUpdateDialog flag; the close icon's click lambda calls it.
     */
    override fun invoke() {
        Dialog.showUpdateDialog.value = false
    }
}
