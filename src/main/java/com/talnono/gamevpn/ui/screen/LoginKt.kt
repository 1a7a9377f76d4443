/*
 * Builds a two-step phone login screen in Compose: an 11-digit phone entry page and a 6-digit code
 * entry page, switched by a shared currentPage counter that each successful sendCode callback
 * increments. It also hosts a captcha WebView, social login buttons and a help bottom sheet. Every
 * composable here calls viewModel() without a key, so within one ViewModelStoreOwner they all
 * share one LoginViewModel and its phone, code, agreedToTerms, loading, needLogin, smsRequested
 * and showLogout fields. JsBridge callbacks from the captcha page set those flags and trigger code
 * sending. LoginScreen finishes the flow by watching the global tabStateOne, and one top-level
 * bottomSheetState is shared by the sheet layout, the help link and the sheet's own buttons.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package com.talnono.gamevpn.ui.screen

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.gson.Gson
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.PicCheckData
import com.talnono.gamevpn.util.loginCallback
import com.talnono.gamevpn.util.logMessage
import com.talnono.gamevpn.util.showToast
import com.talnono.gamevpn.viewmodel.ConnectResult
import com.talnono.gamevpn.viewmodel.LoginViewModel
import com.talnono.gamevpn.viewmodel.VpnStatus
import com.talnono.gamevpn.viewmodel.HomeViewState.isPcVip
import com.talnono.gamevpn.viewmodel.HomeViewState.tabStateOne
import app.download2.CustomerServiceHelper
import app.download2.JsBridge
import com.talnono.gamevpn.util.replaceBlank
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.launch
import theme.AppTheme
import app.accelerator.ActionButton
import app.accelerator.CommonDialog
import app.accelerator.WebAppBar
import androidx.compose.ui.unit.Density
import android.content.res.Resources

/**
 * Second login step. It shows the number the code went to, the six-slot code input and a resend
 * control. The uiState subtypes drive the SMS flow here: Success carries a countdown in downTime,
 * Disconnecting means a send went through, and Failure is cleared at once.
 */
@Composable
fun VerifyCodeView() {

    val viewModel: LoginViewModel = viewModel()
    val navController = LocalNavController.current
    // Reading .value during composition makes every emission recompose this function, so the state
    // checks below run again on each change.
    val homeState = viewModel.uiState.collectAsState().value
    val scope = rememberCoroutineScope()
    // Failure is reset during composition, so it lasts about one frame; the resend click still
    // handles Failure for a click that lands in that frame.
    if (homeState is VpnStatus.Failure) {
        viewModel.resetUiState()
    }
    // showLogout true makes LoginScreen stop composing LoginContent, which removes the captcha
    // WebView and its loading overlay from the tree.
    if (homeState is VpnStatus.Disconnecting) {
        showToast("发送成功！")
        viewModel.showLogout.value = true
    }
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "请输入验证码", modifier = Modifier.padding(top = 16.dp), style = TextStyle(
                color = AppTheme.primaryText(),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            "短信已发送至 ${viewModel.phone.value}", modifier = Modifier.padding(top = 8.dp), style = TextStyle(
                color = AppTheme.secondaryText(), fontSize = 12.sp
            )
        )
        Spacer(modifier = Modifier.padding(top = 90.dp))
        SmsCodeInput { loginWithCode(viewModel, it) }
        Row(modifier = Modifier.padding(top = 40.dp)) {
            // indication = null with its own interaction source removes the ripple. Clicks resend
            // in Connecting, Disconnected and Failure, do nothing during the Success countdown,
            // and do nothing for any other subtype.
            Box(
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    if (homeState is VpnStatus.Connecting) {
                        viewModel.sendCode(viewModel.phone.value)
                    } else if (homeState is VpnStatus.Success) {
                        // 倒计时中，不重新发送
                    } else if (homeState is VpnStatus.Disconnected) {
                        viewModel.sendCode(viewModel.phone.value)
                    } else if (homeState is VpnStatus.Failure) {
                        viewModel.sendCode(viewModel.phone.value)
                    }
                },
                contentAlignment = Alignment.Center
            ) {
                // Label rule: Success shows the remaining seconds as a plain number in the
                // inactive color, e.g. downTime 42 renders "42". Every other state shows the
                // resend text in the primary color.
                Text(
                    if (homeState is VpnStatus.Connecting) "重新发送" else if (homeState is VpnStatus.Success) homeState.downTime.toString() else "重新发送",
                    modifier = Modifier.padding(start = 10.dp),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = if (homeState is VpnStatus.Success) AppTheme.inactiveText() else AppTheme.primaryText(),
                        fontSize = 12.sp
                    )
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // The bottomSheetState used here is the top-level one that LoginScreen passes to
            // ModalBottomSheetLayout, so this link opens the sheet that holds NoCodeHelpContent.
            Text(
                "收不到验证码？", modifier = Modifier.clickable {

                    // show() is a suspend function that animates the sheet, so it needs a
                    // coroutine from the remembered scope.
                    scope.launch {
                        bottomSheetState.show()
                    }
                }, style = TextStyle(color = AppTheme.linkColor(), fontSize = 12.sp)
            )


        }

    }

}

