/*
 * Renders one entry of a gift list as a card row inside a lazy list. The class holds the whole
 * list, and the list calls invoke with an index to draw a single row. The row shows a picture, a
 * title, a value line and a creation time. Whether the gift carries a time value or a code decides
 * the title and value text. Whether the code is empty decides which link and action box appear.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.PubgMyGiftListData

/**
 * The list is typed as Any? entries, so each row casts its own element when it is drawn.
 */
class GiftItemContent(private val list: List<Any?>) {


    /**
     * Draws the row for the element at the given position.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the element at this index is not a PubgGift or is null, and the index
        // must be inside the list.
        val item = list[index] as PubgMyGiftListData.PubgGift
        Row(
            Modifier
                .fillMaxWidth()
                .height(105.dp)
                .background(
                    Color.White,
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Picks the gift picture by keywords in the item name
            var unfold = R.mipmap.p1
            // Names that contain the first keyword keep the default p1 picture, even if they also
            // contain one of the later keywords. The other keywords are tried in order, and the
            // first one that matches wins. For example, a name holding both the second and third
            // keywords gets y1.
            if (!item.item_name.contains("加速时长")) {
                if (item.item_name.contains("寿司丽人")) {
                    unfold = R.mipmap.y1
                } else if (item.item_name.contains("正义")) {
                    unfold = R.mipmap.x1
                } else if (item.item_name.contains("野性")) {
                    unfold = R.mipmap.B1
                }
            }
            // The picture is fixed at 70 dp high and scaled to fill its width, so its width
            // follows the image's own aspect ratio.
            Image(
                painter = painterResource(unfold),
                contentDescription = "",
                modifier = Modifier
                    .height(70.dp),
                contentScale = ContentScale.FillWidth
            )

            // A weight of 1 lets this column take all the width left between the picture and the
            // action box.
            Column(
                modifier = Modifier
                    .padding(start = 14.dp)
                    .weight(
                        1.0f
                    ),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Any non-zero time_value, including a negative one, replaces the item name with
                // the fixed time label.
                Text(
                    text = if (item.time_value != 0) {
                        "TM加速器加速时长"
                    } else {
                        item.item_name
                    }, color = Color(0xFF272B2E), fontSize = 14.sp, fontWeight = FontWeight.Bold
                )
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // With time_value 3 this line shows the number 3 followed by the hours unit.
                    // With time_value 0 it shows the raw cdkey, which may be empty.
                    Text(
                        text = if (item.time_value != 0) {
                            "${item.time_value}小时"
                        } else {
                            item.cdkey
                        },
                        color = Color(0xFF272B2E), fontSize = 12.sp, fontWeight = FontWeight.Bold
                    )
                    Spacer(
                        modifier = Modifier
                            .width(7.dp)
                    )
                    // The copy link appears only when there is a code to copy.
                    if (item.cdkey.isNotEmpty()){
                        Text(
                            text = "复制",
                            modifier = Modifier
                                .clickable {

                                },
                            color = Color(
                                0xFF327CFF
                            ),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            textDecoration = TextDecoration.Underline
                        )
                    }
                }
                // create_time is shown exactly as stored, with no parsing or formatting.
                Text(text = item.create_time, color = Color(0xFF858C91), fontSize = 12.sp)
            }
            // A non-empty cdkey gets the blue redeem button. An empty one gets a grey box with no
            // click handler, showing that the gift was already credited.
            if (item.cdkey.isNotEmpty()){
                Box(
                    modifier = Modifier
                        .padding(end = 19.dp)
                        .width(76.dp)
                        .height(29.dp)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color(0xFF5695FF),
                                    Color(0xFF0B4FB9)
                                )
                            ), shape = RoundedCornerShape(
                                3.dp
                            )
                        )
                        .clickable {

                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "立即兑换",
                        color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold
                    )
                }
            }else{
                // Both gradient stops are the same grey, so this background is effectively a
                // single solid colour.
                Box(
                    modifier = Modifier
                        .padding(end = 19.dp)
                        .width(76.dp)
                        .height(29.dp)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color(0xFFD7D7D7),
                                    Color(0xFFD7D7D7)
                                )
                            ), shape = RoundedCornerShape(
                                4.dp
                            ))
                        ,
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "已到账",
                        color = Color(0xFFAEAEAE), fontSize = 14.sp, fontWeight = FontWeight.Bold
                    )

                }
            }

        }
    }
}
