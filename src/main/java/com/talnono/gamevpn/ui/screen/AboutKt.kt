/*
 * Builds the About page and its two sub-pages, video links and agreements, out of rows that either
 * navigate to a route or run an action. The actions open web pages, copy contact details or check
 * for an update. AboutItemRow draws each row and sends clicks to onItemClick, which navigates when
 * the item has a route and runs its clickAction otherwise. The two copy actions set top-level
 * boolean states, and in this file only AboutScreen hosts the dialogs that watch them. The update
 * check runs in a global coroutine and reports through toasts or the update dialog state shared in
 * GameDialogs.
 */
package com.talnono.gamevpn.ui.screen

import android.annotation.SuppressLint

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import androidx.navigation.NavHostController

import coil.compose.AsyncImage

import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.navController
import com.talnono.gamevpn.util.checkResultCoroutine
import com.talnono.gamevpn.util.copyDefaultToClipboard
import com.talnono.gamevpn.util.copyToClipboard
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.openUrl
import com.talnono.gamevpn.util.showToast

import app.accelerator.CommonDialog
import app.accelerator.WebAppBar

import app.download2.AppSettings
import app.util.DeviceUtils.getVersionCode
import app.util.DeviceUtils.getVersionName

import app.repository.suspend.UserRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import theme.AppTheme

import ui.dialog.GameDialogs

/**
 * These flags live at top level rather than in remembered state so that the action functions
 * below, which run outside composition, can open the dialogs. Each value survives recompositions
 * and screen changes until something writes false.
 */
val showWechatDialog = mutableStateOf(false)
val showEmailDialog = mutableStateOf(false)



@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun AboutScreen() {
    // The outer column fills the screen with the theme background. The inner column below does the
    // scrolling, so the app bar stays fixed while the logo, version and item rows scroll under it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.background),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        WebAppBar(title = "关于示例")

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AsyncImage(
                model = R.mipmap.V0,
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 32.dp, bottom = 12.dp)
                    .size(80.dp)
            )

            Text(
                text = "示例加速器",
                style = TextStyle(color = AppTheme.primaryTextColor, fontSize = 16.sp)
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The version name comes from DeviceUtils on each composition. The update check
            // compares the separate version code, not this string.
            Text(
                text = "版本号: v${getVersionName()}",
                style = TextStyle(color = AppTheme.primaryTextColor, fontSize = 14.sp)
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Each entry becomes one 56 dp row, and the list order is the on-screen order. How
            // each row responds to a click is decided per item in onItemClick.
            aboutItemList.forEach { item ->
                AboutItemRow(item)
            }
            Spacer(modifier = Modifier.height(48.dp))
        }
    }

    // Both dialogs sit outside the columns so they overlay the page. They stay hidden until
    // copyWechatAccount or copyEmailAddress sets their state to true.
    WechatDialog(showWechatDialog)

    EmailDialog(showEmailDialog)
}

@Composable
fun OfficialVideoSection() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.background),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        WebAppBar(title = "官方视频")
        // These rows pass only a title and an action, so a click runs the action only when the
        // item's route is empty.
        AboutItemRow(AboutItemData("BiliBili", clickAction = ::openBilibili))
        AboutItemRow(AboutItemData("抖音号", clickAction = ::openDouyin))
        AboutItemRow(AboutItemData("快手", clickAction = ::openKuaishou))
    }
}


fun openBilibili() {
    openUrl("https://space.bilibili.com/123456789")
}

fun openDouyin() {
    openUrl("https://www.douyin.com/user/example-user")
}

fun openKuaishou() {
    openUrl("https://www.kuaishou.com/profile/example-user")
}

fun checkUpdate() {
    //清掉小红点显示
    AppSettings.instance.updateRed3PointShow = false

    // Runs outside any screen scope, so the check continues after the About screen is left. Any
    // exception inside, including the one from a null build_num, ends the check with the error
    // toast.
    val job = GlobalScope.launch {
        try {
            // A null result ends the coroutine without any toast. The user sees a network-error
            // message only when an exception is thrown or the result is an error.
            val checkUpdateRes = UserRepository().checkUpdate()
            if (checkUpdateRes != null) {
                // checkResultCoroutine sends the response to onError or onSuccess. Both lambdas
                // can suspend, which lets them switch to the main dispatcher for toasts. onSuccess
                // stores the response in GameDialogs.updateData before deciding, so the update
                // dialog can read it.
                checkResultCoroutine(checkUpdateRes,
                    onError = {
                        withContext(Dispatchers.Main) {
                            showToast("网络错误")
                        }
                    },
                    onSuccess = {
                        (it.toString()).logDebug()
                        GameDialogs.updateData = it
                        if (it?.build_num!! > getVersionCode() && (it.update_logic == 10 || it.update_logic == 20)) {
                            //需要升级
                            GameDialogs.showUpdateDialog.value = true
                        } else {
                            // This branch runs when the server build is not newer or update_logic
                            // is neither 10 nor 20. For example, with version code 110, build_num
                            // 120 and update_logic 20 open the update dialog instead. Build_num
                            // 120 with update_logic 30, or build_num 110 with any logic, lands
                            // here.
                            withContext(Dispatchers.Main) {
                                showToast("已是最新版本")
                            }
                        }
                        (" checkUpdate() ${it}").logDebug()
                    })
            }
        } catch (e: Exception) {
            // Toasts are posted on the main dispatcher because GlobalScope.launch runs its block
            // on the default dispatcher.
            withContext(Dispatchers.Main) {
                showToast("网络错误")
            }
        }
    }
    job.invokeOnCompletion { job.cancel() }
}

