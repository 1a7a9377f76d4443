/*
 * Draws a Compose dialog card from a CommonDialogState: an icon, a title, body text, an optional
 * caller-supplied slot, and then either one full-width button or a row of buttons. Each text piece
 * picks between a plain string and an annotated string. Tapping an annotated span whose string
 * annotation is non-empty opens a URL-encoded "webView" route through the navigation controller
 * from AppCompositionLocals. The caller owns the shared MutableState<Boolean> showDialog, and the
 * primary button, the row's negative button and the close icon set it to false to dismiss the
 * dialog.
 */
package app.accelerator

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnono.gamevpn.AppCompositionLocals
import com.talnono.gamevpn.R
import com.talnono.gamevpn.util.printLog
import theme.AppTheme
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Holds the settings for one dialog. showClose adds a corner close icon, contextColor colours only
 * the body text, and singleButton chooses a stacked single-button layout over a side-by-side
 * button row.
 */
class CommonDialogContent (
    private val showClose: Boolean,
    private val showDialog: MutableState<Boolean>,
    private val infoData: CommonDialogState,
    private val contextColor: Color,
    private val singleButton: Boolean,
) {
    /**
     * Must be called from composition. All text, icons and callbacks come from infoData and are
     * read again on each recomposition, so changes to that state show up on the next frame.
     */
    @Composable
    fun renderDialog() {
        // A Box rather than a bare Column, so the close icon can be overlaid at TopEnd on top of
        // the padded content. The width is fixed at 318dp and the height follows the content.
        Box(
            modifier = Modifier
                .width(318.dp)
                .wrapContentHeight()
                .background(
                    AppTheme.dialogBackgroundColor(),
                    shape = RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 24.dp)
                    .padding(horizontal = 27.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // infoData.icon is used as a drawable resource id. The empty contentDescription
                // leaves the icon unlabeled for accessibility.
                Image(
                    painterResource(id = infoData.icon),
                    contentDescription = "",
                    modifier = Modifier.size(64.dp)
                )
                // An empty title is the signal to use colorfulTitle instead, so a dialog
                // always shows one of the two titles.
                if (infoData.title.isEmpty()) {
                    // The nav controller is only needed for annotated text, so it is looked up
                    // inside this branch.
                    val navController = AppCompositionLocals.localNavController().current
                    // The colorfulTitle annotations decide which spans can be tapped. Text with no
                    // string annotations renders normally and does nothing when tapped.
                    ClickableText(
                        text = infoData.colorfulTitle,
                        modifier = Modifier
                            .wrapContentWidth(),
                        style = TextStyle(
                            color = AppTheme.titleTextColor(),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.W400,
                            textAlign = TextAlign.Center,
                        ),
                        onClick = { offset ->
                            printLog("offset ： $offset")
                            infoData.colorfulTitle.getStringAnnotations(
                                offset, offset
                            ).firstOrNull()?.item?.takeIf { it.isNotEmpty() }?.let {
                                // The annotation item is URL-encoded because it becomes one path
                                // segment of the route. For example, "a b/c" turns into
                                // "webView/a+b%2Fc/0", so its slash cannot split the route.
                                // launchSingleTop stops the same destination from being stacked
                                // again when it is already on top.
                                navController.navigate("webView/${URLEncoder.encode(it, StandardCharsets.UTF_8.toString())}/0") { launchSingleTop = true }
                            }
                        },
                    )
                } else {
                    // Plain title, centred and wrapped to its own width. It uses the same size and
                    // weight as the annotated title, so both variants look alike.
                    Text(
                        text = infoData.title,
                        modifier = Modifier
                            .wrapContentWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = AppTheme.titleTextColor(),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.W400,
                        ),
                    )
                }
                // Plain context takes priority. colorfulcontext is shown only when context is
                // empty, and if both are empty no body text is drawn.
                if (infoData.context.isNotEmpty()) {
                    // Body text uses contextColor instead of a theme colour, which lets each
                    // caller tint the message, and a 22.5sp line height (1.5 times the 15sp font).
                    Text(
                        text = infoData.context,
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .wrapContentWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = contextColor,
                            fontSize = 15.sp,
                            lineHeight = 22.5.sp,
                        )
                    )
                } else if (infoData.colorfulcontext.isNotEmpty()) {
                    // The annotated body works the same way as the annotated title. The offset is
                    // the tapped character index, and only the first string annotation at that
                    // index is used.
                    val navController = AppCompositionLocals.localNavController().current
                    ClickableText(
                        text = infoData.colorfulcontext,
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .wrapContentWidth(),
                        style = TextStyle(
                            color = contextColor,
                            fontSize = 15.sp,
                            lineHeight = 22.5.sp,
                        ),
                        onClick = { offset ->
                            printLog("offset ： $offset")
                            infoData.colorfulcontext.getStringAnnotations(
                                offset, offset
                            ).firstOrNull()?.item?.takeIf { it.isNotEmpty() }?.let {
                                // Same route shape and encoding as the title link, so both kinds
                                // of annotated text lead to the same webView destination.
                                navController.navigate("webView/${URLEncoder.encode(it, StandardCharsets.UTF_8.toString())}/0") { launchSingleTop = true }
                            }
                        },
                    )
                }

                // The optional slot runs inside this Column, with the Column's scope as receiver,
                // between the body text and the buttons. A null content adds nothing.
                infoData.content?.invoke(this, currentComposer, 0)

                // Stacked layout: a full-width primary pill, with an optional text link under it.
                if (singleButton) {
                    // The pill shape is used for both the background and the clip. With indication
                    // set to null, a tap shows no ripple or highlight.
                    Box(
                        modifier = Modifier
                            .padding(top = 28.dp)
                            .fillMaxWidth()
                            .height(40.dp)
                            .background(
                                color = Color(0xFF5AA4FF),
                                shape = RoundedCornerShape(50.dp),
                            )
                            .clip(RoundedCornerShape(50.dp))
                            .clickable(
                                indication = null,
                                interactionSource = remember { MutableInteractionSource() }) {
                                // posBtnClick runs before dismissal, so the callback still sees
                                // showDialog as true. A null callback just closes the dialog.
                                infoData.posBtnClick?.invoke()
                                showDialog.value = false
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = infoData.posBtnText,
                            style = TextStyle(
                                color = AppTheme.buttonTextColor(),
                                fontSize = 17.sp,
                            )
                        )

                    }
                    // The secondary text is shown only when negBtnText is non-empty.
                    if (infoData.negBtnText.isNotEmpty()) {
                        // Secondary action in the stacked layout, drawn 16dp under the pill in the
                        // accent colour.
                        Text(
                            text = infoData.negBtnText,
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .clickable(
                                    indication = null,
                                    interactionSource = remember { MutableInteractionSource() }) {
                                    // Here only negBtnClick runs and showDialog is left as it is,
                                    // so the dialog stays open unless the callback closes it.
                                    infoData.negBtnClick?.invoke()
                                },
                            style = TextStyle(
                                color = Color(0xFF5AA4FF),
                                fontSize = 17.sp
                            )
                        )
                    }
                } else {
                    // Both buttons use weight(1F). When both are present they split the row
                    // equally, and when negBtnText is empty the primary button takes the
                    // whole row.
                    Row(
                        modifier = Modifier
                            .padding(top = 28.dp),
                        horizontalArrangement = Arrangement.spacedBy(space = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The negative button is added first, so in a left-to-right layout it sits
                        // to the left of the primary button, 12dp apart.
                        if (infoData.negBtnText.isNotEmpty()) {
                            // Outlined style: a 1.5dp accent border with a transparent fill, which
                            // sets it apart from the filled primary button.
                            Box(
                                modifier = Modifier
                                    .weight(1F)
                                    .height(40.dp)
                                    .border(
                                        width = 1.5.dp,
                                        color = Color(0xFF5AA4FF),
                                        shape = CircleShape,
                                    )
                                    .clip(RoundedCornerShape(50.dp))
                                    .clickable(
                                        indication = null,
                                        interactionSource = remember { MutableInteractionSource() }) {
                                        // Same order as the primary button: the callback runs
                                        // first, then the dialog is dismissed.
                                        infoData.negBtnClick?.invoke()
                                        showDialog.value = false
                                    },
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    text = infoData.negBtnText,
                                    style = TextStyle(
                                        color = Color(0xFF5AA4FF),
                                        fontSize = 17.sp
                                    )
                                )
                            }
                        }


                        // Filled primary button. Its weight(1F) gives it half the row next to the
                        // negative button, or the whole row alone.
                        Box(
                            modifier = Modifier
                                .weight(1F)
                                .height(40.dp)
                                .background(
                                    color = Color(0xFF5AA4FF),
                                    shape = RoundedCornerShape(50.dp),
                                )
                                .clip(RoundedCornerShape(50.dp))
                                .clickable(
                                    indication = null,
                                    interactionSource = remember { MutableInteractionSource() }) {
                                    // The callback runs before showDialog is cleared, matching the
                                    // stacked layout's primary button.
                                    infoData.posBtnClick?.invoke()
                                    showDialog.value = false
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = infoData.posBtnText,
                                style = TextStyle(
                                    color = AppTheme.buttonTextColor(),
                                    fontSize = 17.sp,
                                )
                            )

                        }
                    }
                }
            }
            // The close icon is placed outside the Column, so the Column's padding does not apply.
            // Its own 8dp padding from the card's top-right corner sets its position.
            if (showClose) {
                // A 24dp icon from the app's mipmap resources. Unlike the buttons it keeps the
                // default click indication.
                Image(
                    painterResource(id = R.mipmap.ic_dialog_close),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(8.dp)
                        .size(24.dp)
                        .align(Alignment.TopEnd)
                        .clickable {
                            // The close icon only dismisses the dialog and runs neither
                            // posBtnClick nor negBtnClick.
                            showDialog.value = false
                        }
                )
            }
        }
    }
}
