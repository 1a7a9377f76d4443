/*
 * Builds a two-step phone binding screen in Compose. The first step takes an 11-character phone
 * number and agreement to the terms. The second step waits for an SMS code and shows a resend
 * countdown. bindPhonePage keeps the step number in local state and passes it down, so a code
 * request made from step 1 can move the screen to step 2. Every composable here gets its
 * LoginViewModel through viewModel() from the same owner, so they share the phone number, the
 * agreement flag and the code-request status. The bind result arrives through
 * HomeViewState.tabStateTwo, which bindPhonePage watches to leave the screen on success or to show
 * the error and reset on failure.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.talnono.gamevpn.R
import com.talnono.gamevpn.localNavController
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.CommonBtnView
import com.talnono.gamevpn.ui.CommonDialog
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.mLoginSuccessAction
import com.talnono.gamevpn.util.replaceBlank
import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.viewmodel.ConnectResult
import com.talnono.gamevpn.viewmodel.HomeViewState
import com.talnono.gamevpn.viewmodel.LoginViewModel
import com.talnono.gamevpn.viewmodel.VpnStatus
import com.talnono.gamevpn.viewmodel.isLogin

/**
 * Hosts both steps and draws PicCheckView over them while the view model's hidePicWebView flag is
 * false.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun bindPhonePage() {
    val navController = localNavController.current
    // Step index: 1 shows the phone entry and any other value shows the code entry. It is held
    // with remember only, so entering the page again starts at step 1.
    val currentPage = remember { mutableStateOf(1) }
    val viewModel = viewModel<LoginViewModel>()
    // collectAsState recomposes this page each time tabStateTwo emits a new value, and that new
    // value restarts the effect below.
    val bindState by HomeViewState.tabStateTwo.collectAsState()
    // This block runs once each time bindState changes, not on every recomposition while
    // tabStateTwo stays Empty (bound) or Error.
    LaunchedEffect(bindState) {
    // Only Empty and Error act here; Idle and every other value leave the page unchanged.
    when(bindState){
        is ConnectResult.Empty -> {
            // tabStateOne goes to Idle before the final Empty, so observers that ignore an
            // unchanged value still see a change when Empty is set again.
            HomeViewState.tabStateOne.value = ConnectResult.Idle.INSTANCE
            // The page is popped before the stored login-success callback runs, so that callback
            // runs with this screen already gone.
            navController.popBackStack()
            mLoginSuccessAction?.invoke()
            // isLogin becomes true only after the callback, so the callback still reads the
            // previous login flag.
            isLogin.value = true
            HomeViewState.tabStateOne.value = ConnectResult.Empty.INSTANCE
            // Handled once: a later visit to this page starts from Idle.
            HomeViewState.tabStateTwo.value = ConnectResult.Idle.INSTANCE
        }
        is ConnectResult.Error -> {
            (bindState as ConnectResult.Error).exception.toast()
            // tabStateTwo goes back to Idle as well, so the same error text set again is a change
            // and shows its toast again.
            HomeViewState.tabStateOne.value = ConnectResult.Idle.INSTANCE
            HomeViewState.tabStateTwo.value = ConnectResult.Idle.INSTANCE
        }
        else -> {
        }
    }
    }
    Box (
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor),
        contentAlignment = Alignment.TopStart
    ) {
        Column (
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment =  Alignment.CenterHorizontally,
        ) {
            AppBar("")
            Column (Modifier
            .padding(horizontal = 24.dp)
            .fillMaxSize(),
                horizontalAlignment = Alignment.Start){
                // Step 1 receives currentPage so that its sendCode callback can advance the
                // screen. Step 2 gets no handle, so it cannot move the screen back to step 1.
                if (currentPage.value == 1)
                    bingPhoneView(currentPage)
                else
                    bindPhonesmsCodeView()
            }
        }
        // It is drawn after the Column inside the Box, so it sits on top of both steps. It stays
        // visible until hidePicWebView turns true, which the code step does when uiState reports
        // Disconnecting.
        if (!viewModel.hidePicWebView.value) PicCheckView(false,true, true, currentPage)
    }
}
/**
 * Second step: shows where the code was sent, collects the code through SmsCodeAutoFill and drives
 * the resend link from uiState.
 */
