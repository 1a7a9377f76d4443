/*
 * Builds the About screen and its two sub-pages from rows, where each row either navigates to a
 * route or runs its own click action. The WeChat and contact rows call copeStr2Clipboard and raise
 * one of two top-level boolean states, which AboutPage hands to the matching dialogs. The version
 * row launches a coroutine that asks the server for update info. That coroutine then either raises
 * the update dialog state held on Dialog or shows a toast. VideoPage and xieyiPage reuse AboutItem
 * with rows that open external pages through goOutWebView.
 */
package com.talnono.gamevpn.ui.screen

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import coil.compose.AsyncImage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.CommonDialog
import com.talnono.gamevpn.ui.dialog.Dialog
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.checkResultCS
import com.talnono.gamevpn.util.copeStr2Clipboard
import com.talnono.gamevpn.util.goOutWebView
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.util.version
import com.talnono.gamevpn.util.versionName
import com.talnono.gamevpn.viewmodel.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * List order is the display order in AboutPage. Rows given a non-empty nav route are navigated to
 * by AboutItem, so their empty clickAction lambdas never run.
 */
val aboutItemList = arrayListOf(
    AboutItemData("版本更新", clickAction = {
        val checkUpdateCoroutine = GlobalScope.launch {
            try {

                val repo = UserRepository()
                var response = repo.updateV2()
                // With a null response the safe call skips both callbacks, so the tap ends with no
                // toast and no dialog.
                response?.checkResultCS (onError = {
                    withContext(Dispatchers.Main) {
                        toast("网络错误")
                    }
                },{
                    logD("$it")
                    // This is stored before the version check, so updateData is replaced even when
                    // the build is current and no dialog opens.
                    Dialog.updateData = it
                    // The update dialog opens only when the server build number is greater than
                    // the local version and need_update equals 20. Any other value counts as
                    // already current. A null result throws at the `!!`, and the catch below
                    // shows the error toast for it.
                    if (it?.build_num!! > version &&  it.need_update ==20)  Dialog.showUpdateDialog.value = true
                    else withContext(Dispatchers.Main) {
                        toast("已是最新版本")
                    }
                    logD(" checkUpdate() $it")
                })


            } catch (e: Exception) {
                // Failures thrown by updateV2 end here and show the same toast text that onError
                // uses.
                withContext(Dispatchers.Main) {
                    toast("网络错误")
                }
            }

        }
        checkUpdateCoroutine.invokeOnCompletion {
            checkUpdateCoroutine.cancel()
        }
    }),
    AboutItemData("官方视频", "B站、抖音、快手","officeVideo",clickAction = {}),
    AboutItemData("官方微信", "示例游戏加速器", clickAction = {
        copeStr2Clipboard()
        showWxGzhDialog.value = true
    }),
    AboutItemData("官方微博", "@示例加速器", clickAction = {
        goOutWebView("https://weibo.com/u/1000000001")
    }),
    AboutItemData("联系我们", "商务合作", clickAction = {
        copeStr2Clipboard("contact@app-site.example")
        showZongyonghuanDialog.value = true
    }),
    AboutItemData("协议文件", nav = "xieyi", clickAction = {}),
    AboutItemData("官方网站", "app-site.example", clickAction = {
        goOutWebView("https://www.app-site.example")
    }),
)

/**
 * These states are shared between the list's click lambdas, which set them true, and AboutPage,
 * which passes them to the dialogs. Being top-level, they keep their value across recompositions
 * and page visits.
 */
val showWxGzhDialog = mutableStateOf(false)
val showZongyonghuanDialog = mutableStateOf(false)

@Composable
fun wxGongzhonghaoDialog(showDialog: MutableState<Boolean>) {

    CommonDialog(showDialog = showDialog) {
        icon = R.mipmap.ic_dialog_logo

        title = "已复制公众号“示例游戏加速器”\n请前往微信搜索我们"
        posBtnText = "去微信"
        // Each tap creates and registers a fresh WeChat API instance with
        // MainActivity.mainActivity as context, then asks WeChat to open. When the client is
        // missing, the user sees a toast first.
        posBtnClick={
            //打开微信
            val wxapi: IWXAPI =
                WXAPIFactory.createWXAPI(MainActivity.mainActivity, "YOUR_WX_APP_ID", false)
            wxapi.registerApp("YOUR_WX_APP_ID")
            if (!wxapi.isWXAppInstalled) {
                toast("您还未安装微信客户端")
            }
            wxapi.openWXApp()
        }
        negBtnText = "关闭"
    }
}

