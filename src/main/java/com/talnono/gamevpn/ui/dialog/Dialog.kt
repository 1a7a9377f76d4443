/*
 * Holds the app's shared dialog state together with the composables that draw each dialog. A
 * dialog pairs a mutableStateOf flag, usually a field here, with a composable that renders only
 * while the flag is true and clears it on dismiss. Show functions first store any payload in a
 * plain var and then flip the flag, so the recomposition the flag triggers reads the new payload.
 * Flags can be set from anywhere because they are snapshot state, but they only have an effect
 * where the matching composable is placed in the UI tree. Snackbars are the one exception: they go
 * through a shared SnackbarHostState instead of a flag.
 */
package com.talnono.gamevpn.ui.dialog

import android.content.Intent
import android.content.pm.PackageInfo
import android.widget.Toast

import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.ripple
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow.Companion.Ellipsis
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel

import com.talnono.gamevpn.App
import com.talnono.gamevpn.LaunchActivity
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.mode.ActivityGetData
import com.talnono.gamevpn.mode.GoogleHelperData
import com.talnono.gamevpn.mode.NsGameData
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.UpdateV2Data
import com.talnono.gamevpn.ui.CommonDialog
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.launchAPK
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.openUrl
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.DownloadViewModel
import ui.dialog.GameDialogs
import ui.dialog.MainAdDialogContent

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

//用户使用协议
const val xieyiUrl = "https://www.vendor.example/html/service-agreement.html"

//用户隐私政策
const val yinsiUrl = "https://www.vendor.example/mobile/privacy-agreement.html"

/**
 * A Kotlin object is a single process-wide instance, so every flag and payload below is shared by
 * all screens that read or set it.
 */
