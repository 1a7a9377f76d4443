/*
 * Draws a promotional login dialog: a top image laid over a rounded gray card that holds three
 * lines of text and a pill-shaped login button, with a small close icon centred below. invoke()
 * builds the layout tree, and each node takes its modifier from a matching normalModifier helper,
 * so sizes and spacing live in those helpers rather than in the tree. Both click handlers get the
 * same showDialog state: GologinClose through the close icon, and GologinLogin, which also gets
 * navController, through the button.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavHostController

import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.theme.Colors

/**
 * showDialog is not read here; it is only passed on to the two click handlers.
 */
class GologinDialogContent(
    private val showDialog: MutableState<Boolean>,
    private val dirty: Int,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke() {
        androidx.compose.foundation.layout.Column(modifier = normalModifier0(),
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
            // Stacks the header image and the card in one 300dp-wide box, so the image can overlap
            // the card's top edge.
            androidx.compose.foundation.layout.Box(modifier = normalModifier1(),
                    contentAlignment = Alignment.Center,
                    propagateMinConstraints = false) {
                // The image is declared before the card, so a Box would normally draw it
                // underneath. The zIndex of 2 in normalModifier2 draws it on top instead.
                androidx.compose.foundation.Image(
                        painter = painterResource(id = R.mipmap.ic_gologin_dialog_top),
                        contentDescription = "",
                        modifier = normalModifier2())
                androidx.compose.foundation.layout.Box(modifier = normalModifier3(),
                        contentAlignment = Alignment.Center,
                        propagateMinConstraints = false) {
                    androidx.compose.foundation.layout.Column(verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
                        androidx.compose.material.Text(
                                text = "福利驾到",
                                modifier = normalModifier4(),
                                textAlign = TextAlign.Center,
                                style = TextStyle(color = Colors.white, fontSize = 14.sp))
                        androidx.compose.material.Text(
                                text = "新用户福利，限时发放",
                                modifier = normalModifier5(),
                                textAlign = TextAlign.Center,
                                style = TextStyle(color = Color(color = 4288323783L),
                                        fontSize = 14.sp))
                        androidx.compose.foundation.layout.Row(
                                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
                                verticalAlignment = Alignment.Bottom) {
                            androidx.compose.material.Text(
                                    text = "新用户登录立即获得VIP时长",
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(color = Colors.white, fontSize = 16.sp))
                        }
                        // Remembered so the button keeps one interaction source across
                        // recompositions.
                        val interactionSource = remember {
                            MutableInteractionSource()
                        }
                        androidx.compose.foundation.layout.Box(modifier = normalModifier6(interactionSource),
                                contentAlignment = Alignment.Center,
                                propagateMinConstraints = false) {
                            androidx.compose.material.Text(
                                    text = "立即登录领取",
                                    style = TextStyle(color = Colors.white, fontSize = 17.sp))
                        }
                    }
                }
            }
            // Keyed on showDialog, so the handler is rebuilt only when a different state object is
            // passed in.
            val onCloseClick = remember(showDialog) {
                GologinClose(showDialog)
            }
            androidx.compose.foundation.Image(
                    painter = painterResource(id = R.mipmap.ic_dialog_close),
                    contentDescription = "",
                    modifier = normalModifier7(onCloseClick))
        }
    }

    fun normalModifier0(): Modifier {
        return Modifier.fillMaxWidth()
    }

    fun normalModifier1(): Modifier {
        return Modifier.width(300.dp).wrapContentHeight()
    }

    /**
     * Declared as a BoxScope extension so it can call align, which pins the image to the top
     * centre of the enclosing box.
     */
    fun BoxScope.normalModifier2(): Modifier {
        return Modifier.zIndex(2.0f).width(width = 300.dp).height(height = 256.dp).align(alignment = Alignment.TopCenter)
    }

    /**
     * The outer top padding of 148dp comes before background, so the gray card starts 148dp down,
     * and the 256dp image overlaps its top 108dp. Inside the card, 11dp plus 140dp of padding puts
     * the first text at 148 + 151 = 299dp, just below the image's bottom edge at 256dp. With 23dp
     * on each side, the 300dp card leaves 254dp for content, which fits the 240dp and 252dp text
     * widths.
     */
    fun normalModifier3(): Modifier {
        return Modifier.padding(top = 148.dp).width(300.dp).wrapContentHeight().background(color = Colors.bgGray, shape = RoundedCornerShape(size = 16.dp)).padding(horizontal = 23.dp, vertical = 11.dp).padding(top = 140.dp, bottom = 30.dp)
    }

    fun normalModifier4(): Modifier {
        return Modifier.width(240.dp)
    }

    fun normalModifier5(): Modifier {
        return Modifier.padding(top = 12.dp, bottom = 2.dp).width(252.dp)
    }

    /**
     * The 54dp top padding comes before background and clickable, so the gradient and the tap area
     * cover only the 232 by 48dp pill. Setting indication to null removes any visual press
     * feedback.
     */
    fun normalModifier6(interactionSource: MutableInteractionSource): Modifier {
        return Modifier.padding(top = 54.dp).width(232.dp).height(48.dp).background(brush = Colors.accBtnBg, shape = RoundedCornerShape(50.dp)).clip(RoundedCornerShape(50.dp)).clickable(interactionSource = interactionSource, indication = null, onClick = GologinLogin(navController, showDialog))
    }

    /**
     * The padding comes first, so only the 16dp icon itself responds to taps, not the 24dp gap
     * above it.
     */
    fun normalModifier7(onCloseClick: () -> Unit): Modifier {
        return Modifier.padding(top = 24.dp).size(16.dp).clickable(onClick = onCloseClick)
    }
}
