/*
 * Shows a consent dialog: a rounded card with a title, a fixed-height scrollable agreement text,
 * an agree button and a disagree-and-exit label, plus an icon drawn over the card's top edge. Taps
 * inside the agreement text are mapped to string annotations on GameDialogs.agreementText, and a
 * non-empty annotation is URL-encoded and opened as a single-top webView route through the
 * injected navController. Agree runs UserDealCoroutine in the composition's coroutine scope.
 * Disagree reports an event and finishes the current activity.
 */
package ui.dialog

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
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
import androidx.navigation.NavOptionsBuilder
import app.accelerator.verticalScrollbar
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.trackEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.AppTheme
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * The navController given here is used only by the link handler, to open annotation targets.
 */
class LaunchDialogContent(private val navController: NavHostController) {
    @Composable
    fun RenderContent() {
        // This scope is tied to the composition, so a coroutine started by onAgreeClick is
        // cancelled if the dialog leaves the composition.
        val coroutineScope = rememberCoroutineScope()
        val theme = AppTheme
        // The same state drives both verticalScrollbar and verticalScroll below, so the bar
        // follows the text's scroll position.
        val scrollState = rememberScrollState()

        // The Image is declared after the Column, so it draws on top. With TopCenter it spans
        // 0–64dp, and the card starts 32dp down, so the icon's centre sits on the card's top edge.
        Box(contentAlignment = Alignment.TopCenter) {
            // Padding before background leaves a transparent 32dp gap above the card. Padding
            // after background insets the content inside it: 27dp at the sides, 32dp at the top
            // and 20dp at the bottom.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .padding(top = 32.dp)
                    .width(318.dp)
                    .wrapContentHeight()
                    .background(
                        Color(0xFF2F3855),
                        RoundedCornerShape(16.dp)
                    )
                    .padding(horizontal = 27.dp)
                    .padding(top = 32.dp, bottom = 20.dp)
            ) {
                Text(
                    modifier = Modifier.padding(horizontal = 0.dp,vertical = 0.dp),
                    text = "欢迎使用飞鱼助手",
                    textAlign = TextAlign.Center,
                    style = TextStyle(color = theme.textColor, fontSize = 17.sp)
                )

                // A fixed 280dp height makes a long agreement scroll instead of growing the card.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .height(280.dp)
                        .padding(top = 4.dp)
                        .verticalScrollbar(scrollState)
                        .verticalScroll(scrollState)
                ) {
                    // The annotations in this text are what onLinkClick reads to decide whether a
                    // tap is a link.
                    val agreement = GameDialogs.agreementText
                    ClickableText(
                        text = agreement,
                        style = TextStyle(
                            color = Color(0xFFB8BDCD),
                            fontSize = 15.sp,
                            lineHeight = 22.5.sp
                        ),
                        onClick = { offset -> onLinkClick(this@LaunchDialogContent.navController, offset) })
                }

                // Kept with remember so it survives recomposition; with indication = null the
                // button shows no press ripple.
                val sourceAgree = remember {
                    MutableInteractionSource()
                }
                // A 50dp corner radius on a 40dp-high box yields fully rounded ends.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .padding(top = 28.dp)
                        .fillMaxWidth()
                        .height(40.dp)
                        .background(theme.brush, RoundedCornerShape(50.dp))
                        .clip(RoundedCornerShape(50.dp))
                        .clickable(
                            interactionSource = sourceAgree,
                            indication = null,
                            onClick = { onAgreeClick(coroutineScope) })
                ) {
                    Text(
                        text = "同意",
                        style = TextStyle(color = theme.textColor, fontSize = 17.sp)
                    )
                }

                val sourceDisagree = remember {
                    MutableInteractionSource()
                }
                Text(
                    text = "不同意并退出",
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .clickable(
                            interactionSource = sourceDisagree,
                            indication = null,
                            onClick = { onDisagreeClick() }),
                    style = TextStyle(color = theme.secondaryTextColor, fontSize = 17.sp)
                )
            }

            // 顶部图标
            Image(
                painter = painterResource(R.mipmap.dialog_top_icon),
                contentDescription = "",
                modifier = Modifier.size(64.dp)
            )
        }
    }

    /**
     * getStringAnnotations(offset, offset) returns the annotations of any tag that cover the
     * tapped character, and the first one wins. A tap on plain text yields an empty list, and a
     * null or empty item also does nothing.
     */
    fun onLinkClick(navController: NavHostController, offset: Int) {
        "offset ： $offset".logDebug()
        GameDialogs.agreementText.getStringAnnotations(
            offset,
            offset
        )
            .firstOrNull()
            ?.let { annotation ->
                if (!annotation.item.isNullOrEmpty()) {
                    val url = URLEncoder.encode(annotation.item, StandardCharsets.UTF_8.toString())
                    val path = "webView/${url}" + "/" + "0"
                    navController.navigate(path) {
                        configureSingleTop(this)
                    }
                }
            }
    }

    /**
     * With launchSingleTop, a route already at the top of the back stack is not pushed again. A
     * double tap on a link therefore opens one page.
     */
    private fun configureSingleTop(builder: NavOptionsBuilder) {
        //禁止多个webview实例出现
        builder.launchSingleTop = true
    }

    /**
     * 点击同意
     */
    fun onAgreeClick(scope: CoroutineScope) {
        // This is fire-and-forget: onAgreeClick returns at once, and UserDealCoroutine runs inside
        // the launched coroutine.
        scope.launch {
            UserDealCoroutine()
        }
    }

    /**
     * 点击不同意并退出
     * 上报事件 tag：Open_UserDeal，result : 2
     */
    fun onDisagreeClick() {
        // The event is sent before finishing so it is recorded even when the app closes. If
        // getCurrentActivity returns null, only the event is sent.
        val props = mapOf("result" to "2")
        trackEvent("Open_UserDeal", props)
        MainActivity.getCurrentActivity()?.finish()
    }
}
