/*
 * Holds the app's global dialog state and the composables that draw those dialogs from it. Each
 * dialog is a Compose `MutableState<Boolean>` flag (or one passed in), and callers outside Compose
 * raise it through helpers such as `showServer`, `showInfoMessage`, `handleGameSelection` or
 * `checkActivityPopup`. Payload fields such as `dialogText`, `currentServer`, `updateData`,
 * `activityData` and `dialogActions` must be set before or together with the flag, because the
 * dialog reads them when it recomposes. Button handlers either clear flags, run the stored
 * callbacks, navigate, or open system settings. Some flows chain dialogs: closing the activity
 * popup can raise the notification prompt.
 */
package ui.dialog

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.accelerator.CommonDialog
import app.accelerator.CommonDialogState
import app.download.DownloadGame
import app.download2.AppSettings
import theme.AppColors
import com.talnono.gamevpn.App
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.ActivityGetData
import com.talnono.gamevpn.mode.GoogleHelperData
import com.talnono.gamevpn.mode.NsGameData
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.UpdateV2Data
import com.talnono.gamevpn.ui.screen.accNsGameData
import com.talnono.gamevpn.util.logInfo
import com.talnono.gamevpn.util.openApp
import com.talnono.gamevpn.util.trackEvent
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.accState
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.DownloadViewModel
import com.talnono.gamevpn.viewmodel.LoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object GameDialogs {
    /**
     * Returns the object itself, so `GameDialogs.instance.x` and `GameDialogs.x` reach the same
     * state.
     */
    val instance get() = this

    val showUpdateGameDialog = mutableStateOf(false)
    val showStopDownloadDialog = mutableStateOf(false)

    /**
     * Read once, when the object is first touched; later changes to the setting do not re-raise
     * the dialog.
     */
    val showWarnDialog = mutableStateOf(AppSettings.instance.isFirstOpen2())

    /**
     * Set only by `handleGameSelection` when the chosen game is mid-download, and read by
     * `confirmStopDownload` to know which download to cancel; -1 until then.
     */
    var selectedGameId = -1                      //当前选中游戏

    /**
     * `first` is the accelerate callback and `second` the update callback, as stored by
     * `handleGameSelection`; both are no-ops until that has run.
     */
    var dialogActions: Pair<() -> Unit, () -> Unit> = Pair({ }, { })

    var currentServer: ServerData? = null

    val showServerDialog = mutableStateOf(false)

    /**
     * A single host shared app-wide; `showSnackbar` checks its `currentSnackbarData` to avoid
     * starting a second timer while one snackbar is up.
     */
    val snackbarHostState = SnackbarHostState()

    var snackbarMessage = ""

    var snackbarVisible = true

    /**
     * Built once at object initialisation, so `AppColors.linkColor` is taken at that moment.
     */
    val agreementText =
        buildAnnotatedString {
                append(
                "为保障您的个人权益，在您使用产品之前，请务必仔细阅读"
            )
            // The tag marks the range of the following styled title, so a click handler can fetch
            // this annotation by tag and offset to find the linked page.
            pushStringAnnotation(tag = "tag", annotation = "https://www.accelerator.example/html/service-agreement.html")
            withStyle(style = SpanStyle(color = AppColors.linkColor)) {
                append("《星河助手用户协议》")
            }
            // Closes the annotation so the joining text after it does not count as part of the
            // link; the second link repeats the same push, style, pop pattern under its own tag.
            pop()
            append("和")
            pushStringAnnotation(tag = "tag2", annotation = "https://www.accelerator.example/mobile/privacy-agreement.html")
            withStyle(style = SpanStyle(color = AppColors.linkColor)) {
                append("《星河助手隐私政策》")
            }
            pop()
            append(
                "内的所有条款，我们会遵循隐私政策像你提供服务。" +
                        "\n您需要了解：" +
                        "\n1、为了提供更好的加速体验，我们会获取您粗略的地理位置信息。" +
                        "\n2、为了应用运行期间储存数据，我们会向您申请储存权限。" +
                        "\n3、为了可以为具体游戏提供对应加速服务，我们会向您请求应用安装列表权限。" +
                        "\n4、为了标识设备唯一性、统计与分析数据，需要向您获取设备信息、包括OAID等。" +
                        "\n\n点击同意即表示您已阅读并同意全部政策和协议。"
            )
        }
    //弹窗详细信息
    var dialogText = ""

    val showRecommendDialog: MutableState<Boolean> = mutableStateOf(false)
    val showHelpDialog = mutableStateOf(false)

    val showNotifyPermissionDialog = mutableStateOf(false)

    val showSwitchDialog = mutableStateOf(false)
    val showVipRenewDialog = mutableStateOf(false)

    val showInfoDialog = mutableStateOf(false)

    val showUpdateDialog = mutableStateOf(false)

    val showActivityDialog = mutableStateOf(false)

    val showAccFlag = mutableStateOf(false)

    /**
     * Read by `confirmSwitchAcc`; a non-null value makes the switch stop the current connection
     * for this server.
     */
    val serverDataState: MutableState<ServerData?> = mutableStateOf(null)

    val nsGameState = mutableStateOf<NsGameData?>(null)

    val showVipExpiredDialog = mutableStateOf(false)
    /** Raised by the API's code 1001: the VIP time ran out and acceleration stopped. */
    val showConnectFailDialog get() = showVipExpiredDialog

    val showMultiAppDialog = mutableStateOf(false)

    /**
     * Cleared and refilled by each `findLaunchGames` call, so it only holds the matches from the
     * latest call.
     */
    var launchGameList = mutableListOf<PackageInfo>()

    var updateData: UpdateV2Data? = null

    var activityData: ActivityGetData.Data? = null

    val reserveDialogState = mutableStateOf(false)

    val showReserveSuccessDialog = mutableStateOf(false)

    var googleHelperData: GoogleHelperData? = null

    //最新点击项
    fun showServer(data: ServerData){
        // The server is stored before the flag is raised, so the dialog never shows without its
        // data.
        currentServer = data
        showServerDialog.value = true
    }

    fun showInfoMessage(info: String){
        dialogText = info
        showInfoDialog.value = true
    }

    fun showReserveDialog(){
        reserveDialogState.value = true
    }

    fun showRechargeDialog(){
        showVipRenewDialog.value = true
    }

    fun findLaunchGames(packages: String){
        // The input is a comma-separated list; each entry is either an exact package name or a
        // prefix ending in `.*`.
        val result = packages.split(",")
        launchGameList.clear()

        //正则表达式支持
        val launchTips = mutableListOf<PackageInfo>()
        result.forEach { item ->
            if(item.contains(".*")){
                // Wildcard entry: every installed package name is tested against the entry with
                // `.*` removed.
                val regex = MainActivity.getInstalledApps().map { it.packageName }
                regex.forEachIndexed { index, s ->
                    val checkTail = item.replace(".*", "")
                    // 包名以前缀开头，且剩余部分为空或以 "." 开头
                    val rest = s.replace(checkTail, "")
                    // A prefix matches only whole dotted segments. For entry `com.game.*` the
                    // prefix is `com.game`: `com.game` (rest empty) and `com.game.hd` (rest `.hd`)
                    // are added, while `com.gamex` (rest `x`) is not.
                    if(s.startsWith(checkTail)){
                        if(rest.isNotEmpty()){
                            if(rest.firstOrNull() == '.'){
                                // The index comes from the mapped list and is applied to a fresh
                                // `getInstalledApps()` call, so this depends on both calls
                                // returning apps in the same order.
                                launchTips.add(MainActivity.getInstalledApps()[index])
                            }
                        }else{
                            launchTips.add(MainActivity.getInstalledApps()[index])
                        }
                    }
                }
            }else{
                // Exact entry: added only when a package with exactly that name is installed.
                if(MainActivity.getInstalledApps().map { it.packageName }.contains(item)){
                    MainActivity.getInstalledApps().find { it.packageName == item }?.let { launchTips.add(it) }
                }
            }
        }

        // A package hit by several entries, e.g. both an exact name and a wildcard, is kept once.
        launchGameList.addAll(launchTips.distinctBy { it.packageName })
        "result  :$result".logInfo()
        "launchGameList  :$launchGameList".logInfo()
        // Two or more matches open the picker, one match launches it directly, and none shows a
        // short toast.
        if(launchGameList.size > 1){
            showMultiAppDialog.value = true
        }else if (launchGameList.size == 1){
            openApp(launchGameList.first().packageName)
        }else{
            Toast.makeText(App.context, "没有安装应用", Toast.LENGTH_SHORT).show()
        }
    }

    @Composable
    fun MultiAppDialog(){
        // Drawn only while the flag is set; back or an outside tap clears it through
        // `hideMultiAppDialog`.
        if(showMultiAppDialog.value){
            Dialog(
                onDismissRequest = { hideMultiAppDialog() },
                content = {
                    AppPickerDialogContent.Content()
                }
            )
        }
    }

    private fun hideMultiAppDialog(){
        showMultiAppDialog.value = false
    }

    @Composable
    fun StopDownloadDialog(){
        CommonDialog(
            state = showStopDownloadDialog,
            content = {
                buildStopDownloadDialog(this)
            }
        )
    }

    /**
     * The positive button cancels the download and then accelerates; the negative button only
     * hides the dialog.
     */
    private fun buildStopDownloadDialog(it: CommonDialogState) {
        it.setIcon(R.mipmap.ic_dialog_tip)
        it.setTitle("游戏正在下载或更新中，是否停止并继续加速？")
        it.setPosBtnText("确定")
        it.setNegBtnText("取消")
        it.setPosBtnClick {
            confirmStopDownload()
        }
        it.setNegBtnClick {
            cancelStopDownload()
        }
    }

    /**
     * The download is cancelled before the accelerate callback runs, so acceleration starts with
     * no download of that game still in progress.
     */
    private fun confirmStopDownload() {
        DownloadGame.INSTANCE.cancelDownload(selectedGameId)
        dialogActions.first()
    }

    private fun cancelStopDownload(){
        showStopDownloadDialog.value = false
    }

    @Composable
    fun UpdateLogicDialog(){
        // A `DownloadViewModel` scoped to the current owner, shared with the content it is passed
        // to.
        val downloadViewModel = viewModel<DownloadViewModel>()
        val data = updateData
        // When `update_logic` is 30 the dialog cannot be closed by back or an outside tap; a null
        // `updateData` counts as not forced.
        val isForce = data?.update_logic == 30
        // Called on every recomposition of this composable, whether or not the dialog is showing.
        downloadViewModel.getDownloadSpeed()
        if (showUpdateDialog.value) {
            Dialog(
                onDismissRequest = {
                    hideUpdateDialog()
                },
                properties = DialogProperties(dismissOnBackPress = !isForce, dismissOnClickOutside = !isForce),
            ) {
                DialogStateHolder.UpdateDialogContent(isForce, data, downloadViewModel).Content()
            }
        }
    }

    @Composable
    fun UpdateDialog(){
        CommonDialog(
            state = showUpdateGameDialog,
            content = {
                buildUpdateDialog(this)
            }
        )
    }

    /**
     * The positive button runs `dialogActions.second` (update) and the negative one
     * `dialogActions.first` (accelerate).
     */
    private fun buildUpdateDialog(it: CommonDialogState) {
        it.setIcon(R.mipmap.ic_dialog_tip)
        it.setTitle("当前游戏可以更新,\n是否立即更新？")
        it.setPosBtnText("更新")
        it.setNegBtnText("立即加速")
        it.setPosBtnClick {
            startUpdateNow()
        }
        it.setNegBtnClick {
            runAccAction()
        }
    }

    private fun hideUpdateDialog(){
        showUpdateDialog.value = false
    }
    private fun startUpdateNow(){
        dialogActions.second()
    }

    private fun runAccAction(){
        dialogActions.first()
    }
    //更新逻辑end

    @Composable
    fun DownloadDialog(){
        val downloadViewModel = viewModel<DownloadViewModel>()
        if (showServerDialog.value) {
            Dialog(
                onDismissRequest = {
                    hideServerDialog()
                }
            ) {
                GameUpdateDialogContent(downloadViewModel).Content()
            }
        }
    }

    private fun hideServerDialog(){
        showServerDialog.value = false
    }


    @Composable
    fun InstallHelpDialog() {
        val navigator = LocalNavController.current

        CommonDialog(
            state = showHelpDialog,
            content = {
                buildInstallHelpDialog(navigator, this)
            }
        )
    }

    private fun buildInstallHelpDialog(
        navigator: NavHostController,
        it: CommonDialogState,
    ) {
        it.setIcon(R.mipmap.ic_dialog_tip)
        it.setTitle("请先安装游戏后，再进行加速")
        it.setPosBtnText("查看帮助")
        it.setPosBtnClick {
            openHelpWebView(navigator)
        }
    }

    private fun openHelpWebView(navigator: NavHostController) {
        val sourceUrl = "https://www.accelerator.example/mobile/html/detail/?id=" + 3276
        // The full URL is encoded into a single route segment so its slashes and query do not
        // split the `webView/{url}/{flag}` path; the trailing `0` fills the second argument.
        navigator.navigate(
            "webView/${
                URLEncoder.encode(
                    sourceUrl,
                    StandardCharsets.UTF_8.toString()
                )
            }/0"
        ) {
            // Single-top keeps a second tap from stacking another copy of the same web view on
            // top.
            setHelpNavOptions(this)
        }
    }

    private fun setHelpNavOptions(navOptions: NavOptionsBuilder) {
        navOptions.launchSingleTop = true
    }

    @Composable
    fun ReserveSuccessDialog(){
        CommonDialog(
            state = showReserveSuccessDialog,
            content = {
                buildReserveSuccessDialog(this)
            }
        )
    }

    /**
     * Offers to open notification settings after a reservation; the close button only has text and
     * no handler of its own here.
     */
    private fun buildReserveSuccessDialog(it: CommonDialogState) {
        it.setIcon(R.mipmap.ic_reserve_success)
        it.setTitle("你已成功预约")
        it.setContext("开启通知权限，第一时间接收上线消息")
        it.setPosBtnText("开启权限")
        it.setPosBtnClick {
            openNotificationPermission()
        }
        it.setNegBtnText("关闭")
    }

    private fun openNotificationPermission(){
        // Android 8.0 and above accept the standard action with the package extra; older versions
        // take the same action string with `app_package` and `app_uid` extras.
        val intent = Intent()
        // 这里的 packageName 是你应用的包名
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, App.context.packageName)
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", App.context.packageName)
            intent.putExtra("app_uid", App.context.applicationInfo.uid)
        }
        // Needed because the activity is started from `App.context` rather than from an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        App.context.startActivity(intent)
    }

    @Composable
    fun VipExpiredDialog(){
        val navigator = LocalNavController.current

        // Unlike the other `CommonDialog` callers here, this one passes `cancelable = true`.
        CommonDialog(
            state = showVipExpiredDialog,
            cancelable = true,
            content = {
                buildVipExpiredDialog(navigator, this)
            }
        )
    }

    private fun buildVipExpiredDialog(
        navigator: NavHostController,
        it: CommonDialogState
    ) {
        it.setIcon(R.mipmap.ic_vip_expired)
        it.setTitle("VIP到期，加速已断开")
        it.setPosBtnText("立即续费")
        it.setNegBtnText("")
        it.setPosBtnClick {
            openRecharge(navigator)
        }
    }

    private fun openRecharge(navigator: NavHostController) {
        // Opens the recharge screen single-top and then logs the page view with source `2` and the
        // current VIP flag as strings.
        navigator.navigate("charge") {
            setRechargeNavOptions(this)
        }
        trackEvent(
            "Recharge_page",
            mapOf(
                "source" to "2",
                "isVip" to AppSettings.instance.isVip2().toString(),
            )
        )
    }

    private fun setRechargeNavOptions(navOptions: NavOptionsBuilder) {
        navOptions.launchSingleTop = true
    }

    @Composable
    fun SwitchDialog(){
        // Launches in this scope are cancelled when `SwitchDialog` leaves the composition, unlike
        // those in the `MainScope()` instances used by `confirmSwitchAcc`.
        val coroutineScope = rememberCoroutineScope()
        val accViewModel = viewModel<AccViewModel>()

        CommonDialog(
            state = showSwitchDialog,
            content = {
                buildSwitchDialog(accViewModel, coroutineScope, this)
            }
        )
    }

    private fun buildSwitchDialog(
        accViewModel: AccViewModel,
        coroutineScope: CoroutineScope,
        it: CommonDialogState
    ) {
        it.setTitle("温馨提示")
        it.setIcon(R.mipmap.ic_switch_acc)
        it.setContext("切换加速将断开已加速的游戏，是否要继续加速？")
        it.setPosBtnText("继续加速")
        it.setPosBtnClick {
            confirmSwitchAcc(accViewModel, coroutineScope)
        }
        it.setNegBtnText("取消")
    }

    private fun confirmSwitchAcc(
        accViewModel: AccViewModel,
        coroutineScope: CoroutineScope
    ) {
        // Server switch and game switch are checked separately, so when both states are set both
        // branches run.
        val server = serverDataState.value
        if(server != null){
            // A new `MainScope()` is not tied to the dialog, so the stop-and-connect work
            // continues after the dialog closes.
            MainScope().launch {
                StopAccTipsConnect(server, accViewModel)
            }
        }
        if(nsGameState.value != null){
            // The state is reset to `Init` before the new game is copied into `accNsGameData`, so
            // observers see the new game with a fresh state.
            accState.value = AccState.Init
            accNsGameData.value = nsGameState.value
            MainScope().launch {  StopAccTipsDelay() }
            // This step is launched in the composition scope and is cancelled if `SwitchDialog`
            // leaves the composition first.
            coroutineScope.launch {  StopAccTipsCoroutine() }
        }
        // Hidden right away; the launched work runs on after this returns.
        showSwitchDialog.value = false
    }

    @Composable
    fun NotifyPermissionDialog(show: MutableState<Boolean>) {
        val context = LocalContext.current
        // The caller owns the visibility state; `showNotifyPermissionDialog` is the flag
        // `checkActivityDialog` raises for this purpose.
        CommonDialog(
            state = show,
            content = {
                buildNotifyEnableDialog(context, this)
            }
        )
    }

    private fun buildNotifyEnableDialog(context: Context, it: CommonDialogState) {
        it.setIcon(R.mipmap.ic_notify)
        it.setTitle("开启消息通知")
        it.setContext("未开启通知你可能会错过新的游戏资讯，新游上线，不定期的抽奖活动等。")
        it.setPosBtnClick {
            openNotificationSettings(context)
        }
        it.setPosBtnText("立即开启")
        it.setNegBtnText("关闭")
    }

    private fun openNotificationSettings(context: Context){
        // Any exception from building or starting the intent is caught and ignored, so the button
        // then does nothing.
        try {
            val intent = Intent()

            // 判断当前安卓版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 安卓 8.0 及以上
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                // 安卓 8.0 以下
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                // 传递包名为“app_package”键的 extra 值
                intent.putExtra("app_package", context.packageName)
                // 传递应用程序 UID 为“app_uid”键的 extra 值
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
            // 设置 Intent 标志为 FLAG_ACTIVITY_NEW_TASK 以在新的 Task 中启动 Activity
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            // 启动系统通知设置页面
            context.startActivity(intent)
        } catch (e: Exception) {

        }
    }

    @Composable
    fun InfoDialog(show: MutableState<Boolean>) {
        // Generic version driven by caller state; `RechargeDialog` draws the same `DialogContent`
        // with `showVipRenewDialog`.
        if (show.value) {
            val navigator = LocalNavController.current
            Dialog(
                onDismissRequest = {
                    dismissDialog(show)
                }
            ) {
                DialogContent(show, navigator)
            }
        }
    }

    private fun dismissDialog(show: MutableState<Boolean>){
        show.value = false
    }

    @Composable
    fun MessageDialog() {
        // Shown by `showInfoMessage`, which sets `dialogText` first.
        if (showInfoDialog.value) {
            Dialog(
                onDismissRequest = {
                    hideInfoDialog()
                }
            ) {
                ConfirmDialogContent.Content()
            }
        }
    }

    @Composable
    fun WarnDialog() {
        // Back, outside taps and the empty dismiss handler all leave it open, so it closes only
        // when something clears `showWarnDialog`.
        if (showWarnDialog.value) {
            val navigator = LocalNavController.current
            Dialog(
                onDismissRequest = { },
                properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
            ) {
                LaunchDialogContent(navigator).RenderContent()
            }
        }
    }

    @Composable
    fun AccLoadingDialog() {
        rememberInfiniteTransition()
        if (showRecommendDialog.value) {
            // Back and outside taps are disabled, so the loading dialog stays up until
            // showRecommendDialog is cleared.
            Dialog(
                onDismissRequest = {
                    hideAccLoadingDialog()
                },
                properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
            ) {
                LoadingDialogContent.Content()
            }
        }
    }

    /**
     * Clears the flag; with back and outside taps disabled, the dialog disappears when this or
     * other code sets it false.
     */
    private fun hideAccLoadingDialog(){
        showRecommendDialog.value = false
    }

    @Composable
    fun ActivityDialog(){
        val navigator = LocalNavController.current
        // Any dismissal runs `checkActivityDialog`, which may chain the notification prompt.
        if (showActivityDialog.value) {
            Dialog(
                onDismissRequest = {
                    checkActivityDialog()
                }
            ) {
                MainAdDialogContent(navigator).Content()
            }
        }
    }

    fun checkActivityDialog(){
        // For show type 1, closing the popup once sets the flag that stops `checkActivityPopup`
        // from showing it again.
        if (activityData?.show_type == 1) {
            AppSettings.instance.mainAdShowTypeClose = true
        }
        showActivityDialog.value = false

        // Throws if the main context is null.
        val context = MainActivity.getMainContext()!!
        var notifyEnabled = false
        try {
            notifyEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        } catch (e: Exception) {
            "isNotificationEnable: e:$e".logInfo()
        }

        // If the notification check throws, `notifyEnabled` stays false. The prompt is shown at
        // most once, because `hasShowPushTips` is stored before it is raised.
        if(!notifyEnabled && !AppSettings.instance.hasShowPushTips){
            AppSettings.instance.hasShowPushTips = true
            showNotifyPermissionDialog.value = true
        }
    }

    fun checkActivityPopup(){
        // Uses `activityData`, which must already be set, and a rolling 24-hour window held in
        // `AppSettings`.
        if(activityData != null){
            // More than 86,400,000 ms since the window began resets the count and starts a new
            // window now.
            if(System.currentTimeMillis() - AppSettings.instance.lastMainAdTime > 24 * 3600 * 1000){
                AppSettings.instance.mainAdShowTime = 0
                AppSettings.instance.lastMainAdTime = System.currentTimeMillis()
            }
            when(activityData?.show_type) {
                0->{
                    // Type 0 shows up to `show_num` times per window, or once when it is null.
                    // With `show_num` 2 the first two calls show it and the third does not; the
                    // count rises when the popup is raised, not when it is closed.
                    if(AppSettings.instance.mainAdShowTime < (activityData?.show_num?: 1)){
                        AppSettings.instance.mainAdShowTime = AppSettings.instance.mainAdShowTime + 1
                        this.showActivityDialog.value = true
                    }
                }
                1 -> {
                    // Type 1 keeps showing until a close through `checkActivityDialog` sets
                    // `mainAdShowTypeClose`.
                    if (!AppSettings.instance.mainAdShowTypeClose) {
                        this.showActivityDialog.value = true
                    }
                }
                2 -> {
                    // Type 2 keeps showing until `mainAdShowTypeClick` is true. Any other show
                    // type, or a null one, shows nothing.
                    if (!AppSettings.instance.mainAdShowTypeClick) {
                        this.showActivityDialog.value = true
                    }
                }
            }
        }
    }

    @Composable
    fun FreeTimeDialog(show: MutableState<Boolean>, time: MutableState<Int>) {
        // Both the flag and the `time` value come from the caller and are passed into the content.
        if (show.value) {
            Dialog(
                onDismissRequest = {
                    dismissDialog(show)
                }
            ) {
                LoginSuccessDialogContent(show, time).LoginSuccessContent()
            }
        }
    }

    fun hideInfoDialog(){
        showInfoDialog.value = false
    }

    @Composable
    fun RechargeDialog() {
        val navigator = LocalNavController.current
        // Raised by `showRechargeDialog`; back or an outside tap clears `showVipRenewDialog`.
        if (showVipRenewDialog.value) {
            Dialog(
                onDismissRequest = {
                    hideVipRenewDialog()
                }
            ) {
                DialogContent(showVipRenewDialog, navigator)
            }
        }
    }

    private fun hideVipRenewDialog(){
        showVipRenewDialog.value = false
    }

    fun showSnackbar(message: String, isSuccess: Boolean = true){
        // The fields are updated on every call, even when no timer starts; `isSuccess` is stored
        // in `snackbarVisible`.
        snackbarMessage = message
        snackbarVisible = isSuccess
        // A timer starts only for a non-empty message with no snackbar on screen; a call while one
        // is showing only replaces the stored text and flag.
        if(message.isNotEmpty() && GameDialogs.snackbarHostState.currentSnackbarData == null){
            MainScope().launch {
                SnackbarTimerJob().run()
            }
        }
    }

    fun handleGameSelection(
        gameId: Int,
        accCallback: () -> Unit,
        updateCallback: () -> Unit
    ) {
        // Stores the callbacks before any dialog is raised, so the buttons of both possible
        // dialogs run this game's actions.
        dialogActions = Pair(accCallback, updateCallback)

        val downloadingGame = DownloadGame.downloadingGames
        val isDownloadingGameList = downloadingGame.map { it.id }
        // A game counts as downloading when its id appears in `DownloadGame.downloadingGames`.
        val isDownloadingGame = isDownloadingGameList.contains(gameId)
        // A downloading game asks to stop the download first and remembers its id; any other game
        // goes straight to the update-or-accelerate prompt.
        if (isDownloadingGame) {
            selectedGameId = gameId
            showStopDownloadDialog.value = true
        } else {
            showUpdateGameDialog.value = true
        }
    }
}
