/*
 * Renders the agreement dialog body: a welcome title, agreement text whose tap offsets go to
 * LaunchOffsetClick, an agree pill that runs LaunchDelayedShow, and a disagree-and-exit link bound
 * to DisagreeExitAction, with a logo over the card's top edge. Click behaviour lives in those
 * action objects; this class only hands them a nav controller and a coroutine scope.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.theme.Colors

/**
 * Holds the NavHostController only to pass it to LaunchOffsetClick; nothing else here navigates.
 */
class LaunchDialogContent(private val navController: NavHostController) {
    /**
     * Because this is an operator invoke, an instance is called like a composable function, e.g.
     * LaunchDialogContent(nav)() inside another composable.
     */
    @Composable
    operator fun invoke() {
        // Remembered so the same scope survives recomposition; Compose cancels it when this
        // content leaves composition, and with it any work the agree click launched.
        val coroutineScope = rememberCoroutineScope()
        // TopCenter aligns both children at the top on one horizontal center, so the 64 dp logo
        // sits centered over the card.
        Box(modifier = Modifier,
            contentAlignment = Alignment.TopCenter) {
            // Modifier order matters here. The outer 32 dp top padding lies outside the
            // background, so the card begins 32 dp down. The inner paddings lie inside the 318 dp
            // background, which leaves 318 - 2 × 27 = 264 dp of width for content.
            Column(
                modifier = Modifier
                    .padding(top = 32.dp)
                    .width(318.dp)
                    .wrapContentHeight()
                    .background(
                        Color(0xFF2F3855),
                        RoundedCornerShape(16.dp)
                    )
                    .padding(horizontal = 27.dp)
                    .padding(top = 32.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    "欢迎使用极光助手",
                    modifier = Modifier.padding(),
                    style = TextStyle(
                        color = Colors.white,
                        fontSize = 17.sp
                    ),
                    textAlign = TextAlign.Center
                )

                // ClickableText passes the character offset of each tap to LaunchOffsetClick; the
                // line height works out to 15 × 1.5 = 22.5 sp.
                ClickableText(
                    text = Dialog.annotatedText,
                    modifier = Modifier.padding(top = 4.dp),
                    style = TextStyle(
                        color = Color(0xFFB8BDCD),
                        fontSize = 15.sp,
                        lineHeight = 15.sp * 1.5f
                    ),
                    onClick = LaunchOffsetClick(navController),
                )

                //同意
                Box(
                    modifier = Modifier
                        .padding(top = 28.dp)
                        .fillMaxWidth()
                        .height(40.dp)
                        .background(
                            Colors.accBtnBg,
                            RoundedCornerShape(50.dp)
                        )
                        .clip(RoundedCornerShape(50.dp))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = LaunchDelayedShow(coroutineScope),
                        ),
                    contentAlignment = Alignment.Center) {
                    // The enclosing 40 dp pill uses a 50 dp radius, which is more than half its
                    // height, so both ends are fully round. indication = null removes the ripple,
                    // and the remembered interaction source lasts across recompositions.
                    Text("同意",
                        style = TextStyle(
                            color = Colors.white,
                            fontSize = 17.sp
                        )
                    )
                }
                //取消关闭软件
                Text("不同意并退出", modifier = Modifier
                    .padding(top = 16.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = DisagreeExitAction,
                    ),style = TextStyle(
                        color = Colors.textColorBlue,
                        fontSize = 17.sp
                    )
                )


            }

            // Drawn after the Column, so it paints on top of it: the logo spans 0 to 64 dp while
            // the card background starts at 32 dp, so its lower half overlaps the card.
            Image(painter = painterResource(id = R.mipmap.ic_dialog_logo),
                 contentDescription = "",
                modifier = Modifier.size(64.dp)
            )
        }
    }
}