@Composable
fun bindPhonesmsCodeView() {
    val viewModel = viewModel<LoginViewModel>()
    val smsCodeState by viewModel.uiState.collectAsState()
    // A Failure is passed to resetUiState as soon as composition sees it. The click handler below
    // still accepts Failure for the moment before that reset takes effect.
    if (smsCodeState is VpnStatus.Failure) {
        viewModel.resetUiState()
    }
    // This screen treats Disconnecting as a sent code. It shows the success toast and hides the
    // picture check overlay.
    if (smsCodeState is VpnStatus.Disconnecting) {
        "发送成功！".toast()
        viewModel.hidePicWebView.value = true
    }
    Column (Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment =  Alignment.Start){
        Text(text = "请输入验证码", modifier = Modifier.padding(top = 16.dp),
            style = TextStyle(
                color = Colors.white,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
        )
        // Shows viewModel.phone, which holds the same value that was typed on step 1.
        Text(text = "短信已发送至 "+viewModel.phone.value, modifier = Modifier.padding(top = 8.dp),
            style = TextStyle(
                color = Colors.text_gray,
                fontSize = 12.sp,
            )
        )
        Spacer(modifier = Modifier
            .padding(top = 90.dp))
        // A completed code triggers the bind request directly. Its result comes back through
        // tabStateTwo in bindPhonePage.
        SmsCodeAutoFill {
            logD("viewModel.login ")
            // bindPhone is called with no arguments, so its input comes from the view model's own
            // state, such as phone.
            viewModel.bindPhone()
        }
        Row(modifier = Modifier.padding(top = 40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            val interactionSource = remember { MutableInteractionSource() }
            Box (
                modifier = Modifier
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // A resend is allowed only in Disconnected, Failure or Connecting. Success
                        // is the countdown phase, so taps do nothing then, and the same holds for
                        // Connected and any other status.
                        smsCodeState.let {
                            when(it) {
                                is VpnStatus.Disconnected,
                                is VpnStatus.Failure,
                                is VpnStatus.Connecting -> {
                                    // Requests a new code for the same number with the bind_phone
                                    // purpose. No page callback is passed because the screen is
                                    // already on step 2.
                                    viewModel.sendCode(viewModel.phone.value,"bind_phone")
                                }
                                is VpnStatus.Success -> {}
                                is VpnStatus.Connected -> {

                                }
                                else -> {}
                            }
                        }
                    },
                contentAlignment = Alignment.Center
            )  {
                // During Success the label is the remaining downTime in white50; for example, a
                // downTime of 42 shows as "42". In every other status the label is the resend text
                // in full white.
                Text( text = if (smsCodeState is VpnStatus.Success) (smsCodeState as VpnStatus.Success).downTime.toString() else "重新发送",
                        modifier = Modifier.padding(start = 10.dp),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color =  if (smsCodeState is VpnStatus.Success) Colors.white50 else Colors.white,
                            fontSize = 12.sp,
                        )
                    )
            }
            // The weighted spacer takes the rest of the row's width, which keeps the resend link
            // at the start.
            Spacer(modifier = Modifier.weight(1f))
        }
    }

}

/**
 * First step: collects the phone number, requires agreement to the terms and moves to the code
 * step through the sendCode callback.
 */
