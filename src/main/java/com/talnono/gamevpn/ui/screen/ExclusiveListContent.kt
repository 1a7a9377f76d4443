/*
 * Shows a 300dp-wide rounded card that lists the entries of HomeViewState.exclusiveList, followed
 * by a close button. Each entry gets one row with an icon, a name, and a server/expiry line.
 * Content collects the flow as state, so a new list value recomposes the card. addItems fills the
 * lazy column's scope, and dismiss, run by the button, sets showDuxiangGameData to false.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnono.gamevpn.mode.ExclusiveData
import com.talnono.gamevpn.viewmodel.HomeViewState
import coil.compose.AsyncImage
import app.accelerator.ActionButton
import theme.AppColors

object ExclusiveListContent {
    @Composable
    fun Content() {
        // Reading the collected state here means each new list value recomposes the card and
        // re-runs addItems.
        val list by HomeViewState.exclusiveList.collectAsState()
        Column(
            modifier = Modifier
                .width(300.dp)
                .wrapContentHeight()
                .background(Color(0xFF2F3855), RoundedCornerShape(16.dp))
                .padding(horizontal = 16.dp, vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The inner width is 300dp minus two 16dp paddings, giving 268dp, which is exactly the
            // fixed row width used in addItems.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    addItems(list, this)
                }
            )
            // Keeps a fixed 56dp gap between the list and the button, whether or not any rows were
            // added.
            Spacer(modifier = Modifier.height(56.dp))
            ActionButton(text = "关闭", onClick = { dismiss() })
        }
    }

    /**
     * A null list adds no items, so the card shows only the spacer and the close button. An empty
     * list behaves the same way.
     */
    fun addItems(list: List<ExclusiveData>?, scope: LazyListScope) {
        list?.run {
            // Items are declared by count and read back by index inside the lambda, so element i
            // of the captured list fills slot i.
            scope.items(count = size) { index ->
                val item = this@run[index]
                Row(
                    modifier = Modifier
                        .width(268.dp)
                        .height(100.dp)
                        .background(Color(0xFF384262), RoundedCornerShape(16.dp))
                        .padding(vertical = 0.dp, horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Coil loads the icon from item.game_icon asynchronously and clips it to a
                    // 60dp square with 12dp rounded corners.
                    AsyncImage(
                        model = item.game_icon, contentDescription = "", modifier = Modifier
                            .size(60.dp)
                            .clip(RoundedCornerShape(12.dp))
                    )
                    Column(
                        verticalArrangement = Arrangement.spacedBy(9.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = item.game_name,
                            color = AppColors.text,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // Server name and expiry time are joined by a bare "|" with no spaces, so
                        // "A" and "B" render as "A|B".
                        Text(
                            text = "${item.server_name}|${item.expire_time}",
                            color = AppColors.text,
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
    }

    /**
     * Only sets the flag to false; nothing in this object removes the card itself.
     */
    fun dismiss() {
        showDuxiangGameData.value = false
    }
}
