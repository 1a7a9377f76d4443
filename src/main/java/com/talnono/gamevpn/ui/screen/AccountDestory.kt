/*
 * Builds the account-deletion screen as a short Compose wizard. The outer composable keeps the
 * current step as a remembered integer and draws one step composable, passing that state down so
 * each step can move the wizard forward. The notice step and the agreement step keep their next
 * button locked behind a ten-second countdown. The notice step then opens a warning dialog whose
 * confirm action sets the step to 3. The verification step requests a logout code through
 * LoginViewModel, checks a six-character code, logs out, clears UserInfo and navigates to the
 * login route. The steps are ColumnScope extensions so a weighted Spacer can push their buttons to
 * the bottom.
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
import com.talnono.gamevpn.R
import com.talnono.gamevpn.localNavController
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.CommonDialog
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.getHideStr
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.replaceBlank
import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.viewmodel.LoginViewModel
import com.talnono.gamevpn.viewmodel.VpnStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun accountDestroyPage() {
    // The step starts at 1 on each fresh composition of this screen; the when below has no else
    // branch, so any value other than 1, 2 or 3 shows nothing under the app bar.
    val state = remember {
        mutableStateOf(1)
    }
    Column(
        Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        AppBar("注销账号")
        Spacer(modifier = Modifier.height(20.dp))
        Column(Modifier.padding(horizontal = 24.dp).fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // Only the step composable for the current value is in composition, so switching steps
            // drops the previous step's remembered state and cancels its effects.
            when(state.value){
                1 -> page1(state)
                2 -> page2(state)
                3 -> page3(state)
            }
        }
    }
}

/**
 * An alternative consequences layout. Its confirm text calls logOut directly, with no code check,
 * and its lower button leaves the screen through popBackStack.
 */
@Composable
fun ColumnScope.page4(){
    val controller = localNavController.current
    // viewModel() returns the LoginViewModel scoped to the current ViewModelStoreOwner, so calls
    // made under the same owner share one instance and its state.
    val viewModel1 = viewModel<LoginViewModel>()
    val s = rememberCoroutineScope()
    Text(text = "注销账户后果：", color = Colors.text_gray, fontSize = 17.sp)
    Text(text = "1、账户一旦被注销将不可恢复，账户相关的私有数据将被永久删除。" +
            " \n\n" +
            "2、您将无法登录使用本账户。个人资料和历史信息(包括但不限于用户名、头像等)都将无法找回。" +
            " \n\n" +
            "3、此账号的会员时长、优惠券、时长卡都将失效，账户剩余时长无法转移，且注销后不可退款。", color = Colors.text_gray, fontSize = 14.sp, modifier = Modifier.padding(top = 16.dp))

    // The weighted Spacer takes the leftover height of the parent Column, which pushes the confirm
    // text and the button to the bottom.
    Spacer(modifier = Modifier.weight(1f))

    val s1 = remember { MutableInteractionSource() }
    // Passing a remembered MutableInteractionSource with indication = null makes the text
    // clickable without a ripple; the same pattern is used for every button in this file.
    Text("确认注销", Modifier.clickable(s1, indication = null){
        // logOut takes a success callback and a failure callback. Local user data is cleared and
        // navigation happens only on success, while a failure just toasts the message it receives.
        viewModel1.logOut({
            UserInfo.clearUserInfo()
            toast("注销成功！")
            controller.navigate("login")
        }, {
            toast(it)
        })
    }, color = Colors.text_50F1F3FF, fontSize = 17.sp)

    val s2 = remember { MutableInteractionSource() }

    Box(
        Modifier
            .navigationBarsPadding()
            .padding(top = 12.dp,bottom = 30.dp)
            .width(310.dp)
            .height(50.dp)
            .clickable(s2, indication = null) {
                // Popping the back stack leaves the screen without touching the step state.
                controller.popBackStack()
            }
            .background(brush = Colors.accBtnBg, shape = RoundedCornerShape(50.dp)), Alignment.Center){
        androidx.compose.material.Text("暂不注销", style = TextStyle(color = Colors.white, fontSize = 20.sp))
    }


}

