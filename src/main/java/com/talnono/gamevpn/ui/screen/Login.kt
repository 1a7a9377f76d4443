/*
 * Builds the phone-number login flow in Compose. The flow has a phone step and a six-digit SMS
 * code step, a help bottom sheet, WeChat and QQ buttons, and a WebView captcha that is preloaded
 * while hidden. Every composable here gets LoginViewModel through viewModel(), which returns one
 * instance per owner. That instance's phone, code, agreedToTerms, loading, needLogin, smsRequested
 * and hidePicWebView are the state the views share. The captcha's JsBridge callbacks show, reset
 * or complete the check, and a successful check sends the code. Once six digits are typed, login()
 * runs, and loginPage reads its result from HomeViewState.tabStateOne.
 */
package com.talnono.gamevpn.ui.screen

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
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
import androidx.compose.ui.ExperimentalComposeUiApi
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
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.PicCheckData
import com.talnono.gamevpn.localNavController
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.CommonBtnView
import com.talnono.gamevpn.ui.CommonDialog
import com.talnono.gamevpn.ui.theme.Colors
import app.download2.CustomerServiceHelper
import app.download2.JsBridge
import com.talnono.gamevpn.util.addBuriedPointEvent
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.mLoginSuccessAction
import com.talnono.gamevpn.util.replaceBlank
import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.viewmodel.ConnectResult
import com.talnono.gamevpn.viewmodel.HomeViewState
import com.talnono.gamevpn.viewmodel.LoginViewModel
import com.talnono.gamevpn.viewmodel.VpnStatus
import com.talnono.gamevpn.viewmodel.isLogin
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.launch
import androidx.compose.ui.unit.Density
import android.content.res.Resources
import kotlinx.coroutines.CoroutineScope
import com.google.gson.Gson

/**
 * Captcha page loaded by both WebView composables. Their close callbacks reload this same URL, so
 * each dismissal starts a new captcha.
 */
