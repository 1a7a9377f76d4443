/*
 * Shows a redemption-code screen where the user types a code into a single-line field and presses
 * a button that passes it to LoginViewModel.exchange. The page keeps four pieces of remembered
 * Compose state: the typed code, the error text, the success text and a dialog flag. The error
 * state object is handed to exchange itself, so whatever exchange writes there appears in the red
 * line under the field. The onSuccess callback stores the returned string and raises the flag,
 * which makes exchangeSuccessDialog show that string until its button or a dismiss request clears
 * the flag.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel

import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.CommonBtnView
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.viewmodel.LoginViewModel

@Composable
fun CodeExchangePage() {
    // These states are held with remember, so they survive recomposition but not a configuration
    // change such as rotation; rememberSaveable would be needed to keep them across one.
    val exchangeCode = remember { mutableStateOf("") }
    val successStr = remember { mutableStateOf("")  }
    val showSuccessDialog = remember { mutableStateOf(false) }
    // viewModel() returns the LoginViewModel scoped to the nearest ViewModelStoreOwner, so the
    // same instance is reused on every recomposition of this page.
    val viewModel: LoginViewModel = viewModel()
    val errStr = remember { mutableStateOf("") }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.mainBackground),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AppBar(title = "口令兑换")
            Column(
                modifier = Modifier
                    .padding(top = 0.dp, start = 24.dp, end = 24.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.ic_code_exchange),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .width(158.dp)
                        .height(115.dp)
                )
                Box(
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 16.dp)
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(
                            Color(0XFF2F3855),
                            RoundedCornerShape(12.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // wrapContentWidth sizes the field to its content and centres it inside the
                    // 48dp box, so typed text grows outward from the middle even though the text
                    // style asks for start alignment.
                    BasicTextField(
                        value = exchangeCode.value,
                        onValueChange = { exchangeCode.value  = it },
                        textStyle = TextStyle(
                            textAlign = TextAlign.Start,
                            fontSize = 16.sp,
                            color = Colors.text_F1F3FF,
                            fontWeight = FontWeight.Bold
                        ),
                        cursorBrush = Colors.accBtnBg,
                        singleLine = true,
                        decorationBox = { innerTextField ->
                            if (exchangeCode.value.isEmpty()) {
                                // The placeholder is drawn in the same decoration box as
                                // innerTextField, so it overlaps the cursor and only shows while
                                // the code is empty; a single typed character removes it.
                                Text(
                                    text = "请输入口令或兑换码",
                                    color = Colors.text_F1F3FF,
                                    fontSize = 14.sp
                                )
                            }
                            innerTextField()
                        },
                        modifier = Modifier
                            .wrapContentWidth(Alignment.CenterHorizontally)
                    )
                }
                // This line always shows the current errStr value, and it is cleared before each
                // new request.
                Text(
                    text = errStr.value, // 口令错误提示
                    fontSize = 13.sp,
                    lineHeight = 19.5.sp,
                    color = Color(0XFFFF5151),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp)
                )
                Text(
                    text =
                        "1.每个兑换码限兑换1次，逾期作废；\n"
                        + "2.每个口令限新用户或回流用户可用；\n"
                        + "3.虚拟手机号无法兑换主播口令",
                    fontSize = 12.sp,
                    color = Color(0XFF9AA9C7),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dp)
                )

                // An empty code gives the dimmed text colour here and the dimmed background brush
                // below, so the button only looks active once something has been typed.
                val c = if (exchangeCode.value.isEmpty()) Colors.gray50F1F3FF else Colors.text_F1F3FF
                CommonBtnView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 34.dp)
                        .height(40.dp)
                        .background(
                            brush = if (exchangeCode.value.isEmpty()) Colors.accBtnBg50 else Colors.accBtnBg,
                            shape = RoundedCornerShape(50.dp)
                        ),
                    btnText = "兑换",
                    textColor = c,
                ) {
                    // The button stays clickable when the code is empty, so this check is what
                    // stops an empty code from being sent.
                    if (exchangeCode.value.isNotEmpty()) {
                        // Clearing the old message first means a stale error is not shown while
                        // the new request is pending or after it succeeds.
                        errStr.value = ""
                        // The value passed to onSuccess is a String, which becomes the dialog
                        // text. Setting showSuccessDialog afterwards triggers the recomposition
                        // that opens the dialog.
                        viewModel.exchange(exchangeCode.value, state = errStr, onSuccess = { mSuccessCodeList ->
                            successStr.value = mSuccessCodeList
                            showSuccessDialog.value = true
                        })
                    }

                }

            }
        }
        // A Dialog opens in its own window, so placing this call inside the outer Box does not
        // affect where the popup appears; while the flag is false it draws nothing.
        exchangeSuccessDialog(showSuccessDialog, successStr.value)
    }
}

@Composable
fun exchangeSuccessDialog(showDialog: MutableState<Boolean>, successStr: String) {
    // 兑换成功弹窗
    if (showDialog.value) {
        // Back presses and taps outside the popup set the shared flag to false, and the page
        // recomposes without the dialog. The success text is left unchanged.
        Dialog(onDismissRequest = { showDialog.value = false }
        ) {
            // The fixed 331x244dp box matches the stretched background, so the 125dp and 17dp
            // offsets on the text row land at the same spot on the artwork on every screen.
            Box(modifier = Modifier.width(331.dp).height(244.dp)) {
                Image(
                    painter = painterResource(id = R.mipmap.ic_exchange_success_bg),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds // 等效于 ScaleType.FIT_XY
                )

                Row(
                    modifier = Modifier
                        .padding(top = 125.dp, start = 17.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,

                    ) {
                    Text(
                        text = successStr,
                        fontSize = 17.sp,
                        color = Colors.white
                    )
                }


                // Modifier order sets the button's size and position. Width 280dp, then 24dp of
                // bottom padding, then height 40dp makes a 64dp-tall slot in which the pill
                // background fills only the top 40dp, so the button sits 24dp above the dialog's
                // bottom edge. The final 20dp horizontal padding insets only the label.
                CommonBtnView(modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .width(280.dp)
                    .padding(bottom = 24.dp)
                    .height(40.dp)
                    .background(
                        brush = Colors.accBtnBg,
                        shape = RoundedCornerShape(50.dp)
                    )
                    .padding(horizontal = 20.dp),
                    btnText = "好的",
                ) {
                    // This only clears the flag; the success text stays in the page state until
                    // the next successful exchange replaces it.
                    showDialog.value = false
                }
            }
        }
    }
}
