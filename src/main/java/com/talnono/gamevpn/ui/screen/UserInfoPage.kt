/*
 * Renders the personal-info screen, runs the WeChat and QQ login/bind flows, and shows the
 * real-name verification dialog. Top-level mutable states (wxBindState, qqBindState,
 * realNameStatus, resultDialogVisible) are shared by UserInfoPage, the dialogs and any other
 * importer, so a write from a callback recomposes every reader. On each resume while isPcVip is
 * true, UserInfoPage refreshes bind and real-name data through AccViewModel and writes the results
 * into those states. Tapping a bound WeChat or QQ row records unbindMode and opens the bottom
 * sheet, whose unbind entry shows UnbindConfirmDialog, which reads unbindMode to choose the call.
 * RealNameAuthDialog is driven by AccViewModel.showNameAuthDialog and the shared
 * realName/idCardNumber fields, and on success sets resultDialogVisible and realNameStatus.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.Dispatchers
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.talnono.gamevpn.App
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.mode.QQLoginResultData
import com.talnono.gamevpn.util.isQqInstalled
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.observeAsState
import com.talnono.gamevpn.util.showToast
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.UserCenterViewModel
import com.talnono.gamevpn.viewmodel.accState
import com.talnono.gamevpn.viewmodel.HomeViewState.isPcVip
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.replaceBlank
import com.talnono.gamevpn.util.resetAppState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.repository.suspend.uiListener
import theme.AppTheme
import app.accelerator.ActionButton
import app.accelerator.CommonDialog
import app.accelerator.WebAppBar
import com.talnono.gamevpn.ui.commonDialogView
import com.talnono.gamevpn.R
import androidx.compose.ui.platform.LocalDensity

/**
 * Set to true by startWeChatLogin; nothing in this file reads it.
 */
var wxLoginPending = false
// 1 = QQ, 2 = WeChat
var unbindMode = 1
/**
 * The display text doubles as the state: click handlers compare it with "已绑定", and any other value
 * is treated as unbound and starts a login.
 */
val wxBindState = mutableStateOf("未绑定")
val qqBindState = mutableStateOf("未绑定")
val pendingDialogVisible = mutableStateOf(true)
/**
 * Shown as the value of the real-name row. That row's click handler compares it with "已实名" and
 * "未成年". A successful nameAuth in RealNameAuthDialog sets it to "已实名".
 */
val realNameStatus = mutableStateOf("未实名")
/**
 * Both NameAuthDoneDialog and AuthSuccessDialog bind to this one state, so setting it to true
 * shows whichever of them is composed.
 */
val resultDialogVisible = mutableStateOf(false)
/**
 * Configures CommonDialog through its builder lambda. The positive and negative click handlers are
 * empty lambdas, so any closing comes from CommonDialog's handling of the shared state.
 */
@Composable
fun NameAuthDoneDialog() {
    CommonDialog(
        state = resultDialogVisible
    ) {
        icon = R.mipmap.S
        title = "您已完成实名认证,\n请放心游戏！"
        posBtnText = "好的"
        negBtnText = ""
        posBtnClick = {}
        negBtnClick = {}
    }
}

/**
 * Shows on the same resultDialogVisible state as NameAuthDoneDialog, but adds a body text. It
 * leaves posBtnClick unset, so CommonDialog's default applies.
 */
@Composable
fun AuthSuccessDialog() {
    CommonDialog(
        state = resultDialogVisible
    ) {
        icon = R.mipmap.S
        title = "认证成功"
        context = "恭喜！您已完成实名认证"
        posBtnText = "好的"
        negBtnText = ""
    }
}

/**
 * The caller owns showdialog. The close button only writes false to it, and str is shown beneath
 * the fixed heading.
 */
