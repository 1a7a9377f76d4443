/*
 * Shows a fixed-width rounded dialog telling the user they are not VIP, with a cancel text and a
 * gradient recharge button. Both actions hide the dialog by clearing the shared
 * GameDialogs.showVipExpiredDialog flag. The recharge action also sets the shared productType to
 * 0, navigates the injected controller to "charge", and logs a "Recharge_page" event.
 */
package ui.dialog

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

import app.download2.AppSettings

import com.talnono.gamevpn.ui.screen.productType
import com.talnono.gamevpn.util.trackEvent

import theme.AppTheme

/**
 * 付费对话框
 */
class PayDialogContent(val controller: NavHostController) {
    /**
     * Only clears the shared flag. Nothing is navigated or tracked, so cancelling leaves
     * productType unchanged.
     */
    private fun dismissDialog() {
        GameDialogs.showVipExpiredDialog.value = false
    }

    /**
     * Resets productType (the charge tab) to 0, opens the "charge" route, then closes this dialog,
     * so one tap both navigates and dismisses.
     */
    private fun navigateToRecharge(controller: NavHostController) {
        productType.value = 0 // 设置 productType.value 为 0
        controller.navigate("charge")
        // 关闭对话框
        GameDialogs.showVipExpiredDialog.value = false

        // Event parameters are all strings: source is the fixed "2", and isVip is isVip2 rendered
        // through a string template, read at tap time after navigation was requested.
        var hashMapOf = hashMapOf<String, String>()
        hashMapOf.put("source", "2")
        hashMapOf.put("isVip", "${AppSettings.instance.isVip2}")
        trackEvent("Recharge_page", hashMapOf)
    }

    @Composable
    fun Content() {
        // Colors come from the theme singleton, read on each composition of this function.
        val appTheme = AppTheme.instance
        // The box is 371dp wide and as tall as its content. The two padding calls stack, so the
        // bottom inset is 21 + 20 = 41dp, against 21dp at the top.
        Box(
            modifier = Modifier
                .width(371.dp)
                .wrapContentHeight()
                .background(appTheme.background, RoundedCornerShape(16.dp))
                .padding(horizontal = 32.dp, vertical = 21.dp)
                .padding(bottom = 20.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(12.dp))
                // The explicit line break plus the 240dp width keep the prompt on two centered
                // lines.
                Text(
                    text = "您不是VIP，\n是否立即充值？",
                    style = TextStyle(color = appTheme.textColor, fontSize = 17.sp),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.width(240.dp)
                )


                // remember keeps one interaction source across recompositions. With indication =
                // null, a tap shows no ripple or press feedback.
                val interactionSourceCancel = remember { MutableInteractionSource() }
                // 取消按钮
                Text(
                    text = "取消",
                    style = TextStyle(color = appTheme.secondaryTextColor, fontSize = 17.sp),
                    modifier = Modifier.padding(top = 40.dp).clickable(
                        interactionSource = interactionSourceCancel,
                        indication = null,
                        onClick = { dismissDialog() }
                    )
                )

                val interactionSourceCharge = remember { MutableInteractionSource() }
                // A 50dp corner radius is more than half of the 48dp height, so both ends are
                // fully rounded. Background and clip use the same shape, so the gradient stays
                // inside the pill.
                Box(
                    modifier = Modifier
                        .padding(top = 14.dp)
                        .width(232.dp)
                        .height(48.dp)
                        .background(
                            appTheme.buttonGradient,
                            RoundedCornerShape(50.dp)
                        ).clip(RoundedCornerShape(50.dp))
                        .clickable(
                            interactionSource = interactionSourceCharge,
                            indication = null,
                            onClick = { navigateToRecharge(controller) }
                        ),
                    contentAlignment = Alignment.Center
                ) {

                    // The Row wraps its single label, so the Box's center alignment still centers
                    // the text despite Arrangement.Start.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Text(
                            text = "立即充值",
                            style = TextStyle(color = appTheme.textColor, fontSize = 17.sp),
                            modifier = Modifier
                        )
                    }
                }

            }
        }
    }

}
