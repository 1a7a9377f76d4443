/*
 * Draws one row of a lazy list of game servers as a rounded, full-width 48dp button showing the
 * server's zh_name. The class implements the composable item function type, so a lazy list can
 * call one instance for every index. A tap passes the view model, coroutine scope and bottom-sheet
 * state given at construction, plus this row's server, to ChooseDuxiangServerClick.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talnono.gamevpn.mode.IpPackageData
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.viewmodel.UserCenterViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * The list, view model, scope and sheet state are fixed for the instance's lifetime and shared by
 * every row it draws.
 */
class ChooseDuxiangServerItem(
    private val serverItems: List<IpPackageData.Games.GameServer>,
    private val viewModel: UserCenterViewModel,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
): @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The index must lie in 0 until serverItems.size, so the lazy list's item count has to
        // match this list's size, or this throws IndexOutOfBoundsException.
        val server = serverItems[index]
        // 每个按钮的样式和内容
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 8.dp)
                .height(48.dp)
                .fillMaxWidth()
                .background(color = Color(0xFF2F3855), shape = RoundedCornerShape(16.dp))
                .clickable(
                    onClick = ChooseDuxiangServerClick(
                        viewModel = viewModel,
                        server = server,
                        scope = coroutineScope,
                        state = sheetState
                    )
                ),
            contentAlignment = Alignment.Center
        ){
            // 按钮上的文字
            Text(
                text = server.zh_name,
                color = Colors.text_F1F3FF,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
