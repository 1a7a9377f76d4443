/*
 * Walks the user through cancelling their account in three steps on one screen. The steps are a
 * notice page with a warning dialog, a scrollable agreement page, and a phone check that ends by
 * calling LoginViewModel.logOut with a six-digit code. All three pages share one MutableState<Int>
 * page counter owned by AccountDestroyScreen, and each page moves the flow forward by incrementing
 * it. The first two pages each run their own 10-second countdown, and their button does nothing
 * until it reaches zero. On a successful logOut the app state is reset and the navigation back
 * stack is popped.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.accelerator.CommonDialog
import app.accelerator.WebAppBar
import app.download2.AppSettings
import com.talnono.gamevpn.util.getHideStr
import com.talnono.gamevpn.util.replaceBlank
import com.talnono.gamevpn.util.resetAppState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.talnono.gamevpn.AppCompositionLocals
import com.talnono.gamevpn.R
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.showToast
import com.talnono.gamevpn.viewmodel.LoginViewModel
import com.talnono.gamevpn.viewmodel.VpnStatus
import theme.AppTheme

@Composable
fun AccountDestroyScreen() {
    // Page counter shared by reference with every page; it starts at 1, and the pages only ever
    // add 1 to it, so the flow runs 1 → 2 → 3.
    val currentPage = remember { mutableStateOf(1) }
    Column(
        modifier = Modifier.fillMaxSize().background(AppTheme.instance.pageBackground()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        //bar
        WebAppBar("注销账号")
        Spacer(modifier = Modifier.height(20.dp))

        Column(modifier = Modifier.padding(horizontal = 24.dp).fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top){
            // The when has no else branch, so a counter value outside 1..3 leaves the inner column
            // empty. The ColumnScope is passed down so a page can use weight-based modifiers of
            // this column.
            when(currentPage.value){
                1-> NoticePage(this,currentPage)
                2-> AgreementPage(this,currentPage)
                3-> PhoneVerifyPage(this,currentPage)

            }
        }
    }
}

@Composable
fun NoticePage(columnScope: ColumnScope, currentPage: MutableState<Int>){
    // The dialog flag starts as true. After that, only the notice button sets it (once the
    // countdown is over) and only the dialog's confirm action clears it.
    val showPrivacyDialog = remember { mutableStateOf(true) }


    //10s倒计时
    val downTime= remember { mutableStateOf(10) }

    // The key is the constant true, so the countdown starts once each time this page enters
    // composition and is cancelled when the page leaves. The value steps 10 → 9 after one second
    // and reaches 0 after about ten seconds.
    LaunchedEffect(true) {
        for (j in 9 downTo 0) {
            delay(1000)
            downTime.value = j
        }
    }
    // Clicks before the countdown reaches 0 are ignored, so the button cannot be used during the
    // first ten seconds.
    val onAgreeClick = {
        if(downTime.value==0)showPrivacyDialog.value=true
    }
    val c = AppTheme.instance
    // Navigation controller read from the app's CompositionLocal. It is used only by the dialog's
    // cancel action to leave the whole flow.
    val navHostController = AppCompositionLocals.localNavController().current
    Text(
        text = "注销须知：",
        color = c.textPrimary(),
        fontSize = 17.sp,
        modifier = Modifier
            .padding(bottom = 24.dp)
            .fillMaxWidth()
    )
    Text(
        text = "1、账户一旦被注销将不可恢复（手机端&PC端），账户相关的私有数据将被永久删除。\n" +
                 "\n" +
                "2、您将无法登录使用本账户。个人资料和历史信息(包括但不限于用户名、头像等)都将无法找回。\n" +
                 "\n" +
                "3、此账号(包括移动端&PC端&网页端但不限于)对应会员时长、优惠券、时长卡都将失效，账户剩余时长无法转移，且注销后不可恢复不可退款。",
        fontSize = 14.sp,
        color = c.textPrimary(),
        modifier = Modifier
            .padding(top = 14.dp)
            .fillMaxWidth()

    )
    // weight is an extension on ColumnScope, so the passed-in scope is needed here. The spacer
    // takes all free height and pushes the button box to the bottom of the column.
    with(columnScope) {
        Spacer(Modifier.weight(1f))
    }
    Box(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier.fillMaxWidth().height(170.dp).align(Alignment.BottomCenter),
            contentAlignment = Alignment.Center
        ) {
            val interactionSource=remember { MutableInteractionSource() }
            // The background and text colours switch on whether downTime is still above 0, so the
            // button's look changes when the countdown ends. The ripple is turned off by the null
            // indication.
            Box(
                modifier = Modifier.height(50.dp).width(310.dp)
                .background( if(downTime.value>0)c.buttonEnabledBg() else c.buttonDisabledBg(), shape = RoundedCornerShape(50.dp))
                    .clickable(interactionSource = interactionSource,indication = null,) { onAgreeClick() ;},
                contentAlignment = Alignment.Center
            ) {
                // While counting, the remaining seconds are appended to the label, so at downTime
                // 7 it ends with （7S）. At 0 the suffix is dropped.
                Text(
                    text = "已阅读注销须知，下一步" + if (downTime.value > 0) "（${downTime.value}S）" else "",
                    color = if(downTime.value>0)c.textAccent() else c.textPrimary(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

    // The builder block fills in the dialog's icon, texts and the two button actions. Its
    // visibility is driven by showPrivacyDialog.
    CommonDialog(showPrivacyDialog, false, true, Color(0xFFFB5656), false) {
        icon= R.mipmap.R;
        title = "警告"
        context = "注销后，PC及移动端加速器权益及资产（会员、评论等）都将删除且无法恢复。确认要继续注销吗？"
        posBtnText = "取消"
        negBtnText = "确认注销"
        // The positive button here is the cancel choice: it pops the back stack and leaves the
        // cancellation flow without changing the page counter.
        posBtnClick = {
            navHostController.popBackStack()
        }
        // The negative button is the confirm choice. It moves to the agreement page and hides the
        // dialog so it does not stay on top of page 2.
        negBtnClick = {
            currentPage.value += 1
            showPrivacyDialog.value = false
        }
    }
}
/**
 * Shows the cancellation agreement with its own 10-second countdown. Unlike the notice page there
 * is no dialog: once the countdown ends, a click moves straight to the phone check.
 */