@Composable
fun bingPhoneView(currentPage: MutableState<Int>) {
    val navController = localNavController.current
    val viewModel = viewModel<LoginViewModel>()
    // Opens the terms dialog. Only the Next button sets it, and only when the number has 11
    // characters and agreement has not yet been given.
    val showTipsDialog =  remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so focus is requested once when this step enters composition, which places
    // the cursor in the phone field.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    CommonDialog(showTipsDialog, dismissOnClickOutside = true) {
        icon = R.mipmap.ic_service_dialog
        title = "服务协议及隐私保护"
        colorfulcontext = dialogAnnotatedText
        posBtnText = "同意并继续"
        negBtnText = ""
        // Agreeing in the dialog does what Next does with the box ticked: it requests the code and
        // advances when sendCode runs the callback. It also records agreement, so later taps skip
        // the dialog.
        posBtnClick = {
            viewModel.sendCode(viewModel.phone.value,"bind_phone"){
                currentPage.value = currentPage.value + 1
            }
            viewModel.agreedToTerms.value = true
            showTipsDialog.value = false
        }
    }
    Column (Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment =  Alignment.Start){
        Text(text = "绑定手机号", modifier = Modifier.padding(top = 16.dp),
            style = TextStyle(
                color = Colors.white,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
        )
        // Alpha 0 is used instead of removal so the label keeps its 70dp-padded space, and the
        // field does not move when the first character makes the label visible.
        Text(text = "请输入手机号", modifier = Modifier.padding(top = 70.dp)
            .padding()
            .alpha( if (viewModel.phone.value.isNotEmpty()) 1f else 0f),
            style = TextStyle(
                color = Colors.text_gray,
                fontSize = 12.sp,
            )
        )
        val inputPhone = viewModel.phone.value
        BasicTextField( value = inputPhone,
            onValueChange = {
                replaceBlank(it).apply {
                    // The replaceBlank result is kept only if it has 11 characters or fewer. A
                    // longer result is dropped whole and the field keeps its previous value; for
                    // example, a 12-character paste changes nothing.
                    if (length <= 11) viewModel.phone.value = this
                }
            },
            modifier = Modifier
                .padding(vertical = 8.dp)
                .focusRequester(focusRequester),
            textStyle = TextStyle(
                color = Colors.white,
                fontSize = 22.sp,
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = false,
            maxLines = 1,
            cursorBrush = Colors.accBtnBg,
            decorationBox = {innerTextField ->
                if (viewModel.phone.value.isEmpty())
                    Text(text = "请输入手机号",
                        color = Colors.text_F1F3FF,
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontSize = 16.sp))
                innerTextField()
            }
        )
        // onValueChange caps the length at 11, so more than 10 means exactly 11. This flag only
        // styles the button, and the click handler checks the length again on its own.
        val loginTicketMax = viewModel.phone.value.length > 10
        CommonBtnView (
            Modifier
                .padding(top = 48.dp)
                .height(40.dp)
                .fillMaxWidth()
                .background(
                if (!loginTicketMax) Colors.accBtnBg50 else Colors.accBtnBg,
                shape = RoundedCornerShape(50.dp)),
            "下一步", if (!loginTicketMax) Colors.gray50F1F3FF else Colors.white){
            // With fewer than 11 characters the tap is ignored and no message is shown.
            if (viewModel.phone.value.length > 10) {
                // Without agreement the code request is left to the dialog's positive button.
                if (viewModel.agreedToTerms.value) {
                    viewModel.sendCode(viewModel.phone.value,"bind_phone"){
                        currentPage.value = currentPage.value + 1
                    }
                }else{
                    showTipsDialog.value = true
                }
            }
        }
        Row(modifier = Modifier
            .padding(top = 20.dp)
            .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            // The checkbox image follows agreedToTerms, which the dialog can also set to true.
            val icon = if (viewModel.agreedToTerms.value) {
                R.mipmap.ic_mode_choose
            } else {
                R.mipmap.ic_mode_unchoose
            }
            val interactionSource = remember { MutableInteractionSource() }
            AsyncImage(
                model = icon,
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp)
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // Tapping the box toggles agreement, so agreement can be withdrawn, and
                        // the next Next tap then shows the dialog again.
                        viewModel.agreedToTerms.value = !viewModel.agreedToTerms.value
                    }
            )
            // The click handler is on the image only, so tapping this text does not change
            // agreement.
            Text( text = "我已阅读并同意《用户协议》及《隐私政策》",
                modifier = Modifier.padding(start = 7.dp),
                style = TextStyle(
                    color = Colors.text_F1F3FF,
                    fontSize = 12.sp,
                )
            )
        }

    }
}