/**
 * SmsCodeInput writes the six digits to viewModel.code before calling this, so login() is called
 * with no arguments and the string parameter is not forwarded.
 */
private fun loginWithCode(viewModel: LoginViewModel, it: String) {
    ("viewModel.login ").logMessage()
    viewModel.login()
}

/**
 * Hosts the captcha page for the non-binding path of LoginContent. Its JsBridge callbacks set
 * shared view-model flags, and on success it sends the code with sendLogoutCode.
 */
@Composable
fun CaptchaWebView(
    url: String
) {
    val viewModel: LoginViewModel = viewModel()
    val scope = rememberCoroutineScope()
    ("viewModel.showPicWebView.value " + viewModel.loading.value).logMessage()
    // While loading is false the WebView is laid out at zero size, so the page stays loaded but
    // cannot be seen. The readyCallback below can switch it to full screen.
    val loadingModifier = if (viewModel.loading.value) {Modifier.fillMaxSize()}else{Modifier.size(0.dp, 0.dp)}
    // AndroidView runs factory only once, so the callbacks built here keep the viewModel, scope
    // and url from the first composition. Later recompositions only change the modifier.
    AndroidView(
        factory = { context ->
            WebView(context).apply webView@{
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                // Fired when the page reports ready. It clears needLogin, which removes
                // LoginContent's spinner overlay. If a code request is pending (smsRequested), it
                // sets loading true so the WebView expands and the captcha shows.
                val bridge = JsBridge().apply {
                    readyCallback = {
                        viewModel.loggedIn = true
                        viewModel.needLogin.value = false
                        if (viewModel.smsRequested) {
                            viewModel.loading.value = true
                        }
                    }
                    // Fired when the captcha is closed. It drops the pending request, collapses
                    // the view, and reloads the same url on the main thread through the remembered
                    // scope, so a new captcha is ready for the next attempt.
                    closeCallback = {
                        viewModel.loggedIn = false
                        viewModel.smsRequested = false
                        viewModel.loading.value = false
                        scope.launch {
                            this@webView.loadUrl(url)
                        }
                    }
                    // The bridge passes the result as a JSON string, and Gson parses it into
                    // PicCheckData for applyPicCheck. If parsing fails, the exception is only
                    // logged, and the smsRequested check below still runs.
                    successCallback = {
                        viewModel.loading.value = false
                        try {
                            val pic = Gson().fromJson(it, PicCheckData::class.java)
                            viewModel.applyPicCheck(pic)
                        } catch (e: Exception) {
                            (e.toString()).logMessage()
                        }
                        ("viewModel.smsRequested ${viewModel.smsRequested}").logMessage()
                        if (viewModel.smsRequested) {
                            // This variant sends the code through sendLogoutCode with the shared
                            // phone value and no page-advance callback.
                            viewModel.sendLogoutCode(viewModel.phone.value)
                        }
                    }
                }
                // The bridge is configured before webChromeClient is set and before loadUrl, so
                // the configuration is in place when the page first loads.
                configureWebView(bridge)

                webChromeClient = object : WebChromeClient() {}
                // 处理透明背景
                setBackgroundColor(0)
                // 加载腾讯防水墙页面
                loadUrl(url)
            }
        },
        modifier = loadingModifier
    )
}

/**
 * Same structure and callbacks as CaptchaWebView. The one difference is that success sends the
 * code with sendCode, picks the scene string from isBinding, and advances currentPage once the
 * send completes.
 */