val picCheckUrl = "https://www.vendor.example/html/tencent-verification.html"
/**
 * Root of the login route: it handles the login result, lays out the current step and the social
 * buttons, and stacks the captcha view on top.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun loginPage() {
    val navController = localNavController.current
    // 1 selects the phone step. Any other value selects the code step and also hides the WeChat/QQ
    // row. The value is remembered, so it lasts across recompositions but resets when the page
    // leaves composition.
    val loginType = remember {
        mutableStateOf(1)
    }
    // The child composables call viewModel() from the same owner, so they share this instance and
    // its state.
    val viewModel: LoginViewModel = viewModel()
    // tabStateOne is handled during composition. Every branch that acts on it puts it back to Idle,
    // so the next recomposition finds nothing to handle and does not repeat the toast or the
    // navigation.
    val s = HomeViewState.tabStateOne.collectAsState().value
    ("navController.currentDestination.route :" + navController.currentDestination?.route).logD()
    // Empty counts as a successful login and Error as a failed one. Every other state, Idle
    // included, draws the page without side effects.
    when (s) {
        is ConnectResult.Empty -> {
            // If another destination is on top, nothing is done and tabStateOne stays Empty. It is
            // handled the next time this page recomposes as the current route.
            if (navController.currentDestination?.route == "login") {
                "登录成功！".toast()
                // The page is popped before tabStateOne is reset and before the success callback
                // and isLogin run. Each of these triggers recomposition, and by then this page is
                // already gone from the back stack.
                navController.popBackStack()
                HomeViewState.tabStateOne.value = ConnectResult.Idle.INSTANCE
                // The callback is nullable and runs only when something has set it.
                mLoginSuccessAction?.invoke()
                isLogin.value = true
            }
        }

        is ConnectResult.Error -> {
            // The exception is shown as a toast once, and the reset on the next line keeps later
            // recompositions from showing it again.
            s.exception.toast()
            HomeViewState.tabStateOne.value = ConnectResult.Idle.INSTANCE
        }

        else -> {}
    }
    // The float overload takes pixel sizes, so only the top two corners are rounded, by 50px. The
    // bottom corners default to 0.
    val shape = RoundedCornerShape(50f, 50f)
    // The sheet state is the file-level loginBs. Anything that can reach it can open or close this
    // help sheet, and it keeps its value after the page leaves.
    ModalBottomSheetLayout(sheetContent = { loginBsView() },
        sheetState = loginBs, sheetShape = shape,
        sheetBackgroundColor = Colors.mainBackground
    ) {

        // Children are drawn in order: the step content, then the bottom-aligned social row, then
        // the captcha view. The captcha therefore covers everything else when it expands.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Colors.accMainBgColor),
            contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                AppBar("")
                Column(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (loginType.value == 1) {
                        phoneView(loginType)
                    } else {
                        smsCodeView()
                    }
                }
            }


            // The social login row is shown only on the phone step.
            if (loginType.value == 1) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 48.dp)
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The click handler is the action object built by WxLoginClickAction with
                        // this ViewModel, so it is created anew on each recomposition.
                        Column(modifier = Modifier.clickable(onClick = WxLoginClickAction(viewModel)),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally) {
                            Image(painter = painterResource(id = R.mipmap.ic_wx),
                                contentDescription = "", modifier = Modifier.size(32.dp))
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(text = "微信登录",
                                color = Colors.text_F1F3FF,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold)
                        }

                        // Fixed 80dp gap between the two social buttons. The Row itself is centred
                        // by the parent Column.
                        Spacer(modifier = Modifier.width(80.dp))
                        Column(modifier = Modifier.clickable(onClick = QqLoginClickAction(viewModel)),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally) {
                            Image(painter = painterResource(id = R.mipmap.ic_qq),
                                contentDescription = "", modifier = Modifier.size(32.dp))
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(text = "QQ登录",
                                color = Colors.text_F1F3FF,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }

            // The captcha stays composed, and so stays loaded, while hidePicWebView is false.
            // smsCodeView sets it to true after a send, which removes the WebView. loginType is
            // passed along so a captcha success can move to the code step.
            if (!viewModel.hidePicWebView.value) {
                PicCheckView(currentPage = loginType)
            }

        }
    }

}


/**
 * Top-level Compose state lives as long as the process. Any composable reading it recomposes on
 * change, and leaving this page does not reset it.
 */
val showLoginsucess = mutableStateOf(false)
val freeTime = mutableStateOf(0)
/**
 * Built outside composition, so it uses the system display density instead of LocalDensity.
 * isSkipHalfExpanded makes the sheet go straight from Hidden to Expanded.
 */
@ExperimentalMaterialApi
val loginBs = ModalBottomSheetState(ModalBottomSheetValue.Hidden, Density(Resources.getSystem().displayMetrics.density),
    isSkipHalfExpanded = true)



/**
 * Help sheet for a missing SMS code: five hint lines, with the third and fourth drawn in
 * text_FF800A, a customer-service link and a dismiss button.
 */
@Composable
fun loginBsView() {
    // Tied to this sheet's composition, so a hide launched from here is cancelled if the sheet
    // content leaves composition.
    val scope = rememberCoroutineScope()
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "收到不到验证码？",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(color = Colors.text_F1F3FF,
                fontSize = 14.sp))
        Text(text = "1.请检查手机号是否正确",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(color = Colors.text_F1F3FF,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold))
        Text(text = "2.请检查手机是否停机",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(color = Colors.text_F1F3FF,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold))

        Text(text = "3.请检查手机垃圾/拦截邮箱",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(color = Colors.text_FF800A,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold))

        Text(text = "4.请检查是否被手机软件拦截",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(color = Colors.text_FF800A,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold))

        Text(text = "5.请尝试使用其他账号登录",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = TextStyle(color = Colors.text_F1F3FF,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold))

        Row(
            modifier = Modifier.padding(bottom = 26.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            Text(text = "无以上问题？请联系",
                modifier = Modifier.padding(top = 8.dp),
                style = TextStyle(color = Colors.text_F1F3FF,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold))


            Text(text = " 在线客服",
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clickable {
                        // Customer service opens first. The sheet is then hidden in a coroutine
                        // because the hide call is launched, not called inline.
                        CustomerServiceHelper.INSTANCE.openCustomerService()
                      scope.launch {   HideLoginBottomSheet() }
                    },
                style = TextStyle(color = Colors.textColorBlue,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold))
            Image(painter = painterResource(id = R.mipmap.ic_login_kefu),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .offset(y = 4.dp))
        }

        // 0.5dp divider between the contact row and the dismiss button.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(0.5.dp)
            .background(Color(0xFF2F3855)))

        Text(text = "我知道了",
            modifier = Modifier
                .padding(top = 20.dp, bottom = 18.dp)
                .fillMaxWidth()
                .clickable {
                    scope.launch {
                        // The dismiss button uses the Alt hide, while the customer-service link
                        // uses HideLoginBottomSheet.
                        HideLoginBottomSheetAlt()
                    }
                },
            style = TextStyle(color = Colors.textColorBlue,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center))
    }


}

