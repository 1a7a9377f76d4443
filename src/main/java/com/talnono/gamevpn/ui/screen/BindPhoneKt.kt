/*
 * Builds a two-step phone-binding flow in Compose. The first page collects an 11-character phone
 * number and the terms agreement. The second shows the send status and resend countdown and
 * submits the binding. A shared pageIndex state, starting at 1, picks the page, and the phone page
 * raises it once the completion lambda handed to sendCode runs. The outer screen and both pages
 * get LoginViewModel through viewModel(), so under one ViewModelStoreOwner they share the same
 * phone, agreedToTerms, showLogout and uiState values. The outer screen also watches
 * HomeViewState.tabStateTwo: Error shows a toast, while Empty pops this screen, runs loginCallback
 * and sets isPcVip.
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

import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.loginCallback
import com.talnono.gamevpn.util.showToast
import com.talnono.gamevpn.viewmodel.ConnectResult
import com.talnono.gamevpn.viewmodel.HomeViewState
import com.talnono.gamevpn.viewmodel.LoginViewModel
import com.talnono.gamevpn.viewmodel.VpnStatus

import theme.AppTheme

import com.talnono.gamevpn.util.replaceBlank

import app.accelerator.ActionButton
import app.accelerator.CommonDialog
import app.accelerator.WebAppBar

@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun BindPhoneScreen() {

    val navController = LocalNavController.current


    // Page selector for the flow, also handed to PhoneInputPage and LoginContent. A value of 1
    // shows the phone page and any other value shows the code page. Being held in remember, it
    // starts again at 1 whenever BindPhoneScreen re-enters composition.
    val pageIndex = remember { mutableStateOf(1) }

    // The child pages call viewModel() under the same owner and get this same instance, so a
    // showLogout set by VerifyCodeScreen is read here to hide LoginContent.
    val loginViewModel: LoginViewModel = viewModel()
    // Side effects run in the composition body; each branch sets tabStateTwo back to Idle, so it
    // fires once per result.
    val loginState = HomeViewState.tabStateTwo.collectAsState().value
    // Only Error and Empty act. Idle and any other result leave the screen as it is.
    when (loginState) {
        is ConnectResult.Error -> {
            // The toast text comes straight from the error result's exceptionValue.
            showToast(loginState.exceptionValue)
            HomeViewState.tabStateOne.value = ConnectResult.Idle.INSTANCE
            HomeViewState.tabStateTwo.value = ConnectResult.Idle.INSTANCE
        }

        is ConnectResult.Empty -> {
            // tabStateOne goes to Idle before the final Empty, so its observers see a change.
            HomeViewState.tabStateOne.value = ConnectResult.Idle.INSTANCE
            HomeViewState.tabStateTwo.value = ConnectResult.Idle.INSTANCE
            // The pop happens before loginCallback runs, and isPcVip is set only after the
            // callback returns.
            navController.popBackStack()
            loginCallback?.invoke()
            HomeViewState.isPcVip.value = true
            HomeViewState.tabStateOne.value = ConnectResult.Empty.INSTANCE
        }

        else -> {

        }
    }

    // Box stacks its children, so LoginContent, when present, is drawn over the page column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.getBackground()),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            WebAppBar("")

            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {

                // pageIndex 1 shows the phone entry page. After a send succeeds, the helpers raise
                // it to 2 and VerifyCodeScreen takes over.
                if (pageIndex.value == 1) {
                    PhoneInputPage(
                        currentPage = pageIndex,
                    )
                } else {
                    VerifyCodeScreen()
                }
            }


        }

        // LoginContent overlays the pages until showLogout turns true, which VerifyCodeScreen does
        // on a Disconnecting uiState. It receives the same pageIndex state object as
        // PhoneInputPage.
        if (!loginViewModel.showLogout.value) LoginContent(
            pageIndex, isLoginScreen = true
        )
    }

}

/**
 * Code page for the binding. uiState from the shared view model drives the status toast, the
 * overlay flag and the resend control's label and color.
 */
