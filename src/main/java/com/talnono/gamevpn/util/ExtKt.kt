/*
 * Shared top-level helpers for the app's screens and services: event reporting, login routing,
 * click handling for tools and banners, intent building, time and size formatting, device and
 * memory queries, and request signing. Most helpers take no Context and reach the app through
 * App.context or MainActivity's static accessors, so they depend on those being set. Login routing
 * keeps its state in top-level vars: checkLoginAndNavigate either starts the one-click flow
 * through SessionHolder or stores the caller's block in loginCallback and navigates to the login
 * route. The tool and banner click handlers check AppSettings.instance.isLogin2 first, then either
 * URL-encode a target into the webView route or pass it to openUri. The one-line functions near
 * the end forward to these helpers under other Kotlin and JVM names.
 */
@file:JvmName("ExtKt")

package com.talnono.gamevpn.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.net.wifi.WifiManager
import android.os.Build
import android.view.Gravity
import java.math.BigInteger
import java.net.NetworkInterface
import java.security.MessageDigest
import java.util.Locale
import android.os.Parcelable
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.text.format.Formatter
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.Gson
import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.db.AppDataBase
import com.talnono.gamevpn.db.BuriedPointData
import com.talnono.gamevpn.db.DownGameInfoDao
import com.talnono.gamevpn.db.GameAccListDao
import com.talnono.gamevpn.db.SearchHistoryDao
import com.talnono.gamevpn.db.SupportGamesDao
import com.talnono.gamevpn.db.TransDataDao
import com.talnono.gamevpn.mode.ActivityGetData
import com.talnono.gamevpn.mode.OneKeyLoginToken
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.ToolData
import com.talnono.gamevpn.mode.ToolDataV2
import com.talnono.gamevpn.mode.UploadSensorData
import com.talnono.gamevpn.service.UploadBPService
import com.talnono.gamevpn.ui.screen.productType
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.Serializable
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import session.SessionHolder
import com.talnono.gamevpn.game.model.const_.GameDataConst
import ui.dialog.GameDialogs
import app.download2.AppSettings
import app.download2.AesCrypto
import app.download2.LoginDialog
import app.repository.suspend.UserRepository

/**
 * Reports an event by starting UploadBPService with a BuriedPointData holding the action, ex1, ex2
 * and the current time formatted by formatDateMillis.
 */
