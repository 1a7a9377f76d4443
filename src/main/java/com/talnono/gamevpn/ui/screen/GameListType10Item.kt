/*
 * Renders one tile of a lazy list as a 60 dp wide column, with the output of gameIconView on top
 * and the game's name centred beneath it. Invoke takes the item scope and an index into the shared
 * items list, casts that entry to ServerData and passes the same bean to both children.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.ui.gameIconView
import com.talnono.gamevpn.ui.theme.Colors

class GameListType10Item(val items: List<Any?>) {
    @Composable
    fun  Invoke(scope: LazyItemScope, index: Int) {
        // Precondition: index must lie within items and that entry must be a non-null ServerData,
        // or this cast throws.
        val bean = items[index] as ServerData
        Column(
            modifier = Modifier.width(60.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            gameIconView(bean)
            // maxLines 2 and a fixed 34 dp height keep every tile equally tall whatever the name's
            // length; longer names end in an ellipsis and a null name shows as empty text.
            Text(
                text = bean.game_name?:"",
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 8.dp)
                    .fillMaxWidth()
                    .height(34.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(fontSize = 12.sp, color = Colors.white)
            )
        }
    }
}
