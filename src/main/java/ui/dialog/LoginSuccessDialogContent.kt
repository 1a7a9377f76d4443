/*
 * Draws a login-success dialog: a banner image overlapping the top of a rounded card that shows a
 * title, the VIP time granted, a tagline and a confirm button. Both states belong to the caller.
 * The content reads remainingTime while composing, so a change to it recomposes the time text, and
 * the button only writes false into showDialog. Closing the dialog therefore depends on whatever
 * code observes that flag.
 */
package ui.dialog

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
import com.talnono.gamevpn.util.formatRemainingTime
import theme.AppTheme

/**
 * Holds the caller's own MutableState objects, so a tap writes straight into the state the caller
 * passed in.
 */
class LoginSuccessDialogContent(
    private val showDialog: MutableState<Boolean>,
    private val remainingTime: MutableState<Int>
) {

    @Composable
    fun LoginSuccessContent() {
        val appTheme = AppTheme
        // Stacks the banner and the card in one 300dp-wide box, and the card's top padding decides
        // how far they overlap.
        Box(
            modifier = Modifier.width(300.dp)
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            // Header image drawn above the card, anchored to its top end
            Image(
                painter = painterResource(R.mipmap.login_success_banner),
                contentDescription = "",
                modifier = Modifier.zIndex(2f)
                    .width(282.dp)
                    .height(187.dp)
                    .align(Alignment.TopEnd)
            )
            // The card starts 108dp down, so the 187dp-tall banner covers its top 79dp. Padding
            // after background is inner padding: 11dp vertical plus 80dp top makes 91dp. The first
            // text then begins at 108 + 91 = 199dp, just below the banner's 187dp bottom.
            Box(
                modifier = Modifier
                    .padding(top = 108.dp)
                    .width(300.dp)
                    .wrapContentHeight()
                    .background(
                        color = appTheme.dialogBackground(),
                        shape = RoundedCornerShape(16.dp)
                    ).padding(horizontal = 23.dp, vertical = 11.dp)
                    .padding(top = 80.dp, bottom = 30.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        text = "登录成功",
                        modifier = Modifier.width(240.dp),
                        style = TextStyle(
                            color = appTheme.textPrimary(),
                            fontSize = 14.sp
                        ),
                        textAlign = TextAlign.Center
                    )

                    // Bottom alignment keeps the plain and highlighted 16sp pieces on one line, so
                    // they read as a single sentence.
                    Row(
                        modifier = Modifier.padding(top = 18.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        Text(
                            text = "恭喜您已获得",
                            style = TextStyle(
                                color = appTheme.textPrimary(),
                                fontSize = 16.sp
                            ),
                            textAlign = TextAlign.Center
                        )
                        // Re-reads remainingTime.value on each composition, so the shown duration
                        // follows the shared state. The suffix is appended after the formatted
                        // value.
                        Text(
                            text = formatRemainingTime(remainingTime.value) + "VIP时长",
                            style = TextStyle(
                                color = appTheme.textHighlight(),
                                fontSize = 16.sp
                            ),
                            textAlign = TextAlign.Center
                        )
                    }
                    // Its colour is a fixed literal, not an AppTheme value, so it does not change
                    // with the theme.
                    Text(
                        text = "立即加速体验极速游戏",
                        modifier = Modifier.width(252.dp),
                        style = TextStyle(
                            color = Color(0xFF9AA0C7),
                            fontSize = 14.sp
                        ),
                        textAlign = TextAlign.Center
                    )
                    // The pill button is built from a Box. It is clipped to the same 50dp shape
                    // before clickable, so the tap area is bounded by the rounded outline.
                    // Indication is null, so pressing shows no ripple. The remembered interaction
                    // source keeps one instance across recompositions.
                    Box(
                        modifier = Modifier
                            .padding(top = 54.dp)
                            .width(232.dp)
                            .height(48.dp)
                            .background(
                                brush = appTheme.buttonBrush(),
                                shape = RoundedCornerShape(50.dp)
                            )
                            .clip(RoundedCornerShape(50.dp))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    dismissDialog(showDialog)
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "确认",
                            style = TextStyle(
                                color = appTheme.textPrimary(),
                                fontSize = 17.sp
                            )
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * As a companion function it can clear any dialog flag without an instance. It only
         * assigns false, so calling it again or on a closed dialog changes nothing.
         */
        fun dismissDialog(showDialog: MutableState<Boolean>) {
            showDialog.value = false
        }
    }
}