fun sendBuriedPoint(action: String, ex1: String = "", ex2: String = "", ex3: String = "") {
    try {
        val context = App.context
        val intent = Intent(App.context, UploadBPService::class.java)
        intent.putExtra("data", BuriedPointData(action, ex1, ex2, formatDateMillis(System.currentTimeMillis())))
        // startService can throw, for example when the app is in the background on newer Android
        // versions; the catch only prints the trace, so the event is lost but the caller keeps
        // running.
        context.startService(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun recordEventNoop(action: String, ex1: String = "", ex2: String = "", ex3: String = "") {
}


/**
 * Each DAO getter asks AppDataBase.getInstance with the application context for one DAO; the
 * aliases further down all forward here.
 */
fun getDownGameInfoDao(): DownGameInfoDao? {
    return AppDataBase.getInstance(App.context).downGameInfoDao()
}

fun getGameAccListDao(): GameAccListDao? {
    return AppDataBase.getInstance(App.context).gameAccListDao()
}

fun getSupportGamesDao(): SupportGamesDao? {
    return AppDataBase.getInstance(App.context).supportGamesDao()
}

fun getTransDataDao(): TransDataDao? {
    return AppDataBase.getInstance(App.context).transGameDao()
}

fun getSearchHistoryDao(): SearchHistoryDao? {
    return AppDataBase.getInstance(App.context).searchHistoryDao()
}

/**
 * Rolling window of the last five click times in uptime milliseconds, shifted left on every
 * throttleClick call; slots start at 0 before five clicks have happened.
 */
val clickTimes = LongArray(5)

/**
 * Dispatches a YResult to exactly one callback: onSuccess with the payload, or onError with the
 * failure's exception message, which may be null.
 */
fun <T> YResult<T>.handleResult(
    onError: (message: String?) -> Unit = {},
    onSuccess: (data: T) -> Unit
) {
    when (this) {
        is YResult.Success<out T> -> {
            onSuccess(data)
        }
        is YResult.Failure<out T> -> {
            onError(exception.message)
        }
    }
}

/**
 * Starts activity T with an intent the block may fill, then passes 0 and 0 to
 * overridePendingTransition so the switch shows no animation.
 */
inline fun <reified T : Activity> AppCompatActivity.startActivity(block: Intent.() -> Unit = {}) {
    val intent = Intent(this, T::class.java)
    intent.block()
    startActivity(intent)
    overridePendingTransition(0, 0)
}

/**
 * Suspending variant of handleResult; each callback runs inside coroutineScope, so it gets a
 * CoroutineScope receiver and this call returns only after any children it launches have finished,
 * while a failure in them is rethrown to the caller.
 */
suspend fun <T> YResult<T>.checkResultCS(
    onError: suspend CoroutineScope.(message: String?) -> Unit = { },
    onSuccess: suspend CoroutineScope.(data: T) -> Unit
) {
    when (this) {
        is YResult.Success<T> -> {
            coroutineScope {
                onSuccess(data)
            }
        }
        is YResult.Failure<T> -> {
            coroutineScope { onError(exception.message) }
        }
    }
}

// Logging is disabled: both functions intentionally do nothing.
fun String.logDebug(tag: String = "appbox") {
}

fun String.logInfo(tag: String = "appbox") {
}

/**
 * Gathers the single pair and the collection into one list, the pair first, and lets createIntent
 * turn them into extras.
 */
inline fun <reified T : Activity> Context.startActivityWithExtras(
    addFlag: Int? = null,
    extraBundle: Bundle? = null,
    pair: Pair<String, Any?>? = null,
    collection: Collection<Pair<String, Any?>>? = null
) {
    val list = mutableListOf<Pair<String, Any?>?>().apply {
        pair?.let { add(it) }
        collection?.let { addAll(it) }
    }
    startActivity(createIntent<T>(addFlag, extraBundle, list))
}

/**
 * The default controller is read from MainActivity.navController at call time and throws if it is
 * null, so callers outside a screen should pass one.
 */
fun checkLoginAndNavigate(
    controller: NavController = MainActivity.navController!!,
    block: (() -> Unit)? = null
) {
    ("App.PHONE_INFO_STATE  :" + App.PHONE_INFO_STATE).logDebug()
    // When PHONE_INFO_STATE is set, the one-click login page is configured and opened; the theme,
    // the privacy flag and both listeners must be set before openLoginAuth shows the page.
    if (App.PHONE_INFO_STATE) {
        SessionHolder.getInstance().setThemeConfig(LoginDialog.buildLoginDialog(App.context), null);
        // The privacy flag is reset on each open and is then set only by onOneClickLoginResult
        // when the checkbox changes.
        LoginDialog.privacyAgreed = false
        SessionHolder.getInstance().setActionListener { i, i2, s -> onOneClickLoginResult(i, i2, s) }
        SessionHolder.getInstance().setOptionEnabled(false);
        // The first callback reports the page opening and the second delivers the token; block
        // travels with the token so it can run after login succeeds.
        SessionHolder.getInstance().openLoginAuth(
            false,
            { code, result -> onLoginAuthResult(code, result) },
            { i, str -> onLoginAuthTokenResult(block, i, str) })
    } else {
        "startLoginActivity ".logDebug()
        // On the page-based path the block is stored globally for the login screen to run later; a
        // later call replaces an earlier unrun block.
        loginCallback = block
        controller.navigate("login") { loginNavOptions(this) }
    }
}

/**
 * Cache for fetchAndroidId; it stays empty until that function reads the system value.
 */
var androidId = ""

/**
 * Written asynchronously by getNetSting; it stays empty until the first check finishes.
 */
var networkType = ""

/**
 * launchSingleTop keeps repeated taps from stacking a second login screen on top of the current
 * one.
 */
fun loginNavOptions(builder: NavOptionsBuilder) {
    builder.apply {
        launchSingleTop = true
    }
}

fun copyToClipboard(str: String = "星火手游助手") {
    val clipboardManager =
        App.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // 将文本复制到剪贴板
    val clipData = ClipData.newPlainText("Label", str)
    // The clip replaces whatever the clipboard held before.
    clipboardManager.setPrimaryClip(clipData)
}

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.hideView() {
    visibility = View.GONE
}

/**
 * Wraps the lambda so callers pass a Kotlin function instead of building an OnClickListener.
 */
fun View.onClick(listener: (View) -> Unit) {
    setOnClickListener { listener(it) }
}

/**
 * By default shows a snackbar through GameDialogs, styled as success unless isCancelable is true;
 * with isToast true it shows a system toast on the main thread instead.
 */
fun String.toast(
    isCancelable: Boolean = false,
    isToast: Boolean = false
) {
    if (!isToast) {
        GameDialogs.showSnackbar(this, isSuccess = !isCancelable)
    } else {
        MainScope().launch(Dispatchers.Main) {
            try {
                Toast.makeText(App.context, this@toast, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                // If the toast cannot be shown, the snackbar is used as the fallback.
                GameDialogs.showSnackbar(this@toast)
            }
        }
    }
}

/**
 * Block to run after a successful page-based login; set by checkLoginAndNavigate and read and
 * written through mLoginSuccessAction.
 */
var loginCallback: (() -> Unit)? = null

/**
 * Routes a tool tap; a user who is not logged in is sent to login and nothing else happens. The
 * context block and the url block are checked separately, so one item with both set triggers two
 * actions.
 */
fun handleToolClick(data: ToolData, navController: NavController) {
    if (!AppSettings.instance.isLogin2) {
        checkLoginAndNavigate(navController)
        return
    }
    if (data.context?.isNotEmpty() == true) {
        when (data.tool_type) {
            GameDataConst.TOOL_ACCOUNT -> {
                navController.navigate(
                    "webView/${
                        URLEncoder.encode(
                            data.context,
                            StandardCharsets.UTF_8.toString()
                        )
                    }/0"
                ) {
                    toolWebNavOptions(this)
                }

            }
            GameDataConst.TOOL_INNER_WEB -> {
                navController.navigate(
                    "webView/${
                        URLEncoder.encode(
                            data.context,
                            StandardCharsets.UTF_8.toString()
                        )
                    }/0"
                ) {
                    toolWebNavOptionsAlt(this)
                }
            }
            GameDataConst.TOOL_OUT_WEB -> {
                if (!android.text.TextUtils.isEmpty(data.context)) {
                    MainActivity.getActivity()?.let {
                        it.openUri(data.context)
                    }
                }
            }
            // This branch reads context2 as the group key, not context, although context must also
            // be non-empty to get here.
            GameDataConst.TOOL_QQ -> {
                if (data.context2?.isNotEmpty() == true) {
                    openQqScan(data.context2!!)
                }
            }
            // Tool type 50 opens the pubgPage route and ignores the context text.
            50 -> {
                navController.navigate("pubgPage")
            }
        }
    }
    if (data.url?.isNotEmpty() == true) {
        // pos 10 opens the url inside the in-app web view and pos 20 hands it to the system; other
        // values do nothing.
        when (data.pos) {
            10 -> {
                navController.navigate(
                    "webView/${
                        URLEncoder.encode(
                            data.url,
                            StandardCharsets.UTF_8.toString()
                        )
                    }/0"
                ) {
                    UrlWebNavOptions(this)
                }
            }
            20 -> {
                MainActivity.getActivity()?.let {
                    it.openUri(data.url)
                }
            }
        }
    }
}

/**
 * V2 tool tap: tool_type 4 always opens param externally; otherwise param and work_url are each
 * dispatched by jump_type, 3 opening the in-app web view and 2 the system handler, so both can
 * fire for one item.
 */
fun handleToolClickV2(data: ToolDataV2, navController: NavController, serverData: ServerData?) {
    "data : $data".logDebug()
    if (!AppSettings.instance.isLogin2) {
        checkLoginAndNavigate(navController)
        return
    }
    if (data.tool_type == 4) {
        MainActivity.getActivity()?.let {
            it.openUri(data.param)
        }
    } else {
        val param = data.param
        if (param != null && param.isNotEmpty()) {
            when (data.jump_type) {
                3 -> {
                    // The game id and name come from serverData when present, otherwise empty
                    // strings.
                    openGameWeb(
                        navController,
                        param,
                        gameId = serverData?.game_id?.toString() ?: "",
                        gameName = serverData?.game_name ?: ""
                    )
                }
                2 -> {
                    if (!TextUtils.isEmpty(param)) {
                        MainActivity.getActivity()?.let {
                            it.openUri(param)
                        }
                    }
                }
            }
        }
        val workUrl = data.work_url
        if (workUrl != null && workUrl.isNotEmpty()) {
            when (data.jump_type) {
                3 -> {
                    openGameWeb(
                        navController,
                        workUrl,
                        gameId = serverData?.game_id?.toString() ?: "",
                        gameName = serverData?.game_name ?: ""
                    )
                }
                2 -> {
                    if (!TextUtils.isEmpty(workUrl)) {
                        MainActivity.getActivity()?.let {
                            it.openUri(workUrl)
                        }
                    }
                }
            }
        }
    }
}

/**
 * The input is in minutes and is truncated to whole units: 59 gives "59分", 90 gives "1小时", 1440
 * gives "1天".
 */
fun formatRemainingTime(remainingTime: Int): String {
    return when {
        remainingTime < 60 -> "${remainingTime}分"
        remainingTime < 24 * 60 -> "${remainingTime / 60}小时"
        else -> "${remainingTime / (24 * 60)}天"
    }
}

/**
 * Splits seconds into hours, minutes and seconds and pads each to two digits: 3725 gives
 * "01:02:05". Hours are not capped, so 360000 gives "100:00:00".
 */
fun secondsToTimeString(seconds: Int): String {
    val hours = seconds / 3600
    val rest = seconds - hours * 3600
    val minutes = rest / 60
    val secs = rest - minutes * 60
    val hourText = hours.toString()
    val hourPadded = if (hourText.length < 2) "0$hourText" else hourText
    val minuteText = minutes.toString()
    val minutePadded = if (minuteText.length < 2) "0$minuteText" else minuteText
    val secondText = secs.toString()
    val secondPadded = if (secondText.length < 2) "0$secondText" else secondText
    return "$hourPadded:$minutePadded:$secondPadded"
}

/**
 * Same split as secondsToTimeString, but the hour is left unpadded: 3725 gives "1小时02分05秒".
 */
fun secondsToChineseTime(seconds: Int): String {
    val hours = seconds / 3600
    val rest = seconds - hours * 3600
    val minutes = rest / 60
    val secs = rest - minutes * 60
    val hourText = hours.toString()
    val minuteText = minutes.toString()
    val minutePadded = if (minuteText.length < 2) "0$minuteText" else minuteText
    val secondText = secs.toString()
    val secondPadded = if (secondText.length < 2) "0$secondText" else secondText
    return "${hourText}小时${minutePadded}分${secondPadded}秒"
}

fun toolWebNavOptions(builder: NavOptionsBuilder) {
    builder.apply {
        launchSingleTop = true
    }
}

fun toolWebNavOptionsAlt(builder: NavOptionsBuilder) {
    builder.apply {
        launchSingleTop = true
    }
}

/**
 * Handles one-click login page events: code 3 goes to a function that does nothing, and code 2
 * mirrors the privacy checkbox, 1 as agreed and 0 as not agreed; any other i2 leaves the flag as
 * it was.
 */
fun onOneClickLoginResult(i: Int, i2: Int, s: String) {
    when (i) {
        3 -> {
            trackEventNoop("OneClickLogin")
        }
        2 -> {
            if (i2 == 1) {
                LoginDialog.privacyAgreed = true;
            } else if (i2 == 0) {
                LoginDialog.privacyAgreed = false;
            }
        }
    }
}

/**
 * Closes the login page for every code except 1000 and 1031, so any other result from opening the
 * page dismisses it.
 */
fun onLoginAuthResult(code: Int, result: String) {
    "openLoginAuth : code : $code".logDebug()
    "openLoginAuth : result : $result".logDebug()
    if (code != 1000 && code != 1031) {
        SessionHolder.getInstance().closeAuthPage()
    }
}

fun onLoginAuthTokenResult(block: (() -> Unit)?,i: Int, str: String?) {
    "openLoginAuth2 : code : $i".logDebug()
    "openLoginAuth2 : result : $str".logDebug()
    // Only code 1000 carries a token; a missing or unreadable token sends no login request.
    if (i == 1000) {
        val token = runCatching {
            Gson().fromJson(str, OneKeyLoginToken::class.java)?.token
        }.getOrNull() ?: return
        // startLoginJob builds the coroutine body that exchanges the token and runs block; it is
        // launched in GlobalScope, so it keeps running after the calling screen goes away.
        GlobalScope.launch(block = startLoginJob(token, block)).apply {
            invokeOnCompletion {
                cancel()
            }
        }
    }
}

/**
 * Scans every installed package for the QQ package name. On newer Android versions the list holds
 * only packages this app is allowed to see.
 */
fun isQqInstalled(): Boolean {
    val pm: PackageManager = App.context.packageManager
    val packages = pm.getInstalledPackages(0)
    for (i in packages.indices) {
        val pn = packages[i].packageName
        if (pn == "com.tencent.mobileqq") {
            return true
        }
    }
    return false
}

/**
 * Starts another app's launcher activity through MainActivity; onNotFound runs when the package
 * has no launcher activity or no MainActivity is available.
 */
fun launchApp(packageName: String, onNotFound: (() -> Unit)? = null) {
    val intent = App.context.getLaunchIntent(packageName)
    if (intent != null) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        MainActivity.getActivity()?.let {
            it.startActivity(intent)
            return
        }
    }
    onNotFound?.invoke()
}