@Composable
fun PhoneCaptchaWebView(
    url:String,
    isBinding: Boolean,
    currentPage: MutableState<Int>
) {
    val viewModel: LoginViewModel = viewModel()
    val scope = rememberCoroutineScope()
    ("viewModel.showPicWebView.value " + viewModel.loading.value).logMessage()
    // Same sizing rule as CaptchaWebView: full screen only while loading is true, zero size
    // otherwise.
    val loadingModifier = if (viewModel.loading.value) {Modifier.fillMaxSize()}else{Modifier.size(0.dp, 0.dp)}
    AndroidView(
        factory = { context ->
            WebView(context).apply webView@{
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                // readyCallback and closeCallback match CaptchaWebView's: ready clears needLogin
                // and can expand the view, and close resets the flags and reloads url.
                val bridge = JsBridge().apply {
                    readyCallback = {
                        viewModel.loggedIn = true
                        viewModel.needLogin.value = false
                        if (viewModel.smsRequested) {
                            viewModel.loading.value = true
                        }
                    }
                    closeCallback = {
                        viewModel.loggedIn = false
                        viewModel.smsRequested = false
                        viewModel.loading.value = false
                        scope.launch {
                            this@webView.loadUrl(url)
                        }
                    }
                    successCallback = {
                        viewModel.loading.value = false
                        try {
                            val pic = Gson().fromJson(it, PicCheckData::class.java)
                            viewModel.applyPicCheck(pic)
                        } catch (e: Exception) {
                            (e.toString()).logMessage()
                        }
                        ("viewModel.smsRequested ${viewModel.smsRequested}").logMessage()
                        if (viewModel.smsRequested) {
                            // isBinding true picks the "bind_phone" scene and false picks
                            // "android_phone_login". On completion the page moves, e.g.
                            // currentPage 1 becomes 2, and LoginScreen then shows VerifyCodeView.
                            viewModel.sendCode(viewModel.phone.value, if(isBinding) "bind_phone" else "android_phone_login") {
                                currentPage.value += 1
                            }
                        }
                    }
                }
                configureWebView(bridge)

                webChromeClient = object : WebChromeClient() {}
                // 处理透明背景
                setBackgroundColor(0)
                // 加载腾讯防水墙页面
                loadUrl(url)
            }
        },
        modifier = loadingModifier
    )
}


/**
 * Code entry. A 1dp-wide BasicTextField holds the real text and focus, and six drawn slots show
 * its characters. Tapping any slot raises the keyboard into the hidden field, and the sixth
 * character triggers onLogin.
 */
@Composable
fun SmsCodeInput(
    onLogin: (String) -> Unit
) {
    // The remembered text is the only copy of the digits while typing. It reaches viewModel.code
    // only when its length reaches 6.
    val smsCode = remember { mutableStateOf("") }
    val viewModel: LoginViewModel = viewModel()

    val focusRequester = remember { FocusRequester() }
    val controller = LocalSoftwareKeyboardController.current
    Box(
        modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart

    ) {
        // 隐藏的输入框，用于捕获输入
        BasicTextField(modifier = Modifier
            .width(1.dp)
            .focusRequester(focusRequester), value = smsCode.value, onValueChange = {
            if (it.length <= 6) {
                // Changes longer than 6 are dropped, so the field keeps its old value. For
                // example, typing a seventh digit after "123456" leaves "123456", and because the
                // length is then 7, onLogin is not called again.
                smsCode.value = it
            }
            ("value : $it").logMessage()
            ("smsCode.value.length  : ${smsCode.value.length}").logMessage()
            if (it.length == 6) {
                // Exactly 6 characters stores the code and then calls onLogin, in that order, so
                // the view model has the code before loginWithCode runs. Deleting a digit and
                // typing it again fires onLogin again.
                viewModel.code.value = smsCode.value
                onLogin(smsCode.value)
            }
        }, textStyle = TextStyle(
            color = AppTheme.inputText(), fontSize = 22.sp, textAlign = TextAlign.Center
        ), keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number
        ), singleLine = true, cursorBrush = AppTheme.inputCursorBrush()
        )

        // 6 个验证码点位
        Row(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {

            // The six slots carry no state of their own. Each slot reads its character by index
            // from smsCode on every recomposition.
            repeat(6) { index ->
                Column(modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // controller can be null. In that case ?. skips show(), and only focus is
                    // requested on the hidden field.
                    fun showKeyboard() {
                        controller?.show()
                        focusRequester.requestFocus()
                    }

                    showKeyboard()
                }, horizontalAlignment = Alignment.CenterHorizontally) {
                    // getOrNull gives null past the end of the text, so unfilled slots show an
                    // empty string. With "123", slots 3 to 5 are blank.
                    val char = smsCode.value.getOrNull(index)?.toString() ?: ""
                    Text(
                        text = char,
                        modifier = Modifier.width(36.dp),
                        color = Color.White,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier
                        .padding(top = 12.dp)
                        .width(36.dp)
                        .height(2.dp)
                        .background(Color(0xFF424C6D)))
                }
            }
        }
    }

}


