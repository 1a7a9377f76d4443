/*
 * Shows a form where the user types a code and submits it, and a dialog that opens when the
 * submission succeeds. A click passes the typed text, an error state and a callback to
 * LoginViewModel.exchange. The callback stores the returned text and sets showSuccess, which
 * SuccessDialog reads to decide whether to render. The screen and the dialog share the same
 * showSuccess state object, so the dialog can close itself by clearing it.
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

import app.accelerator.ActionButton
import app.accelerator.WebAppBar

import com.talnono.gamevpn.R
import com.talnono.gamevpn.viewmodel.LoginViewModel

import theme.AppTheme

/**
 * All state lives in remember blocks here. The value of code alone decides the placeholder, the
 * button colours and whether a click does anything.
 */
@Composable
fun CodeExchangeScreen() {

    val code = remember { mutableStateOf("") }
    // Keeps the last success text. It is not cleared when the dialog closes, so a later success
    // simply overwrites it.
    val successStr = remember { mutableStateOf("") }
    val showSuccess = remember { mutableStateOf(false) }

    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the same
    // LoginViewModel is reused across recompositions.
    val viewModel: LoginViewModel = viewModel()

    // An empty string means no error. The red Text below stays composed and just shows nothing.
    val err = remember { mutableStateOf("") }

    val theme = AppTheme

    // SuccessDialog is a child of this Box, but Dialog draws in its own window, so the TopStart
    // alignment does not move it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.pageBackground()),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            WebAppBar("口令兑换")

            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {

                Image(
                    painter = painterResource(id = R.mipmap.code_exchange_banner),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .width(158.dp)
                        .height(115.dp)
                )

                Box(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(
                            color = Color(0xFF2F3855), shape = RoundedCornerShape(12.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // wrapContentWidth centres the field horizontally inside the 48 dp box, and
                    // TextAlign.Start aligns the text inside the field.
                    BasicTextField(
                        value = code.value,
                        onValueChange = { code.value = it },
                        modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),
                        textStyle = TextStyle(
                            color = theme.primaryText(),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        ),
                        singleLine = true,
                        cursorBrush = theme.primaryBrush(),
                        decorationBox = { innerTextField ->
                            if (code.value.isEmpty()) {
                                // The hint is composed only while code is empty, so it disappears
                                // as soon as the first character is typed.
                                Text(
                                    text = "请输入口令或兑换码",
                                    color = theme.primaryText(),
                                    fontSize = 14.sp
                                )
                            }
                            innerTextField()
                        }
                    )
                }

                // Shows whatever exchange writes into err. It is cleared before each new request.
                Text(
                    text = err.value,
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .fillMaxWidth(),
                    color = Color(0xFFFF5151),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.5.sp
                )

                Text(
                    text = "1.每个兑换码限兑换1次，逾期作废；\n" +
                            "2.每个口令限新用户或回流用户可用；\n" +
                            "3.虚拟手机号无法兑换主播口令",
                    modifier = Modifier
                        .padding(top = 6.dp)
                        .fillMaxWidth(),
                    color = Color(0xFF9AA9C7),
                    fontSize = 12.sp
                )

                // Only the look changes with empty input, through a disabled brush and text
                // colour. The button is never disabled, so the guard inside the click handler is
                // what blocks empty submissions.
                ActionButton(
                    modifier = Modifier
                        .padding(top = 34.dp)
                        .fillMaxWidth()
                        .height(40.dp)
                        .background(
                            if (code.value.isEmpty()) theme.disabledBrush() else theme.primaryBrush(),
                            RoundedCornerShape(50.dp)
                        ),
                    text = "兑换",
                    color = if (code.value.isEmpty()) theme.disabledText() else theme.primaryText()
                ) {
                    // Only an exact empty string is rejected. Input made of spaces is not empty
                    // and is sent as typed.
                    if (code.value.isNotEmpty()) {
                        // Clears the previous message first, so an old error does not stay on
                        // screen after a later success that leaves err untouched.
                        err.value = ""
                        // err is passed as a MutableState so exchange can write the text that
                        // the red Text below the field shows.
                        viewModel.exchange(code.value, err) {
                            // Both values are set in the same callback, so the dialog opens
                            // already holding the new text.
                            successStr.value = it
                            showSuccess.value = true
                        }
                    }
                }
            }
        }

        // The state object itself is passed, not its value, so the dialog can write false into it.
        // The text is passed as the value read during this composition.
        SuccessDialog(showSuccess, successStr.value)
    }
}

/**
 * Renders nothing while the flag is false. Every way of closing it only sets the flag back to
 * false.
 */
@Composable
fun SuccessDialog(showDialog: MutableState<Boolean>, str: String) {

    val theme = AppTheme

    if (showDialog.value) {
        // Dialog calls onDismissRequest on a back press or a tap outside the dialog. That closes
        // it the same way the button does.
        Dialog(onDismissRequest = { showDialog.value = false }) {
            // Fixed 331 × 244 dp area. FillBounds stretches the background image to exactly that
            // size, whatever the image's own proportions.
            Box(
                modifier = Modifier
                    .width(331.dp)
                    .height(244.dp)
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.exchange_success_background),
                    contentDescription = "",
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier.fillMaxSize()
                )

                // The text is placed at a fixed offset of 17 dp from the left and 125 dp from the
                // top, so it sits over the same spot of the stretched image.
                Row(
                    modifier = Modifier.padding(
                        start = 17.dp, top = 125.dp
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = str,
                        color = theme.dialogText(),
                        fontSize = 17.sp,
                    )
                }

                // Order matters here. The width of 280 comes first, then a 24 dp bottom padding,
                // then a height of 40, so the button takes 64 dp in total. The background is drawn
                // only on the 280 × 40 pill, which floats 24 dp above the bottom. The final
                // horizontal padding insets only the label, not the background.
                ActionButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .width(280.dp)
                        .padding(bottom = 24.dp)
                        .height(40.dp)
                        .background(
                            theme.primaryBrush(),
                            RoundedCornerShape(50.dp)
                        )
                        .padding(horizontal = 20.dp),
                    text = "好的"
                ) {
                    // Closing only clears the shared flag. successStr on the screen keeps its
                    // value.
                    showDialog.value = false
                }
            }
        }
    }
}