/**
 * Looks up all launcher activities and uses the first one belonging to packageName; returns null
 * when there is none. Setting the component makes the intent explicit to that activity.
 */
fun Context.getLaunchIntent(packageName: String): Intent? {
    val pm = packageManager
    val intent = Intent(Intent.ACTION_MAIN)
    intent.addCategory(Intent.CATEGORY_LAUNCHER)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
    val list = pm.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES)
    var className: String? = null
    for (i in list.indices) {
        val info = list[i]
        if (info.activityInfo.packageName == packageName) {
            className = info.activityInfo.name
            break
        }
    }
    if (TextUtils.isEmpty(className)) {
        return null
    }
    intent.component = ComponentName(packageName, className!!)
    return intent
}

/**
 * Turns lifecycle events into Compose state. The value starts as ON_ANY; once the observer is
 * added the Lifecycle replays events up to its current state, so the value soon becomes something
 * like ON_RESUME.
 */
@Composable
fun Lifecycle.observeAsState(): State<Lifecycle.Event> {
    val state = remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    // Keyed on the Lifecycle: a new Lifecycle removes the old observer and adds a fresh one, and
    // leaving composition removes it, so no observer outlives the screen.
    DisposableEffect(this) {
        val observer = LifecycleEventObserver { _, event -> state.value = event }
        this@observeAsState.addObserver(observer)
        onDispose { this@observeAsState.removeObserver(observer) }
    }
    return state
}

