/*
 * Holds ready-made composable lambdas for the PUBG screen as vals in an object, so each use gets
 * the same lambda instance. Two of them are lazy list items that only add 48.dp of vertical space.
 * The third draws a reward card from whatever giftData holds when it composes. Its button writes
 * false into showGetGiftDialog, so the card relies on the caller to set both values before it is
 * shown and to react when the flag changes.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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

// Cached composable lambdas used by the PUBG screen.
internal object PubgComposableSingletons {

    /** Lazy list item: a 48.dp spacer. */
    val spacerItemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(48.dp))
    }

    /** Second lazy list item: a 48.dp spacer. */
    val spacerItemAltContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(48.dp))
    }

    /**
     * Reward dialog content. Renders the current reward's icon, name and extra text,
     * and a "好的" button that hides the dialog.
     */
    val rewardCardContent: @Composable () -> Unit = {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .width(291.dp)
                .wrapContentHeight()
                .background(
                    Brush.verticalGradient(
                        listOf(Color(0xFFFFFFFF), Color(0xFFFFF8DC))
                    ),
                    shape = RoundedCornerShape(8.dp)
                )
        ) {
            // The icon is read once into a local so the null check and the painterResource call
            // use the same value. painterResource takes a resource id, and with no icon the card
            // begins directly with the spacer and text.
            val iconValue = giftData?.icon
            if (iconValue != null) {
                // Names containing 加速时长 get the smaller 80.dp image, and every other reward uses
                // 143.dp, both with 46.dp top padding. The == true comparison sends a null
                // giftData or name to the larger case.
                if (giftData?.name?.contains("加速时长") == true) {
                    Image(
                        painter = painterResource(id = iconValue),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 46.dp)
                            .size(80.dp)
                    )
                } else {
                    Image(
                        painter = painterResource(id = iconValue),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 46.dp)
                            .size(143.dp)
                    )
                }
            }
            Spacer(modifier = Modifier.height(15.dp))
            // Builds the message from the fixed greeting, a line break, the name, then the extra
            // text in parentheses only when extString is neither null nor empty, plus a trailing
            // space. For example, extString "7天" adds "(7天)", while "" adds nothing.
            Text(
                text = "恭喜获得 \n" +
                        giftData?.name +
                        (if (giftData?.extString.isNullOrEmpty())
                            ""
                        else
                            "(${giftData?.extString})") +
                        " ",
                textAlign = TextAlign.Center,
                style = TextStyle(fontSize = 14.sp, color = Color(0xFF393939))
            )
            // The 104 by 31 dp box is the confirm button. Tapping anywhere on it sets
            // showGetGiftDialog.value to false, which is the card's only close action.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .padding(top = 40.dp)
                    .width(104.dp)
                    .height(31.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(Color(0xFF5695FF), Color(0xFF0B4FB9))
                        ),
                        shape = RoundedCornerShape(3.dp)
                    )
                    .clickable { showGetGiftDialog.value = false }
            ) {
                Text(
                    text = "好的",
                    textAlign = TextAlign.Center,
                    style = TextStyle(fontSize = 16.sp, color = Color.White)
                )
            }
            // The Column wraps its height, so this spacer alone sets the 29.dp gap between the
            // button and the card's rounded lower edge.
            Spacer(modifier = Modifier.height(29.dp))
        }
    }
}