@Composable
fun VerifyCodeScreen() {
    val viewModel: LoginViewModel = viewModel()
    val uiState by viewModel.uiState.collectAsState()
    // Failure is cleared right away, which brings the resend control back to its plain label.
    if (uiState is VpnStatus.Failure) {
        viewModel.resetUiState()
    }
    // Here Disconnecting stands for a completed send: a success toast is shown and showLogout is
    // raised. Both steps run in the composition body on each recomposition while uiState stays
    // Disconnecting.
    if (uiState is VpnStatus.Disconnecting) {
        showToast("发送成功！")
        viewModel.showLogout.value = true
    }

    Column(
        modifier = Modifier.fillMaxWidth(),


        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "请输入验证码", modifier = Modifier
                .padding(top = 16.dp),
            style = TextStyle(
                color = AppTheme.getTextPrimary(), fontSize = 22.sp, fontWeight = FontWeight.Bold
            )
        )

        // Shows the number typed on the phone page, read from the shared viewModel.phone.
        Text(
            text =

            "短信已发送至 ${viewModel.phone.value}",
            modifier = Modifier
                .padding(top = 8.dp),
            style = TextStyle(
                color = AppTheme.getTextSecondary(), fontSize = 12.sp
            )
        )

        Spacer(modifier = Modifier.padding(top = 90.dp))

        // SmsCodeInput hands the entered code to onLogin, which routes it to submitLogin.
        SmsCodeInput(
            onLogin = { code ->
                submitLogin(
                    viewModel, code
                )
            },
        )


        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(top = 40.dp)
        ) {

            // The Box uses a remembered MutableInteractionSource with indication set to null, so a
            // tap on the resend text shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }

            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.clickable(
                    indication = null,
                    interactionSource = interactionSource,
                    onClick = {
                        resendCode(
                            uiState, viewModel
                        )
                    }),
            ) {

                // While Success holds, the label is its downTime countdown, so a downTime of 42
                // shows "42". Every other state shows the resend label.
                val text = when (uiState) {
                    is VpnStatus.Success -> (uiState as VpnStatus.Success).downTime.toString()
                    else -> "重新发送"
                }
                // The success color marks the countdown as running. Other states use the primary
                // text color so the label reads as tappable.
                val textColor = when (uiState) {
                    is VpnStatus.Success -> AppTheme.getSuccessColor()
                    else -> AppTheme.getTextPrimary()
                }
                Text(
                    textAlign = TextAlign.Center,
                    text = text,
                    modifier = Modifier.padding(start = 10.dp),
                    style = TextStyle(
                        color = textColor, fontSize = 12.sp
                    )
                )

            }
            Spacer(modifier = Modifier.weight(1f)) // 添加间距


        }
    }
}

/**
 * A resend is sent only from Connecting (the view model's initial state), Disconnected or
 * Failure. Success (countdown running), Connected (a send in progress) and any other state do
 * nothing.
 */
fun resendCode(uiState: VpnStatus, viewModel: LoginViewModel) {
    if (uiState is VpnStatus.Connecting) {
        viewModel.sendCode(viewModel.phone.value, "bind_phone")
    } else if (uiState is VpnStatus.Success) {
    } else if (uiState is VpnStatus.Disconnected || uiState is VpnStatus.Failure) {
        viewModel.sendCode(viewModel.phone.value, "bind_phone")
    }
}

/**
 * Logs a debug marker and then starts the bind with viewModel.bindPhone(). SmsCodeInput calls it
 * through onLogin.
 */
fun submitLogin(viewModel: LoginViewModel, code: String) {

    ("viewModel.login ").logDebug()
    viewModel.bindPhone()

}

/**
 * Phone entry page. Typing goes through onPhoneChange, and the Next button goes through
 * onNextClick. If the terms are not yet agreed, the agreement dialog opens instead of a send.
 */