fun gameDetailNavOptions(builder: NavOptionsBuilder) {
    builder.apply {
        launchSingleTop = true
    }
}

fun UrlWebNavOptions(builder: NavOptionsBuilder) {
    builder.apply {
        launchSingleTop = true
    }
}

/**
 * Reads ANDROID_ID only when MainActivity.overlayState is true and nothing is cached yet; in every
 * other case it returns the cached value, which stays empty until such a read succeeds.
 */
@SuppressLint("HardwareIds")
fun fetchAndroidId(): String {
    val isOverlay = MainActivity.overlayState.value
    val string: String
    if (isOverlay && androidId.isEmpty()) {
        string = Settings.Secure.getString(App.application?.contentResolver, Settings.Secure.ANDROID_ID)
        androidId = string
    } else {
        string = androidId
    }
    return string
}

/**
 * Fills networkType on the IO dispatcher: both Wi-Fi and mobile data give the combined label,
 * otherwise the one that is active, otherwise the no-network label. Callers read the old value
 * until this finishes.
 */
fun getNetSting() {
    MainScope().launch(Dispatchers.IO) {
        try {
            "NetworkUtils.isWifiAvailable() : ${NetworkUtils.isWifiAvailable()}".logDebug()
            "NetworkUtils.isMobileData() : ${NetworkUtils.isMobileData()}".logDebug()
            networkType = if (NetworkUtils.isWifiAvailable() && NetworkUtils.isMobileData())
                "WiFi + 蜂窝"
            else if (NetworkUtils.isWifiAvailable()) {
                "WiFi"
            } else if (NetworkUtils.isMobileData()) {
                "蜂窝"
            } else "没有网络"
        } catch (e: Exception) {
            e.printStackTrace()
            "error : ${e.message}".logDebug()
        }
    }
}

/**
 * Returns true only when getPackageInfo succeeds; a missing package throws, and so does a null
 * MainActivity, and both give false.
 */
fun isPackageInstalled(packageName: String): Boolean {
    val packageManager: PackageManager
    var packageInfo: PackageInfo? = null
    try {
        packageManager = MainActivity.getActivity()!!.getPackageManager()
        packageInfo = packageManager.getPackageInfo(packageName, 0)
    } catch (e: Exception) {
    }
    return packageInfo != null
}

/**
 * Writes nothing unless the document exists and is writable. If the copy fails, the partly written
 * document is deleted so no truncated file is left behind.
 */
fun copyFileToDocument(file: File, documentFile: DocumentFile) {
    if (documentFile.exists() && documentFile.canWrite()) {
        val uri = documentFile.uri
        val outputStream = App.context.contentResolver.openOutputStream(uri)
        outputStream?.use { out ->
            try {
                file.inputStream().use { input ->
                    input.copyTo(out)
                }
            } catch (e: Exception) {
                Log.e("writeFileToDocumentFile", "Error while writing file to document file: ${file.name}", e)
                documentFile.delete()
            }
        }
    }
}

/**
 * Builds an explicit intent for T. addFlag replaces the flags rather than adding to them, the
 * bundle is merged in, and the branches are tried in order with the first match winning, so a
 * String uses the String overload before the CharSequence one. Null values and types with no
 * branch are skipped silently.
 */
inline fun <reified T : Context> Context.createIntent(
    addFlag: Int? = null,
    extraBundle: Bundle? = null,
    extraList: List<Pair<String, Any?>?>? = null
) = Intent(this, T::class.java).apply {
    addFlag?.let { flags = it }
    extraBundle?.let { putExtras(it) }
    extraList?.forEach { pair ->
        pair?.let { (key, value) ->
            when (value) {
                is Int -> putExtra(key, value)
                is Byte -> putExtra(key, value)
                is Char -> putExtra(key, value)
                is Short -> putExtra(key, value)
                is Boolean -> putExtra(key, value)
                is Long -> putExtra(key, value)
                is Float -> putExtra(key, value)
                is Double -> putExtra(key, value)
                is String -> putExtra(key, value)
                is CharSequence -> putExtra(key, value)
                is Parcelable -> putExtra(key, value)
                is Array<*> -> putExtra(key, value as Serializable)
                is ArrayList<*> -> putExtra(key, value as Serializable)
                is Serializable -> putExtra(key, value)
                is BooleanArray -> putExtra(key, value)
                is ByteArray -> putExtra(key, value)
                is ShortArray -> putExtra(key, value)
                is CharArray -> putExtra(key, value)
                is IntArray -> putExtra(key, value)
                is LongArray -> putExtra(key, value)
                is FloatArray -> putExtra(key, value)
                is DoubleArray -> putExtra(key, value)
                is Bundle -> putExtra(key, value)
                is Intent -> putExtra(key, value)
                else -> Unit
            }
        }
    }
}

/** 系统内部可用内存  */
fun getAvailableMemory(context: Context): String {
    // 获取android当前可用内存大小
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // availMem is in bytes; Formatter turns it into a readable size such as "1.50 GB".
    val memoryInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memoryInfo)
    return Formatter.formatFileSize(context, memoryInfo.availMem)
}

/**
 * Returns this process's total PSS in MB: totalPss is in KB, so 153600 gives 150.0. A missing or
 * negative value, or any failure, gives 0.0.
 */
