/*
 * Holds shared composable content lambdas: the body of a gift reward dialog and two 48 dp spacers
 * for lazy lists. The dialog reads giftData for its icon, name and extra text each time it
 * composes. Its confirm button sets giftData back to null.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Each field is a var holding one lambda instance, so every use of a field shares that instance
 * until it is reassigned.
 */
internal object `ComposableSingletons$PubgKt` {
    // Content of the gift reward dialog
    internal var lambda_1: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .width(291.dp)
                .wrapContentHeight()
                .background(
                    Brush.verticalGradient(listOf(Color(0xFFFFFFFF), Color(0xFFFFF8DC))),
                    RoundedCornerShape(8.dp)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Nothing is drawn when giftData or its icon is null; the icon value is passed to
            // painterResource as a drawable resource id.
            giftData?.icon?.let { icon ->
                // Gifts of extra acceleration time use a smaller icon
                if (giftData?.name?.contains("加速时长") == true) {
                    // Both branches keep 46 dp top padding and differ only in size: 80 dp here,
                    // 143 dp otherwise.
                    Image(painterResource(icon), "", Modifier.padding(top = 46.dp).size(80.dp))
                } else {
                    Image(painterResource(icon), "", Modifier.padding(top = 46.dp).size(143.dp))
                }
            }
            Spacer(Modifier.height(15.dp))
            // A null name is joined as the text "null". For name "VIP" and extString "30d" the
            // result is "恭喜获得 \nVIP(30d) ". An empty or null extString drops the brackets.
            Text(
                "恭喜获得 \n" + giftData?.name +
                    (if (giftData?.extString?.isNotEmpty() == true) "(" + giftData?.extString + ")" else "") + " ",
                textAlign = TextAlign.Center,
                style = TextStyle(color = Color(0xFF393939), fontSize = 14.sp)
            )
            // The button is a 104 by 31 dp gradient box with a centred label, and a click clears
            // giftData.
            Box(
                modifier = Modifier
                    .padding(top = 40.dp)
                    .width(104.dp)
                    .height(31.dp)
                    .background(
                        Brush.verticalGradient(listOf(Color(0xFF5695FF), Color(0xFF0B4FB9))),
                        RoundedCornerShape(3.dp)
                    )
                    .clickable { giftData = null },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "好的",
                    textAlign = TextAlign.Center,
                    style = TextStyle(color = Color.White, fontSize = 16.sp)
                )
            }
            Spacer(Modifier.height(29.dp))
        }
    }

    /**
     * A fixed 48 dp gap used as a lazy list item; lambda_3 is an identical but separate instance.
     */
    internal var lambda_2: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(48.dp)) }

    internal var lambda_3: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(48.dp)) }
}