/**
 * Chooses the captcha WebView variant and, while needLogin is true, draws a centred loading card
 * over it.
 */
@Composable
fun PicCheckView(hasBg: Boolean = true, isLoginView: Boolean = true, isBindPhone : Boolean = false, currentPage: MutableState<Int>? = null) {
    val viewModel: LoginViewModel = viewModel()
    // With isLoginView true, a captcha success sends a login or bind-phone code. With false, the
    // variant used sends a logout code.
    if (isLoginView) {
        PicCheckWebView(picCheckUrl, isBindPhone, currentPage)
    } else {
        DestoryPicCheckWebView(picCheckUrl)
    }

    // needLogin is cleared by picCheckReadyCallback, so the spinner lasts until the captcha page
    // reports ready.
    if (viewModel.needLogin.value) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .size(148.dp, 133.dp)
                    .padding(top = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.ic_loading_bg),
                    contentDescription = "", modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )

                // The cacheKey lets the parsed animation be reused instead of loaded again on each
                // show.
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.akloading), cacheKey = "akloading")
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.size(48.dp),
                    iterations = LottieConstants.IterateForever
                )
            }

        }
    }
}



/**
 * Phone step: number input, next button, terms checkbox and links, plus the terms dialog opened
 * when the user has not agreed.
 */