fun getAppUsedMemory(): Double {
    val activityManager = App.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    try {
        val processMemoryInfo = activityManager.getProcessMemoryInfo(intArrayOf(android.os.Process.myPid()))
        if (processMemoryInfo.isNotEmpty()) {
            val totalPss = processMemoryInfo[0].totalPss
            if (totalPss >= 0) {
                return totalPss / 1024.0
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return 0.0
}

/**
 * Formats a millisecond timestamp with millisecond precision in the device's time zone; a new
 * SimpleDateFormat is made for each call.
 */
fun formatDateMillis(date: Long): String {
    val date = Date(date)
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
    return format.format(date)
}

/**
 * Same as formatDateMillis but without milliseconds; used for the sensor event times field.
 */
fun formatDateSecond(date: Long): String {
    val date = Date(date)
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return format.format(date)
}

/**
 * Minute precision with slashes in the date, for display.
 */
fun formatDateMinute(date: Long): String {
    val date = Date(date)
    val format = SimpleDateFormat("yyyy/MM/dd HH:mm")
    return format.format(date)
}

/**
 * Scales by powers of divider and keeps two decimals: 500 gives "500 B", 1536 gives "1.50 KB",
 * 1048576 gives "1.00 MB". Negative sizes give "0 B".
 */
fun formatFileSize(size: Long, divider: Int = 1024): String {
    var hrSize: String? = null
    val kb = divider
    val mb = kb * kb
    val gb = mb * kb
    val df = DecimalFormat("####.00")
    hrSize = when {
        size < 0 -> "0 B"
        size < kb -> "$size B"
        size < mb -> df.format(size / kb.toDouble()) + " KB"
        size < gb -> df.format(size / kb.toDouble() / kb) + " MB"
        else -> df.format(size / kb.toDouble() / kb / kb) + " GB"
    }
    return hrSize
}

/**
 * Passes the receiver and a fixed key to AesCrypto.decryptBase64 and returns its result.
 */
fun String.encryptString(): String{
    return AesCrypto().decryptBase64(this, "ENCRYPT_KEY_HERE")
}

/**
 * Builds a log prefix for the caller's caller. Frame 0 is getStackTrace and frame 1 this function,
 * so frame 5 sits four calls above it, and the index has to change if the call depth changes.
 */
fun getCallerLocation(className: String): Array<String> {
    val element: StackTraceElement = Thread.currentThread().stackTrace[5]
    var clsName = element.className
    val fileType = if (TextUtils.isEmpty(element.fileName)) {
        ".kt"
    } else {
        // Takes the extension from the frame's file name, such as ".java"; with no file name it
        // falls back to ".kt".
        element.fileName.substring(element.fileName.lastIndexOf("."))
    }
    val split = clsName.split("\\.".toRegex()).toTypedArray()
    if (split.isNotEmpty()) {
        // Keeps only the simple class name and drops any nested or lambda part after "$":
        // "com.a.Foo$Bar" gives "Foo.kt".
        clsName = split[split.size - 1] + fileType
    }
    if (clsName.contains("$")) {
        clsName = clsName.split("\\$".toRegex()).toTypedArray()[0] + fileType
    }
    var methodName = element.methodName
    if (methodName.contains("$")) {
        // Trims synthetic suffixes: "lambda$0" becomes "lambda".
        methodName = methodName.substring(0, methodName.indexOf("$"))
    }
    var lineNumber = element.lineNumber
    // Native or unknown frames report a negative line number, which is shown as 0.
    if (lineNumber < 0) {
        lineNumber = 0
    }
    return arrayOf(className,"($clsName:$lineNumber) $methodName | ")
}

/**
 * Loads the image through Coil with hardware bitmaps off, so the returned Bitmap's pixels can be
 * read. Any result other than a successful bitmap drawable throws at the casts.
 */
suspend fun getImageBitmapByUrl(url: String): Bitmap {
    val request = ImageRequest.Builder(MainActivity.getContext()!!)
        .data(url)
        .allowHardware(false)
        .build()

    val result = MainActivity.getContext()!!.imageLoader.execute(request)
    return ((result as SuccessResult).drawable as BitmapDrawable).bitmap
}

/**
 * Reads the first line of /proc/meminfo, for example "MemTotal: 8000000 kB", which splits into
 * ["MemTotal:", "8000000", "kB"]; token 1 times 1024 gives bytes, and Formatter turns that into a
 * readable size.
 */
fun getTotalMemory(context: Context?): String {
    val str1 = "/proc/meminfo" // 系统内存信息文件
    var str2: String
    val arrayOfString: Array<String>
    var initial_memory: Long = 0
    try {
        val localFileReader = FileReader(str1)
        val localBufferedReader = BufferedReader(localFileReader, 8192)
        str2 = localBufferedReader.readLine() // 读取meminfo第一行，系统总内存大小

        arrayOfString = str2.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (num in arrayOfString) {
            // Logs each token with the whole line as the tag.
            Log.i(str2, "$num\t")
        }
        initial_memory = arrayOfString[1].toInt().toLong() * 1024

        localBufferedReader.close()
    } catch (e: IOException) {
    }
    // When the file cannot be read, the size stays 0 and the formatted zero is returned.
    return Formatter.formatFileSize(context, initial_memory) // Byte转换为KB或者MB，内存大小规格化
}

/**
 * Opens a banner target. Only is_login 2 requires login first; the click event is sent before the
 * target opens, and skip_type picks the in-app web view with the banner's share_type, an in-app
 * link, or the system browser.
 */
fun handleBannerClick(data: ActivityGetData.Data, navController: NavController) {
    when (data.is_login) {
        2 -> {
            if (!AppSettings.instance.isLogin2) {
                checkLoginAndNavigate(navController)
                return
            }
        }
    }
    addSensorsEventV2("APP_BannerClick", mapOf("AdId" to data.id.toString(),"type" to "活动","address" to "游戏库")); // 活动面板被点击
    when (data.skip_type) {
        10 -> {
            if (!android.text.TextUtils.isEmpty(data.link_html)) {
                navController.navigate(
                    "webView/${
                        URLEncoder.encode(
                            data.link_html,
                            StandardCharsets.UTF_8.toString()
                        )
                    }/${data.share_type}"
                ) {
                    bannerWebNavOptions()
                }
            }
        }
        20 -> {
            if (!android.text.TextUtils.isEmpty(data.link_app)) {
                // Link names are handled by jumpByLink; the emptiness check above means an empty
                // link does nothing.
                data.link_app?.let { it1 -> jumpByLink(navController, it1) }
            }
        }
        30 -> {
            try {
                if (!android.text.TextUtils.isEmpty(data.link_html)) {
                    val uri = Uri.parse(data.link_html) // 指定要打开的URL
                    val intent = Intent(Intent.ACTION_VIEW, uri) // 创建一个ACTION_VIEW意图
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 设置新任务标志
                    MainActivity.getActivity()?.startActivity(intent) // 启动Activity来处理意图
                }
            } catch (ex: Exception) {
            }
        }
    }
}

/**
 * Opens a URL in whatever app handles it. App.context is not an Activity, so
 * FLAG_ACTIVITY_NEW_TASK is needed; a missing handler or a bad URL is swallowed.
 */
fun openUrl(url: String) {
    try {
        if (!TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url) // 指定要打开的URL
            val intent = Intent(Intent.ACTION_VIEW, uri) // 创建一个ACTION_VIEW意图
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 设置新任务标志
            App.context.startActivity(intent) // 启动Activity来处理意图
        }
    } catch (ex: Exception) {
    }
}

fun NavOptionsBuilder.bannerWebNavOptions() {
    this.apply {
        launchSingleTop = true
    }
}

/**
 * Maps a named app link to a route: login and charge require a logged-in user first, and charge
 * also sets productType to 0 before navigating.
 */
private fun jumpByLink(navController: NavController, link: String) {
    when (link) {
        "login" -> {
            if (!AppSettings.instance.isLogin2) {
                checkLoginAndNavigate(navController)
            }
        }
        "charge" -> {
            if (!AppSettings.instance.isLogin2) {
                checkLoginAndNavigate(navController)
            } else {
                productType.value = 0
                navController.navigate("charge")
            }
        }
        "pubg" -> {
            navController.navigate("pubgPage")
        }
    }
    // Checked after the named cases, so a link only opens game details if it contains "gamedetail"
    // and splits on "_" into exactly three parts: "gamedetail_x_123" opens "gameDetails/123".
    if (link.contains("gamedetail")){
        val split = link.split("_")
        if (split.size == 3) {
           navController.navigate("gameDetails/${split[2]}") {
                gameDetailNavOptions(this)
           }
        }
    }
}

/**
 * Views any URI string with the handler the system picks; the flags are replaced with NEW_TASK so
 * a non-Activity receiver also works. A null URI or no matching handler ends in the empty catch,
 * so the tap does nothing.
 */
fun Context.openUri(uri: String?) {
    try {
        "uri :$uri".logDebug()
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(uri)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    } catch (e: Exception) {
    }
}

fun trackEventNoop(action: String, pMap: Map<String, String> = emptyMap()) {
}

/**
 * Keeps the last five tap times. If the oldest of the five is within 1500 ms of now, over5 runs,
 * otherwise below5: taps at 0, 200, 400, 600 and 800 ms end in over5. Before five taps the oldest
 * slot is 0 and below5 runs.
 */
fun throttleClick(over5: () -> Unit, below5: () -> Unit) {
    System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.size - 1)
    clickTimes[clickTimes.size - 1] = SystemClock.uptimeMillis()
    if (clickTimes[0] >= SystemClock.uptimeMillis() - 1500L) {
        over5()
    } else {
        below5()
    }
}

