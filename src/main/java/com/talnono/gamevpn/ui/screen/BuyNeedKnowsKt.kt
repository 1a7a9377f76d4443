/*
 * Builds a scrolling purchase-notes screen from four blocks: a header with a centred title and
 * customer-service and back icons, a centred blurb, a notes section of tappable annotated text,
 * and a bottom gap. The blocks are stored as LazyItemScope lambdas in one object, and
 * BuyNeedKnowsPage hosts its content in a LazyColumn. Taps leave the screen through shared state
 * or helpers: back finishes the hosting Activity, while the service icon and the "Kefu" link both
 * open customer service. The "showMore" link sets bottomSheetType and then bsShow.
 */
package com.talnono.gamevpn.ui.screen

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.theme.Colors
import app.download2.CustomerServiceHelper
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.viewmodel.BottomSheetType
import com.talnono.gamevpn.viewmodel.bsShow
import com.talnono.gamevpn.viewmodel.bottomSheetType

object `ComposableSingletons$BuyNeedKnowsKt` {

    /**
     * The title is centred on the whole Box width and the icon row is pinned to the end, so the
     * title stays centred however wide the icons are.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(38.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            // The shadow colour is ARGB, with alpha 0x4D = 77 of 255 (about 30% opacity). The
            // shadow is drawn 12px below the text with a 24px blur.
            Text(
                text = "购买髙速翻译球",
                style = TextStyle(
                    color = Colors.text_F1F3FF,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold,
                    shadow = Shadow(
                        color = Color(0x4D9795F9),
                        offset = Offset(0f, 12f),
                        blurRadius = 24f
                    )
                ),
                modifier = Modifier.align(Alignment.Center)
            )

            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.align(Alignment.CenterEnd)
            ) {
                // clip comes before size, so the 28dp square is drawn as a circle. clickable comes
                // after both, so the whole 28dp area takes taps.
                Image(
                    painter = painterResource(id = R.mipmap.ic_kefu),
                    contentDescription = "",
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(28.dp)
                        .clickable {
                            CustomerServiceHelper.INSTANCE.openCustomerService()
                        }
                )

                // LocalContext can only be read during composition, not inside the click lambda,
                // so it is captured here for the handler to use later.
                val oldContext = LocalContext.current
                Image(
                    painter = painterResource(id = R.mipmap.ic_back),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .clip(CircleShape)
                        .size(28.dp)
                        .clickable {
                            // If the context is not an Activity, the as? cast gives null and the
                            // tap does nothing.
                            val activity = oldContext as? Activity
                            activity?.finish()
                        }
                )
            }
        }
    }

    /**
     * A 55dp gap, then white 12sp text centred across the width left after 32dp side padding,
     * wrapping onto more lines when long.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(55.dp))
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
        ) {
            val str = "VIP+SVIP+游戏翻译全球无敌网络，支持加速游戏数量多，稳定性强，定高端VIP游戏玩家翻译游戏首选。"
            Text(
                text = str,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 12.sp
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    /**
     * ClickableText passes the tapped character offset to onClick. The handler takes the first
     * annotation covering that offset and acts on its item value.
     */
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(40.dp))
        Text(
            text = "翻译球购买须知",
            style = TextStyle(
                color = Colors.text_F1F3FF,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            ),
            textAlign = TextAlign.Start,
        )
        Spacer(Modifier.height(16.dp))
        ClickableText(
            text = buyNeedKnowsText,
            style = TextStyle(
                color = Colors.white,
                fontSize = 14.sp
            ),
            onClick = {
                logD("offset ： $it")
                val range = buyNeedKnowsText.getStringAnnotations(it, it).firstOrNull()
                when (range?.item) {
                    "showMore" -> {
                        // A tap on plain text finds no annotation, so the value is null, matches
                        // neither branch and does nothing. The sheet type is written before
                        // bsShow, so the content type is already set when the sheet is told to
                        // open.
                        bottomSheetType.value = BottomSheetType.TransApplyGameList
                        bsShow.value = true
                    }

                    "Kefu" -> {
                        // This is the same call as the header's service icon, so the link and the
                        // icon lead to the same place.
                        CustomerServiceHelper.INSTANCE.openCustomerService()
                    }
                }
            }
        )
    }

    /**
     * A trailing 66dp gap lets the last notes line scroll clear of the bottom edge.
     */
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(66.dp))
    }
}

// The purchase-notes page: the four blocks above (addNeedKnowsItems), top to bottom, in one scrolling list.
@Composable
fun BuyNeedKnowsPage() {
    // background comes after fillMaxSize, so it paints the whole screen even when the list content
    // is shorter.
    LazyColumn(modifier = Modifier.fillMaxSize().background(Colors.mainBackground)) {
        addNeedKnowsItems()
    }
}
