/*
 * Renders a 300dp-wide rounded dialog card that lists the entries of exclusiveList, then a close
 * button. exclusiveList is read with collectAsState, so the card recomposes whenever that list
 * changes. Each entry becomes one row with its icon, its game name, and its server name joined to
 * its expiry time. Visibility is kept in the showDuxiangGameData flag: the close button only sets
 * it to false, and whatever shows this content must watch that flag to hide it.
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.talnono.gamevpn.ui.CommonBtnView
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.viewmodel.exclusiveList

/**
 * Whether the dialog listing the exclusive game lines is shown.
 */
val showDuxiangGameData = mutableStateOf(false)

/**
 * Dialog body listing the exclusive game lines, followed by a close button.
 */
val ExclusiveDialogContent: @Composable @ComposableTarget(applier = "androidx.compose.ui.UiComposable") () -> Unit = {
    val list = exclusiveList.collectAsState().value
    Column(
        modifier = Modifier
            .width(300.dp)
            .wrapContentHeight()
            .background(Color(0xFF2F3855), RoundedCornerShape(16.dp))
            .padding(16.dp, 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Rows are spaced 16dp apart inside this LazyColumn, so a long list scrolls within the
        // card while the spacer and button stay below it.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // A null list adds no items, so only the spacer and the close button appear.
            if (list != null) {
                // No key is passed, so rows are tracked by position; each row is 268dp wide, which
                // is the 300dp card minus 16dp of padding on each side (300 − 32 = 268).
                items(list) { data ->
                    Row(
                        modifier = Modifier
                            .height(100.dp)
                            .width(268.dp)
                            .background(Color(0xFF384262), RoundedCornerShape(16.dp))
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Coil loads game_icon asynchronously and clips the 60dp image to 12dp
                        // corners; the empty contentDescription gives it no accessibility label.
                        AsyncImage(
                            model = data.game_icon,
                            contentDescription = "",
                            modifier = Modifier
                                .size(60.dp)
                                .clip(RoundedCornerShape(12.dp))
                        )
                        Column(
                            verticalArrangement = Arrangement.spacedBy(9.dp)
                        ) {
                            Text(
                                text = data.game_name,
                                color = Colors.text_F1F3FF,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                            // Joins with a bare "|" and no spaces, so server "A" and expiry "B"
                            // display as "A|B".
                            Text(
                                text = data.server_name + "|" + data.expire_time,
                                color = Colors.text_F1F3FF,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
        }
        Spacer(Modifier.height(56.dp))
        // Clicking only clears showDuxiangGameData and leaves exclusiveList untouched, so
        // reopening shows the same entries.
        CommonBtnView(
            btnText = "\u5173\u95ed",
            onClick = { showDuxiangGameData.value = false }
        )
    }
}
