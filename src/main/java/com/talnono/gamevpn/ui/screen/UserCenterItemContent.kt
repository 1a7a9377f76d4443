/*
 * Renders one lazy-list item for the user center: a 16dp gap, then a rounded card holding one 54dp
 * clickable row per list entry, in list order. Each row shows the entry's icon, its name, a 10dp
 * mark drawn by RedDotDraw and a right arrow pushed to the far edge. A click on a row goes to the
 * handler that UserCenterItemClick builds from that entry and the NavController.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.data.UserCenterItemData
import com.talnono.gamevpn.ui.theme.Colors

/**
 * The entries and the controller are fixed when the object is built. A different list needs a new
 * instance, since nothing here replaces the held one.
 */
class UserCenterItemContent (
    private val itemData: List<UserCenterItemData>,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(item: LazyItemScope) = item.run {
        val itemData = itemData
        val navController = navController
        Spacer(Modifier.height(16.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    Colors.cardItemBgColor,
                    RoundedCornerShape(16.dp)
                )
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With an empty list the Column has no children, so the wrap-content card has zero
                // height and only the 16dp spacer takes room.
                for (data in itemData) {
                    // Setting indication to null removes the press feedback. The remember call
                    // runs once per loop pass, so each row keeps its own interaction source by its
                    // position in the list.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(54.dp)
                            .padding(horizontal = 12.dp, vertical = 0.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = UserCenterItemClick(data, navController)
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Crop scales the icon to fill the 30dp square and cuts off whatever
                        // overflows when its aspect ratio differs.
                        Image(
                            painter = painterResource(data.icon),
                            contentDescription = "",
                            modifier = Modifier.size(30.dp),
                            contentScale = ContentScale.Crop
                        )
                        // The 12dp start padding sits inside the text's measured width, which
                        // places the name 12dp after the icon.
                        Text(
                            text = data.name,
                            modifier = Modifier.padding(start = 12.dp),
                            fontSize = 16.sp,
                            style = TextStyle(
                                color = Colors.text_gray,
                                fontWeight = FontWeight.Bold
                            )
                        )
                        // Draws a 10dp mark after the name, as supplied by RedDotDraw
                        // for this entry.
                        Canvas(
                            modifier = Modifier
                                .padding(start = 6.dp)
                                .size(10.dp),
                            onDraw = RedDotDraw(data)
                        )
                        // The weighted spacer takes all the width left in the row. On a 360dp row
                        // it gets 360 - 24 padding - 30 icon - 16 mark - 30 arrow - N = 248 - N
                        // dp, where N is the name's width including its padding.
                        Spacer(Modifier.weight(1f))
                        // The arrow uses the same 30dp size and crop as the icon, so both ends of
                        // the row line up.
                        Image(
                            painter = painterResource(R.mipmap.ic_arrow_right),
                            contentDescription = "",
                            modifier = Modifier.size(30.dp),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
    }

}