@Composable
fun AgreementPage(columnScope: ColumnScope, currentPage: MutableState<Int>) {
    val downTime= remember { mutableStateOf(10) }
    val onAgreeClick = {
        if(downTime.value==0){currentPage.value+=1}
    }
    // Same one-shot countdown as the notice page. It restarts from 10 because this page has its
    // own remembered state.
    LaunchedEffect(true) {
        for (j in 9 downTo 0) {
            delay(1000)
            downTime.value = j
        }
    }

    val context = AppCompositionLocals.localNavController().current
    val c = AppTheme.instance
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {

        // The agreement text scrolls inside a full-size column, and the button box below is drawn
        // over the lower part of the same Box.
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = "注销账户协议",
                color = c.textPrimary(),
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
            )
            Text(
                text = "在此特别提醒用户认真阅读、充分理解本协议∶\n" +
                        "\n" +
                        "本《账号注销协议》中“用户\"是指使用“野豹加速器\"及其关联运营的其他软件服务，注册账号成为野豹加速器的个人或者企业。\n" +
                        "\n" +
                        "本《账号注销协议》中“账号”是指用户以本人真实身份，并提供真实、完整的身份信息，通过相关实名注册验证，为使用野豹加速器软件服务，而注册并使用的账号(以下简称“账号”)。\n" +
                        "\n" +
                        "用户阅读完本《账号注销协议》并完成野豹加速器账号注销的，即视为对本协议的阅读和接受，并被理解为用户同意接受本协议各项条款的约束，对用户具有法律约束力。\n" +
                        "\n" +
                        "第一条本协议的组成\n" +
                        "\n" +
                        "1-1本协议是《用户协议》《隐私政策》的组成部分。如本协议与《用户协议》《隐私政策》内容存在冲突的，或存在未尽事宜，以本协议订立日之前，野豹加速器发布最新的并经用户同意的《用户协议》《隐私政策》为准。\n" +
                        "\n" +
                        "第二条野豹加速器账号的注销政策\n" +
                        "\n" +
                        "2-1野豹加速器账号分为安卓端账号、IOS端、web端账号和PC端账号。用户可分别通过点击进入野豹加速器安卓端APP、野豹加速器IOS端APP内的“账号注销”入口，勾选注销原因，阅读并勾选同意《账号注销协议》，通过验证，点击“确认注销\"后，即可完成野豹加速器账号的注销。\n" +
                        "\n" +
                        "2-2在一个自然年度内，野豹加速器账号的注销次数最多不超过两次(不含本数)。\n" +
                        "\n" +
                        "2-3若野豹加速器账号与微信账号进行了绑定，用户需要先行自行解除前述绑定。在绑定解除后才可以完成账户注销。\n" +
                        "\n" +
                        "2-4若野豹加速器IOS端账号与icloud账号进行了绑定，用户需要先行自行解除前述绑定。在绑定解除后才可以完成账户注销。\n" +
                        "\n" +
                        "2-5野豹加速器账号注销后，账户内原有的优惠券、剩余时长、剩余翻译次数以及订单数据均将失效或清零。并且，剩余时长、剩余翻译球次数，在野豹加速器账号注销后将无法申请退款。\n" +
                        "\n" +
                        "2-6请用户特别注意，因平台政策，野豹加速器IOS端账号若开通了连续包月或者连续包季服务，在账户注销后，相应服务所对应的自动扣款程序需用户自行手动解除。若用户在注销野豹加速器IOS端账号后，未能自行解除相应的自动扣款程序，由此发生一切损失，示例企业公司概不负责。\n" +
                        "\n" +
                        "第三条账号注销的注意事项及后果\n" +
                        "\n" +
                        "3-1野豹加速器账号注销后，用户将无法再以该账号登录、使用或继续使用相关产品及服务，包括但不限于野豹加速器Android版，iOS版，PC版，“野豹加速器”微信公众号。\n" +
                        "\n" +
                        "3-2野豹游戏加速账户注销后，将无法申请恢复。请用户对需要备份的内容和信息提前自行做好备份。\n" +
                        "\n" +
                        "3-3野豹游戏加速游账户注销后，通过该账号登录、使用对应产品及相关务下的所有内容、信息、数据、记录将会被删除或匿名化处理(但法律法规另有规定或本协议另有约定除外）。前述内容、信息、数据、记录被删除或匿名化处理，用户将无法再检索、访向、传输、获取、继续使用和找回，也无权要示例企业找回。如删除个人信息从技术上难以实现的，示例企业将依法停止除存储和采取必要的安全保护措施之外的处理。\n" +
                        "\n" +
                        "3-4请用户在野豹游戏加速账号注销前,妥善处理该账号内的相关权益，包括但不限于会员时长、优惠券、等级、翻译球次数等其他虚拟权益。在账号注销后，示例企业将对该账号下的全部权益（如有)做清除处理。您理解并同意通过注销账号的方式，放弃该账号在相关产品及服务使用期间已产生但尚未消耗完毕的\n" +
                        "\n" +
                        "3-5野豹游戏加速账号一旦注销，用户通过该账号与示例企业曾签署过的相关用户协议、其他权利义务文件将相应终止，除非示例企业与用户已约定继续有效或法律法规另有规定。\n" +
                        "\n" +
                        "3-6若申请注销的野豹游戏加速账号曾因违反国家相关法律法规和/或与样例企业签署的有关使用用户协议、隐私政策等相关规定被示例企业采取封号和/或其他处理措施的，为了维护用户及其他相关权利人的合法权益，在账号注销申请通过后，示例企业将在民事诉讼法规定的诉讼时效内保留与该账号有关的数据。在保留期限内，除将相关数据用于就该账户及其用户所引发的诉讼、纠纷或监管调查等之外，示例企业不会进行存储和采取必要的安全保护措施之外的处理。\n" +
                        "\n" +
                        "3-7其他因野豹游戏加速账号注销所（可能)产生的结果。\n" +
                        "\n" +
                        "第四条注销账号应具备的条件\n" +
                        "\n" +
                        "4-1申请注销的野豹游戏加速账号是用户本人注册及使用，且符合用户服务协议及相关规范中有关账号的规定。注销过程中，完成相应的验证流程。\n" +
                        "\n" +
                        "4-2该账号无任何安全风险，包括但不限于:(1)该账号在申请注销期间，无未处理完毕的(被)投诉、举报、调查、仲裁、诉讼等;(2)该帐号在申请注销期间未处于非法的被检查、被调查、被限制的状态;(3）我司认为可能存在安全风险的其他情况。\n" +
                        "\n" +
                        "4-3该账号内无任何待结清的应付未付款项。\n" +
                        "\n" +
                        "4-4不存在任何由于该账号被注销而导致的与其他基于该账号的存在而产生的或维持的权利义务的纠纷，以及我司认为注销该账号会因此产生未了结的权利义务的纠纷的情况。\n" +
                        "\n" +
                        "第五条其他\n" +
                        "\n" +
                        "5-1用户已经仔细阅读与充分理解且同意本《账号注销协议》的全部内容。\n" +
                        "\n" +
                        "5-2用户已经自行检查并确认满足本协议第四条项下注销所需具备的全部条件。\n" +
                        "\n" +
                        "5-3用户在最终点击“确认注销”后，视为您已成功向我司提交了您的账号注销申请，理解为用户同意接受本协议各项条款。我们将为您进行注销操作，该账号将被永久注销，不得亦无法恢复。\n" +
                        "\n" +
                        "5-4用户理解并同意，在申请注销账号期间，如示例企业需要对相关交易、投诉或其他与相关的事项进行核实的，或者有其他合理理由的，示例企业有权冻结该账号且暂不提供注销服务，直至相关事项消除。\n" +
                        "\n" +
                        "5-5用户理解并同意，即使野豹游戏加速账号被注销，也并不代表减轻或免除用户本人理应根据相关法律法规、相关协议等需要承担的法律责任。",
                color = c.textPrimary(),
                fontSize = 14.sp
            )

            // The trailing 260dp gap lets the last paragraph scroll above the 250dp-high button
            // box that covers the bottom of the page.
            Spacer(modifier = Modifier.height(260.dp))

        }
        // The button box is aligned to the bottom of the parent Box and padded by the navigation
        // bar inset so it sits above the system bar.
        Box(
            modifier = Modifier.navigationBarsPadding().fillMaxWidth().height(250.dp).align(Alignment.BottomCenter) ,
            contentAlignment = Alignment.BottomCenter
        ){
            Column(horizontalAlignment = Alignment.CenterHorizontally){
                val interactionSource=remember { MutableInteractionSource() }
                Box(
                    modifier = Modifier.padding(start = 0.dp,top = 12.dp, end = 0.dp, bottom = 30.dp).height(50.dp).width(310.dp)
                        .background( if(downTime.value>0)c.buttonEnabledBg() else c.buttonDisabledBg(), shape = RoundedCornerShape(50.dp))
                        .clickable(interactionSource = interactionSource,indication = null,) {onAgreeClick()},
                    contentAlignment = Alignment.Center
                ) {
                    // Shows the remaining seconds while counting, for example 已阅读（4S）at downTime
                    // 4, and the agree label once it reaches 0.
                    Text(
                        text = if(downTime.value>0)"已阅读（${downTime.value}S）"else "已阅读并同意《注销协议》",
                        color = if(downTime.value>0)c.textAccent() else c.textPrimary(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
/**
 * Final step: the user requests a cancellation code for the stored phone number and submits it.
 * The send button's label and behaviour both follow LoginViewModel's uiState, which uses VpnStatus
 * values as send states.
 */
@Composable
fun PhoneVerifyPage(columnScope: ColumnScope, currentPage: MutableState<Int>) {
    val navHostController = AppCompositionLocals.localNavController().current
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions keep the same uiState, phone and code.
    val loginViewModel: LoginViewModel = viewModel()
    val loginUiState = loginViewModel.uiState.collectAsState()
    // Runs on every recomposition and overwrites the view model's phone with AppSettings.phone2,
    // so requests always use the stored number.
    loginViewModel.phone.value= AppSettings.instance.phone2
    // This runs during composition, so any recomposition that sees a Failure state resets it right
    // away instead of leaving it displayed.
    if(loginUiState.value is VpnStatus.Failure){
        loginViewModel.resetUiState()
    }

    // Disconnecting is treated here as "code sent". The toast is shown once each time the state
    // becomes Disconnecting, not on every recomposition.
    val sendState = loginUiState.value
    LaunchedEffect(sendState) {
        if(sendState is   VpnStatus.Disconnecting){
            "发送成功！".showToast()
        }
    }
    // Becomes true exactly when the filtered input is six characters long. The confirm button
    // checks code length directly instead.
    val codeReady= remember { mutableStateOf(false) }

    // Input is first passed through replaceBlank. Anything still longer than six characters is
    // dropped whole, not truncated: pasting seven characters leaves the previous code in place.
    // Digits are not checked here; the Phone keyboard type is only an input hint.
    val onInput = { it:String->
        val text=replaceBlank(it)
        if(text.length<=6)
        {
          setBooleanState(codeReady,(text.length==6))
          loginViewModel.code.value=text
        }
    }
    //重新发送
    val onVerifyCode = {it:VpnStatus->
        "accountDestory ".logDebug()
        if(it is VpnStatus.Connecting){

            loginViewModel.sendLogoutCode(loginViewModel.phone.value)
        }else if (it is VpnStatus.Success){

        }else if (it is VpnStatus.Disconnected){

            loginViewModel.sendLogoutCode(loginViewModel.phone.value)
        }else if (it is VpnStatus.Failure){
            loginViewModel.sendLogoutCode(loginViewModel.phone.value)
        }else if(it is VpnStatus.Connected){

        }
    }

    val coroutineScope = rememberCoroutineScope()
    // Does nothing unless exactly six characters have been entered, so the button can be tapped
    // while greyed out without sending a request.
    val onConfirmClick = {
        if(loginViewModel.code.value.length==6){
            // On success, a toast is shown, resetAppState is called and the screen is popped.
            // onFailed only shows a retry toast, so the user stays on this page with the entered
            // code kept.
            loginViewModel.logOut(code = loginViewModel.code.value, {
                "注销成功".showToast()
                resetAppState()
                navHostController.popBackStack()
                coroutineScope.launch { }
            }, onFailed = {
                "注销失败 请重试".showToast(true)
            })
        }
    }

    val c = AppTheme.instance
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = "为保障您的权益，请验证手机号码",
                color = c.textPrimary(),
                fontSize = 16.sp,
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 32.dp)
            )
            Text(
                text = getHideStr(AppSettings.instance.phone2),
                color = c.textPrimary(),
                fontSize = 22.sp,
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 32.dp)
            )

            // A rounded input row holds the code field on the left, which takes all spare width
            // through weight(1f), and the send button on the right.
            Box(
                modifier = Modifier
                    .height(60.dp)
                    .fillMaxWidth()
                    .background(Color(0xFF252D4C), shape = RoundedCornerShape(50.dp)).padding(horizontal = 30.dp),
                contentAlignment = Alignment.Center
            ) {
                Row(modifier = Modifier.fillMaxWidth().height(48.dp),verticalAlignment =Alignment.CenterVertically,horizontalArrangement = Arrangement.Start) {
                    BasicTextField(modifier = Modifier.padding(start = 10.dp,end=10.dp).weight(1f),
                        textStyle = TextStyle(
                            color = c.inputText(),
                            fontSize = 15.sp,
                        ),
                        value = loginViewModel.code.value,
                        onValueChange = onInput,
                        maxLines = 1,
                        keyboardOptions = KeyboardOptions(keyboardType =KeyboardType.Phone ),
                        cursorBrush = c.backgroundBrush(),
                        decorationBox = @Composable { innerTextField ->
                            if (loginViewModel.code.value.isEmpty()) {
                                // The placeholder is drawn only while the code is empty, and it is
                                // placed before innerTextField so the cursor draws over it.
                                androidx.compose.material.Text(
                                    text = "请输入验证码",
                                    color = c.hintText(),
                                    fontSize = 15.sp

                                )
                            }
                            innerTextField()
                        }
                    )


                    val interactionSource=remember { MutableInteractionSource() }
                    // Maps each send state to a label. For example, Success with downTime 42 reads
                    // 重新获取 42. Disconnecting, which is treated above as code sent, still reads
                    // 发送验证码.
                    val btnText= when(loginUiState.value){
                        is  VpnStatus.Connecting->"发送验证码"
                        is VpnStatus.Success->"重新获取 ${(loginUiState.value as VpnStatus.Success).downTime}"
                        is VpnStatus.Disconnected->"重新获取"
                        is VpnStatus.Failure->"重新获取"
                        is VpnStatus.Connected->"重新获取"
                        is VpnStatus.Disconnecting->"发送验证码"
                        else->"发送验证码"
                    }
                    Box(
                        modifier = Modifier.width(93.dp).height(30.dp).clickable(
                            interactionSource = interactionSource,
                            indication = null,
                        ) {
                            // Passes the state as it is at the moment of the click, so the branch
                            // taken in onVerifyCode matches the label currently shown.
                            onVerifyCode(loginUiState.value)
                        },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = btnText,
                            color = c.resendText(),
                            fontSize = 13.sp,
                            textAlign = TextAlign.Center
                        )
                    }

                }

            }

        }

        Box(
            modifier = Modifier.navigationBarsPadding().fillMaxWidth().height(250.dp).background(c.bottomBackground()).align(Alignment.BottomCenter) ,
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                val interactionSource=remember { MutableInteractionSource() }
                // The background brush switches to the enabled brush only at six characters. The
                // click handler itself is never disabled; onConfirmClick does its own length
                // check.
                Box(
                    modifier = Modifier.padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 30.dp).height(50.dp).width(310.dp)
                        .background(if(loginViewModel.code.value.length<6) c.disabledBrush() else c.backgroundBrush(), shape = RoundedCornerShape(50.dp))
                        .clickable(interactionSource = interactionSource,indication = null,) { onConfirmClick() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "确认注销",
                        color = if(loginViewModel.code.value.length<6) c.hintText() else c.buttonTextEnabled(),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
        // Being the last child of the Box, LoginContent is drawn above the column and the bottom
        // button box.
        LoginContent(isLoginScreen = false, isBinding = false)
    }
}
/**
 * Writes through the MutableState, so any composable that reads this state is recomposed.
 */
fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value=value
}
/**
 * Reads the current value. Reading it inside a composable subscribes that composable to later
 * changes.
 */
fun isChecked(state: MutableState<Boolean>): Boolean {
    return state.value
}