// 提取验证码
fun extractSixDigitCode(message: String): String {
    // 正则表达式：\d{6} 表示匹配6个连续数字（\d代表单个数字，{6}是6次重复）
    val regex = "\\d{6}".toRegex()
    // 查找匹配的验证码，没有则返回空字符串
    return regex.find(message)?.value ?: ""
}

/**
 * First login step. The user enters the phone number, accepts the terms, and requests a code. Both
 * send paths, the button and the dialog's positive action, pass a callback that increments
 * currentPage, so the page changes only after sendCode calls it.
 */
@Composable
fun PhoneInputView(
   currentPage:MutableState<Int>
) {
    val navController = LocalNavController.current
    val viewModel: LoginViewModel = viewModel()
    val showTipsDialog = remember { mutableStateOf(false) }

    val focusRequester = remember { FocusRequester() }
    // LaunchedEffect(Unit) runs once when this view enters composition. It runs after the
    // focusRequester modifier is attached, so requestFocus has a target.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // The dialog is shown when showTipsDialog is true. Its builder sets the icon, title, agreement
    // text and buttons, and the empty negBtnText leaves only the positive action.
    CommonDialog(
        state = showTipsDialog, cancelable = true
    ) {
        icon = R.mipmap.M1
        title = "服务协议及隐私保护"
        colorfulcontext = loginAgreementText
        posBtnText = "同意并继续"; negBtnText = ""

        // Agreeing here sets agreedToTerms before sending, so later "next" taps skip the dialog
        // and send right away.
        posBtnClick = {
            viewModel.agreedToTerms.value = true
            showTipsDialog.value = false
            viewModel.sendCode(viewModel.phone.value) {
                currentPage.value += 1
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "登录/注册", modifier = Modifier.padding(top = 16.dp), style = TextStyle(
                fontSize = 22.sp, fontWeight = FontWeight.Bold, color = AppTheme.primaryText()
            )
        )
        AsyncImage(
            model = R.mipmap.Q0,
            contentDescription = "",
            modifier = Modifier

                .padding(top = 4.dp)
                .width(153.dp)
                .height(22.dp)
        )

        // Alpha 0 keeps the label's space while hiding it when the field is empty. The
        // decorationBox placeholder shows instead in that case.
        Text(
            "请输入手机号", modifier = Modifier.padding(top = 44.dp).alpha(if (viewModel.phone.value.length > 0) 1f else 0f), style = TextStyle(
                fontSize = 12.sp, color = AppTheme.secondaryText()
            )
        )
        // The field's text lives in viewModel.phone, so VerifyCodeView and the send calls read the
        // same number.
        BasicTextField(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .focusRequester(focusRequester),
            value = viewModel.phone.value,
            onValueChange = {
                val p = replaceBlank(it)
                if (p.length <= 11) {
                    // Input goes through replaceBlank first. Any change whose result is longer
                    // than 11 characters is dropped whole, so pasting 12 digits leaves the
                    // previous value unchanged.
                    viewModel.phone.value = p
                }
            },
            textStyle = TextStyle(
                fontSize = 22.sp, color = AppTheme.primaryText()
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone
            ),
            maxLines = 1,
            cursorBrush = AppTheme.accentBrush(),
            decorationBox = { innerTextField ->
                if (viewModel.phone.value.isEmpty()) {
                    Text(
                        text = "请输入手机号",
                        color = AppTheme.hintText(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 16.sp
                        )
                    )
                }
                innerTextField()
            }
        )


        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0xFF424C6D))
        )
        // The background, text color and onClick all use length > 10. With the 11-character cap,
        // only an 11-character number enables the button.
        ActionButton(
            modifier = Modifier
                .padding(top = 48.dp)
                .height(40.dp)
                .fillMaxWidth()
                .background(
                    if (viewModel.phone.value.length > 10) AppTheme.accentBrush()
                    else AppTheme.disabledBrush(), RoundedCornerShape(50.dp)
                ),
            text = "下一步",
            color = if (viewModel.phone.value.length > 10) {
                AppTheme.primaryText()
            } else {
                AppTheme.disabledText()
            }, onClick = {
                if (viewModel.phone.value.length > 10) {
                    // Without agreement, the dialog opens instead of sending. Its positive button
                    // both agrees and sends.
                    if (viewModel.agreedToTerms.value) {
                        viewModel.sendCode(viewModel.phone.value) {
                            currentPage.value += 1
                        }
                    } else {
                        showTipsDialog.value = true
                    }
                }
            })

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp)
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Which of the two images is drawn follows agreedToTerms, and tapping it flips the
            // flag. The same flag also gates the social login buttons in LoginScreen.
            AsyncImage(
                model = if (viewModel.agreedToTerms.value) {
                    R.mipmap.W0

                } else {
                    R.mipmap.X0
                },
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        viewModel.agreedToTerms.value = !viewModel.agreedToTerms.value
                    }
            )

            ClickableText(
                text = agreementText,
                modifier = Modifier.padding(start = 7.dp),
                style = TextStyle(fontSize = 12.sp, color = AppTheme.primaryText()),
            ) { offset ->
                ("offset ： $offset").logMessage()
                // getStringAnnotations(offset, offset) returns annotations of any tag that cover
                // the tapped character, so both "tag" and "tag2" ranges work. Taps outside the two
                // link spans, e.g. on the leading characters, find none and do nothing.
                agreementText.getStringAnnotations(offset, offset).firstOrNull()?.item.takeIf {
                    !it.isNullOrEmpty()
                }?.let {
                    // The URL is percent-encoded because its slashes would otherwise split the
                    // "webView/{url}/0" route into extra path segments.
                    navController.navigate(
                        "webView/${
                            URLEncoder.encode(
                                it, StandardCharsets.UTF_8.toString()
                            )
                        }/0"
                    ) {
                        launchSingleTop = true
                    }
                }
            }
        }

    }

}

