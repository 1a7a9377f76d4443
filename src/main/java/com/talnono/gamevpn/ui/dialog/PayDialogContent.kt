/*
 * Shows a fixed-width card asking a non-VIP user to recharge, with two actions: a plain cancel
 * text wired to ClosePayDialog and a pill-shaped button whose handler comes from OpenChargePage
 * with the given NavHostController. Its only state is two remembered interaction sources, and
 * every string, size and colour is fixed.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.talnono.gamevpn.ui.theme.Colors

@Composable
fun PayDialogContent(
    navController: NavHostController
) {
    // Remembering these keeps the same source across recompositions, and pairing each with a null
    // indication in clickable removes the ripple.
    val cancelInteraction = remember { MutableInteractionSource() }
    val payInteraction = remember { MutableInteractionSource() }
    // Corner radius in dp for the pay button; 50 exceeds half the 48 dp height, so the shape is
    // clamped to fully round ends.
    val radius = 50
    // The rounded background comes before padding, so it covers the full 371 dp width; the two
    // padding calls stack to 41 dp at the bottom against 21 dp at the top.
    Box(
        modifier = Modifier
            .width(371.dp)
            .wrapContentHeight()
            .background(Colors.bgGray, RoundedCornerShape(16.dp))
            .padding(horizontal = 32.dp, vertical = 21.dp)
            .padding(bottom = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.height(12.dp))
            // Prompt reading "You are not a VIP, recharge now?", split by the explicit line break
            // within a 240 dp width.
            Text(
                "您不是VIP，\n是否立即充值？",
                modifier = Modifier.width(240.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = Colors.white,
                    fontSize = 17.sp
                )
            )
            // Clickable follows padding, so the 40 dp gap above the cancel text does not respond
            // to taps.
            Text(
                "取消",
                modifier = Modifier
                    .padding(top = 40.dp)
                    .clickable(cancelInteraction, null, onClick = ClosePayDialog),
                style = TextStyle(
                    color = Colors.text_F1F3FF,
                    fontSize = 17.sp
                )
            )
            // OpenChargePage is built during composition and becomes the click handler, unlike the
            // cancel handler, which is passed directly.
            Box(
                modifier = Modifier
                    .padding(top = 14.dp)
                    .width(232.dp)
                    .height(48.dp)
                    .background(Colors.accBtnBg, RoundedCornerShape(radius.dp))
                    .clip(RoundedCornerShape(radius.dp))
                    .clickable(payInteraction, null, onClick = OpenChargePage(navController)),
                contentAlignment = Alignment.Center
            ) {
                // With a single child the Start arrangement has no visible effect, and the
                // enclosing Box centres the label.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "立即充值",
                        style = TextStyle(
                            color = Colors.white,
                            fontSize = 17.sp
                        )
                    )
                }
            }
        }
    }
}