/**
 * Sends an analytics event: every value is stringified, then the fixed app, channel, user, device
 * id and time fields are added and overwrite any caller keys with the same names.
 */
fun addSensorsEventV2(action: String, pMap: Map<String, Any> = emptyMap()) {
    try {
        val mpPatams = pMap.mapValues { entry -> entry.value.toString() }
        val toMutableMap = mpPatams.toMutableMap()
        toMutableMap["APP_channel"] = App.channel
        toMutableMap["APPName"] = "安卓"
        toMutableMap["custom"] = "appbox"
        toMutableMap["APPbrand_code"] = "星火助手"
        toMutableMap["userid"] = AppSettings.instance.userId2
        toMutableMap["mac"] = fetchAndroidId()
        toMutableMap["times"] = formatDateSecond(System.currentTimeMillis())
        "action : $action pMap : $toMutableMap".logDebug()
        // The upload runs in a new MainScope and every failure is swallowed, so reporting never
        // fails the caller and a failed event is dropped.
        MainScope().launch {
            try {
                UserRepository().uploadSensorData(UploadSensorData(action, toMutableMap.toJsonString()))
            } catch (_: Throwable) {

            }
        }
    } catch (e: JSONException) {
        e.printStackTrace()
    }
}

// Log, toast and event helpers under the names the Compose screens, view models and the Java
// callers use.

@JvmOverloads
fun String.log(tag: String = "appbox") {
    // Unlike logDebug and logInfo above, this family writes to Logcat.
    Log.d(tag, this)
}

fun log(msg: Any?) = msg.toString().log()

fun String.logD(tag: String = "appbox") {
    Log.d(tag, this)
}

fun logD(msg: Any?, tag: String = "appbox") = msg.toString().logD(tag)

@JvmOverloads
fun String.logMessage(tag: String = "appbox") {
    Log.i(tag, this)
}

fun String.printLog() = logD()

fun printLog(msg: Any?) = logD(msg)

fun debugLog(msg: Any?) = logD(msg)

fun logTrace(msg: Any?) = logD(msg)

fun String.logV() {
    Log.v("appbox", this)
}

fun logError(msg: Any?) {
    Log.e("appbox", msg.toString())
}

/**
 * Shows a short toast on the main thread, centred when isCenter is set.
 */
fun showToast(msg: String, isCenter: Boolean = false) {
    // A new MainScope per call lets this be used from any thread; the toast is always created and
    // shown on the main thread.
    MainScope().launch(Dispatchers.Main) {
        val toast = Toast.makeText(App.context, msg, Toast.LENGTH_SHORT)
        if (isCenter) {
            toast.setGravity(Gravity.CENTER, 0, 0)
        }
        toast.show()
    }
}

@JvmName("showToastOf")
fun String.showToast(needCenter: Boolean = false) = showToast(this, needCenter)

fun String.showToastMessage(isCenter: Boolean = false) = showToast(this, isCenter)

fun String.showMessage(isCenter: Boolean = false) = showToast(this, isCenter)

fun showMessage(msg: String) = showToast(msg)

object ToastUtils {
    fun showToast(msg: String) = showToast(msg, false)
}

/**
 * The Map-based reporters below all forward to addSensorsEventV2; the String-based ones after them
 * forward to sendBuriedPoint.
 */
fun trackEvent(action: String, pMap: Map<String, Any> = emptyMap()) = addSensorsEventV2(action, pMap)

fun addSensorsEvent(action: String, pMap: Map<String, Any> = emptyMap()) = addSensorsEventV2(action, pMap)

fun reportEvent(action: String, pMap: Map<String, Any>) = addSensorsEventV2(action, pMap)

fun reportEventWithParams(action: String, pMap: Map<String, Any>) = addSensorsEventV2(action, pMap)

fun sendBuriedEvent(action: String, pMap: Map<String, Any>) = addSensorsEventV2(action, pMap)

fun sendRechargeEvent(action: String, pMap: Map<String, Any>) = addSensorsEventV2(action, pMap)

fun trackClick(action: String) = addSensorsEventV2(action)

