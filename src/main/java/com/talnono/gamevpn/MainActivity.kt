/*
 * Starts the app's only Compose screen. onCreate publishes this activity and its ActivityResult
 * launchers through companion fields, then hands the window to AppRootContent. Most companion
 * members are extra names for a few fields, so other code can reach the activity, its
 * NavController and the launchers without holding a reference. NavInit is the tree under the root:
 * the NavHost starting at "launch", the centred snackbar and every global dialog, with the
 * controller taken from LocalNavController.
 */
package com.talnono.gamevpn

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.download2.AppSettings
import com.talnono.gamevpn.ui.dialog.AppBottomSheet
import com.talnono.gamevpn.ui.dialog.Dialog
import com.talnono.gamevpn.viewmodel.chooseServerGameId
import com.talnono.gamevpn.viewmodel.hasIntoApp
import com.talnono.gamevpn.viewmodel.startAcc
import floatball.ScreenRecordManager
import ui.dialog.GameDialogs
import ui.dialog.installFailedDialog
import ui.dialog.mobileDataDialog

/**
 * The app's only Compose host: the NavHost of NavInitGraph, the global dialogs and the snackbar.
 * Its companion holds what the rest of the app reads of it (the current activity, the
 * NavController, the installed packages, the ActivityResult launchers and some shared flags).
 */
class MainActivity : FragmentActivity() {

    /**
     * Order matters here. mainActivity is set first so the companion accessors work during setup.
     * The launchers are registered before the activity reaches STARTED. setContent runs last, so
     * composition finds everything in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivity = this
        // ActivityResult launchers can only be registered before the activity is started.
        reqVpnService = launcher { if (it.resultCode == RESULT_OK) startAcc(chooseServerGameId.value) }
        // These four launchers have an empty result callback; they only start the Intent given to
        // them.
        reqNsVpnService = launcher()
        pairList = launcher()
        reqInstallAppPermission = launcher()
        settingsLauncher = launcher()
        // Back from the overlay or usage-access settings, the translation ball's permission chain
        // goes on from the overlay check.
        reqDrawOverLauncher = launcher { ScreenRecordManager.startPermissionCheck() }
        reqAppUseLauncher = launcher { ScreenRecordManager.startPermissionCheck() }
        // The picked folder stays readable and writable after a restart only once its grant is
        // persisted.
        reqDocumentFilePermission = launcher(::keepDocumentPermission)
        documentLauncher = launcher(::keepDocumentPermission)
        ScreenRecordManager.init(this, this, UpdateTransBall)
        // Edge to edge: the pages draw under the transparent status bar and pad by its inset.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent(content = AppRootContent.content)
    }

    /**
     * A new instance can run onCreate before the old one is destroyed, as when LaunchActivity
     * restarts the task with CLEAR_TASK. The identity check stops the old instance from clearing
     * the newer reference.
     */
    override fun onDestroy() {
        if (mainActivity === this) mainActivity = null
        super.onDestroy()
    }