@Composable
fun phoneView(loginType: MutableState<Int>) {
    val navController = localNavController.current
    val viewModel: LoginViewModel = viewModel()
    // Opens the terms dialog. It is remembered here, so it resets when the phone step leaves
    // composition.
    val showDialog = remember{ mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so the field is focused once each time this step enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // The positive button runs AgreeAndSendCodeAction with the ViewModel, the dialog flag and
    // loginType. The empty negBtnText is passed as-is.
    CommonDialog(
        showDialog = showDialog,
        showClose = true,
        data = {
            icon = R.mipmap.ic_service_dialog
            title = "服务协议及隐私保护"
            colorfulcontext = dialogAnnotatedText
            posBtnText = "同意并继续"
            negBtnText = ""
            posBtnClick = AgreeAndSendCodeAction(viewModel, showDialog,loginType)
        }
    )
    Column(modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {



        Text(text = "登录/注册",
            modifier = Modifier.padding(top = 16.dp),
            style = TextStyle(color = Colors.white,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold))
        AsyncImage(model = R.mipmap.ic_login_free_tip, contentDescription = "",
            modifier = Modifier
                .padding(top = 4.dp)
                .width(153.dp)
                .height(22.dp))

        // The label is always laid out but has alpha 0 while the field is empty. It keeps its
        // space, so the field does not jump when typing starts while the placeholder inside the
        // field takes over.
        Text(text = "请输入手机号", modifier = Modifier
            .padding(top = 44.dp)
            .alpha(if (viewModel.phone.value.isNotEmpty()) 1f else 0f),
            style = TextStyle(color = Colors.text_gray, fontSize = 12.sp))

        // The phone number lives in viewModel.phone rather than local state, so the code step and
        // the captcha callbacks read the same value.
        BasicTextField(
            value = viewModel.phone.value,
            onValueChange = { txt ->
                val inputText = replaceBlank(txt)
                if (inputText.length <= 11) {
                    viewModel.phone.value = inputText
                }
            },
            modifier = Modifier
                .padding(vertical = 8.dp)
                .focusRequester(focusRequester),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            textStyle = TextStyle(color = Colors.white, fontSize = 22.sp),
            maxLines = 1,
            cursorBrush = Colors.accBtnBg,
            decorationBox = { innerTextField ->
                if (viewModel.phone.value.isEmpty()) {
                    Text(
                        text = "请输入手机号",
                        color = Colors.text_F1F3FF,
                        style = TextStyle(fontSize = 16.sp),
                        textAlign = TextAlign.Center, // 居中对齐
                    )
                }
                // 显示输入的真实内容
                innerTextField()
            }
        )


        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(Color(0xFF424C6D)))
        // The button looks enabled only at 11 characters, the most the field accepts. At 10 it is
        // dimmed and its click does nothing.
        CommonBtnView(
            modifier = Modifier
                .padding(top = 48.dp)
                .height(40.dp)
                .fillMaxWidth()
                .background(if (viewModel.phone.value.length <= 10) Colors.accBtnBg50 else Colors.accBtnBg,
                    RoundedCornerShape(50.dp)),
            btnText = "下一步",
            textColor = if (viewModel.phone.value.length <= 10) Colors.gray50F1F3FF else Colors.white,
        ) {
            // Same threshold as the styling: length 11 passes and length 10 or less is ignored.
            if (viewModel.phone.value.length > 10) {
                // With the terms agreed, the code is requested directly with
                // IncrementPageAction(loginType) as onSuccess. Otherwise only the dialog opens and
                // no request is made.
                if (viewModel.agreedToTerms.value) {
                    viewModel.sendCode(
                        phone = viewModel.phone.value,
                        onSuccess = IncrementPageAction(loginType)
                    )
                } else {
                    showDialog.value = true
                }
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp)
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {

            // Remembered per composition and passed with indication = null, so the checkbox
            // toggles without a ripple.
            val interactionSource = remember { MutableInteractionSource() }

            AsyncImage(
                model = if (viewModel.agreedToTerms.value) R.mipmap.ic_mode_choose else R.mipmap.ic_mode_unchoose,
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) {
                        viewModel.agreedToTerms.value = !viewModel.agreedToTerms.value
                    })
            // The tap offset is the character index in annotatedText.
            ClickableText(
                text = annotatedText, modifier = Modifier.padding(start = 7.dp), style = TextStyle(
                    color = Colors.white, fontSize = 12.sp
                )
            ) { offset ->
                "offset ： $offset".logD()
                // This overload returns annotations of any tag that cover the offset, and the
                // first is taken. A tap on the plain text between links finds none and does
                // nothing.
                val urlAnnotation = annotatedText.getStringAnnotations(
                    start = offset,
                    end = offset
                ).firstOrNull()
                urlAnnotation?.item?.let { url ->
                    if (url.isNotEmpty()) {
                        // Encoding turns "/" and ":" into escapes, so the whole URL fits into one
                        // route segment before the fixed "/0" argument.
                        val encodeUrl = URLEncoder.encode(
                            url, StandardCharsets.UTF_8.toString()
                        )
                        navController.navigate("webView/$encodeUrl/0",
                            SingleTopNavOptionsAlt)
                    }
                }
                // 处理点击事件
            }
        }
    }
}

/**
 * Code step: shows the target number, the six-cell input, a resend control driven by uiState and a
 * link to the help sheet.
 */
@Composable
fun smsCodeView() {
    val viewModel: LoginViewModel = viewModel()
    val navController = localNavController.current


    // uiState is reused for send-code progress: Success carries the countdown, and Disconnecting
    // marks a sent code.
    val sendCodeState = viewModel.uiState.collectAsState().value
    val scope = rememberCoroutineScope()

    // A failure is reset during composition, so the next recomposition sees the reset state.
    if(sendCodeState is VpnStatus.Failure) {
       viewModel.resetUiState()
    }

    // Toasts the sent message and sets hidePicWebView, which removes PicCheckView from loginPage.
    if (sendCodeState is VpnStatus.Disconnecting){
        "发送成功！".toast()
        viewModel.hidePicWebView.value = true
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "请输入验证码",
            modifier = Modifier.padding(top = 16.dp),
            style = TextStyle(
                color = Colors.white,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
        )


        // Reads the shared phone value, which is the number the code was requested for.
        Text(
            text = "短信已发送至 ${viewModel.phone.value}",
            modifier = Modifier.padding(top = 8.dp),
            style = TextStyle(
                color = Colors.text_gray,
                fontSize = 12.sp
            )
        )

        // Padding on an empty Spacer gives a fixed 90dp vertical gap.
        Spacer(modifier = Modifier.padding(top = 90.dp))

        // The callback's argument is unused. login() reads viewModel.code instead.
        SmsCodeAutoFill {
            "viewModel.login ".logD()
            viewModel.login()
        }

        Row(
            modifier = Modifier.padding(top = 40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val interactionSource = remember { MutableInteractionSource() }
            // Resend is allowed only in Connecting, Disconnected and Failure. Success, the
            // countdown, and every other state ignore taps.
            Box(contentAlignment = Alignment.Center,modifier = Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        when (sendCodeState) {
                            is VpnStatus.Connecting -> {
                                viewModel.sendCode(viewModel.phone.value)
                            }
                            is VpnStatus.Disconnected -> {
                                viewModel.sendCode(viewModel.phone.value)
                            }
                            is VpnStatus.Failure -> {
                                viewModel.sendCode(viewModel.phone.value)
                            }
                           else -> {

                           }
                       }
                    }) {
                        // During Success the label is downTime as a number, dimmed to white50. In
                        // any other state it reads as the resend prompt.
                        Text(
                            text = if (sendCodeState is VpnStatus.Success) sendCodeState.downTime.toString() else "重新发送",
                            modifier = Modifier.padding(start = 10.dp),
                            style = TextStyle(
                                color = if (sendCodeState is VpnStatus.Success) Colors.white50 else Colors.white,
                                fontSize = 12.sp
                            ),
                            textAlign = TextAlign.Center
                        )
                    }
            
            // The weight takes all remaining width, pushing the help link to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "收不到验证码？",
                modifier = Modifier.clickable {
                    // The sheet is opened in a coroutine from this composition's scope.
                    scope.launch {
                        ShowSmsCodeBottomSheet()
                    }
                },
                style = TextStyle(
                    color = Colors.textColorBlue,
                    fontSize = 12.sp
                )
            )
        }


    }

}