@JvmOverloads
fun reportEvent(action: String, ex1: String = "", ex2: String = "", ex3: String = "") =
    sendBuriedPoint(action, ex1, ex2, ex3)

fun addBuriedPointEvent(action: String, ex1: String = "", ex2: String = "", ex3: String = "") =
    sendBuriedPoint(action, ex1, ex2, ex3)

fun sendEvent(action: String, ex1: String) = sendBuriedPoint(action, ex1)

fun trackEventDetail(action: String, ex1: String) = sendBuriedPoint(action, ex1)

fun recordEventDetail(action: String, ex1: String) = sendBuriedPoint(action, ex1)

fun reportStoreEvent(action: String, ex1: String) = sendBuriedPoint(action, ex1)

fun reportRechargeEvent(action: String, ex1: String) = sendBuriedPoint(action, ex1)

fun reportInstallResult(action: String, ex1: String) = sendBuriedPoint(action, ex1)

/**
 * Serialises through a new Gson instance with default settings.
 */
fun Any.toJsonString(): String = Gson().toJson(this)

// Result helpers.

suspend fun <T> YResult<T>.checkResultCoroutine(
    onError: suspend CoroutineScope.(message: String?) -> Unit = { },
    onSuccess: suspend CoroutineScope.(data: T) -> Unit
) = checkResultCS(onError, onSuccess)

/**
 * The JVM name keeps this from clashing with the extension of the same name in Java callers.
 */
@JvmName("checkResultCoroutineOf")
suspend fun <T> checkResultCoroutine(
    result: YResult<T>,
    onError: suspend CoroutineScope.(message: String?) -> Unit = { },
    onSuccess: suspend CoroutineScope.(data: T) -> Unit
) = result.checkResultCS(onError, onSuccess)

/**
 * Failures are dropped, since handleResult's default onError does nothing.
 */
fun <T> YResult<T>.handleYResult(onSuccess: (data: T) -> Unit) = handleResult(onSuccess = onSuccess)

// Database accessors.

fun gameAccListDao(): GameAccListDao? = getGameAccListDao()

fun downLoadInfoDao(): DownGameInfoDao? = getDownGameInfoDao()

fun Context.downLoadInfoDao(): DownGameInfoDao? = getDownGameInfoDao()

fun supportGamesDao(): SupportGamesDao? = getSupportGamesDao()

fun getTransGameDao(): TransDataDao? = getTransDataDao()

/**
 * The JVM getter names keep these properties from clashing with the functions of the same names in
 * Java callers.
 */
@get:JvmName("downGameInfoDaoProperty")
val downGameInfoDao: DownGameInfoDao? get() = getDownGameInfoDao()

@get:JvmName("supportGamesDaoProperty")
val supportGamesDao: SupportGamesDao? get() = getSupportGamesDao()

@get:JvmName("transGameDaoProperty")
val transGameDao: TransDataDao? get() = getTransDataDao()

@get:JvmName("transDataDaoProperty")
val transDataDao: TransDataDao? get() = getTransDataDao()

// Navigation and app helpers.

@JvmName("startLoginActivityExt")
fun NavController.startLoginActivity() = checkLoginAndNavigate(this)

/**
 * The login helpers below all go through checkLoginAndNavigate; only loginWithCallback passes a
 * block to run after login.
 */
fun startLoginActivity(controller: NavController) = checkLoginAndNavigate(controller)

@JvmName("navigateToLoginExt")
fun NavController.navigateToLogin() = checkLoginAndNavigate(this)

fun navigateToLogin(controller: NavController) = checkLoginAndNavigate(controller)

fun NavController.toLogin() = checkLoginAndNavigate(this)

fun loginWithCallback(controller: NavController, block: () -> Unit) = checkLoginAndNavigate(controller, block)

/**
 * gameId and gameName are accepted, but only the encoded url goes into the route, with share type
 * 0.
 */
fun openGameWeb(navController: NavController, url: String, gameId: String, gameName: String) {
    navController.navigate("webView/${URLEncoder.encode(url, StandardCharsets.UTF_8.toString())}/0") {
        toolWebNavOptions(this)
    }
}

/**
 * Without serverData the in-app web targets get empty game id and name.
 */
fun gameToolItemClickV2(data: ToolDataV2, navController: NavController) = handleToolClickV2(data, navController, null)

fun handleToolDataClick(data: ToolDataV2, navController: NavController, serverData: ServerData?) =
    handleToolClickV2(data, navController, serverData)

fun acClick(data: ActivityGetData.Data, navController: NavController) = handleBannerClick(data, navController)

@JvmName("acClickOf")
fun ActivityGetData.Data.acClick(navController: NavController) = handleBannerClick(this, navController)

fun ActivityGetData.Data.openActivityPage(navController: NavController) = handleBannerClick(this, navController)

/**
 * Both names forward to launchApp with the same missing-app callback.
 */
fun launchAPK(packageName: String, onNotFound: (() -> Unit)? = null) = launchApp(packageName, onNotFound)

fun openApp(packageName: String, onNotFound: (() -> Unit)? = null) = launchApp(packageName, onNotFound)

@JvmName("openAppOf")
fun String.openApp(onNotFound: (() -> Unit)? = null) = launchApp(this, onNotFound)

fun goOutWebView(url: String) = openUrl(url)

fun hasInstallApp(packageName: String) = isPackageInstalled(packageName)

fun copeStr2Clipboard(str: String = "星火手游助手") = copyToClipboard(str)

fun copyDefaultToClipboard() = copyToClipboard()

fun writeFileToDocumentFile(file: File, documentFile: DocumentFile) = copyFileToDocument(file, documentFile)

fun copy(file: File, documentFile: DocumentFile) = copyFileToDocument(file, documentFile)

fun getProcessMemoryMb() = getAppUsedMemory()

fun updateNetworkType() = getNetSting()

/**
 * Read-only view of networkType; call updateNetworkType first for a fresh value.
 */
val netstr: String get() = networkType

/**
 * Read and written as another name for loginCallback, so both names refer to the same block.
 */
var mLoginSuccessAction: (() -> Unit)?
    get() = loginCallback
    set(value) {
        loginCallback = value
    }

/**
 * Joins a QQ group by its key through QQ's own link.
 */
fun openQqScan(key: String?) {
    // A null key becomes empty and is appended as the last query value of the fixed link.
    App.context.openUri(
        "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D${key.orEmpty()}"
    )
}

// Formatting helpers.

fun timerFormat(seconds: Int) = secondsToTimeString(seconds)

