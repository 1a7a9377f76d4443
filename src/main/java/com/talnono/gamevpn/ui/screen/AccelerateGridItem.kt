/*
 * Renders one tool entry of a lazy list or grid as a 60 dp wide column with an icon above a
 * centered title. The entry is picked out of an untyped list by its index, and tapping anywhere on
 * the column hands the tool and the current navigation controller to GameToolClickAction.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.ToolDataV2
import com.talnono.gamevpn.ui.theme.Colors

@Composable
internal fun AccelerateGridItem(
    items: List<Any?>,
    indexInList: Int,
) {
    // The list is untyped, so every entry reached here must be a ToolDataV2, or this cast throws.
    val item = items[indexInList] as ToolDataV2
    // Read from the composition so the click action can navigate.
    val navController = LocalNavController.current
    // The remembered interaction source with a null indication makes the column clickable without
    // any visual press effect.
    Column(
        modifier = Modifier
            .width(60.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = GameToolClickAction(item, navController),
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Shows the default game icon until the remote icon has loaded.
        AsyncImage(
            model = item.icon_list,
            contentDescription = "",
            modifier = Modifier.size(32.dp),
            placeholder = painterResource(R.mipmap.ic_game_icon_default),
        )
        // 工具类型 7、1、2 显示标题，其余显示工具名称
        val title = when (item.tool_type) {
            7, 1, 2 -> item.title.toString()
            else -> item.tool_name.toString()
        }
        // Long titles wrap to at most two lines and then end in an ellipsis.
        Text(
            text = title,
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(
                color = Colors.text_F1F3FF,
                fontSize = 14.sp,
            ),
        )
    }
}
