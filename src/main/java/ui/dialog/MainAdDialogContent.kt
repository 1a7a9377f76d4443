/*
 * Shows the home-screen activity pop-up from GameDialogs.instance.activityData as a 300dp image,
 * with a round close button below it. Tapping the image hides the dialog and records the click
 * flag when show_type is 2. It then routes through handleBannerClick with the constructor's
 * NavHostController and logs an event. Tapping close hides the dialog, records the close flag when
 * show_type is 1, and may raise the notification-permission dialog. All state lives in the shared
 * GameDialogs and AppSettings singletons.
 */
package ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.ActivityGetData
import com.talnono.gamevpn.util.handleBannerClick
import com.talnono.gamevpn.util.printLog
import com.talnono.gamevpn.util.trackEvent
import app.download2.AppSettings
import theme.AppColors

class MainAdDialogContent(private val controller: NavHostController) {
    /**
     * Hiding and routing run only when activityData is non-null, but the tracking event below is
     * sent on every tap, with item.id as AdId.
     */
    private fun onAdClick(item: ActivityGetData.Data, navController: NavHostController) {
        val activityData = GameDialogs.instance.activityData
        if (activityData != null) {
            // The dialog is closed first; show_type is then read again from the singleton before
            // the banner is handled.
            GameDialogs.instance.showActivityDialog.value = false

            GameDialogs.instance.activityData?.show_type?.let {
                if (it == 2) // 1关闭 2关闭且跳转
                    AppSettings.instance.setMainAdShowTypeClick(true)
            }
            handleBannerClick(activityData, navController)
        }

        trackEvent(
            "APP_Pop_upNotification",
            mapOf("address" to "首页", "AdId" to "${item.id}", "type" to "活动")
        )
    }

    /**
     * Handles the close button: it hides the dialog first, then checks whether notifications are
     * enabled.
     */
    private fun onNotificationClick() {
        // 显示通知引导
        GameDialogs.instance.activityData?.show_type?.let {
            if (it == 1) // 1关闭 2关闭且跳转
                AppSettings.instance.setMainAdShowTypeClose(true)
        }
        GameDialogs.instance.showActivityDialog.value = false
        // Requires MainActivity.context to be set; the non-null assertion throws otherwise.
        val context = MainActivity.context!!
        // Any exception from the check is logged and counted as disabled, which lets the
        // permission prompt below appear.
        val isNotificationEnable = try {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        } catch (e: Exception) {
            printLog("isNotificationEnable: e:$e")
            false
        }
        // The prompt appears only when notifications are off and hasShowPushTips2 is false.
        // setHasShowPushTips(true) is recorded before the showNotifyPermissionDialog flag is
        // raised.
        if (!isNotificationEnable && !AppSettings.instance.hasShowPushTips2) {
            AppSettings.instance.setHasShowPushTips(true)
            GameDialogs.instance.showNotifyPermissionDialog.value =
                true
        }
    }

    @Composable
    fun Content() {
        Box(
            modifier = Modifier
                .width(300.dp)
                .wrapContentHeight(),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // While activityData is null, no image and so no ad click target is drawn; only
                // the close button remains.
                GameDialogs.instance.activityData?.let {
                    // The click uses a remembered interaction source and a null indication, so
                    // taps on the image show no ripple.
                    AsyncImage(
                        model = it.img,
                        contentDescription = "",
                        modifier = Modifier
                            .width(300.dp)
                            .wrapContentHeight()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                onAdClick(it, controller)
                            }
                    )
                }
                Box(
                    modifier = Modifier
                        .padding(top = 30.dp)
                        .size(24.dp)
                        .background(
                            AppColors.instance.closeButtonBackground(),
                            shape = RoundedCornerShape(25.dp),
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Only the 22dp image is clickable, not the 24dp circular background Box
                    // around it.
                    Image(
                        painterResource(R.mipmap.ic_close_dialog),
                        contentDescription = "",
                        modifier = Modifier
                            .size(22.dp)
                            .clickable {
                                onNotificationClick()
                            }
                    )
                }
            }
        }
    }
}