@Composable
fun PhoneInputPage(
    currentPage: MutableState<Int>
) {

    val navController = LocalNavController.current
    val viewModel: LoginViewModel = viewModel()
    val showTipsDialog = remember { mutableStateOf(false) }

    // LaunchedEffect(Unit) runs once each time the page enters composition, so focus and the
    // keyboard land on the phone field as the page opens.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // The dialog is shown while showTipsDialog is true. The trailing lambda configures its icon,
    // texts and positive action.
    CommonDialog(
        showTipsDialog,
        cancelable = true,
    ) {
        icon = R.mipmap.ic_dialog_tips
        title = "服务协议及隐私保护"
        colorfulcontext = loginAgreementText
        posBtnText = "同意并继续"
        negBtnText = ""
        // Accepting the dialog also sends the code, so the user does not need to press Next a
        // second time.
        posBtnClick = {
            onAgreeClick(viewModel, showTipsDialog, currentPage)
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "绑定手机号",
            modifier = Modifier.padding(top = 16.dp),
            style = TextStyle(
                color = AppTheme.getTextPrimary(),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
        )

        // The label is faded with alpha rather than removed, so it keeps its space and the field
        // below does not shift when typing starts.
        Text(
            text = "请输入手机号", modifier = Modifier
                .padding(top = 70.dp)
                .padding()
                .alpha(
                    if (viewModel.phone.value.isNotEmpty()) 1f else 0f
                ),
            style = TextStyle(
                color = AppTheme.getTextSecondary(), fontSize = 12.sp
            )
        )
        // The field is controlled by viewModel.phone. An edit that onPhoneChange rejects is
        // dropped, and the old text stays.
        BasicTextField(
            value = viewModel.phone.value,
            onValueChange = { onPhoneChange(viewModel, it) },
            modifier = Modifier
                .padding(vertical = 8.dp)
                .focusRequester(focusRequester),
            maxLines = 1,
            textStyle = TextStyle(
                color = AppTheme.getTextPrimary(), fontSize = 22.sp
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            cursorBrush = AppTheme.getButtonEnabledBrush(),
            decorationBox = { innerTextField ->
                if (viewModel.phone.value.isEmpty()) {
                    Text(
                        "请输入手机号",
                        color = AppTheme.getHintColor(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontSize = 16.sp)
                    )
                }
                innerTextField()
            }
        )

        // Any length of 10 or less gives the disabled look, so only 11 characters (the cap set in
        // onPhoneChange) enable it. The button still receives clicks, and onNextClick repeats the
        // length check. For example, 10 digits do nothing, while 11 digits lead to a send or to
        // the dialog.
        ActionButton(
            Modifier
                .padding(top = 48.dp)
                .height(40.dp)
                .fillMaxWidth()
                .background(
                    brush = if (viewModel.phone.value.length <= 10)
                        AppTheme.getButtonDisabledBrush()
                    else
                        AppTheme.getButtonEnabledBrush(),
                    shape = RoundedCornerShape(50.dp)
                ),
            "下一步",
            color = if (viewModel.phone.value.length <= 10)
                AppTheme.getDisabledColor()
            else
                AppTheme.getTextPrimary(),


            onClick = {
                onNextClick(viewModel, showTipsDialog, currentPage)
            }
        )

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .padding(top = 20.dp)
                .align(Alignment.CenterHorizontally)
        ) {
            val interactionSource = remember { MutableInteractionSource() }
            // The checkbox image follows agreedToTerms, and a tap flips it through
            // toggleAgreement.
            AsyncImage(
                model = if (viewModel.agreedToTerms.value) R.mipmap.ic_agree_checked
                else R.mipmap.ic_agree_unchecked
                ,
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp)
                    .clickable(
                        indication = null,
                        interactionSource = interactionSource,
                        onClick = {
                            toggleAgreement(viewModel)
                        }
                    )
            )

            Text(
                text = "我已阅读并同意《用户协议》及《隐私政策》",
                modifier = Modifier.padding(start = 7.dp),
                style = TextStyle(
                    color = AppTheme.getHintColor(), fontSize = 12.sp
                )
            )
        }


    }
}


/**
 * Called from the dialog's positive button. It starts sendCode and then sets agreedToTerms to true
 * and closes the dialog. The page advances only when sendCode runs its completion lambda.
 */
private fun onAgreeClick(
    viewModel: LoginViewModel,
    showTipsDialog: MutableState<Boolean>,
    currentPage: MutableState<Int>
) {
    // 发送验证码
    viewModel.sendCode(viewModel.phone.value, "bind_phone") {
        advanceStep(currentPage)
    }
    viewModel.agreedToTerms.value = true
    showTipsDialog.value = false

}

/**
 * Moves the flow from 1 to 2, which makes BindPhoneScreen show VerifyCodeScreen.
 */
private fun advanceStep(currentPage: MutableState<Int>) {
    currentPage.value += 1
}


/**
 * The input passes through replaceBlank first. A result longer than 11 characters is ignored
 * rather than truncated. For example, with 11 characters already present, a 12th keystroke leaves
 * the text unchanged.
 */
private fun onPhoneChange(viewModel: LoginViewModel, newValue: String) {
    // 过滤出所有非空白字符
    val removedSpaceValue = newValue.replaceBlank()
    // 限制长度小于等于11
    if (removedSpaceValue.length <= 11) {
        viewModel.phone.value = removedSpaceValue
    }

}

/**
 * A number of 10 characters or fewer returns early. With agreement, the code is sent and the page
 * advances through the completion lambda. Without it, only the dialog opens, and onAgreeClick
 * finishes the send.
 */
private fun onNextClick(
    viewModel: LoginViewModel,
    showTipsDialog: MutableState<Boolean>,
    currentPage: MutableState<Int>
) {
    // 验证手机号是否有效
    if (viewModel.phone.value.length <= 10) return

    // 检查协议是否同意
    if (viewModel.agreedToTerms.value) {
        // 发送验证码
        viewModel.sendCode(viewModel.phone.value, "bind_phone") {
            advanceStepAfterSend(currentPage)
        }
    } else {
        // 显示协议提示
        showTipsDialog.value = true
    }
}

/**
 * Same step as advanceStep, used for the Next-button path. It moves pageIndex from 1 to 2.
 */
private fun advanceStepAfterSend(currentPage: MutableState<Int>) {
    currentPage.value += 1
}

/**
 * Flips the agreement flag, which changes the checkbox image and whether onNextClick sends
 * directly.
 */
private fun toggleAgreement(viewModel: LoginViewModel) {
    viewModel.agreedToTerms.value = !viewModel.agreedToTerms.value
}
