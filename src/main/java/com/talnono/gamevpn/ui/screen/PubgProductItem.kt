/*
 * Renders one row of a lazy product list as a card. The class holds the product list and is itself
 * a composable function of a lazy item scope and an index, so it can be handed to a lazy list as
 * item content. Each call looks up the product at that index and picks a card background from the
 * product name. It then overlays the daily price, the discounted price with a lottery count and
 * the struck-through original price. On the right sits a button whose click handler comes from
 * SelectChargeProduct for that product.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.PubgProduct


/**
 * Implementing the function type lets one instance serve every row; it keeps no state besides the
 * list, so rows differ only by index.
 */
class PubgProductItem(private val products: List<PubgProduct>) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Index must lie in 0 until products.size, otherwise this lookup throws
        // IndexOutOfBoundsException.
        val product = products[index]
        // The fixed 126dp height is the frame for the absolute top paddings below (7, 66 and
        // 90dp), so changing it shifts their relative placement.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(126.dp)
                .background(Color.White, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.CenterStart
        ) {
            // Branches are tested top to bottom, so a name containing several of these substrings
            // gets the first match's image, and a name matching none falls back to the same image
            // as the first branch.
            val background = when {
                product.product_name.contains("季卡") -> R.mipmap.l1
                product.product_name.contains("月卡") -> R.mipmap.n1
                product.product_name.contains("年卡") -> R.mipmap.m1
                else -> R.mipmap.l1
            }
            // FillBounds stretches the image to the card without keeping aspect ratio, so the card
            // size alone fixes its shape.
            Image(
                painter = painterResource(id = background),
                contentDescription = "",
                contentScale = ContentScale.FillBounds,
                modifier = Modifier.fillMaxSize(),
            )
            // Declared after the background image, so its contents paint on top of it.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.CenterStart,
            ) {
                Text(
                    text = "仅限首单,${product.unit_price}元/天",
                    color = Color.White,
                    fontSize = 12.sp,
                    modifier = Modifier
                        .padding(start = 15.dp, top = 7.dp)
                        .align(alignment = Alignment.TopStart)
                )
                // Five texts share one row so price and lottery count read as one line, with only
                // the two values in bold.
                Row(
                    modifier = Modifier
                        .padding(start = 15.dp, top = 66.dp)
                        .align(Alignment.TopStart),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "折后价 ",
                        fontSize = 12.sp,
                        color = Color(0xFF427EE6)
                    )
                    Text(
                        text = "${product.product_price}元",
                        fontSize = 12.sp,
                        color = Color(0xFF427EE6),
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "+  ",
                        fontSize = 12.sp,
                        color = Color(0xFF427EE6)
                    )
                    Text(
                        text = "${product.lottery_cnt}次",
                        fontSize = 12.sp,
                        color = Color(0xFF427EE6),
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "抽奖机会",
                        fontSize = 12.sp,
                        color = Color(0xFF427EE6)
                    )
                }
                // With no align modifier it takes the box's CenterStart alignment, so the padded
                // block is centred vertically: for a 16dp-tall text it starts at (126 − 106) / 2 +
                // 90 = 100dp.
                Text(
                    text = "原价${product.origin_price}元",
                    fontSize = 12.sp,
                    color = Color(0xFF426AA8),
                    modifier = Modifier
                        .padding(start = 15.dp, top = 90.dp),
                    textDecoration = TextDecoration.LineThrough
                )
                // Padding comes before width, so the 21dp end gap lies outside the 77dp column,
                // keeping the button 21dp from the card's right edge.
                Column(
                    modifier = Modifier
                        .padding(end = 21.dp, top = 6.dp)
                        .wrapContentHeight()
                        .width(77.dp)
                        .align(Alignment.CenterEnd),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .height(27.dp)
                            .width(77.dp)
                        , contentAlignment = Alignment.Center
                    ) {
                        // remember keyed on product rebuilds the handler only when this row's
                        // product changes; only the image carries the clickable modifier.
                        Image(
                            painter = painterResource(id = R.mipmap.k1),
                            contentDescription = "",
                            contentScale = ContentScale.FillBounds,
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable(onClick = remember(product) { SelectChargeProduct(product) }),
                        )
                        // Declared after the image so the label overlays the button graphic, with
                        // 3dp top padding nudging it below centre.
                        Text(
                            text = "立即充值",
                            fontSize = 11.sp,
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(top = 3.dp)
                        )
                    }
                }
            }
        }

    }

}