fun openOfficialVideoItem() {

}

/**
 * Copies whatever copyDefaultToClipboard puts on the clipboard, then raises the flag that
 * WechatDialog watches.
 */
fun copyWechatAccount() {
    copyDefaultToClipboard()
    showWechatDialog.value = true
}

fun openWeibo() {
    openUrl("https://weibo.com/u/1234567890")
}

/**
 * Follows the same copy-then-confirm order as the WeChat action. This address has to match the one
 * EmailDialog shows as text.
 */
fun copyEmailAddress() {
    copyToClipboard("contact@company.example")
    showEmailDialog.value = true
}

fun doNothingAgreement() {

}

fun openWebsite() {
    openUrl("https://www.company.example")
}

//复制成功之后出现提示弹框
@Composable
fun WechatDialog(showDialog: MutableState<Boolean>) {
    // The builder lambda configures the shared dialog. The positive button hands off to
    // openWechatApp, and the negative button only gets a label here.
    CommonDialog(showDialog) {
        setIcon(R.mipmap.N)
        setTitle("已复制公众号“示例游戏加速器”\n请前往微信搜索我们")
        setPosBtnText("去微信")
        setPosBtnClick {
            openWechatApp()
        }
        setNegBtnText("关闭")
    }
}

//打开外部微信app
fun openWechatApp() {
    // Creates and registers a WeChat API instance on every call, using MainActivity.appContext.
    // The app is registered before the client is opened.
    val api = WXAPIFactory.createWXAPI(MainActivity.appContext, "YOUR_WECHAT_APP_ID", false)
    api.registerApp("YOUR_WECHAT_APP_ID")

    if (!api.isWXAppInstalled()) {
        showToast("您还未安装微信客户端")
    }
    api.openWXApp()
}

//关于页面：用户协议、隐私条款
@Composable
fun AgreementSection() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.background),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        WebAppBar(title = "协议文件")
        AboutItemRow(AboutItemData("用户协议", clickAction = ::openUserAgreement))
        AboutItemRow(AboutItemData("隐私条款", clickAction = ::openPrivacyPolicy))
    }
}

fun openUserAgreement() {
    openUrl("https://www.company.example/html/service-agreement.html")
}

fun openPrivacyPolicy() {
    openUrl("https://www.company.example/mobile/privacy-agreement.html")
}

@Composable
fun EmailDialog(showDialog: MutableState<Boolean>) {
    // The address is drawn in the theme's link colour on its own line, and the instruction text
    // follows below in the default style.
    val dialogAnnotatedText = buildAnnotatedString {
        withStyle(style = SpanStyle(color = AppTheme.linkColor)) {
            append("“contact@company.example”\n")
        }
        append("         请通过邮件联系我们")
    }
    // Only the positive button gets an action, and it is an empty one. Pressing it does nothing
    // beyond whatever CommonDialog does itself.
    CommonDialog(showDialog) {
        setIcon(R.mipmap.L)
        setTitle("已复制邮箱")
        setColorfulcontext(dialogAnnotatedText)
        setPosBtnText("我知道了")
        setNegBtnText("")
        setPosBtnClick { }
    }
}



@Composable
fun AboutItemRow(item: AboutItemData) {
    val navController = navController.current
    // Each row reads the badge flag from AppSettings once and then keeps it in remembered state. A
    // later change to the setting shows only after the row leaves and re-enters composition. A
    // click on the row sets the flag to false locally.
    val showUpdateImg = remember { mutableStateOf(AppSettings.instance.updateRed3PointShow2) }
    val interactionSource = remember { MutableInteractionSource() }
    // The whole 56 dp box takes the clicks, with no ripple because indication is null. The
    // remembered interaction source keeps the same instance across recompositions.
    Box(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .height(56.dp)
            .clickable(indication = null, interactionSource = interactionSource) {
                onItemClick(showUpdateImg, item, navController)
            },
        contentAlignment = Alignment.Center
    ) {
        // The 10 dp downward offset moves the content below the box's centre without changing the
        // row height.
        Row(
            modifier = Modifier.offset(x = 0.dp, y = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = item.title,
                style = TextStyle(
                    color = AppTheme.primaryTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // The badge appears only when the item supplies an icon and the row's flag is still
            // true. After any click on the row it stays hidden.
            if (item.icon != null) {
                if (showUpdateImg.value) {
                    Image(
                        painter = painterResource(id = item.icon),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .size(width = 40.dp, height = 15.dp),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            // The weighted spacer takes up the free width, which pushes the subtitle and arrow
            // image to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = item.subTitle,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = AppTheme.secondaryTextColor,
                    fontSize = 12.sp
                )
            )

            Image(
                painter = painterResource(id = R.mipmap.s),
                contentDescription = "",
                modifier = Modifier
                    .size(30.dp),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Every click first hides the row's badge, then takes exactly one path. A non-empty nav route
 * navigates and skips clickAction, while an empty route runs clickAction. An item that sets both
 * never runs its action.
 */
fun onItemClick(showUpdateImg: MutableState<Boolean>, item: AboutItemData, navController: NavHostController) {
    showUpdateImg.value = false
    //是否需要导航
    if (item.nav.isNotEmpty()) {
        navController.navigate(item.nav)
    } else {
        item.clickAction()
    }
}