/**
 * Login host. currentPage 1 shows PhoneInputView plus the social login row, and any other value
 * shows VerifyCodeView. LoginContent is drawn on top unless showLogout is set, and everything sits
 * inside the shared bottom sheet layout.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun LoginScreen() {
    val navController = LocalNavController.current
    // Page state is remembered here and passed down, so child views move the flow forward by
    // incrementing it.
    val currentPage = remember { mutableStateOf(1) }

    val viewModel: LoginViewModel = viewModel()

    // tabStateOne is a global state read during composition, so a new result recomposes this
    // screen and runs the checks below.
    val loginResult = tabStateOne.collectAsState().value
    ("navController.currentDestination.route :" + navController.currentDestination?.route).logMessage()

    if (loginResult is ConnectResult.Empty) {
        // The route check makes the success steps run only while the login destination is current.
        // After popBackStack the route changes, so a later recomposition does not repeat them.
        if (navController.currentDestination?.route == "login") {
            showToast("登录成功！")

            navController.popBackStack()
            // Resetting to Idle after popping stops the Empty branch from firing again.
            // loginCallback and isPcVip are then updated for code outside this screen.
            tabStateOne.value = ConnectResult.Idle.INSTANCE
            loginCallback?.invoke()
            isPcVip.value = true
        }
    } else if (loginResult is ConnectResult.Error) {
        // Errors are toasted once, then reset to Idle so the same message is not shown on the next
        // recomposition.
        showToast(loginResult.exceptionValue)
        tabStateOne.value = ConnectResult.Idle.INSTANCE
    }

    // The float overload takes pixel radii for the two top corners, and the bottom corners stay
    // square.
    val sheetShape = RoundedCornerShape(50f, 50f)

    ModalBottomSheetLayout(
        sheetContent = { NoCodeHelpContent() },
        sheetState = bottomSheetState,
        sheetShape = sheetShape,
        sheetBackgroundColor = AppTheme.sheetBackground()
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.screenBackground()), contentAlignment = Alignment.TopStart
        ) {

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                WebAppBar("")
                Column(
                    modifier = Modifier.padding(horizontal = 24.dp).fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (currentPage.value == 1) PhoneInputView(currentPage)
                    else {
                        VerifyCodeView()

                    }
                }
            }

            // The social login row appears only on the phone step. Both buttons check
            // agreedToTerms first and show a toast instead of logging in when it is false.
            if (currentPage.value == 1) Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 48.dp)
                    .align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Row(
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                ) {
                    androidx.compose.foundation.layout.Column(
                        modifier = Modifier.clickable {
                            if (viewModel.agreedToTerms.value) {
                                viewModel.loginWithWeChat()
                            } else {
                                showToast("请阅读并同意《用户协议》及《隐私政策》")
                            }
                        }, horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(R.mipmap.t2), contentDescription = "", modifier = Modifier.size(32.dp)
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = "微信登录",
                            color = AppTheme.hintText(),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(modifier = Modifier.width(80.dp))
                    androidx.compose.foundation.layout.Column(
                        modifier = Modifier.clickable {
                            if (viewModel.agreedToTerms.value) {
                                viewModel.loginWithQq()
                            } else {
                                showToast("请阅读并同意《用户协议》及《隐私政策》")
                            }
                        }, horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(R.mipmap.D1), contentDescription = "", modifier = Modifier.size(32.dp)
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = "QQ登录",
                            color = AppTheme.hintText(),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }

            }
            // LoginContent comes last in the Box, so its overlay and captcha view draw above the
            // login pages. VerifyCodeView sets showLogout true on Disconnecting, which stops
            // composing it.
            if (!viewModel.showLogout.value) {
                LoginContent(currentPage)
            }
        }
    }

}

/**
 * Chooses the captcha variant and shows a loading overlay. With LoginScreen's defaults (isBinding
 * true, logoutSuccess false), PhoneCaptchaWebView runs with isBinding false, which gives the
 * "android_phone_login" scene. The overlay stays until readyCallback clears needLogin.
 */