@Composable
fun ColumnScope.page1(currentPage: MutableState<Int>) {
    // CommonDialog reads this flag for its visibility. The next button only ever sets it to true,
    // and the dialog's confirm action sets it back to false.
    val showDialog = remember {
        mutableStateOf(true)
    }

    val downTime = remember {
        mutableStateOf(10)
    }

    // With a constant key, the effect starts once when the step enters composition and is
    // cancelled if the step leaves. downTime starts at 10, and each pass waits one second and then
    // writes 9, 8, …, 0, so the button unlocks ten seconds after the step appears.
    LaunchedEffect(key1 = true){
        for (item in 9 downTo 0){
            delay(1000)
            downTime.value = item
        }
    }

    Text("注销须知：", Modifier.padding(bottom = 24.dp).fillMaxWidth(), color = Colors.text_F1F3FF, fontSize = 17.sp)
    Text("1、账户一旦被注销将不可恢复（手机端&PC端），账户相关的私有数据将被永久删除。\n\n" +
            "2、您将无法登录使用本账户。个人资料和历史信息(包括但不限于用户名、头像等)都将无法找回。\n\n" +
            "3、此账号(包括移动端&PC端&网页端但不限于)对应会员时长、优惠券、时长卡都将失效，账户剩余时长无法转移，且注销后不可恢复不可退款。",modifier = Modifier.padding(top = 14.dp).fillMaxWidth(), color = Colors.text_F1F3FF, fontSize = 14.sp)

    Spacer(modifier = Modifier.weight(1f))

    Box(modifier = Modifier
        .fillMaxSize(), contentAlignment =Alignment.TopStart) {
        val s1 = remember {
            MutableInteractionSource()
        }
        Box(Modifier.height(170.dp).fillMaxWidth().align(Alignment.BottomCenter), contentAlignment = Alignment.Center) {
            // There is no separate disabled state: the lighter colour while downTime > 0 is the
            // only visual sign, and the click handler ignores taps until the counter reaches 0.
            Box(Modifier
                .width(310.dp)
                .height(50.dp)
                .background(
                    color =
                    if (downTime.value > 0) Colors.textColorBlue50
                    else Colors.textColorBlue
                    , shape = RoundedCornerShape(50.dp))
                .clickable(s1, indication = null) {
                    if (downTime.value == 0) {
                        showDialog.value = true
                    }
                }
                , contentAlignment = Alignment.Center){
                // The suffix follows the counter. At downTime 7 the label reads "已阅读注销须知，下一步（7S）",
                // and at 0 the suffix is the empty string.
                Text("已阅读注销须知，下一步${if (downTime.value > 0){
                    "（${downTime.value}S）"
                }else ""}", fontSize = 16.sp, color = when(downTime.value > 0){
                    true -> Colors.text_50F1F3FF
                    else -> Colors.text_F1F3FF
                }, fontWeight = FontWeight.Bold)

            }
        }

    }

    val controller = localNavController.current

    val red = Color(0xFFFB5656)

    // CommonDialog receives the visibility state, the positional flags and the red colour, plus a
    // builder lambda that sets its icon, texts and button handlers.
    CommonDialog(showDialog, false,true,red, false, {
        icon = R.mipmap.ic_dialog_red_warning
        title = "警告"
        context = "注销后，PC及移动端加速器权益及资产（会员、评论等）都将删除且无法恢复。确认要继续注销吗？"
        // The positive button carries the cancel label, and its handler below does nothing, so it
        // never changes the step.
        posBtnText = "取消"
        negBtnText = "确认注销"
        posBtnClick = {
            //nothing
        }

        // Confirming sets the step to 3 before hiding the dialog, so the flow goes from the notice
        // straight to phone verification and step 2 is not shown on this path.
        negBtnClick = {
            currentPage.value = 3
            showDialog.value = false
        }
    })
}

