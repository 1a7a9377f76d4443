/*
 * Renders a game update dialog card from the shared `Dialog.dialogShowGame`, which is read again
 * on every recomposition. The card shows the game's icon, name, version and formatted file size,
 * then a notice text, then a download button. The button's click handler is built once per
 * `viewModel` by `GameUpdateDownload`. A close icon overlays the card's top-right corner and
 * dismisses through `DismissGameUpdateDialog`.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.blankj.utilcode.util.ConvertUtils
import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.gameIconView
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.viewmodel.DownloadViewModel

class GameUpdateDialogContent(private val viewModel: DownloadViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {

        // The outer box wraps the card, and the close icon drawn later in this box is aligned to
        // its top end, so the icon is layered above the card's corner.
        Box(contentAlignment = Alignment.Center, modifier = Modifier.wrapContentSize()) {

            // Falls back to 0 bytes when there is no game, no version or no size, so the size
            // formatter below always gets a non-null Long.
            val fileSize = Dialog.dialogShowGame?.game_version?.file_size ?: 0L
            // The gray rounded background is applied before padding, so it covers the padded area
            // while the content is inset 24dp vertically and 27dp horizontally.
            Box(
                modifier = Modifier
                    .width(318.dp)
                    .background(
                        color = Colors.dialogBgGray,
                        shape = RoundedCornerShape(size = 16.dp)
                    )
                    .padding(vertical = 24.dp)
                    .padding(horizontal = 27.dp), contentAlignment = Alignment.TopCenter
            ) {
                Column( verticalArrangement = Arrangement.Top , horizontalAlignment = Alignment.CenterHorizontally , modifier = Modifier.fillMaxWidth()) {
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically ,modifier = Modifier.fillMaxWidth()) {
                        // The icon is drawn only when a game is set; otherwise the text column
                        // starts at the row's left edge.
                        Dialog.dialogShowGame?.let { gameIconView(it) }
                        Column( verticalArrangement = Arrangement.Top , horizontalAlignment = Alignment.Start , modifier = Modifier) {
                            Text(
                                text = Dialog.dialogShowGame?.game_name.toString(),
                                style = TextStyle(fontSize = 17.sp, color = Colors.white),
                                modifier = Modifier
                                    .padding(start = 12.dp, bottom = 4.dp)
                                    .fillMaxWidth()
                            )
                            // Two lines, the version label and value and then the size label and
                            // value, with the size scaled to a fitting unit at two decimals; the
                            // 19.5sp line height is 1.5 times the 13sp font.
                            Text(
                                text = "版本号：" + Dialog.dialogShowGame?.game_version?.version_name + "\n文件大小：" + ConvertUtils.byte2FitMemorySize(
                                    fileSize, 2
                                ) + " ",
                                style = TextStyle(fontSize = 13.sp, color = Colors.white, lineHeight = 19.5.sp),
                                modifier = Modifier
                                    .padding(start = 12.dp)
                                    .fillMaxWidth()
                            )
                        }
                    }
                    // The 22.5sp line height keeps the same 1.5 ratio to the 15sp font as the text
                    // above.
                    Text(
                        text = "游戏资源来源于网络，若侵犯您的合法权益，请联系我们，我们将尽快处理",
                        style = TextStyle(fontSize = 15.sp, color = Color(0xFFB8BDCD), lineHeight = 22.5.sp),
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .fillMaxWidth()
                    )
                    Row(
                        modifier = Modifier.padding(top = 28.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // `weight(1f)` makes the button take the row's width left after other
                        // children, which is all of it since it is the only child. `indication =
                        // null` removes visual press feedback. `remember(viewModel)` keeps one
                        // click handler across recompositions until `viewModel` changes.
                        Box(
                            modifier = Modifier
                                .height(40.dp)
                                .weight(1f)
                                .background(brush = Colors.accBtnBg, shape = RoundedCornerShape(50.dp))
                                .clip(RoundedCornerShape(50.dp))
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    onClick = remember(viewModel) { GameUpdateDownload(viewModel) },
                                    indication = null
                                ), contentAlignment = Alignment.Center
                        ) {

                            // The label is centered in the 40dp button by the box's center
                            // alignment.
                            Text(
                                text = "下载",
                                style = TextStyle(fontSize = 17.sp, color = Colors.white)
                            )

                        }
                    }


                }
            }

            //close icon
            Image(
                painter = painterResource(R.mipmap.ic_close),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .size(24.dp)
                    .clickable(onClick = DismissGameUpdateDialog)
            )
        }
    }
}