@Composable
fun LoginContent(
    currentPage: MutableState<Int> = mutableStateOf(1),
    isLoginScreen: Boolean = true,
    isBinding: Boolean = true,
    logoutSuccess: Boolean = false
) {
    val viewModel: LoginViewModel = viewModel()
    if (isBinding) {
        // logoutSuccess, not isBinding, becomes the WebView's isBinding argument and so decides
        // the scene string sent with the code.
        PhoneCaptchaWebView(url = tencentVerificationUrl, isBinding = logoutSuccess, currentPage = currentPage)

    } else {
        CaptchaWebView(tencentVerificationUrl)
    }
    if (viewModel.needLogin.value) Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier.size(148.dp, 133.dp).padding(top = 24.dp), contentAlignment = Alignment.Center
        ) {
            Image(
                painterResource(R.mipmap.M0), contentDescription = "", modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds
            )

            // The cacheKey lets the parsed composition be reused instead of parsed again.
            // Int.MAX_VALUE iterations keeps the spinner looping while the overlay is shown.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.a), cacheKey = "akloading")
            LottieAnimation(
                composition = composition, modifier = Modifier.size(48.dp), iterations = Int.MAX_VALUE
            )
        }
    }
}

/**
 * Body of the bottom sheet: checks to try when no code arrives, plus a customer service link. Both
 * the link and the dismiss button hide the shared top-level bottomSheetState from a coroutine,
 * because hide() suspends.
 */