@Composable
private fun ExchangeSuccessDialog(
    showdialog: MutableState<Boolean>, str: String
){
    commonDialogView(
        showDialog = showdialog,
        icon = R.mipmap.E,
        content = {
            Text("兑换成功！", modifier = Modifier.padding(top = 16.dp), color = AppTheme.primaryText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Row(horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                Text(str, modifier = Modifier.padding(top = 16.dp), color = AppTheme.secondaryText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
        }
    ) {
        ActionButton(
            text = "关闭",
            onClick = { showdialog.value = false }
        )
    }
}

/**
 * viewModel() returns the instance held by the current ViewModelStoreOwner, so this dialog calls
 * the same UserCenterViewModel on each recomposition.
 */
@Composable
fun UnbindConfirmDialog(
    showUnbindDialog: MutableState<Boolean>
) {
    val userCenterViewModel: UserCenterViewModel = viewModel()
    CommonDialog(
        state = showUnbindDialog
    ) {
        title = "确认解除绑定？"
        // For example, unbindMode 1 gives the QQ message, and any other value (2 from the WeChat
        // row) gives the WeChat message.
        context = if (unbindMode == 1) "解除后，将无法继续使用QQ快速登录" else "解除后，将无法继续使用微信快速登录"
        posBtnText = "解除绑定"
        // unbindMode is read at press time, so the call matches the row that most recently changed
        // it.
        posBtnClick = {
            if (unbindMode == 1) {
                userCenterViewModel.unbindQq()
            } else {
                userCenterViewModel.unbindWx()
            }
        }
        negBtnText = "关闭"
    }
}

/**
 * The pending flag is set before the install check, so it is true on return whether or not a
 * request was sent. The function returns nothing; any authorization response arrives through the
 * WeChat SDK's own response handler.
 */
fun startWeChatLogin() {
    wxLoginPending = true
    // A new IWXAPI is created and registered with the app id on every call. Signature checking is
    // turned off by the false argument.
    val mWxApi = WXAPIFactory.createWXAPI(MainActivity.activity, "YOUR_WX_APP_ID", false)
    mWxApi.registerApp("YOUR_WX_APP_ID")
    if (!mWxApi.isWXAppInstalled) {
        showToast("您还未安装微信客户端", true)
        return
    }
    // A SendAuth request with scope "snsapi_userinfo" asks the WeChat app for authorization that
    // includes the user's profile.
    val req = SendAuth.Req()
    req.scope = "snsapi_userinfo"
    mWxApi.sendReq(req)
}

/**
 * Returns early with a toast when QQ is not installed. Otherwise it starts Tencent's login with a
 * listener that parses the result and hands it to QqBindCompleteHandler.
 */
fun startQqLogin(viewModel: AccViewModel) {
    if (!isQqInstalled()) {
        showToast("您还未安装QQ客户端！")
        return
    }
    try {
        val mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", App.appContext)
        // The listener is stored in the shared uiListener property rather than a local, so it
        // stays reachable after this function returns.
        uiListener = object : IUiListener {
            override fun onComplete(o: Any?) {
                try {
                    // o.toString() must be the JSON login response. If o is null, the string
                    // becomes "null" and Gson yields null. The property access then throws, and
                    // the catch below logs it.
                    val resultData = Gson().fromJson(o.toString(), QQLoginResultData::class.java)
                    mTencent.setOpenId(resultData.openid)
                    // setAccessToken takes the expiry as a string, hence the toString on
                    // expires_in.
                    mTencent.setAccessToken(resultData.access_token, resultData.expires_in.toString())
                    // QqBindCompleteHandler(resultData) is passed as the coroutine block itself.
                    // It runs on Dispatchers.IO in a fresh MainScope that is not tied to any
                    // screen, so leaving the page does not cancel it.
                    MainScope().launch(Dispatchers.IO, block = QqBindCompleteHandler(resultData))
                } catch (e: Exception) {
                    ("e : ${e.message}").logDebug()
                }
            }

            // Cancel, error and warning outcomes are only logged. The bind state text stays as it
            // was and the user sees no message.
            override fun onCancel() {
                ("login onCancel").logDebug()
            }

            override fun onError(e: UiError?) {
                ("login onError").logDebug()
            }

            override fun onWarning(i: Int) {
                ("login onWarning").logDebug()
            }
        }
        // The "all" scope is requested, and results come back to uiListener. The outer catch logs
        // exceptions thrown while creating the instance or starting the login.
        mTencent?.login(MainActivity.activity, "all", uiListener)
    } catch (e: Exception) {
        ("err : ${e.message}").logDebug()
    }
}

/**
 * Layers the page inside a ModalBottomSheetLayout and composes UnbindConfirmDialog after the
 * layout. The logout CommonDialog is composed inside the page box.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UserInfoPage() {
    // Remembered, so the sheet keeps its visibility across recompositions
    val showChooseDialog = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden
    )
    val showUnbindDialog = remember { mutableStateOf(false) }
    // observeAsState turns lifecycle events into state. Its value is the latest event and keys the
    // LaunchedEffect below.
    val lifecycle = LocalLifecycleOwner.current.lifecycle.observeAsState().value
    ("lifecycleState : $lifecycle").logDebug()

    val accViewModel: AccViewModel = viewModel()
    val showDialog = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val navController = LocalNavController.current

    // The effect restarts on every lifecycle event but acts only on ON_RESUME while isPcVip is
    // true. For example, returning to this screen sends ON_RESUME and triggers a refresh, while
    // ON_PAUSE does nothing. The nameAuthCheck callback is empty, so only its own side effects
    // matter here.
    LaunchedEffect(lifecycle) {
        if (isPcVip.value && lifecycle == Lifecycle.Event.ON_RESUME) {
            accViewModel.nameAuthCheck(true) { _, _ ->
            }
            // The second callback argument is the QQ flag: false maps to "未绑定" and true maps to
            // "已绑定" for each account.
            accViewModel.getWxBindState { wxSate, wxQQ ->
                wxBindState.value = if (!wxSate) "未绑定" else "已绑定"
                qqBindState.value = if (!wxQQ) "未绑定" else "已绑定"
            }
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
                // showUnbindDialog is set before the sheet hides. The hide animation runs in a
                // coroutine and does not block the dialog from appearing.
                Text(
                    text = "解除绑定",
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .fillMaxWidth()
                        .clickable {
                            showUnbindDialog.value = true
                            coroutineScope.launch {
                                showChooseDialog.hide()
                            }
                        },
                    color = AppTheme.primaryText,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold
                )
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(Color(0xFF2F3855))
                )
                // Only hides the sheet, so unbindMode keeps whatever value the last row tap set.
                Text(
                    text = "取消",
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .fillMaxWidth()
                        .clickable {
                            coroutineScope.launch {
                                showChooseDialog.hide()
                            }
                        },
                    color = AppTheme.primaryText,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier
                    .padding(horizontal = 34.dp)
                    .height(34.dp))
            }
        },
        sheetState = showChooseDialog,
        sheetShape = RoundedCornerShape(50f, 50f),
        sheetBackgroundColor = AppTheme.sheetBackground
    ) {
        // Each info row uses a fixed 66dp label, a 40dp gap and a weight(1f) value, so the values
        // line up in one column.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.pageBackground), contentAlignment = Alignment.TopStart) {
            Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                WebAppBar("个人信息")
                Column(modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                    Row(modifier = Modifier.padding(top = 24.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            "手机号",
                            modifier = Modifier.width(66.dp),
                            color = AppTheme.primaryText,
                            fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        Spacer(modifier = Modifier.width(40.dp))
                        // UserInfo.phone and UserInfo.userId are read directly during composition
                        // rather than from a ViewModel.
                        Text(
                            UserInfo.phone,
                            modifier = Modifier.weight(1f),
                            color = AppTheme.tertiaryText,
                            fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    }
                    Row(modifier = Modifier.padding(top = 24.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            "UID",
                            modifier = Modifier.width(66.dp),
                            color = AppTheme.primaryText,fontSize = 16.sp,
                            fontWeight = FontWeight.Bold)
                        Spacer(modifier = Modifier.width(40.dp))
                        Text(
                            UserInfo.userId,
                            modifier = Modifier.weight(1f),
                            color = AppTheme.tertiaryText,
                            fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    }
                    Row(modifier = Modifier.padding(top = 24.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            "微信",
                            modifier = Modifier.width(66.dp),
                            color = AppTheme.primaryText,
                            fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        Spacer(modifier = Modifier.width(40.dp))
                        Text(
                            wxBindState.value,
                            modifier = Modifier
                                .weight(1f)
                                .clickable {
                                    // unbindMode is written only in the bound branch. An unbound
                                    // tap starts the WeChat login instead of opening the sheet.
                                    if (wxBindState.value == "已绑定") {
                                        unbindMode = 2
                                        coroutineScope.launch {
                                            showChooseDialog.show()
                                        }
                                    } else {
                                        startWeChatLogin()
                                    }
                                },
                            color = AppTheme.tertiaryText,
                            fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    }
                    Row(modifier = Modifier.padding(top = 24.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            "QQ",
                            modifier = Modifier.width(66.dp),
                            color = AppTheme.primaryText,
                            fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        Spacer(modifier = Modifier.width(40.dp))
                        Text(
                            qqBindState.value,
                            modifier = Modifier
                                .weight(1f)
                                .clickable {
                                    // Unlike the WeChat row, this sets unbindMode before
                                    // branching, so it becomes 1 even when the tap starts a QQ
                                    // login.
                                    unbindMode = 1
                                    if (qqBindState.value == "已绑定") {
                                        coroutineScope.launch {
                                            showChooseDialog.show()
                                        }
                                    } else {
                                        startQqLogin(accViewModel)
                                    }
                                },
                            color = AppTheme.tertiaryText,
                            fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    }
                    Row(
                        modifier = Modifier
                            .padding(top = 24.dp)
                            .clickable {
                                // The row opens the real-name dialog only when the user is not
                                // already verified and not marked "未成年". Any previously stored
                                // nameAuthLaterAction is replaced with an empty one.
                                if (realNameStatus.value != "已实名" && realNameStatus.value != "未成年") {
                                    // RealNameAuthDialog invokes this action when the user picks
                                    // "稍后认证". When the dialog is opened from this row, that choice
                                    // therefore only sets the flags and closes the dialog.
                                    AccViewModel.nameAuthLaterAction = {
                                    }
                                    // Setting this flag is what makes RealNameAuthDialog render
                                    // its Dialog.
                                    AccViewModel.showNameAuthDialog.value = true
                                }
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            "实名认证",
                            modifier = Modifier.width(66.dp),
                            color = AppTheme.primaryText,
                            fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        Spacer(modifier = Modifier.width(40.dp))
                        Text(
                            realNameStatus.value,
                            modifier = Modifier
                                .weight(1f),
                            color = AppTheme.tertiaryText,
                            fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        Image(
                            painter = painterResource(id = R.mipmap.s),
                            contentDescription = "",
                            modifier = Modifier
                                .size(24.dp)
                        )
                    }
                }
            }
            // The modifier order matters: padding comes first, so the 50dp bottom gap lies outside
            // the clickable area. indication = null with its own interaction source removes the
            // press ripple.
            Box(
                modifier = Modifier
                    .padding(bottom = 50.dp)
                    .width(300.dp)
                    .height(40.dp)
                    .align(Alignment.BottomCenter)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        showDialog.value = true
                    }
                    .border(1.dp, Color(0xFF9AA0C7), RoundedCornerShape(50.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "退出登录",
                    style = TextStyle(color = Color(0xFF9AA0C7), fontSize = 16.sp))
            }
            // The title is chosen from accState at composition. While an acceleration is running
            // (AccState.Success), the warning about interrupting the game is shown.
            CommonDialog(
                state = showDialog
            ) {
                title = if (accState.value == AccState.Success)
                    "退出登录将会中断正在加速的游戏，是否确认退出"
                else
                    "是否退出登录？"
                // ViewModelStartAction() is passed as the coroutine block. resetAppState and
                // popBackStack run right after launch without waiting for it.
                // rememberCoroutineScope is cancelled when this screen leaves composition, which
                // cancels the block if it is still running.
                posBtnClick = {
                    coroutineScope.launch(block = ViewModelStartAction())
                    resetAppState()
                    navController.popBackStack()
                }
                posBtnText = "退出登录"
                negBtnText = "取消"
            }
        }
    }

    // Composed after the sheet layout, so the confirmation draws above both the sheet and the
    // page.
    UnbindConfirmDialog(showUnbindDialog = showUnbindDialog)
}

/**
 * The name and ID number live in AccViewModel's shared states, so typed text persists between
 * openings. errorStr is local and starts empty each time the dialog enters composition.
 */
@Composable
fun RealNameAuthDialog() {
    val accViewModel: AccViewModel = viewModel()
    val coroutineScope = rememberCoroutineScope()
    val errorStr = remember { mutableStateOf("") }

    if (AccViewModel.showNameAuthDialog.value) {
        // Back presses and outside taps are disabled, so the two buttons below close the dialog by
        // clearing showNameAuthDialog themselves. The dismiss handler records the time in whole
        // seconds.
        Dialog(
            onDismissRequest = {
                AccViewModel.showNameAuthDialog.value = false
                UserInfo.lastShowRealNameDialogTime = System.currentTimeMillis() / 1000
            },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            Box(modifier = Modifier
                .width(318.dp)
                .wrapContentHeight()
                .background(AppTheme.cardBackground, RoundedCornerShape(16.dp))
                .padding(horizontal = 27.dp)
                .padding(top = 16.dp, bottom = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.mipmap.J1),
                        contentDescription = "",
                        modifier = Modifier
                            .size(64.dp)
                    )
                    Text(
                        text = "网络游戏用户实名登记",
                        modifier = Modifier
                            .padding(bottom = 4.dp),
                        style = TextStyle(color = AppTheme.primaryText, fontSize = 17.sp))
                    Text(
                        text = "根据国家相关法律法规要求，使用本服务需通过实名认证。请提交你的身份信息进行核验，避免影响你正常使用本产品。",
                        color = Color(0xFFB8BDCD),
                        fontSize = 15.sp,
                        lineHeight = 22.5.sp)
                    // An empty field sets the label's alpha to 0 instead of removing it. The space
                    // stays reserved, so the layout does not shift when the first character is
                    // typed.
                    Text(
                        text = "姓名",
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .align(Alignment.Start)
                            .alpha(if (AccViewModel.realName.value.isNotEmpty()) 1f else 0f),
                        style = TextStyle(color = AppTheme.tertiaryText, fontSize = 13.sp))
                    // replaceBlank runs on every edit before storing. Any edit also clears the
                    // error text. The decorationBox draws only the inner field, with no
                    // placeholder.
                    BasicTextField(
                        value = AccViewModel.realName.value,
                        onValueChange = {
                            val newText = replaceBlank(it)
                            AccViewModel.realName.value = newText
                            errorStr.value = ""
                        },
                        textStyle = TextStyle(color = AppTheme.primaryText, fontSize = 16.sp),
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .align(Alignment.Start),
                        maxLines = 1,
                        cursorBrush = AppTheme.brushPrimary,
                        decorationBox = { innerTextField -> innerTextField() })
                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(Color(0xFF424C6D)))
                    Text(
                        text = "身份证号",
                        modifier = Modifier
                            .padding(top = 23.dp)
                            .align(Alignment.Start)
                            .alpha(if (AccViewModel.idCardNumber.value.isNotEmpty()) 1f else 0f),
                        style = TextStyle(color = AppTheme.tertiaryText, fontSize = 12.sp))
                    // Uses a number keyboard; the value still goes through replaceBlank and clears
                    // the error on each edit.
                    BasicTextField(
                        value = AccViewModel.idCardNumber.value,
                        onValueChange = {
                            val newText = replaceBlank(it)
                            AccViewModel.idCardNumber.value = newText
                            errorStr.value = ""
                        },
                        textStyle = TextStyle(color = AppTheme.primaryText, fontSize = 16.sp),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .align(Alignment.Start),
                        maxLines = 1,
                        cursorBrush = AppTheme.brushPrimary,
                        decorationBox = { innerTextField -> innerTextField() })
                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(Color(0xFF424C6D)))
                    Text(
                        text = errorStr.value,
                        modifier = Modifier
                            .padding(top = 6.dp, bottom = 22.dp)
                            .fillMaxWidth(),
                        color = Color(0xFFFB5656),
                        textAlign = TextAlign.Start,
                        style = TextStyle(fontSize = 13.sp))
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        Box(
                            modifier = Modifier
                                .height(40.dp)
                                .weight(1f)
                                .border(1.5.dp, AppTheme.secondaryText, CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            // The click target is the Text, not the bordered Box, so taps on the
                            // Box padding do nothing.
                            Text(
                                text = "稍后认证",
                                modifier = Modifier
                                    .clickable {
                                        // When the user is not yet authorized, the later flag is
                                        // set, the stored action is launched and the time is
                                        // stored in seconds. For example, 1_000_500 ms becomes
                                        // 1000 because of integer division. The dialog closes in
                                        // every case.
                                        val isAuthorized = UserInfo.userRealNameAuth
                                        ("UserInfo.userRealNameAuth.not() ： ${!isAuthorized}").logDebug()
                                        if (!isAuthorized) {
                                            ("nameAuthLaterAction： ${AccViewModel.nameAuthLaterAction}").logDebug()
                                            UserInfo.realNameAuthLater = true
                                            coroutineScope.launch {
                                                // The action suspends, so it runs in this screen's
                                                // coroutine scope. The time below is recorded
                                                // without waiting for the action to finish.
                                                AccViewModel.nameAuthLaterAction.invoke(this)
                                            }
                                            UserInfo.lastShowRealNameDialogTime =
                                                System.currentTimeMillis() / 1000
                                        }
                                        AccViewModel.showNameAuthDialog.value = false
                                    },
                                color = AppTheme.secondaryText,
                                fontSize = 16.sp)
                        }
                        // The button is enabled when the ID has at least 15 characters and the
                        // name is not empty. For example, 14 digits give the disabled brush and
                        // text color, while 15 or 18 digits enable it. onClick repeats the same
                        // check, so a disabled-looking button does nothing.
                        ActionButton(
                            modifier = if (AccViewModel.idCardNumber.value.length >= 15 && AccViewModel.realName.value.isNotEmpty()) {
                                Modifier
                                    .height(40.dp)
                                    .weight(1f)
                                    .background(AppTheme.brushPrimary, RoundedCornerShape(50.dp))
                            } else {
                                Modifier
                                    .height(40.dp)
                                    .weight(1f)
                                    .background(AppTheme.brushDisabled, RoundedCornerShape(50.dp))
                            },
                            text = "立即认证",
                            color = if (AccViewModel.idCardNumber.value.length >= 15 && AccViewModel.realName.value.isNotEmpty()) {
                                AppTheme.buttonText
                            } else {
                                AppTheme.buttonTextDisabled
                            },
                            onClick = {
                                val idCardNumber = AccViewModel.idCardNumber.value
                                if (idCardNumber.length >= 15 && AccViewModel.realName.value.isNotEmpty()) {
                                    // On success, the time is recorded, the result dialog is
                                    // shown, the row status becomes "已实名" and this dialog closes.
                                    // On error, the message goes into errorStr and the dialog
                                    // stays open until the next edit clears the message.
                                    accViewModel.nameAuth(onSuccess = {
                                        UserInfo.lastShowRealNameDialogTime =
                                            System.currentTimeMillis() / 1000
                                        resultDialogVisible.value = true
                                        realNameStatus.value = "已实名"
                                        AccViewModel.showNameAuthDialog.value = false
                                    },
                                        onErrorAction = {
                                            errorStr.value = it
                                        })
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