/**
 * A hidden text field holds the code, and six cells render its characters. Six digits store the
 * code in viewModel.code and call onLogin.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SmsCodeAutoFill(onLogin : (String) -> Unit) {
    val smsCode = remember { mutableStateOf("") }
    val viewModel: LoginViewModel = viewModel()
    val focusRequester = remember { FocusRequester() }
    val keyBoard = LocalSoftwareKeyboardController.current

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // 隐藏的输入框，下方六个格子展示其内容
        BasicTextField(
            value = smsCode.value,
            onValueChange = { value ->
                if (value.length <= 6) {
                    smsCode.value = value
                }
                "value : $value".logD()
                "smsCode.value.length  : ${smsCode.value.length}".logD()
                if (value.length == 6) {
                    // The code is stored in the ViewModel before onLogin runs, because login()
                    // reads it from there. Any edit that lands on exactly six characters fires
                    // again, for example deleting one digit and typing it back.
                    viewModel.code.value = smsCode.value
                    onLogin(smsCode.value)
                }
            }
            ,
            modifier = Modifier
                .width(1.dp)
                .focusRequester(focusRequester),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            textStyle = TextStyle(
                color = Colors.trans,
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            ),
            singleLine = true,
            cursorBrush = Colors.transBrush
        )

        Row(modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top) {
            // Each cell shows the character at its index, or nothing past the end. With "123"
            // typed, cells 0 to 2 show 1, 2, 3 and cells 3 to 5 are blank.
            repeat(6) { index ->

                val interactionSource = remember { MutableInteractionSource() }

                Column(modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null) {
                    // A tap on any cell shows the keyboard and focuses the single hidden field.
                    // Cells cannot be edited one by one.
                    keyBoard?.show()
                    focusRequester.requestFocus()
                },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    val text = smsCode.value.getOrNull(index)?.toString() ?: ""
                    Text(
                        text = text,
                        modifier = Modifier.width(36.dp),
                        color = Color.White,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center,
                    )

                    Spacer(
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .width(36.dp)
                            .height(2.dp)
                            .background(Color(0xFF424C6D))
                    )
                }
            }
        }

    }


}


/**
 * Returns the first run of six digits, or an empty string if there is none. For "code 1234567" the
 * result is "123456", because a longer run yields its first six digits.
 */
