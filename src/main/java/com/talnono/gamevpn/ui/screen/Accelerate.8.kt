package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.CommonDialog
import com.talnono.gamevpn.ui.CommonDialogState
import com.talnono.gamevpn.viewmodel.AccViewModel
import kotlinx.coroutines.launch

// This file shows part of the Accelerate screen: the dialogs that confirm stopping
// acceleration and explain the floating-window and app-use permissions.

@Composable
fun stopAccTipDialog() {

    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so this dialog's
    // state and stop actions are shared with the rest of the screen.
    val viewModel: AccViewModel = viewModel()

    val coroutineScope = rememberCoroutineScope()
    CommonDialog(showDialogState = viewModel.showStopAccTipsDialog,
        onDialog = {
            title = "是否停止加速"
            context = "停止加速可能会使游戏断线，是否继续？"
            posBtnClick = {
                coroutineScope.launch {
                    // Both calls run in the composition's scope, so they are cancelled if this
                    // dialog leaves composition. The acceleration time is reset before the VPN is
                    // stopped.
                    viewModel.resetAccTime()
                    viewModel.stopVpnWithAd()
                }
                Unit
            }
            posBtnText = "停止加速"
            negBtnText = "取消"
        })
}

@Composable
fun transBallTipsDialog(showDialog: MutableState<Boolean>) {
    val annotatedTextDialog = buildAnnotatedString {
        // The URL annotation covers only text appended before pop(), here just the link text.
        pushStringAnnotation(
            tag = "tag",
            annotation = "https://www.accel-guide.example/mobile/act/2022/20220722/screen.html"
        )
        withStyle(
            SpanStyle(
                color = Color(0xFF5AA4FF),
            )
        ) {
            append("开启教程>")
        }
        pop()
    }
    // Both buttons hide the dialog by clearing showDialog.
    CommonDialog(showDialogState = showDialog,
        onDialog = {
            icon = R.mipmap.ic_dialog_logo
            title = "使用游戏工具需开启悬浮窗权限"
            this.colorfulcontext = annotatedTextDialog
            posBtnText = "去设置"
            negBtnText = "取消"
            posBtnClick = {
                showDialog.value = false
                Xui.gotoFloatWindowPermissionsSettings(Xui.getContext())
            }
            negBtnClick = {
                showDialog.value = false
            }
        })
}

@Composable
fun transBallAppUseTipsDialog(showDialog: MutableState<Boolean>) {
    val annotatedTextDialog = buildAnnotatedString {
        append("使用翻译需要开启 “应用使用”权限，更快翻译。")
        // Only the link text carries the annotation. The sentence before it stays outside the
        // annotated range.
        pushStringAnnotation(tag = "tag", annotation = "https://www.accel-guide.example/mobile/act/2022/20220722/screen.html")
        withStyle(SpanStyle(color = Color(0xFF5AA4FF))) {
            append("开启教程>")
        }
        pop()
    }
    // This dialog puts the annotated text in the title slot and sets no plain title or content.
    CommonDialog(showDialogState = showDialog,
        onDialog = {
            icon = R.mipmap.ic_dialog_logo
            this.colorfulTitle = annotatedTextDialog
            posBtnText = "去设置"
            negBtnText = "取消"
            posBtnClick = {
                showDialog.value = false
                Xui.gotoAppUseSettings(Xui.getContext())
            }
            negBtnClick = {
                showDialog.value = false
            }
        })
}