@Composable
fun ColumnScope.page2(state:MutableState<Int>) {
    val controller = localNavController.current

    val downTime = remember {
        mutableStateOf(10)
    }

    // This is the same ten-second countdown as step 1, restarted each time this step enters
    // composition.
    LaunchedEffect(key1 = true){
        for (item in 9 downTo 0){
            delay(1000)
            downTime.value = item
        }
    }

    // The agreement scrolls inside a full-size Box, and the button area below is drawn over its
    // bottom edge instead of being placed after it.
    Box(modifier = Modifier
        .fillMaxSize(), contentAlignment =Alignment.TopCenter) {
        Column(modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text("注销账户协议", Modifier.fillMaxWidth().padding(bottom = 16.dp), color = Colors.text_F1F3FF, fontSize = 17.sp, textAlign = TextAlign.Center)
            Text("在此特别提醒用户认真阅读、充分理解本协议∶\n\n" +
                    "本《账号注销协议》中“用户\"是指使用“野豹加速器\"及其关联运营的其他软件服务，注册账号成为野豹加速器的个人或者企业。\n\n" +
                    "本《账号注销协议》中“账号”是指用户以本人真实身份，并提供真实、完整的身份信息，通过相关实名注册验证，为使用野豹加速器软件服务，而注册并使用的账号(以下简称“账号”)。\n\n" +
                    "用户阅读完本《账号注销协议》并完成野豹加速器账号注销的，即视为对本协议的阅读和接受，并被理解为用户同意接受本协议各项条款的约束，对用户具有法律约束力。\n\n" +
                    "第一条本协议的组成\n\n" +
                    "1-1本协议是《用户协议》《隐私政策》的组成部分。如本协议与《用户协议》《隐私政策》内容存在冲突的，或存在未尽事宜，以本协议订立日之前，野豹加速器发布最新的并经用户同意的《用户协议》《隐私政策》为准。\n\n" +

                    "第二条野豹加速器账号的注销政策\n\n" +

                    "2-1野豹加速器账号分为安卓端账号、IOS端、web端账号和PC端账号。用户可分别通过点击进入野豹加速器安卓端APP、野豹加速器IOS端APP内的“账号注销”入口，勾选注销原因，阅读并勾选同意《账号注销协议》，通过验证，点击“确认注销\"后，即可完成野豹加速器账号的注销。\n\n" +
                    "2-2在一个自然年度内，野豹加速器账号的注销次数最多不超过两次(不含本数)。\n\n" +
                    "2-3若野豹加速器账号与微信账号进行了绑定，用户需要先行自行解除前述绑定。在绑定解除后才可以完成账户注销。\n\n" +
                    "2-4若野豹加速器IOS端账号与icloud账号进行了绑定，用户需要先行自行解除前述绑定。在绑定解除后才可以完成账户注销。\n\n" +
                    "2-5野豹加速器账号注销后，账户内原有的优惠券、剩余时长、剩余翻译次数以及订单数据均将失效或清零。并且，剩余时长、剩余翻译球次数，在野豹加速器账号注销后将无法申请退款。\n\n" +
                    "2-6请用户特别注意，因平台政策，野豹加速器IOS端账号若开通了连续包月或者连续包季服务，在账户注销后，相应服务所对应的自动扣款程序需用户自行手动解除。若用户在注销野豹加速器IOS端账号后，未能自行解除相应的自动扣款程序，由此发生一切损失，甲乙丙示例企业公司概不负责。\n\n" +


                    "第三条账号注销的注意事项及后果\n\n" +

                    "3-1野豹加速器账号注销后，用户将无法再以该账号登录、使用或继续使用相关产品及服务，包括但不限于野豹加速器Android版，iOS版，PC版，“野豹加速器”微信公众号。\n\n" +

                    "3-2野豹游戏加速账户注销后，将无法申请恢复。请用户对需要备份的内容和信息提前自行做好备份。\n\n" +

                    "3-3野豹游戏加速游账户注销后，通过该账号登录、使用对应产品及相关务下的所有内容、信息、数据、记录将会被删除或匿名化处理(但法律法规另有规定或本协议另有约定除外）。前述内容、信息、数据、记录被删除或匿名化处理，用户将无法再检索、访向、传输、获取、继续使用和找回，也无权要甲乙丙示例企业找回。如删除个人信息从技术上难以实现的，甲乙丙示例企业将依法停止除存储和采取必要的安全保护措施之外的处理。\n\n" +

                    "3-4请用户在野豹游戏加速账号注销前,妥善处理该账号内的相关权益，包括但不限于会员时长、优惠券、等级、翻译球次数等其他虚拟权益。在账号注销后，甲乙丙示例企业将对该账号下的全部权益（如有)做清除处理。您理解并同意通过注销账号的方式，放弃该账号在相关产品及服务使用期间已产生但尚未消耗完毕的\n\n" +

                    "3-5野豹游戏加速账号一旦注销，用户通过该账号与甲乙丙示例企业曾签署过的相关用户协议、其他权利义务文件将相应终止，除非甲乙丙示例企业与用户已约定继续有效或法律法规另有规定。\n\n" +

                    "3-6若申请注销的野豹游戏加速账号曾因违反国家相关法律法规和/或与丁戊示例企业签署的有关使用用户协议、隐私政策等相关规定被甲乙丙示例企业采取封号和/或其他处理措施的，为了维护用户及其他相关权利人的合法权益，在账号注销申请通过后，甲乙丙示例企业将在民事诉讼法规定的诉讼时效内保留与该账号有关的数据。在保留期限内，除将相关数据用于就该账户及其用户所引发的诉讼、纠纷或监管调查等之外，甲乙丙示例企业不会进行存储和采取必要的安全保护措施之外的处理。\n\n" +

                    "3-7其他因野豹游戏加速账号注销所（可能)产生的结果。\n\n" +

                    "第四条注销账号应具备的条件\n\n" +

                    "4-1申请注销的野豹游戏加速账号是用户本人注册及使用，且符合用户服务协议及相关规范中有关账号的规定。注销过程中，完成相应的验证流程。\n\n" +

                    "4-2该账号无任何安全风险，包括但不限于:(1)该账号在申请注销期间，无未处理完毕的(被)投诉、举报、调查、仲裁、诉讼等;(2)该帐号在申请注销期间未处于非法的被检查、被调查、被限制的状态;(3）我司认为可能存在安全风险的其他情况。\n\n" +

                    "4-3该账号内无任何待结清的应付未付款项。\n\n" +

                    "4-4不存在任何由于该账号被注销而导致的与其他基于该账号的存在而产生的或维持的权利义务的纠纷，以及我司认为注销该账号会因此产生未了结的权利义务的纠纷的情况。\n\n" +

                    "第五条其他\n\n" +

                    "5-1用户已经仔细阅读与充分理解且同意本《账号注销协议》的全部内容。\n\n" +

                    "5-2用户已经自行检查并确认满足本协议第四条项下注销所需具备的全部条件。\n\n" +

                    "5-3用户在最终点击“确认注销”后，视为您已成功向我司提交了您的账号注销申请，理解为用户同意接受本协议各项条款。我们将为您进行注销操作，该账号将被永久注销，不得亦无法恢复。\n\n" +

                    "5-4用户理解并同意，在申请注销账号期间，如甲乙丙示例企业需要对相关交易、投诉或其他与相关的事项进行核实的，或者有其他合理理由的，甲乙丙示例企业有权冻结该账号且暂不提供注销服务，直至相关事项消除。\n\n" +

                    "5-5用户理解并同意，即使野豹游戏加速账号被注销，也并不代表减轻或免除用户本人理应根据相关法律法规、相关协议等需要承担的法律责任。",
                color = Colors.text_F1F3FF, fontSize = 14.sp)
            // The 260dp trailing space is taller than the 250dp button overlay, so the last
            // clauses of the agreement can be scrolled up clear of the button.
            Spacer(Modifier.height(260.dp))
        }
        Box(
            Modifier
                .navigationBarsPadding()
                .fillMaxWidth()
                .height(250.dp).align(Alignment.BottomCenter), contentAlignment = Alignment.BottomCenter) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                val s1 = remember {
                    MutableInteractionSource()
                }
                Box(modifier = Modifier
                    .padding(top = 12.dp, bottom = 30.dp)
                    .height(50.dp)
                    .width(310.dp)
                    .background(
                        color = if (downTime.value > 0) Colors.textColorBlue50
                        else Colors.textColorBlue,
                        shape = RoundedCornerShape(50.dp)
                    )
                    .clickable(s1, indication = null) {
                        // Once the countdown has finished, a tap advances the step by one, from 2
                        // to 3; earlier taps are ignored.
                        if (downTime.value == 0) {
                            state.value = (state.value + 1)
                        }
                    }, contentAlignment = Alignment.Center) {
                    // Formatting with "%s" returns the chosen label unchanged; the label switches
                    // from the countdown text to the agree text when downTime reaches 0.
                    Text(String.format("%s",
                        if (downTime.value > 0) {
                            "已阅读（${downTime.value}S）"
                        } else "已阅读并同意《注销协议》",
                    ), fontSize = 16.sp, color = if (downTime.value > 0) Colors.text_50F1F3FF else Colors.text_F1F3FF, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

@Composable
fun ColumnScope.page3(state:MutableState<Int>) {
    val controller = localNavController.current

    val viewModel1 = viewModel<LoginViewModel>()

    // The send-code state is read once per recomposition. The effect, the send button's click
    // handler and its label below all branch on this one snapshot.
    val sendCodeState = viewModel1.uiState.collectAsState().value

    // The phone number is copied from UserInfo into the view model on every recomposition, so
    // sendLogoutCode always receives the stored number.
    viewModel1.phone.value = UserInfo.phone

    // resetUiState is called during composition as soon as a Failure is seen. The Failure snapshot
    // still feeds the label and click handler of this pass until the reset state arrives.
    if (sendCodeState is VpnStatus.Failure) {
        viewModel1.resetUiState()
    }

    // The toast shows once each time the state becomes Start, not on every recomposition.
    LaunchedEffect(sendCodeState) {
        // The effect is keyed on the state object, so the success toast fires once for each change
        // into Disconnecting, not on every recomposition that still holds it.
        when(sendCodeState){
            is VpnStatus.Disconnecting -> {
                toast("发送成功！")
            }
            else -> {}
        }
    }

    // This flag is set to true exactly when the accepted code has six characters; the confirm
    // button below checks the code length itself.
    val hasSelectedCheckBox = remember {
        mutableStateOf(false)
    }

    // This scope is tied to this step's composition, so coroutines launched from it are cancelled
    // when the step leaves composition.
    val scope = rememberCoroutineScope()

    /*账号注销*/
    Box(
        modifier = Modifier
            .fillMaxSize(), contentAlignment = Alignment.TopCenter){
        Column(modifier = Modifier
            .fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){

            Text("为保障您的权益，请验证手机号码", modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp), color = Colors.text_F1F3FF, fontSize = 16.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
            Text(getHideStr(UserInfo.phone), modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp), color = Colors.text_F1F3FF, fontSize = 22.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)

            /*验证码*/
            Box(
                Modifier
                    .height(60.dp)
                    .fillMaxWidth()
                    .background(Color(0xFF252D4C), shape = RoundedCornerShape(50.dp))
                    .padding(horizontal = 30.dp), Alignment.Center) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                ) {
                    // The field's text lives in the view model's code state, so the confirm button
                    // below sees the same value the user typed.
                    BasicTextField(
                        value = viewModel1.code.value,
                        onValueChange = {
                            val s = replaceBlank(it)
                            if (s.length <= 6) {
                                // Input longer than six characters after replaceBlank is dropped
                                // as a whole, not truncated. For example, a 7-character result
                                // leaves the field at its previous value.
                                hasSelectedCheckBox.value = s.length == 6
                                viewModel1.code.value = s
                            }
                        },
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .weight(1f),
                        textStyle = TextStyle(
                            color = Colors.text_gray,
                            fontSize = 15.sp
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone
                        ),
                        maxLines = 1,
                        cursorBrush = Colors.accBtnBg,
                        decorationBox = {
                            if (viewModel1.code.value.isEmpty()) {
                                // The placeholder is drawn only while the code is empty, and it
                                // sits under the inner field passed in as it().
                                androidx.compose.material.Text(
                                    text = "请输入验证码",
                                    color = Colors.white50,
                                    style = TextStyle(fontSize = 15.sp),
                                )
                            }
                            it()
                        }
                    )
                    val s1 = remember {
                        MutableInteractionSource()
                    }
                    Box(
                        modifier = Modifier
                            .width(93.dp)
                            .height(30.dp)
                            .clickable(s1, indication = null) {
                                logD("accountDestory ")
                                // Taps send a new code in the Connecting, Disconnected and Failure
                                // states. In Success and Connected a tap does nothing, and any
                                // state not listed also falls through with no action.
                                when (sendCodeState) {
                                    is VpnStatus.Connecting -> {
                                        viewModel1.sendLogoutCode(viewModel1.phone.value)
                                    }
                                    is VpnStatus.Success -> {

                                    }
                                    is VpnStatus.Disconnected -> {
                                        viewModel1.sendLogoutCode(viewModel1.phone.value)
                                    }
                                    is VpnStatus.Failure -> {
                                        viewModel1.sendLogoutCode(viewModel1.phone.value)
                                    }
                                    is VpnStatus.Connected -> {

                                    }
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // Label mapping: Connecting shows the send text; Success shows the resend
                        // text plus that state's downTime; Disconnected, Failure and Connected
                        // show the plain resend text; anything else shows the send text.
                        Text(
                            text = if (sendCodeState is VpnStatus.Connecting) "发送验证码" else if (sendCodeState is VpnStatus.Success) "重新获取 " + sendCodeState.downTime else if (sendCodeState is VpnStatus.Disconnected || sendCodeState is VpnStatus.Failure || sendCodeState is VpnStatus.Connected) "重新获取" else "发送验证码",
                            color = if (sendCodeState is VpnStatus.Success) {
                                Colors.blue2
                            } else {
                                Colors.blue2
                            },
                            fontSize = 13.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }

            }

        }

        // This fixed 250dp panel is aligned to the bottom of the Box and overlaps the end of the
        // form column with its own background.
        Box(
            Modifier
                .navigationBarsPadding()
                .fillMaxWidth()
                .height(250.dp).background(Colors.gameDetailBottomBg).align(Alignment.BottomCenter), contentAlignment = Alignment.BottomCenter) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                val s1 = remember {
                    MutableInteractionSource()
                }
                // The brush is the dimmer one until the code reaches six characters, which mirrors
                // the length check in the click handler.
                Box(modifier = Modifier
                    .padding(top = 12.dp, bottom = 30.dp)
                    .height(50.dp)
                    .width(310.dp)
                    .background(
                        brush = if (viewModel1.code.value.length < 6) Colors.accBtnBg50
                        else Colors.accBtnBg,
                        shape = RoundedCornerShape(50.dp)
                    )
                    .clickable(s1, indication = null) {
                        // Only a code of exactly six characters starts the chain; shorter input
                        // makes the tap do nothing.
                        if (viewModel1.code.value.length == 6) {
                            // Confirmation runs two calls in order, checkLogoutCode and then
                            // logOut. A failure in either one toasts the message and leaves the
                            // user on this step.
                            viewModel1.checkLogoutCode(onSuccess = {
                                if (!it.isNullOrEmpty()) {
                                    // A non-empty token returned by the check is stored before
                                    // logOut is called; a null or empty result leaves the stored
                                    // token unchanged.
                                    UserInfo.setDestToken(it)
                                }

                                viewModel1.logOut({
                                    // Local user data is cleared only after logOut reports
                                    // success, and this happens before the coroutine launch and
                                    // the navigation below.
                                    UserInfo.clearUserInfo()
                                    // The coroutine is launched from the step's remembered scope,
                                    // so its lifetime is bounded by this step's composition.
                                    scope.launch(block = AccountDestroyPage3Coroutine())
                                    toast("注销成功！")
                                    // Navigation to the login route is the last action of the
                                    // success path, after local data is cleared and the toast is
                                    // requested.
                                    controller.navigate("login")
                                }, {
                                    toast(it)
                                })
                            }, onFailure = {
                                toast(it)
                            })
                        }
                    }, contentAlignment = Alignment.Center) {
                    Text("确认注销", color = if (viewModel1.code.value.length < 6) Colors.white50 else Colors.white, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                }

                PicCheckView(false, false)
            }

        }
    }
}