@JvmName("timerFormatOf")
fun Int.timerFormat() = secondsToTimeString(this)

fun formatDuration(seconds: Int) = secondsToTimeString(seconds)

fun formatDurationHms(seconds: Int) = secondsToTimeString(seconds)

fun timerFormatChinese(seconds: Int) = secondsToChineseTime(seconds)

@JvmName("timerFormatChineseOf")
fun Int.timerFormatChinese() = secondsToChineseTime(this)

/**
 * Takes minutes, as formatRemainingTime does, not seconds.
 */
fun minFormat(minutes: Int) = formatRemainingTime(minutes)

fun getFormatFileSize(size: Long, divider: Int = 1024) = formatFileSize(size, divider)

fun formatSize(size: Long, divider: Int = 1024) = formatFileSize(size, divider)

/**
 * Keeps the first three and last four characters of an 11-digit phone number:
 * "13812345678" gives "138****5678". Shorter text is returned unchanged.
 */
fun getHideStr(phone: String): String =
    if (phone.length < 11) phone else phone.substring(0, 3) + "****" + phone.substring(phone.length - 4)

/**
 * Text longer than 11 characters is also masked: only the first three and last four characters are
 * kept.
 */
@JvmName("getHideStrOf")
fun String.getHideStr(): String = getHideStr(this)

/**
 * Drops every space, tab and line break.
 */
fun replaceBlank(str: String): String = str.replace(Regex("\\s*|\t|\r|\n"), "")

@JvmName("replaceBlankOf")
fun String.replaceBlank(): String = replaceBlank(this)

/**
 * Kotlin's reversed reverses by UTF-16 unit, so surrogate pairs are split.
 */
fun reverseString(str: String): String = str.reversed()

/**
 * Multiplies by the display density: 2 dp at density 3.0 gives 6.0 px, not rounded.
 */
fun dip2px(dp: Float): Float = dp * App.context.resources.displayMetrics.density

fun getDeviceBrand(): String = Build.BRAND

val systemModel: String get() = Build.MODEL

val systemVersion: String get() = Build.VERSION.RELEASE

val versionName: String
    get() = try {
        // Returns an empty string when the package lookup fails or the version name is null.
        App.context.packageManager.getPackageInfo(App.context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

@Suppress("DEPRECATION")
val version: Int
    get() = try {
        // Reads the deprecated Int versionCode; -1 means the lookup failed.
        App.context.packageManager.getPackageInfo(App.context.packageName, 0).versionCode
    } catch (e: Exception) {
        -1
    }

/**
 * The request signature the socks5 endpoints check. Every declared field whose value prints as
 * non-empty becomes "name=value", except publicIp, nodeName and gameName; the entries are sorted,
 * joined with "&", given the key suffix, then MD5-hashed and upper-cased.
 */
fun getSign(obj: Any): String {
    val params = ArrayList<String>()
    for (field in obj.javaClass.declaredFields) {
        try {
            field.isAccessible = true
            val name = field.name
            if (field.get(obj).toString().isNotEmpty() && name != "publicIp"
                && name != "nodeName" && name != "gameName" && name != "sign"
            ) {
                params.add("$name=${field.get(obj)}")
            }
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }
    // The whole "name=value" strings are sorted, so the order of the declared fields does not
    // matter: fields b=2 and a=1 give "a=1&b=2" before the key suffix.
    params.sort()
    val s = params.joinToString("&", postfix = "&key=YOUR_SIGN_KEY")
    val digest = MessageDigest.getInstance("MD5").digest(s.toByteArray())
    // BigInteger drops leading zero bytes, so padStart restores the 32 hex digits of the MD5.
    return BigInteger(1, digest).toString(16).padStart(32, '0').uppercase(Locale.US)
}

/**
 * Whether this device's Wi-Fi hotspot is on, read through WifiManager's hidden isWifiApEnabled.
 */
fun isWifiApOpen(): Boolean {
    return try {
        val wifiManager = App.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val method = wifiManager.javaClass.getDeclaredMethod("isWifiApEnabled")
        method.isAccessible = true
        // Any failure, including a missing method, counts as off.
        method.invoke(wifiManager) as Boolean
    } catch (e: Exception) {
        false
    }
}

/**
 * The first non-loopback address of this device, IPv4 or IPv6 as asked; null when there is none.
 */
fun getIPAddress(useIPv4: Boolean): String? {
    try {
        for (networkInterface in NetworkInterface.getNetworkInterfaces()) {
            for (address in networkInterface.inetAddresses) {
                if (!address.isLoopbackAddress) {
                    val host = address.hostAddress ?: continue
                    // A colon marks IPv6; an IPv4 text form never contains one.
                    val isIPv4 = host.indexOf(':') < 0
                    if (useIPv4 && isIPv4) return host
                    // The scope suffix is removed: "fe80::1%wlan0" gives "FE80::1".
                    if (!useIPv4 && !isIPv4) return host.substringBefore('%').uppercase(Locale.US)
                }
            }
        }
    } catch (e: Exception) {
    }
    return null
}

/**
 * Clears the signed-in state after a logout, an account deletion or a login expired elsewhere.
 */
fun resetAppState() {
    UserInfo.clearUserInfo()
    AppSettings.instance.isLogin = false
    AppSettings.instance.token = ""
}

/**
 * The SAF document of GooseGooseDuck's files folder (Android/data), where the folder-access
 * picker opens.
 */
const val ggdDocumentFilePath =
    "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2Fcom.Gaggle.fun.GooseGooseDuck/document/primary%3AAndroid%2Fdata%2Fcom.Gaggle.fun.GooseGooseDuck%2Ffiles"

/**
 * Shows a snackbar, the default of String.toast.
 */
fun toast(msg: String) = msg.toast()

/**
 * Whether the game is installed in an older version than the one the server offers (version_number
 * against the installed version code, as the update button decides). An update adds its package beside
 * the old one (AppInstallReceiver), so the newest entry counts.
 */
fun checkHasUpdate(data: ServerData): Boolean {
    // findLast takes the newest matching entry, so a package listed twice after an update compares
    // against its latest version.
    val installed = MainActivity.installedPackages.findLast { it.packageName == data.game_package } ?: return false
    val versionNumber = data.game_version?.version_number ?: return false
    // From Android P on, longVersionCode is read and cut down to Int; older versions read
    // versionCode. Server 121 against installed 120 gives true, and equal values give false.
    return versionNumber > if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) installed.longVersionCode.toInt() else installed.versionCode
}
