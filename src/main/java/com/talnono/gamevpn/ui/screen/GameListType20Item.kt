/*
 * Renders one wide banner of a lazy list: a 306 by 150 dp box whose cover image fills it, with a
 * row holding the game's icon and name laid over the bottom-left corner. Invoke casts the entry at
 * index in the shared items list to ServerData. A tap on the cover uses the given
 * NavHostController to open that game's details route.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.ui.gameIconView
import com.talnono.gamevpn.ui.theme.Colors

class GameListType20Item(val items: List<Any?>, private val navController: NavHostController) {
    @Composable
    fun Invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items or the entry is null or not a ServerData.
        val bean = items[index] as ServerData
        // Clip comes after the size modifiers, so the 16 dp rounding applies to the full box and
        // to the cropped cover drawn inside it.
        Box(
            modifier = Modifier
                .height(150.dp)
                .width(306.dp)
                .clip(RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.Center,
        ) {
            AsyncImage(
                model = bean.game_cover_url,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        // For game_id 42 this navigates to gameDetails/42; launchSingleTop stops
                        // repeated taps from stacking another copy when that destination is
                        // already on top.
                        navController.navigate("gameDetails/" + bean.game_id) { launchSingleTop = true }
                    },
                contentScale = ContentScale.Crop
            )

            // Declared after the image, so it is drawn over the cover, 16 dp in from the
            // bottom-left edges.
            Row(
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                gameIconView(bean, modifier = Modifier.size(40.dp))

                Text(
                    text = bean.game_name?:"",
                    modifier = Modifier.padding(start = 8.dp),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(fontSize = 16.sp, color = Colors.white)
                )
            }
        }
    }
}
