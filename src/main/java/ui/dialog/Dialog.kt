/*
 * Top-level Compose dialogs, each driven by a shared mutableStateOf flag. Callers set a flag to
 * true, directly or through showPermissionTips, and the matching composable shows a CommonDialog
 * while it is in composition. The button handlers clear that flag again. The global callbacks
 * onConfirm and continueAction run on the positive click, so they must be assigned before the
 * dialog opens.
 */
package ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.buildAnnotatedString
import app.accelerator.CommonDialog
import app.download2.AppSettings
import app.download2.updateLocalGames
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.util.openUrl
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

const val serviceAgreementUrl = "https://www.accelerator.example/html/service-agreement.html"
const val privacyAgreementUrl = "https://www.accelerator.example/mobile/privacy-agreement.html"

/**
 * Callers set this to open mobileDataDialog, and its positive handler resets it.
 */
val showMobileDialog = mutableStateOf(false)
private val permissionText = mutableStateOf("为了使用游戏加速功能，我们将获取您的应用列表权限，读取本地的应用信息。")
private val showPermissionDialog = mutableStateOf(false)
var onConfirm: (() -> Unit)? = null

/**
 * Each call overwrites both the text and the callback. A second call before confirmation drops the
 * earlier callback, and passing null clears it.
 */
fun showPermissionTips(str: String = "为了使用游戏加速功能，我们将获取您的应用列表权限，读取本地的应用信息。", callback: (() -> Unit)? = null) {
    permissionText.value = str
    showPermissionDialog.value = true
    onConfirm = callback
}

val showInstallFailed = mutableStateOf(false)

@Composable
fun installFailedDialog() = CommonDialog(
    state = showInstallFailed,
    cancelable = false,
    content = {
        title = "安装失败，请检查后重试"
        posBtnText = "查看帮助"
        posBtnClick = {
            openUrl("https://www.accelerator.example/mobile/html/detail/?id=3656")
            showInstallFailed.value = false
        }
    }
)


/**
 * Continue runs continueAction first and then hides the dialog.
 */
@Composable
fun mobileDataDialog() {
    val s = buildAnnotatedString {
        append("当前为移动网络，将消耗手机流量，是否继续下载？")
    }

    CommonDialog(
        state = showMobileDialog,
        cancelable = false,
        content = {
            icon = R.mipmap.c0
            colorfulTitle = s
            posBtnText = "继续"
            posBtnClick = {
                continueAction()
                showMobileDialog.value = false
            }
        }
    )
}

/**
 * Defaults to a no-op, so continuing without an assignment only closes the dialog.
 */
var continueAction: () -> Unit = {}

/**
 * Confirming stores consent and sets the login state. Declining only hides the dialog and leaves
 * onConfirm set.
 */
@Composable
fun readInstallAppListTipsDialog() = CommonDialog(
    state = showPermissionDialog,
    matchTextSize = true,
    content = {
        icon = R.mipmap.K0
        context = permissionText.value

        posBtnText = "好的"
        negBtnText = ""
        posBtnClick = {
            AppSettings.instance.agreeReadLocalApp = true
            MainActivity.loginState.value = true
            MainScope().launch {
                // Launched in a new scope not tied to the dialog, so onConfirm may run before this
                // finishes.
                updateLocalGames()
            }
            showPermissionDialog.value = false
            onConfirm?.invoke()
        }
        negBtnClick = {
            showPermissionDialog.value = false
        }
    }
)
