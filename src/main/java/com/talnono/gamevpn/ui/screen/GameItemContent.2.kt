package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnono.gamevpn.mode.TransBallGamesListResp
import image.NetworkImage
import theme.AppColors

/**
 * Renders one list entry by position. The list is only read here.
 */
class GameItemContent(private val list: List<TransBallGamesListResp>) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException unless index is in 0 until list.size, so pass the lazy
        // list's own index.
        val resp = list[index]
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // fillParentMaxWidth exists only on LazyItemScope, hence the with(scope) wrapper.
            Box(
                modifier = with(scope) { Modifier.fillParentMaxWidth() }
                    .height(72.dp)
                    .background(
                        color = AppColors.itemBackground,
                        shape = RoundedCornerShape(size = 16.dp)
                    ),
                contentAlignment = Alignment.CenterStart
            ) {
                // The Box's CenterStart centres this Row vertically. Top only aligns the 48dp logo
                // and the text with each other.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    NetworkImage(
                        model = resp.game_logo,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                                top = 0.dp,
                                end = 10.dp,
                                bottom = 0.dp
                            )
                            .size(48.dp)
                    )
                    Text(
                        text = resp.game_name,
                        fontSize = 14.sp,
                        color = AppColors.textColor,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // Trails the Box so items sit 8dp apart: 72dp + 8dp = 80dp per entry.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
