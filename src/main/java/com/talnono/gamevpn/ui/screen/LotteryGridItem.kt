/*
 * Draws one lottery grid cell for a PubgGift. A gift whose name contains "抽奖" becomes the
 * clickable draw button, which runs LotteryClickAction and shows the count from data. Every other
 * gift is a prize tile with a name-sized icon, and its frame image depends on whether its index
 * equals selectIndex. Any gift with a non-empty extString also gets a badge at the lower left.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.LotteryTimesData
import com.talnono.gamevpn.viewmodel.UserCenterViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the grid's item list and count data, plus the view model and scope that go to each draw
 * button's click action.
 */
class LotteryGridItem(
    private val items: List<Any>,
    private val data:LotteryTimesData?,
    private val model: UserCenterViewModel,
    private val scope:CoroutineScope
    ) {
    /**
     * Called inside a lazy grid item block with the cell's position; the item at that index must
     * be a PubgGift, or the cast throws ClassCastException.
     */
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int)
    {
        (items[index] as PubgGift).let {
            Box(modifier = Modifier,
                contentAlignment = Alignment.TopStart) {
                Box(modifier = Modifier
                    .height(117.dp)
                    .width(89.dp),
                    contentAlignment = Alignment.TopStart) {
                    // The match is by substring, so any gift whose name contains this text renders
                    // as the draw button rather than as a prize.
                    if ( it.name.contains("抽奖")) {
                        Image(painter = painterResource(id = R.mipmap.o1),
                            contentDescription ="",
                            modifier=Modifier
                                .fillMaxSize()
                                .align(Alignment.Center)
                                .clickable(onClick = LotteryClickAction(model,scope)),
                            contentScale = ContentScale.FillBounds)



                        // The label reads data, not the state the click action checks, and shows 0
                        // when data or its lottery_cnt is null.
                        Text(text = "抽奖次数:${data?.lottery_cnt?:0}",
                            modifier = Modifier
                            .padding(bottom = 12.dp)
                            .align(Alignment.Center)
                            .offset(y = 14.dp, x = 0.dp),
                            fontWeight = FontWeight.Bold,
                            color = androidx.compose.ui.graphics.Color(0xFF281600),
                            fontSize = 10.sp

                            )
                    }
                    else {
                        // Only the cell whose index equals selectIndex.value gets the z0 frame, so
                        // one prize at a time is highlighted.
                        Image(painter = painterResource(id = if(index==selectIndex.value) R.mipmap.z0 else R.mipmap.y0),
                            contentDescription ="",
                            modifier = Modifier
                                .fillMaxSize()
                                .align(Alignment.Center),
                            contentScale = ContentScale.FillBounds
                        )


                        // Icon size is chosen by name in this order: "时长" gives 30 by 51 dp, "套装"
                        // gives 80 by 42 dp, and anything else gives 51 by 75 dp. A name
                        // containing both texts takes the first size.
                        val h=if(it.name.contains("时长")) 30.dp else if(it.name.contains("套装")) 80.dp  else 51.dp
                        val w= if(it.name.contains("时长")) 51.dp else if(it.name.contains("套装")) 42.dp else 75.dp
                        Image(painter = painterResource(id =it.icon ),
                            contentDescription ="",
                            modifier = Modifier
                                .height(h)
                                .width(w)
                                .align(Alignment.Center)
                                .offset(y = 1.dp, x = 0.dp))

                        Text(text = it.name,
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .align(Alignment.TopCenter),
                            fontWeight = FontWeight.Bold,
                            color = androidx.compose.ui.graphics.Color(0xFFF1F1F1),
                            fontSize = 10.sp

                        )
                    }



                }
                // The badge lives in the outer box rather than the fixed 117 by 89 dp one, so its
                // negative offset can draw it past the cell's left edge.
                if (it.extString.length>0)
                {
                    // Bottom padding keeps the badge 10 dp above the bottom edge, and its text is
                    // centered over the 35 by 16 dp z1 image.
                    Box(modifier = Modifier
                        .padding(bottom = 10.dp)
                        .align(Alignment.BottomStart)
                        .offset(y = 0.dp, x = -6.dp),

                        contentAlignment = Alignment.Center

                    ) {
                        Image(painter = painterResource(id = R.mipmap.z1),
                            contentDescription = "",
                            modifier = Modifier
                                .height(16.dp)
                                .width(35.dp))

                        Text(text = it.extString,
                            fontWeight = FontWeight.Bold,
                            color = androidx.compose.ui.graphics.Color.White,
                            fontSize = 10.sp
                            )
                    }
                }

            }
        }
    }

}