fun extractCodeFromMessage(message: String): String {
    val regex = Regex("\\d{6}") // 匹配 6 位数字
    val matchResult = regex.find(message)
    return matchResult?.value ?: ""
}

/**
 * Hosts the login or bind-phone captcha. The factory runs once per AndroidView composition, so the
 * callbacks keep the ViewModel, scope and WebView from that moment.
 */
@Composable
fun PicCheckWebView(url: String, isBindPhone: Boolean, currentPage: MutableState<Int>? = null) {
    val viewModel: LoginViewModel = viewModel()
    val loginScope = rememberCoroutineScope()
    "viewModel.loading.value ${viewModel.loading.value}".logD()
    // The modifier is recomputed on every recomposition. With loading false the WebView shrinks to
    // 0dp but stays alive, so the captcha can load before it is shown.
    AndroidView(modifier = if (viewModel.loading.value) Modifier.fillMaxSize() else Modifier.size(0.dp), factory = { context ->
        val webView = WebView(context)
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val jsBridge = JsBridge()
        jsBridge.readyCallback = picCheckReadyCallback(viewModel)
        jsBridge.closeCallback = picCheckCloseCallback(viewModel, loginScope, webView, url)
        jsBridge.successCallback = picCheckSuccessCallback(viewModel,isBindPhone, currentPage)
        webView.configureWebView(jsBridge)

        webView.webChromeClient = PicCheckChromeClient()
        webView.setBackgroundColor(android.graphics.Color.TRANSPARENT)

        addBuriedPointEvent("Captcha_load")
        webView.loadUrl(url)

        webView
    })
}



/**
 * Same host as PicCheckWebView, but it uses the deletion callbacks and
 * DestroyPicCheckChromeClient, and records no load event.
 */
@Composable
fun DestoryPicCheckWebView(url: String) {
    val viewModel: LoginViewModel = viewModel()
    val loginScope = rememberCoroutineScope()
    "viewModel.loading.value ${viewModel.loading.value}".logD()
    AndroidView(modifier = if (viewModel.loading.value) Modifier.fillMaxSize() else Modifier.size(0.dp), factory = { context ->
        val webView = WebView(context)
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val jsBridge = JsBridge()
        jsBridge.readyCallback = picCheckReadyCallback(viewModel)
        jsBridge.closeCallback = destoryPicCheckCloseCallback(viewModel, loginScope, webView, url)
        jsBridge.successCallback = destoryPicCheckSuccessCallback(viewModel)
        webView.configureWebView(jsBridge)

        webView.webChromeClient = DestroyPicCheckChromeClient()
        webView.setBackgroundColor(android.graphics.Color.TRANSPARENT)

        webView.loadUrl(url)

        webView
    })
}

// The captcha page reports ready, close and success through the bridge (the same flow as the
// captcha views of LoginKt). Ready shows the page if a send is waiting; close drops the pending
// send and reloads the page for a fresh captcha.
fun picCheckReadyCallback(viewModel: LoginViewModel): () -> Unit = {
    viewModel.loggedIn = true
    viewModel.needLogin.value = false
    if (viewModel.smsRequested) {
        // loading true expands the AndroidView to full size, so the captcha covers the page only
        // when a send was asked for.
        viewModel.loading.value = true
    }
}

/**
 * The reload runs in the scope remembered by the hosting composable, so it is cancelled if that
 * composable leaves composition.
 */