object Dialog {
    /**
     * Flag for the blocking spinner shown while installed apps are read locally.
     */
    val showLoadingLocalAppDialog = mutableStateOf(false)
    @Composable
    fun loadingDialog() {
        val infiniteTransition = rememberInfiniteTransition()
        if (showLoadingLocalAppDialog.value)
            // Back press and outside taps are both disabled, so the spinner stays up until code
            // sets showLoadingLocalAppDialog back to false.
            Dialog(
                onDismissRequest = { showLoadingLocalAppDialog.value = false },
                properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
            ) {
                // Fixed 140dp rounded square; the Column inside centers a 40dp spinner, a 12dp gap
                // and the label.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(size = 10.dp))
                        .width(140.dp)
                        .height(140.dp)
                        .background(Colors.backgroundColor)
                ) {
                    Column(
                        modifier = Modifier
                            .clip(RoundedCornerShape(size = 10.dp))
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .width(40.dp)
                                .height(40.dp), strokeWidth = 4.dp, color = Colors.textColorBlue
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        Text(
                            text = "本地获取应用中...",
                            color = Colors.textColor,
                            fontSize = 14.sp,
                            style = TextStyle(),
                        )
                    }
                }
            }
    }

    /**
     * Copied from UserInfo.isFirstOpen once, when the object is first accessed, so the disclaimer
     * shows on a first launch; later writes to isFirstOpen don't change this flag.
     */
    val showLaunchDialog = mutableStateOf(UserInfo.isFirstOpen)
    @Composable
    fun launchDialog() {
        if (showLaunchDialog.value) {
            val navController = LocalNavController.current
            // Back press and outside taps are disabled, so the user has to answer with one of the
            // two buttons.
            Dialog(
                onDismissRequest = { showLaunchDialog.value = false },
                properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
            ) {
                // Makes a ripple in launchDialogButton color the default indication for clickable
                // content inside; the 2000dp radius lets it spread across a whole pressed element.
                androidx.compose.runtime.CompositionLocalProvider(
                    LocalIndication provides ripple(color = Colors.launchDialogButton, radius = 2000.dp),
                ) {
                    Column(modifier = Modifier
                        .wrapContentSize()
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color.White)
                        .pointerInput(Unit) {
                            detectTapGestures(onTap = {
                            })
                        }) {
                        Spacer(modifier = Modifier
                            .width(0.0.dp)
                            .height(24.dp))
                        Text(
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(horizontal = 24.dp),
                            text = "免责声明！",
                            color = Color.Black,
                            fontSize = 14.sp,
                            style = TextStyle(
                                fontWeight = FontWeight(700)
                            ),
                            overflow = Ellipsis,
                            textAlign = TextAlign.Start,
                        )
                        Spacer(modifier = Modifier
                            .width(0.0.dp)
                            .height(8.dp))
                        // A tap opens a URL only when its character index falls inside an
                        // annotated range. For example, index 40 lies in the second bracketed
                        // title (35 to 47), matches tag2 and opens that link. Index 34, the
                        // joining character, has no annotation, so a tap there does nothing.
                        ClickableText(
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(horizontal = 24.dp),
                            overflow = Ellipsis,
                            text = annotatedText,
                            style = TextStyle(color = Color.Black),
                            onTextLayout = { },
                            onClick = { index ->
                                annotatedText.getStringAnnotations(start = index, end = index).firstOrNull()?.also { span ->
                                    if (span.tag == "tag") {
                                        openUrl(span.item)
                                    }
                                }
                                annotatedText.getStringAnnotations(start = index, end = index).firstOrNull()?.also { span ->
                                    if (span.tag == "tag2") {
                                        openUrl(span.item)
                                    }
                                }
                            })
                        Spacer(modifier = Modifier
                            .width(0.0.dp)
                            .height(24.dp))
                        Divider(
                            modifier = Modifier.height(0.5.dp),
                            color = Colors.dialogDivideColor
                        )
                        Spacer(modifier = Modifier
                            .width(0.0.dp)
                            .height(12.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceAround
                        ) {
                            // Decline clears the first-open flag and starts LaunchActivity with
                            // mode=false. The agree button below differs only in passing true and
                            // in its color. FLAG_ACTIVITY_NEW_TASK lets startActivity run from a
                            // context that is not an Activity.
                            Button(
                                onClick = {
                                    UserInfo.isFirstOpen = false
                                    val intent = Intent(App.CONTEXT, LaunchActivity::class.java)
                                    intent.putExtra("mode", false)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    App.CONTEXT.startActivity(intent)
                                },
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Colors.launchDialogButton,
                                    contentColor = Color.Black,
                                    disabledContentColor = Color.Black,
                                    disabledContainerColor = Colors.launchDialogButton
                                ),
                                shape = CircleShape,
                                modifier = Modifier
                                    .height(36.dp)
                                    .width(103.dp)
                            ) {
                                Text(
                                    modifier = Modifier.wrapContentSize(),
                                    text = "不同意",
                                    color = Color.Black,
                                    fontSize = 14.sp,
                                )
                            }
                            Button(
                                onClick = {
                                    UserInfo.isFirstOpen = false
                                    val intent = Intent(App.CONTEXT, LaunchActivity::class.java)
                                    intent.putExtra("mode", true)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    App.CONTEXT.startActivity(intent)
                                },
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Colors.contentColor,
                                    contentColor = Color.Black,
                                    disabledContentColor = Color.Black,
                                    disabledContainerColor = Colors.contentColor
                                ),
                                shape = CircleShape,
                                modifier = Modifier
                                    .height(36.dp)
                                    .width(103.dp)
                            ) {
                                Text(
                                    modifier = Modifier.wrapContentSize(),
                                    text = "同意",
                                    color = Color.Black,
                                    fontSize = 14.sp,
                                )
                            }
                        }
                        Spacer(modifier = Modifier
                            .width(0.0.dp)
                            .height(24.dp))
                    }

                }
            }
        }
    }

    /**
     * Built once at object initialization. Each pushStringAnnotation/pop pair tags exactly the
     * bracketed title between them with a tag and a URL. The 21-character intro fills indices 0 to
     * 20, so the first title spans 21 to 33 and the second spans 35 to 47.
     */
    val annotatedText = buildAnnotatedString {
        append("在您使用疾风游戏加速器前,请您阅读并了解:")
        pushStringAnnotation("tag", "https://www.accel-site.example/html/service-agreement.html")
        withStyle(
            style = SpanStyle(
                color = Colors.textColorBlue
            )
        ) {
            append("《疾风游戏加速器用户协议》")
        }
        pop()
        append("与")
        pushStringAnnotation("tag2", "https://www.accel-site.example/mobile/privacy-agreement.html")
        withStyle(
            style = SpanStyle(
                color = Colors.textColorBlue
            )
        ) {
            append("《疾风游戏加速器隐私政策》")
        }
        pop()
        append("点击同意即表示您已阅读并同意全部政策和协议。")
    }


    /**
     * This is a plain var, not state, so a text change alone triggers no recomposition; set it
     * through showGonggao, which flips the flag afterwards.
     */
    var gonggaoString = ""
    val showGongGaoDialog = mutableStateOf(false)
    /**
     * Stores the announcement text before raising the flag, so the dialog that the flag change
     * composes reads the new text.
     */
    fun showGonggao(str: String) {
        gonggaoString = str
        showGongGaoDialog.value = true
    }

    @Composable
    fun gongGaoDialog() {
        if (showGongGaoDialog.value) {
            // Default DialogProperties apply here, so back press and outside taps close the
            // announcement by clearing the flag.
            Dialog(
                onDismissRequest = { showGongGaoDialog.value = false },
            ) {
                androidx.compose.runtime.CompositionLocalProvider(
                    LocalIndication provides ripple(color = Colors.launchDialogButton, radius = 2000.dp),
                ) {
                    Column(modifier = Modifier
                        .wrapContentSize()
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color.White)
                        .pointerInput(Unit) {
                            detectTapGestures(onTap = {
                            })
                        }) {
                        Spacer(modifier = Modifier
                            .width(0.0.dp)
                            .height(24.dp))
                        Text(
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(horizontal = 24.dp),
                            text = "公告通知",
                            color = Color.Black,
                            fontSize = 14.sp,
                            style = TextStyle(
                                fontWeight = FontWeight(700)
                            ),
                            overflow = Ellipsis,
                            textAlign = TextAlign.Start,
                        )
                        Spacer(modifier = Modifier
                            .width(0.0.dp)
                            .height(8.dp))
                        Text(
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(horizontal = 24.dp),
                            overflow = Ellipsis,
                            text = gonggaoString, style = TextStyle(color = Color.Black),

                            )
                        Spacer(modifier = Modifier
                            .width(0.0.dp)
                            .height(24.dp))
                    }

                }
            }
        }
    }

    /**
     * Read once per composition of UpdateDialog, so assign it before setting showUpdateDialog.
     */
    var updateData: UpdateV2Data? = null

    val showUpdateDialog = mutableStateOf(false)

    @Composable
    fun UpdateDialog() {
        val viewModel: DownloadViewModel = viewModel()
        val data = updateData
        // A missing payload counts as 0. Only update_logic == 10 makes the update forced; for
        // example, 10 disables back and outside dismissal, while 5 or null leaves both enabled.
        val isForce = (data?.update_logic ?: 0) == 10
        val downloadSpeed = viewModel.getDownloadSpeed()
        if (showUpdateDialog.value)
            Dialog(
                onDismissRequest = { showUpdateDialog.value = false },
                properties = DialogProperties(
                    dismissOnBackPress = !isForce,
                    dismissOnClickOutside = !isForce
                ),
            ) {
                UpdateDialogContent(updateData = data, viewModel)()
            }
    }

    /**
     * Payload that showMainAdDialog requires before it will raise the flag.
     */
    var mainAdData: ActivityGetData.Data? = null
    val showMainAdDialog = mutableStateOf(false)
    /**
     * Does nothing while mainAdData is null, so set the data first.
     */
    fun showMainAdDialog() {
        if (mainAdData != null) {
            showMainAdDialog.value = true
        }
    }

    @Composable
    fun mainAdDialog() {
        val navController = LocalNavController.current
        if (showMainAdDialog.value)
            Dialog(
                onDismissRequest = { showMainAdDialog.value = false },
            ) {
                MainAdDialogContent(navController).Content()
            }
    }

    /**
     * Stored separately from the flag; showGoogleHelperDownloadDialog only raises
     * showGoogleHelperDialog and does not check this value.
     */
    var googleHelperData: GoogleHelperData? = null
    val showGoogleHelperDialog = mutableStateOf(false)

    fun showGoogleHelperDownloadDialog() {
        showGoogleHelperDialog.value = true
    }

    @Composable
    fun StopAccTips() {
        // This scope is cancelled when StopAccTips leaves composition, so work launched in it by
        // the builder ends with the dialog host.
        val scope = rememberCoroutineScope()
        val accViewModel = viewModel<AccViewModel>()

        // CommonDialog reads and clears showStopAccTipsState, which is declared below.
        CommonDialog(
            showDialog = showStopAccTipsState,
            data = StopAccTipsBuilder(accViewModel, scope)
        )
    }

    val showStopAccTipsState = mutableStateOf(false)
    val accStopGame = mutableStateOf<ServerData?>(null)
    val accStopNsGame = mutableStateOf<NsGameData?>(null)


    /**
     * Raised by showPayDialog and cleared on dismiss.
     */
    val payDialogShowState = mutableStateOf(false)

    fun showPayDialog() {
        payDialogShowState.value = true
    }

    @Composable
    fun PayDialog() {
        val navController = LocalNavController.current
        if (payDialogShowState.value)
            Dialog(
                onDismissRequest = { payDialogShowState.value = false },
            ) {
                // The content receives the current nav controller so it can move to other screens.
                PayDialogContent(navController)
            }
    }


    val showChooseGameDialog = mutableStateOf(false)
    /**
     * Cleared and refilled on every call to showChooseLaunchGameDialog. Its order follows
     * MainActivity.allLocalPackages, not the order of the input string.
     */
    var launchGameList = mutableListOf<PackageInfo>()
    /**
     * Takes a comma-separated package list and matches each installed package by its exact name.
     * For "a,b" with both installed, two matches open the chooser. With only "a" installed, "a"
     * launches directly. With neither installed, a toast reports that no app is installed.
     * Duplicates such as "a,a" still yield one match, and " b" with a space does not match "b".
     */
    fun showChooseLaunchGameDialog(packages: String) {
        // split does not trim, so the surrounding spaces stay part of each name.
        val games = packages.split(",")
        launchGameList.clear()
        MainActivity.allLocalPackages.forEach {
            if (games.contains(it.packageName))
                launchGameList.add(it)
        }
        logD("result  :$games")
        logD("launchGameList  :$launchGameList")

        // Two or more matches need the chooser; exactly one can launch at once.
        if (launchGameList.size > 1) {
            showChooseGameDialog.value = true
        } else if (launchGameList.size == 1) {
            val gamePkg = launchGameList.first().packageName
            launchAPK(gamePkg)
        } else {
            Toast.makeText(App.CONTEXT, "没有安装应用", Toast.LENGTH_SHORT).show()
        }
    }

    @Composable
    fun chooseLaunchGameDialog() {
        // Shows while showChooseGameDialog is true; it is raised only by the multi-match branch
        // above.
        if (showChooseGameDialog.value)
            Dialog(
                onDismissRequest = { showChooseGameDialog.value = false },
            ) {
                lambda3()
            }
    }

    @Composable
    fun gologinDialog(showDialog: MutableState<Boolean>) {
        if (showDialog.value) {
            val navController = LocalNavController.current
            Dialog(
                onDismissRequest = { showDialog.value = false },
            ) {
                GologinDialogContent(showDialog, 0, navController)()
            }
        }

    }

    /**
     * A flag callers can pass to goChargeDialog, which takes its flag as a parameter.
     */
    val showGoChargeDialog = mutableStateOf(false)

    @Composable
    fun goChargeDialog(showDialog: MutableState<Boolean>) {
        if (showDialog.value) {
            val navController = LocalNavController.current
            Dialog(
                onDismissRequest = { showDialog.value = false },
            ) {
                GoChargeDialogContent(showDialog, navController)()
            }
        }
    }

    @Composable
    fun loginSuccessDialog(showDialog: MutableState<Boolean>, freeTime: MutableState<Int>) {
        if (showDialog.value)
            Dialog(
                onDismissRequest = { showDialog.value = false },
            ) {
                LoginSuccessDialogContent(showDialog, 0, freeTime)()
            }
    }


    @Composable
    fun yuyueSuccessTips() {
        // A fixed dialog setup driven by showYuYUeSuccessTips.
        CommonDialog(showDialog = showYuYUeSuccessTips, data = YuyueSuccessTipsSetup)
    }

    val showYuYUeSuccessTips = mutableStateOf(false)

    @Composable
    fun updateOrAccTips() {
        CommonDialog(
            showDialog = showUpdateOrAccTips, data = UpdateOrAccTipsSetup
        )
    }

    val showUpdateOrAccTips = mutableStateOf(false)

    /**
     * first 是加速流程
     * second 是更新流程
     */

    var accUpdateAction: Pair<() -> Unit, () -> Unit> = Pair({}, {})

    /**
     * Stores both callbacks before raising the flag, so the tips dialog always sees the pair from
     * the latest call.
     */
    fun showUpdateOrAccTips(accAction: () -> Unit, updateAction: () -> Unit) {
        accUpdateAction = Pair(accAction, updateAction)
        showUpdateOrAccTips.value = true
    }

    /**
     * A single host state for the whole app; a SnackbarHost must be bound to this instance for
     * showSnackBar to show anything.
     */
    val snackBarState = SnackbarHostState()

    /**
     * Holds the latest requested text even when no snackbar is launched for it.
     */
    var snackBarText: String = ""

    var isSuccessToasst = true

    /**
     * The parameter shadows the field of the same name, hence the qualified assignment. An empty
     * string, or a call while a snackbar is already visible, only updates snackBarText and the
     * flag and does not queue a new snackbar.
     */
    fun showSnackBar(str: String, isSuccessToasst: Boolean = true) {
        snackBarText = str
        Dialog.isSuccessToasst = isSuccessToasst
        if (str.isNotEmpty() && snackBarState.currentSnackbarData == null) {
            // showSnackbar suspends until the snackbar is dismissed, so it has to run in a
            // coroutine. Each call creates a new MainScope for this.
            MainScope().launch {
                snackBarState.showSnackbar(snackBarText)
            }
        }
    }

    /**
     * Payload for the game update dialog; showGameDownLoadDialog sets it before raising the flag.
     */
    var dialogShowGame: ServerData? = null

    val showGameUpdateDialog = mutableStateOf(false)
    fun showGameDownLoadDialog(data: ServerData) {
        dialogShowGame = data
        showGameUpdateDialog.value = true
    }


    @Composable
    fun GameUpdateDialog() {
        // viewModel() returns the same DownloadViewModel for the same ViewModelStoreOwner, so this
        // dialog and UpdateDialog share it when they sit under one owner.
        val viewModel: DownloadViewModel = viewModel()
        if (showGameUpdateDialog.value)
            Dialog(
                onDismissRequest = { showGameUpdateDialog.value = false },
            ) {
                GameUpdateDialogContent(viewModel = viewModel)()
            }
    }

    @Composable
    fun NoAppTipsDialog() {
        // A fixed dialog configuration driven by showNoAppTipsDialog.
        CommonDialog(showDialog = showNoAppTipsDialog, data = NoAppTipsDialogConfig)
    }

    val showNoAppTipsDialog = mutableStateOf(false)

    val showPushTipsDialog = mutableStateOf(false)
    @Composable
    fun pushTipsDialog(showDialog: MutableState<Boolean>) {
        // Delegates entirely to the notification-permission dialog and passes the caller's flag
        // through.
        GameDialogs.NotifyPermissionDialog(showDialog)
    }
    @Composable
    fun VipEndDialog() {
        var navController = LocalNavController.current
        // showClose = true gives this CommonDialog a close control; the config receives the nav
        // controller so it can navigate.
        CommonDialog(showDialog = showVipEndDialog, showClose = true, data = VipEndDialogConfig(navController))
    }

    val showVipEndDialog = mutableStateOf(false)
}