@Composable
fun NoCodeHelpContent( ) {

    val scope = rememberCoroutineScope()
    androidx.compose.foundation.layout.Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "收到不到验证码？", modifier = Modifier.padding(top = 8.dp, bottom = 8.dp), style = TextStyle(
                fontSize = 14.sp, color = AppTheme.hintText()
            )
        )
        Text(
            "1.请检查手机号是否正确", modifier = Modifier.padding(top = 8.dp, bottom = 8.dp), style = TextStyle(
                fontSize = 14.sp, fontWeight = FontWeight.Bold, color = AppTheme.hintText()
            )
        )
        Text(
            "2.请检查手机是否停机", modifier = Modifier.padding(top = 8.dp, bottom = 8.dp), style = TextStyle(
                fontSize = 14.sp, fontWeight = FontWeight.Bold, color = AppTheme.hintText()
            )
        )
        Text(
            "3.请检查手机垃圾/拦截邮箱", modifier = Modifier.padding(top = 8.dp, bottom = 8.dp), style = TextStyle(
                fontSize = 14.sp, fontWeight = FontWeight.Bold, color = AppTheme.emphasisText()
            )
        )
        Text(
            "4.请检查是否被手机软件拦截", modifier = Modifier.padding(top = 8.dp, bottom = 8.dp), style = TextStyle(
                fontSize = 14.sp, fontWeight = FontWeight.Bold, color = AppTheme.emphasisText()
            )
        )
        Text(
            "5.请尝试使用其他账号登录", modifier = Modifier.padding(top = 8.dp, bottom = 8.dp), style = TextStyle(
                fontSize = 14.sp, fontWeight = FontWeight.Bold, color = AppTheme.hintText()
            )
        )
        Row(
            modifier = Modifier.padding(bottom = 26.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "无以上问题？请联系", modifier = Modifier.padding(top = 8.dp), style = TextStyle(
                    fontSize = 14.sp, fontWeight = FontWeight.Bold, color = AppTheme.hintText()
                )
            )
            Text(
                " 在线客服", modifier = Modifier
                    .padding(top = 8.dp)
                    .clickable {

                        // Customer service is opened first, then the sheet is hidden, so the sheet
                        // does not stay open behind it.
                        CustomerServiceHelper.INSTANCE.openCustomerService()
                        scope.launch {
                            bottomSheetState.hide()
                        }

                    }, style = TextStyle(
                    fontSize = 14.sp, fontWeight = FontWeight.Bold, color = AppTheme.linkColor()
                )
            )
            Image(
                painterResource(R.mipmap.R0),
                "",
                modifier = Modifier
                    .size(24.dp)
                    .offset(0.dp, 4.dp)
            )

        }


        Spacer(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xFF2F3855)))
        Text(
            "我知道了",
            modifier = Modifier
                .padding(top = 20.dp, bottom = 18.dp)
                .fillMaxWidth()
                .clickable {

                    scope.launch {
                        bottomSheetState.hide()
                    }
                },
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = AppTheme.linkColor(),
                textAlign = TextAlign.Center
            )
        )


    }

}

/**
 * Annotated text for the phone step. Each link span is wrapped in a URL string annotation under
 * its own tag, and ClickableText in PhoneInputView reads it by offset. As a top-level val, it is
 * built and styled once, the first time it is used.
 */
val agreementText = buildAnnotatedString {
    append("同意")

    pushStringAnnotation("tag", "https://www.vendor.example/html/service-agreement.html")
    withStyle(SpanStyle(color = AppTheme.linkColor()))
    { append("《用户协议》") }
    pop()

    append("和")

    pushStringAnnotation("tag2", "https://www.vendor.example/mobile/privacy-agreement.html")
    withStyle(SpanStyle(color = AppTheme.linkColor()))
    { append("《隐私政策》") }
    pop()
    append("；首次登录将自动注册")
}

/**
 * Text for the terms dialog in PhoneInputView. It has the same two annotated links as
 * agreementText, with different surrounding wording.
 */
val loginAgreementText = buildAnnotatedString {
    append("继续登录步骤前,请你阅读并同意示例应用的")

    pushStringAnnotation("tag", "https://www.vendor.example/html/service-agreement.html")
    withStyle(SpanStyle(color = AppTheme.linkColor()))
    { append("《用户协议》") }
    pop()
    append(",")

    pushStringAnnotation("tag2", "https://www.vendor.example/mobile/privacy-agreement.html")
    withStyle(SpanStyle(color = AppTheme.linkColor()))
    { append("《隐私政策》") }
    pop()
    append(";首次登录将自动为您注册。")
}

val booleanState = mutableStateOf<Boolean>(false)
val pageState = mutableStateOf<Int>(0)
/**
 * One sheet state for the whole process, created outside composition with Density from the system
 * display metrics. Every LoginScreen instance shares it. isSkipHalfExpanded makes show() go
 * straight to fully expanded.
 */
private val bottomSheetState = ModalBottomSheetState(
    initialValue = ModalBottomSheetValue.Hidden, density = Density(Resources.getSystem().displayMetrics.density), isSkipHalfExpanded = true
)
/**
 * Loaded by both captcha views when created and loaded again by their closeCallback.
 */
val tencentVerificationUrl = "https://www.vendor.example/html/tencent-verification.html"
