/*
 * Draws a fixed-width login-success card: a top image layered over a gray rounded body that
 * congratulates the user, shows the VIP time granted, and offers a confirm button. The caller owns
 * showDialog and freeTime, and the card reads and writes them directly. The time text is rebuilt
 * from freeTime on every recomposition. Pressing the button only sets showDialog to false, so
 * hiding the dialog depends on the caller observing that state.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.minFormat

/**
 * Holds the states supplied by the caller, and the instance is invoked like a composable function.
 */
class LoginSuccessDialogContent(private val showDialog: MutableState<Boolean>,
                                private val dirty: Int,
                                private val freeTime :  MutableState<Int>) {

    /**
     * Declaring invoke as an operator lets callers write content() inside a composition. Reading
     * freeTime.value here subscribes this scope to changes in the granted time.
     */
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .width(300.dp)
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            // zIndex 2 keeps the image above the body box, which is declared later and would
            // otherwise be painted over it. At 282dp wide and aligned TopEnd in the 300dp box, it
            // leaves an 18dp gap on the left.
            Image(
                painterResource(R.mipmap.ic_login_success_dialog_top),
                "",
                modifier = Modifier
                    .zIndex(2f)
                    .width(282.dp)
                    .height(187.dp)
                    .align(Alignment.TopEnd)
            )
            // Card body starts below the top image, which overlaps it
            Box(
                modifier = Modifier
                    .padding(top = 108.dp)
                    .width(300.dp)
                    .wrapContentHeight()
                    .background(Colors.bgGray, RoundedCornerShape(16.dp))
                    .padding(horizontal = 23.dp, vertical = 11.dp)
                    .padding(top = 80.dp, bottom = 30.dp),
                contentAlignment = Alignment.Center
            ) {
                // Text begins 91dp (11 + 80 padding) inside the card, past the 79dp (187 - 108)
                // that the image reaches into it.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        "登录成功",
                        modifier = Modifier.width(240.dp),
                        textAlign = TextAlign.Center,
                        style = TextStyle(color = Colors.white, fontSize = 14.sp))
                    // Bottom alignment lines up the white prefix and the blue amount along their
                    // lower edges.
                    Row(modifier = Modifier.padding(top = 18.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Bottom) {
                        Text("恭喜您已获得", textAlign = TextAlign.Center, style = TextStyle(color = Colors.white, fontSize = 16.sp))
                        // minFormat turns the freeTime number into display text, and "VIP时长" is
                        // appended to it.
                        Text(minFormat(freeTime.value) + "VIP时长", textAlign = TextAlign.Center, style = TextStyle(color = Colors.textColorBlue, fontSize = 16.sp))
                    }
                    Text("立即加速体验极速游戏", modifier = Modifier.width(252.dp), textAlign = TextAlign.Center, style = TextStyle(color = Color(0xFF9AA0C7), fontSize = 14.sp))
                    // Passing this source with a null indication to clickable means presses show
                    // no ripple or highlight.
                    val interactionSource = remember { MutableInteractionSource() }
                    // Keyed on showDialog, so the same lambda is reused unless a different state
                    // object is passed in.
                    val onClick = remember(showDialog) { { showDialog.value = false } }
                    // The pill background and the clip both use a 50dp radius, which rounds the
                    // 48dp-high box fully at each end.
                    Box(
                        modifier = Modifier
                            .padding(top = 54.dp)
                            .width(232.dp)
                            .height(48.dp)
                            .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
                            .clip(RoundedCornerShape(50.dp))
                            .clickable(interactionSource, null, onClick = onClick),
                        contentAlignment = Alignment.Center
                    ) {
                        Text("确认", style = TextStyle(color = Colors.white, fontSize = 17.sp))
                    }
                }
            }

        }
    }
}