fun picCheckCloseCallback(viewModel: LoginViewModel, scope: CoroutineScope, webView: WebView, url: String): () -> Unit = {
    viewModel.loggedIn = false
    viewModel.smsRequested = false
    viewModel.loading.value = false
    scope.launch { PicCheckLoader(webView, url) }
}

// Success stores the captcha ticket, then sends the code the user asked for, for login or for
// binding the phone; once it is sent, the page moves on to the code step.
fun picCheckSuccessCallback(viewModel: LoginViewModel, isBindPhone: Boolean, currentPage: MutableState<Int>?): (String) -> Unit = {
    viewModel.loading.value = false
    try {
        // A parse failure is only logged. The send below still runs even when parsing fails.
        viewModel.applyPicCheck(Gson().fromJson(it, PicCheckData::class.java))
    } catch (e: Exception) {
        e.toString().logD()
    }
    if (viewModel.smsRequested) {
        // The type string picks bind-phone or login. onSuccess calls IncrementPageAction only when
        // currentPage is non-null, which loginPage supplies and PicCheckView's default does not.
        viewModel.sendCode(viewModel.phone.value, if (isBindPhone) "bind_phone" else "android_phone_login") { currentPage?.let { IncrementPageAction(it)() } }
    }
}

/**
 * Same resets as picCheckCloseCallback. Only the reload differs, running through
 * DestroyPicCheckLoader.
 */
fun destoryPicCheckCloseCallback(viewModel: LoginViewModel, scope: CoroutineScope, webView: WebView, url: String): () -> Unit = {
    viewModel.loggedIn = false
    viewModel.smsRequested = false
    viewModel.loading.value = false
    scope.launch { DestroyPicCheckLoader(webView, url) }
}

// On the account-deletion page the captcha guards the logout code instead.
fun destoryPicCheckSuccessCallback(viewModel: LoginViewModel): (String) -> Unit = {
    viewModel.loading.value = false
    try {
        viewModel.applyPicCheck(Gson().fromJson(it, PicCheckData::class.java))
    } catch (e: Exception) {
        e.toString().logD()
    }
    if (viewModel.smsRequested) {
        // Sends to the number in viewModel.phone, the shared field that the login flow also
        // writes.
        viewModel.sendLogoutCode(viewModel.phone.value)
    }
}

/**
 * Terms line under the phone input. Each link's URL is attached as a string annotation over
 * exactly its styled text.
 */
val annotatedText = buildAnnotatedString {
    append("同意")
    // The annotation is pushed before withStyle, so its range and the blue span start at the same
    // character.
    pushStringAnnotation(tag = "tag", annotation = "https://www.vendor.example/html/service-agreement.html")
    withStyle(
        style = SpanStyle(color = Colors.textColorBlue)
    ) {
        append("《用户协议》")
    }
    pop()
    append("和")
    pushStringAnnotation(tag = "tag2", annotation = "https://www.vendor.example/mobile/privacy-agreement.html")
    withStyle(
        style = SpanStyle(color = Colors.textColorBlue)
    ) {
        append("《隐私政策》")
    }
    // The "tag2" range ends right after the link text, so the trailing clause is not clickable.
    pop()
    append("；首次登录将自动注册")
}

/**
 * Dialog body passed to CommonDialog as colorfulcontext. It uses the same two tagged URLs as
 * annotatedText, around a different sentence.
 */
val dialogAnnotatedText = buildAnnotatedString {
    append("继续登录步骤前,请你阅读并同意星河助手的")
    pushStringAnnotation(tag = "tag", annotation = "https://www.vendor.example/html/service-agreement.html")
    withStyle(
        style = SpanStyle(color = Colors.textColorBlue)
    ) {
        append("《用户协议》")
    }
    // As in annotatedText, "tag2" is closed before the trailing clause, so only the link text
    // carries it.
    pop()
    append(",")
    pushStringAnnotation(tag = "tag2", annotation = "https://www.vendor.example/mobile/privacy-agreement.html")
    withStyle(
        style = SpanStyle(color = Colors.textColorBlue)
    ) {
        append("《隐私政策》")
    }
    pop()
    append(";首次登录将自动为您注册。")
}
