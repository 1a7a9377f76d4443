/*
 * Draws one cell of a lazy grid from a shared, untyped item list. It casts the entry at the given
 * index to ServerData and shows that game's icon, followed by its name, in a fixed 60dp by 170dp
 * row.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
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

internal class GameListType30ItemContent(
    private val items: List<Any?>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // An index outside the list, or an entry that is not ServerData, throws here before
        // anything is drawn.
        val it = items[index] as ServerData
        Row(
            modifier = Modifier.height(60.dp).width(170.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            gameIconView(it)
            // A null name shows as empty text; longer names wrap to two lines and then end with an
            // ellipsis.
            Text(
                it.game_name ?: "",
                Modifier.padding(
                    start = 8.dp
                ),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(color = Colors.white, fontSize = 12.sp)
            )
        }
    }
}
