package com.talnono.gamevpn.viewmodel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.ui.dialog.Dialog
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.checkLoginAndNavigate
import com.talnono.gamevpn.util.downLoadInfoDao
import kotlinx.coroutines.launch

/**
 * The accelerate button of a game. While the game has a download under way it shows that
 * download's state, and a tap acts on the download (pause, resume, install); a game not installed
 * reads "下载" and a tap starts its download; otherwise it reads "加速" ("加速中" for the game being
 * accelerated) and a tap runs the accelerate flow; a game not yet out reads "预约" and a tap books
 * it. isList and
 * needAdText are taken for the list rows and the detail page; the button draws the same for both.
 */
@Composable
fun AccBtnCommon(
    gameInfo: ServerData?,
    modifier: Modifier = Modifier,
    height: Dp = 28.dp,
    width: Dp = 60.dp,
    isList: Boolean = false,
    needAdText: Boolean = false
) {
    val scope = rememberCoroutineScope()
    val viewModel: AccViewModel = viewModel()
    val downLoadInfo = remember(gameInfo?.game_id) {
        gameInfo?.let { downLoadInfoDao()?.getGameFlowById(it.game_id.toString()) }
    }?.collectAsState(initial = null)?.value
    val accelerating = gameInfo != null && accGameId.value == gameInfo.game_id &&
            accState.collectAsState().value == AccState.Success
    // A game that is not installed and whose version names a file is offered for download, as
    // the View version's button does; its tap starts the download like the list's update bar.
    val downloadable = remember(gameInfo?.game_id, downLoadInfo?.downLoadState) {
        gameInfo != null && supportDownload.value && !gameInfo.game_version?.download_url.isNullOrEmpty() &&
                !checkHasGameLocal(gameInfo.game_package.toString())
    }
    // A game not yet out (game_status 2, as the View version's lists read it) is booked instead of
    // accelerated: "预约", and "已预约" once booked.
    val booked = remember(gameInfo?.game_id) { mutableStateOf(gameInfo?.is_appointment == true) }
    // The download states: 11 waiting, 22 downloading, 33 and 66 done, 44 failed, 55 unzipping,
    // 77 paused, 88 installing; -1 or no row means no download.
    val text = when (downLoadInfo?.downLoadState) {
        11 -> "等待"
        22 -> "${downLoadInfo.downProgress}%"
        33, 66 -> "安装"
        44, 77 -> "继续"
        55 -> "解压中"
        88 -> "安装中"
        else -> if (gameInfo?.game_status == 2) (if (booked.value) "已预约" else "预约")
        else if (accelerating) "加速中" else if (downloadable) "下载" else "加速"
    }
    Box(
        modifier = modifier
            .height(height)
            .width(width)
            .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                gameInfo ?: return@clickable
                if (gameInfo.game_status == 2) {
                    // Booking needs a login; a booked game's button does nothing more.
                    if (!booked.value) {
                        val book: () -> Unit = {
                            viewModel.bookGame(gameInfo.game_id) {
                                gameInfo.is_appointment = true
                                booked.value = true
                                Dialog.showYuYUeSuccessTips.value = true
                            }
                        }
                        if (UserInfo.isLogin) book() else checkLoginAndNavigate(block = book)
                    }
                    return@clickable
                }
                scope.launch {
                    if (downLoadInfo != null && downLoadInfo.downLoadState != -1 || downloadable) {
                        // A copy: downloadClick sets the state on the row it is given, and the
                        // shown row changed in place would equal the stored one and never redraw.
                        accListClickUpdate(downLoadInfo?.copy(), gameInfo, viewModel)
                    } else {
                        accBtnClick(gameInfo, viewModel)
                    }
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text,
            fontSize = if (height >= 40.dp) 17.sp else 14.sp,
            style = TextStyle(color = Colors.white, fontWeight = FontWeight.Bold)
        )
    }
}