    /**
     * Uses the StartActivityForResult contract, and the default callback ignores the result.
     * registerForActivityResult throws once the activity is STARTED, so every call sits in
     * onCreate.
     */
    private fun launcher(onResult: (ActivityResult) -> Unit = {}) =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), onResult)

    // The folder pickers of DownloadUtil and StorageAccessManager answer here, under request code 6666.
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code stops at super. Code 6666 is wrapped in an ActivityResult, so the
        // picker's answer takes the same path as the two document launchers.
        if (requestCode == 6666) keepDocumentPermission(ActivityResult(resultCode, data))
    }

    /**
     * Returns early when the result has no data Uri, as after a cancelled picker, and grants
     * nothing unless resultCode is RESULT_OK.
     */
    private fun keepDocumentPermission(result: ActivityResult) {
        val uri = result.data?.data ?: return
        if (result.resultCode == RESULT_OK) {
            contentResolver.takePersistableUriPermission(
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
    }

    companion object {
        var mainActivity: MainActivity? = null
        val activity: MainActivity? get() = mainActivity
        @JvmName("activityNow")
        fun getActivity(): MainActivity? = mainActivity
        fun currentActivity(): MainActivity? = mainActivity
        @JvmName("currentActivityNow")
        fun getCurrentActivity(): MainActivity? = mainActivity
        val instance: MainActivity? get() = mainActivity
        @JvmName("instanceNow")
        fun getInstance(): MainActivity? = mainActivity

        /**
         * These Context accessors return the activity itself, not the application context.
         */
        val context: Context? get() = mainActivity
        @JvmName("contextNow")
        fun getContext(): Context? = mainActivity
        val appContext: Context? get() = mainActivity
        fun currentContext(): Context? = mainActivity
        fun getMainContext(): Context? = mainActivity

        /** Set by the root composable each time it composes. */
        var appNavController: NavHostController? = null
        val navController: NavHostController? get() = appNavController

        /** The installed non-system packages, filled by the game managers' scans. */
        var allLocalPackages: MutableList<PackageInfo> = mutableListOf()
        /**
         * The aliases read allLocalPackages on each call, so they follow a reassignment and share
         * one list object with it.
         */
        val installedPackages: MutableList<PackageInfo> get() = allLocalPackages
        fun getInstalledApps(): MutableList<PackageInfo> = allLocalPackages
        fun localGames(): MutableList<PackageInfo> = allLocalPackages

        /**
         * Null until onCreate registers them; after the activity is recreated they hold the new
         * instance's launchers.
         */
        var reqVpnService: ActivityResultLauncher<Intent>? = null
        var reqNsVpnService: ActivityResultLauncher<Intent>? = null
        var pairList: ActivityResultLauncher<Intent>? = null
        var reqInstallAppPermission: ActivityResultLauncher<Intent>? = null
        var reqDocumentFilePermission: ActivityResultLauncher<Intent>? = null
        var documentLauncher: ActivityResultLauncher<Intent>? = null
        var settingsLauncher: ActivityResultLauncher<Intent>? = null
        var reqDrawOverLauncher: ActivityResultLauncher<Intent>? = null
        var reqAppUseLauncher: ActivityResultLauncher<Intent>? = null

        /**
         * Whether the user let the app read the installed-app list (AppSettings.agreeReadLocalApp);
         * the app-list dialog sets it when the user agrees.
         */
        val loginState = mutableStateOf(AppSettings.instance.agreeReadLocalApp)
        /**
         * showSplash and overlayState return the very same MutableState as loginState, so a write
         * through any of them updates all three.
         */
        val showSplash get() = loginState
        val overlayState get() = loginState

        /** Whether the user has got past the launch page into the app. */
        val gameStartedState get() = hasIntoApp
        fun vpnConnected() = hasIntoApp

        val runningGames: MutableList<Int> = mutableListOf()
        var selectedIndex = 0
        val selectedIdSet: MutableSet<Int> = mutableSetOf()

        /** Resolved host addresses (host, address) that OkHttpDns prefers once they are loaded. */
        var ipDomainList: MutableList<Pair<String, String>> = mutableListOf()
        var isIpDomainFinish = false

        var stableVersion = ""

        // Node isolation times, with the defaults of AppStartConfig: minutes, seconds, seconds.
        var isolationNodeTime = 10
        var needBeIsolatedBoosterTime = 300
        /**
         * 300 s is 5 minutes and 60 s is 1 minute.
         */
        var needBeIsolatedBoosterMinTime = 60
    }
}

/**
 * This is a static local, so a new provided controller recomposes the whole provided subtree. With
 * no provider above it, reads fall back to LocalNavControllerDefault.
 */
val LocalNavController = staticCompositionLocalOf(LocalNavControllerDefault)
/**
 * Every alias returns this same CompositionLocal, so .current on any of them gives the nearest
 * provided controller.
 */
val localNavController @JvmName("localNavControllerValue") get() = LocalNavController
fun localNavController() = LocalNavController
val LocalAppNavController get() = LocalNavController
val LocalNavHostController get() = LocalNavController
val navController get() = LocalNavController

/** The time of the last back press on the root page; a second press within 2 s exits. */
var mFirstTime = 0L

/** The root lambdas of setContent that AppRootContent reads. */
internal object TalnonoValues {
    /**
     * navRootContent remembers a NavController, stores it in MainActivity.appNavController and
     * provides it as LocalNavController around NavInit.
     */
    val navRoot = navRootContent
}

@Composable
fun NavInit() {
    InsetsHost {
        // OnBackPressedDispatcher gives a press to the most recently added enabled callback. A
        // BackHandler in content composed later takes the press before ExitOnBackPress.
        BackHandler(onBack = ExitOnBackPress)
        Box(modifier = Modifier.fillMaxSize()) {
            NavHost(navController = LocalNavController.current, startDestination = "launch", builder = NavInitGraph)
            // Placed after the NavHost in the Box, so the snackbar draws above the pages. Passing
            // the Box scope lets the custom content align itself.
            SnackbarHost(GameDialogs.snackbarHostState, modifier = Modifier.align(Alignment.Center)) {
                SnackbarHostContent(this@Box).invoke(it)
            }
        }
        // The dialogs sit outside the NavHost, so none belongs to a destination. They stay across
        // navigation and draw over the current page.
        Dialog.loadingDialog()
        Dialog.gongGaoDialog()
        Dialog.UpdateDialog()
        Dialog.mainAdDialog()
        Dialog.StopAccTips()
        Dialog.PayDialog()
        Dialog.chooseLaunchGameDialog()
        Dialog.goChargeDialog(Dialog.showGoChargeDialog)
        Dialog.yuyueSuccessTips()
        Dialog.updateOrAccTips()
        Dialog.GameUpdateDialog()
        Dialog.pushTipsDialog(Dialog.showPushTipsDialog)
        Dialog.VipEndDialog()
        mobileDataDialog()
        installFailedDialog()
        GameDialogs.AccLoadingDialog()
        GameDialogs.SwitchDialog()
        GameDialogs.RechargeDialog()
        GameDialogs.VipExpiredDialog()
        GameDialogs.ActivityDialog()
        GameDialogs.NotifyPermissionDialog(GameDialogs.showNotifyPermissionDialog)
        GameDialogs.DownloadDialog()
        app.accelerator.LowStorageDialog()
        com.talnono.gamevpn.ui.screen.RealNameAuthDialog()
        AppBottomSheet()
    }
}

/**
 * Destination bodies come in three shapes: objects with a composable invoke(NavBackStackEntry),
 * lambdas with the entry as receiver, and (NavBackStackEntry) -> Unit lambdas. HomeScreenContent
 * ignores the entry, while the Route lambdas below pass it on so those routes can read their
 * arguments.
 */
internal val mainScreen = HomeScreenContent
internal val launchScreen = LaunchScreenContent
internal val aboutScreen = AboutScreenContent
internal val feedBackScreen = FeedBackScreenContent
internal val chargeScreen = ChargeScreenContent
internal val chargeHistoryScreen = chargeHistoryPageContent
internal val accelerateScreen = AccelerateScreenContent.content
internal val loginScreen: @Composable (NavBackStackEntry) -> Unit = { LoginRoute(it) }
internal val bindPhoneScreen = BindPhoneScreenContent
internal val searchScreen = SearchScreenContent
internal val msgCenterScreen = MsgCenterScreenContent
internal val applyGameListScreen = ApplyGameListScreenContent
internal val applyTransListScreen = ApplyTransListScreenContent
internal val settingScreen = settingPageContent
internal val officeVideoScreen = officeVideoPageContent
internal val agreementScreen = agreementPageContent
internal val buyNeedKnowsScreen = buyNeedKnowsPageContent
internal val msgDetailScreen = msgDetailPageContent
internal val activityCenterScreen = activityCenterPageContent
internal val downloadListScreen = downloadListPageContent
internal val helpCenterScreen = helpCenterPageContent
internal val useHistoryScreen = useHistoryPageContent
internal val transBallInfoScreen = transBallInfoPageContent
internal val accountDestroyScreen = AccountDestroyScreenContent.content
internal val accountSafeScreen = AccountSafeScreenContent.content
internal val videoPlayScreen = VideoPlayScreenContent.content
internal val codeExchangeScreen = CodeExchangeScreenContent.content
internal val duckConfigScreen = DuckConfigScreenContent.content
internal val nsListScreen = NsListScreenContent.content
internal val nsAccelerateScreen = NsAccelerateScreenContent.content
internal val gameRankListScreen = GameRankListScreenContent.content
internal val gameBookScreen = GameBookScreenContent.content
internal val gameToolListScreen = GameToolListScreenContent.content
internal val userInfoScreen: @Composable (NavBackStackEntry) -> Unit = { UserInfoRoute(it) }
internal val pubgScreen: @Composable (NavBackStackEntry) -> Unit = { PubgRoute(it) }
internal val userPubgGiftScreen: @Composable (NavBackStackEntry) -> Unit = { MyGiftRoute(it) }
internal val pubgChargeScreen: @Composable (NavBackStackEntry) -> Unit = { PubgChargeRoute(it) }
internal val duckPlayWayScreen: @Composable (NavBackStackEntry) -> Unit = { ContentArgumentRoute(it) }
internal val moreListScreen: @Composable (NavBackStackEntry) -> Unit = { MoreListRoute(it) }
internal val gameDetailsScreen: @Composable (NavBackStackEntry) -> Unit = { GameDetailRoute(it) }
internal val finishInstallScreen: @Composable (NavBackStackEntry) -> Unit = { FinishInstallRoute(it) }
internal val helpCenterDetailsScreen: @Composable (NavBackStackEntry) -> Unit = { HelperCenterDetailRoute(it) }
internal val webViewScreen: @Composable (NavBackStackEntry) -> Unit = { WebViewRoute(it) }