@Composable
fun zongyonghuaDialog(showDialog: MutableState<Boolean>) {

    // Only the quoted address is drawn in textColorBlue. The second line is plain text padded with
    // leading spaces.
    val string = buildAnnotatedString {
        withStyle(style = SpanStyle(color = Colors.textColorBlue)) {
            append("“contact@app-site.example”\n")
        }
        append("         请通过邮件联系我们")
    }
    // The styled string is passed as colorfulcontext, and posBtnClick performs no action of its
    // own.
    CommonDialog(showDialog = showDialog) {
        icon = R.mipmap.ic_dialog_email
        title = "已复制邮箱"
        colorfulcontext = string
        posBtnText = "我知道了"
        negBtnText = ""
        posBtnClick={

        }
    }
}

@Composable
@SuppressLint("StateFlowValueCalledInComposition")
fun AboutPage() {

    // The app bar stays fixed while only the inner Column scrolls, which keeps the header visible
    // over a long list.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Colors.accMainBgColor),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppBar(title = "关于示例")
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The model is a local mipmap resource id, not a URL.
            AsyncImage(
                model = R.mipmap.ic_logo_usrcenter,
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 32.dp, bottom = 12.dp)
                    .size(80.dp)
            )
            Text(
                text = "示例加速器",
                style = TextStyle(
                    color = Colors.text_F1F3FF,
                    fontSize = 16.sp,
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Shows versionName. The update check compares against version instead.
            Text(
                text = "版本号: v${versionName}",
                style = TextStyle(
                    color = Colors.text_F1F3FF,
                    fontSize = 14.sp,
                )
            )
            Spacer(modifier = Modifier.height(20.dp))
            // One AboutItem is emitted per list entry, in list order.
            aboutItemList.forEach {
                AboutItem(item = it)
            }
            Spacer(modifier = Modifier.height(48.dp))
        }
    }
    // The dialogs are called after the page Column, outside the scroll container. Each receives
    // its shared state.
    wxGongzhonghaoDialog(showDialog = showWxGzhDialog)
    zongyonghuaDialog(showDialog = showZongyonghuanDialog)
}

@Composable
fun AboutItem(item: AboutItemData) {
    // The click lambda uses this controller to navigate by route string.
    val navController = LocalNavController.current
    // The whole padded 56dp row is the tap target. indication = null removes the press ripple, and
    // the remembered interaction source survives recomposition.
    Box(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .height(56.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    if (item.nav.isNotEmpty()) {
                        // A non-empty nav takes priority over clickAction. Routes such as
                        // officeVideo and xieyi must exist in this NavController's graph, or
                        // navigate throws.
                        navController.navigate(item.nav)
                    } else {
                        item.clickAction()
                    }
                }, // 点击事件
            ),
        contentAlignment = Alignment.Center,
    ) {


        // The offset moves the content 10dp down inside the centered Box without changing the
        // Box's 56dp height.
        Row(
            modifier = Modifier.offset(x = 0.dp, y = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f lets the title take all free width, which pushes the subtitle and arrow to
            // the end of the row.
            Text(
                text = item.title,
                style = TextStyle(
                    color = Colors.text_F1F3FF,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                ),
                modifier = Modifier.weight(1f),
            )
            Text(
                text = item.subTitle,
                style = TextStyle(
                    color = Colors.text_gray,
                    fontSize = 12.sp,),
                textAlign = TextAlign.Start,
            )
            // The arrow icon is cropped to fill a 30dp square.
            Image(
                painter = painterResource(id = R.mipmap.ic_arrow_right),
                contentDescription = "", modifier = Modifier.size(30.dp),
                contentScale = ContentScale.Crop
            )
        }

    }
}

@Composable
fun VideoPage() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Colors.accMainBgColor),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppBar(title = "官方视频")
        // This page is reached through the officeVideo route. Each row passes only a title and a
        // clickAction that hands an external profile address to goOutWebView.
        AboutItem(item = AboutItemData("BiliBili",clickAction = { goOutWebView("https://space.bilibili.com/100000001") }))
        AboutItem(item = AboutItemData("抖音号",clickAction = { goOutWebView("https://www.douyin.com/user/EXAMPLE_USER_ID") }))
        AboutItem(item = AboutItemData("快手", clickAction = { goOutWebView("https://www.kuaishou.com/profile/example_user") }))
    }

}

@Composable
fun xieyiPage() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Colors.accMainBgColor),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppBar(title = "协议文件")
        // This page is reached through the xieyi route. Each row passes a title and a clickAction
        // that opens an agreement page through goOutWebView.
        AboutItem(item = AboutItemData("用户协议",clickAction = { goOutWebView("https://www.app-site.example/html/service-agreement.html") }))
        AboutItem(item = AboutItemData("隐私条款",clickAction = { goOutWebView("https://www.app-site.example/mobile/privacy-agreement.html") }))
    }

}
