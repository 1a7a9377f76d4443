/*
 * Renders one card in a lazy list of gift records: an icon picked from the gift name, a title, a
 * value line with an optional copy link, the creation time, and a status box on the right. The
 * list is fixed at construction, and each invoke call reads one entry by index. A non-empty cdkey
 * decides both whether the copy link appears and whether the right box is a clickable redeem
 * button or a grey label. A non-zero time_value switches the title and value line to a duration
 * display.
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

import com.talnono.gamevpn.mode.PubgMyGiftListData

/**
 * Declared as operator invoke, so an instance is called like a function with a LazyItemScope and
 * an index.
 */
class MyGiftItemContent(private val items: List<PubgMyGiftListData.PubgGift>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException unless index is in 0 until items.size, so the caller's
        // item count must match this list.
        val item = items[index]
        Row(
            modifier = Modifier.fillMaxWidth().height(105.dp).background(
                color = Color.White,
                shape = RoundedCornerShape(10.dp)
            ).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cases are checked top to bottom and the first substring found in item_name wins; a
            // name matching none falls back to the same logo as the first case.
            val ic = when {
                item.item_name.contains("加速时长") -> com.talnono.gamevpn.R.mipmap.ic_pubg_dialog_tm_logo
                item.item_name.contains("寿司丽人") -> com.talnono.gamevpn.R.mipmap.ic_pubg_shousi
                item.item_name.contains("正义") -> com.talnono.gamevpn.R.mipmap.ic_pubg_right_angle
                item.item_name.contains("野性") -> com.talnono.gamevpn.R.mipmap.ic_pubg_yexing
                else -> com.talnono.gamevpn.R.mipmap.ic_pubg_dialog_tm_logo
            }
            Image(
                painter = painterResource(
                    id = ic
                ),
                contentDescription = "",
                modifier = Modifier.height(70.dp),
                contentScale = ContentScale.FillWidth
            )
            // weight(1f) gives this column all width left after the icon and the fixed 76dp box,
            // which keeps the box at the row's end.
            Column(
                modifier = Modifier.padding(start = 14.dp).weight(1f),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment =  Alignment.Start
            ) {
                // Any non-zero time_value, negative included, replaces item_name with a fixed
                // title; for example, time_value 24 shows that title and "24小时" on the line below.
                Text(
                    text = if (item.time_value != 0) {
                        "TM加速器加速时长"
                    } else {
                        item.item_name
                    },
                    color =Color(0xFF272B2E),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )

                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Text(
                        text = if (item.time_value != 0) {
                            item.time_value.toString() + "小时"
                        } else {
                            // With time_value 0 the cdkey itself is shown, and it may be empty,
                            // leaving the line blank.
                            item.cdkey
                        },
                        color = Color(0xFF272B2E),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.width(7.dp))
                    // CopyGiftCdkey(item) is called while composing, and its return value becomes
                    // the click handler, so that call runs on each recomposition of this row, not
                    // on tap.
                    if (item.cdkey.length > 0) {
                        Text(
                            text = "复制",
                            color = Color(0xFF327CFF),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.clickable(onClick = CopyGiftCdkey(item)),
                            textDecoration = TextDecoration.Underline
                        )
                    }
                }

                // create_time is shown exactly as stored, with no formatting.
                Text(
                    text = item.create_time,
                    color = Color(0xFF858C91),
                    fontSize = 12.sp
                )
            }
            // This uses the same cdkey test as the copy link, so a keyed row gets both the link
            // and this button. The tap calls OpenRewardRedeem with no item data.
            if (item.cdkey.length > 0) {
                Box(
                    modifier = Modifier
                        .padding(end = 19.dp)
                        .width(76.dp)
                        .height(29.dp)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(Color(0xFF5695FF), Color(0xFF0B4FB9))
                            ),
                            shape = RoundedCornerShape(3.dp)
                        ).clickable { OpenRewardRedeem.invoke() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "立即兑换",
                        color = Color(0xFFFFFFFF),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            } else {
                // Without a cdkey the box has no clickable modifier. Both gradient colours are the
                // same, so the fill is flat, and the corner radius is 4dp rather than 3dp.
                Box(
                    modifier = Modifier
                        .padding(end = 19.dp)
                        .width(76.dp)
                        .height(29.dp)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(Color(0xFFD7D7D7), Color(0xFFD7D7D7))
                            ),
                            shape = RoundedCornerShape(4.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "已到账",
                        color = Color(0xFFAEAEAE),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
