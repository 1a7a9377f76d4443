/*
 * Shared top-level helpers and extensions: logging, toasts that move to the main thread, view and
 * launch shortcuts, buried-point and channel reporting, YResult unwrapping, DAO accessors, time
 * and text formatting, and the login, banner and game-button flows. The game button reads the
 * download record from the DAO and compares the server version with the installed package. It then
 * runs the caller's block, queues a download or acts on the stored download state, posting each
 * state change to HomeLiveData.downLoadStatusLiveData. Many helpers come as a top-level function
 * plus a forwarding extension, and @JvmName keeps their JVM names apart.
 */
package com.talnono.gamevpn.game.utils

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.ActionListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.google.gson.Gson
import com.talnono.gamevpn.App
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.db.AppDatabase
import com.talnono.gamevpn.game.db.DownGameInfoDao
import com.talnono.gamevpn.game.db.DownLoadGameInfo
import com.talnono.gamevpn.game.db.GameChooseDao
import com.talnono.gamevpn.game.db.GameDataDao
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.db.SearchHistoryDao
import com.talnono.gamevpn.game.model.ActivityGetData
import com.talnono.gamevpn.game.model.AddGame
import com.talnono.gamevpn.game.model.BuriedPointData
import com.talnono.gamevpn.game.model.ChannelDataTT
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.games.download.DownLoadListActivity
import com.talnono.gamevpn.game.ui.games.download.DownloadGame
import com.talnono.gamevpn.game.ui.login.LoginActivity
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import com.talnono.gamevpn.game.ui.main.LaunchActivity
import com.talnono.gamevpn.game.ui.user.OneKeyLoginCallback
import com.talnono.gamevpn.game.ui.user.WebViewActivity
import com.talnono.gamevpn.game.utils.download.DownloadUtil
import com.talnono.gamevpn.tasker.UploadBPService
import com.talnono.gamevpn.widget.BottomSelectZoneInfoDialog
import java.math.BigInteger
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

//**************************************日志*********************************************************
private const val TAG = "talnono"

fun logD(msg: String?, tag: String = TAG) {
    // A null message is logged as the text "null", since toString is called on the nullable.
    Log.d(tag, msg.toString())
}

fun logI(msg: String?, tag: String = TAG) {
    Log.i(tag, msg.toString())
}

/**
 * Both this extension and the top-level logD would compile to a static logD(String, String), so
 * the JVM name has to differ.
 */
@JvmName("logDString")
fun String?.logD(tag: String = TAG) = logD(this, tag)

/**
 * 空安全的字符串转换，null转为""
 */
fun toString(value: Any?): String = value?.toString() ?: ""

/**
 * Builds a new Gson on each call and serializes with its default settings.
 */
fun Any.toJsonString(): String = Gson().toJson(this)

@JvmName("toJsonStringOf")
fun toJsonString(value: Any?): String = Gson().toJson(value)

//**************************************View*********************************************************
fun View.click(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}

/**
 * 600ms内的重复点击无效
 */
fun View.setDebounceClickListener(onClick: (View) -> Unit) {
    setOnClickListener(DebounceClickListener(onClick))
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * 淡入显示
 */
fun View.showAnimate() {
    // Alpha is zeroed before the view becomes visible, so it never flashes at full opacity before
    // the fade starts.
    alpha = 0f
    show()
    ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(500).start()
}

inline fun <reified T : Activity> Context.startActivity(extras: Bundle? = null, block: Intent.() -> Unit = {}) {
    val intent = Intent(this, T::class.java)
    extras?.let { intent.putExtras(it) }
    // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. From an Activity the
    // launch stays in the caller's task.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // The block runs after the extras and flags are set, so it can add to or override them.
    intent.block()
    startActivity(intent)
}

//**************************************吐司*********************************************************
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * 任意线程都可调用，切到主线程再弹出
 */
fun toastSafe(context: Context?, msg: String?, duration: Int = Toast.LENGTH_SHORT) {
    // A null context falls back to the application context, which is all a toast needs here.
    val ctx = context ?: App.CONTEXT
    // Posting to the main looper lets worker threads call this. The toast appears after the
    // current main-thread work finishes.
    mainHandler.post {
        try {
            Toast.makeText(ctx, msg.toString(), duration).show()
        } catch (e: Exception) {
            // Any failure while showing the toast is logged and swallowed, so callers never see
            // it.
            e.toString().logD()
        }
    }
}

fun toastSafe(msg: String?, duration: Int = Toast.LENGTH_SHORT) = toastSafe(App.CONTEXT, msg, duration)

/**
 * The fully qualified name sends the call to the top-level function; an unqualified call here
 * would resolve back to this member extension.
 */
fun Any.toastSafe(msg: String?, duration: Int = Toast.LENGTH_SHORT) =
    com.talnono.gamevpn.game.utils.toastSafe(App.CONTEXT, msg, duration)

fun Any.toastSafe(context: Context?, msg: String?, duration: Int = Toast.LENGTH_SHORT) =
    com.talnono.gamevpn.game.utils.toastSafe(context, msg, duration)

fun String.showToast(context: Context, isShort: Boolean = true) {
    // Unlike toastSafe, this does not post to the main thread, so it must be called from a thread
    // with a looper.
    Toast.makeText(context, this, if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
}

/**
 * 居中显示的圆角吐司
 */
fun String.showRoundToast(context: Context) = roundToast(context, this, false)

/**
 * 带成功图标的圆角吐司
 */
fun String.showRoundIconToast(context: Context) = roundToast(context, this, true)

@Suppress("DEPRECATION")
private fun roundToast(context: Context, msg: String, withIcon: Boolean) {
    // Sizes below are given in dp and converted by density. At density 3, the 20dp side padding is
    // 60px and the 8dp corner radius is 24px.
    val density = context.resources.displayMetrics.density
    val textView = TextView(context).apply {
        text = msg
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        gravity = Gravity.CENTER
        setPadding((20 * density).toInt(), (12 * density).toInt(), (20 * density).toInt(), (12 * density).toInt())
        background = GradientDrawable().apply {
            cornerRadius = 8 * density
            setColor(Color.parseColor("#CC000000"))
        }
        if (withIcon) {
            setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.checkbox_on_background, 0, 0)
            compoundDrawablePadding = (8 * density).toInt()
        }
    }
    // The custom view is built on the caller's thread, and only the toast itself is shown through
    // the main handler.
    mainHandler.post {
        Toast(context.applicationContext).apply {
            view = textView
            duration = Toast.LENGTH_SHORT
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }
}

//**************************************埋点*********************************************************
/**
 * 埋点事件交给UploadBPService排队上传
 */
fun addBuriedPointEvent(
    eventCode: String,
    from_page_id: String = "",
    only_key: String = "",
    from_page_param: String = ""
) {
    try {
        // Each event starts UploadBPService with the BuriedPointData under "data"; the service
        // does the upload.
        val intent = Intent(App.CONTEXT, UploadBPService::class.java)
        intent.putExtra("data", BuriedPointData(eventCode, from_page_id, only_key, from_page_param))
        App.CONTEXT.startService(intent)
    } catch (e: Exception) {
        e.toString().logD()
    }
}

/**
 * 在页面/服务等对象上调用的写法，事件同上
 */
fun Any.addBuriedPointEvent(
    eventCode: String,
    from_page_id: String = "",
    only_key: String = "",
    from_page_param: String = ""
) = com.talnono.gamevpn.game.utils.addBuriedPointEvent(eventCode, from_page_id, only_key, from_page_param)

/**
 * 渠道激活/注册/付费上报，type见ChannelData
 */
fun addChannelActive(type: Int, amount: String = "") {
    // GlobalScope ties the upload to no screen, so it runs to completion after the caller goes
    // away. amount is only logged, not sent.
    GlobalScope.launch(Dispatchers.IO) {
        try {
            val result = HomeRepsitory().uploadChannelTT(ChannelDataTT(type))
            "addChannelActive type:$type amount:$amount result:$result".logD()
        } catch (e: Exception) {
            e.toString().logD()
        }
    }
}

//**************************************请求结果*****************************************************
suspend fun <T> YResult<T>.checkResultCS(
    errorBlock: suspend CoroutineScope.(String?) -> Unit = {},
    successBlock: suspend CoroutineScope.(T) -> Unit
) {
    // coroutineScope gives each block a CoroutineScope receiver and makes this call wait for any
    // coroutines the block launches.
    when (this) {
        is YResult.Success -> coroutineScope { successBlock(data) }
        is YResult.Error -> coroutineScope { errorBlock(exception.message) }
    }
}

/**
 * 结果回调，YResult不带错误码，失败时code为-1
 */
fun <T> YResult<T>.doOnResponse(onSuccess: (T) -> Unit, onError: (Int, String?) -> Unit) {
    // YResult.Error has no status code, so the fixed -1 stands in for every failure.
    when (this) {
        is YResult.Success -> onSuccess(data)
        is YResult.Error -> onError(-1, exception.message)
    }
}

//**************************************数据库*******************************************************
fun Context.downLoadInfoDao(): DownGameInfoDao? = AppDatabase.getInstance(this).downGameInfoDao()

fun Context.gameChooseDao(): GameChooseDao? = AppDatabase.getInstance(this).gameChooseDao()

fun Context.gameDataDao(): GameDataDao? = AppDatabase.getInstance(this).gameDataDao()

fun Context.searchHistoryDao(): SearchHistoryDao? = AppDatabase.getInstance(this).searchHistoryDao()

@JvmName("downLoadInfoDaoOf")
fun downLoadInfoDao(context: Context = App.CONTEXT): DownGameInfoDao? = context.downLoadInfoDao()

@JvmName("gameChooseDaoOf")
fun gameChooseDao(context: Context = App.CONTEXT): GameChooseDao? = context.gameChooseDao()

@JvmName("gameDataDaoOf")
fun gameDataDao(context: Context = App.CONTEXT): GameDataDao? = context.gameDataDao()

@JvmName("searchHistoryDaoOf")
fun searchHistoryDao(context: Context = App.CONTEXT): SearchHistoryDao? = context.searchHistoryDao()

//**************************************时间与文本***************************************************
/**
 * 秒转 时:分:秒，如3725 -> 01:02:05
 */
fun timerFormat(timer: Int): String {
    // Hours are not wrapped at 24: 90000 seconds gives "25:00:00".
    val hour = timer / 3600
    val min = timer % 3600 / 60
    val sec = timer % 60
    return String.format("%02d:%02d:%02d", hour, min, sec)
}

@JvmName("timerFormatInt")
fun Int.timerFormat(): String = timerFormat(this)

/**
 * 本次加速总时长，单位s、min或h
 */
fun totalTimerFormat(timer: Int): String = when {
    // Every unit truncates: 119 gives "1min" and 7199 gives "1h".
    timer < 60 -> "${timer}s"
    timer < 3600 -> "${timer / 60}min"
    else -> "${timer / 3600}h"
}

/**
 * 分钟转 x小时x分钟
 */
fun minFormat(minutes: Int?): String {
    // A null input counts as 0, giving "0分钟". 90 gives "1小时30分钟", and 120 gives "2小时" with no
    // minutes part.
    val min = minutes ?: 0
    return when {
        min < 60 -> "${min}分钟"
        min % 60 == 0 -> "${min / 60}小时"
        else -> "${min / 60}小时${min % 60}分钟"
    }
}

@JvmName("minFormatInt")
fun Int?.minFormat(): String = minFormat(this)

/**
 * 毫秒转 yyyy-MM-dd HH:mm:ss
 */
fun transToTimeStamp(currentTimeMillis: Long): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(currentTimeMillis))

@JvmName("transToTimeStampLong")
fun Long.transToTimeStamp(): String = transToTimeStamp(this)

/**
 * 毫秒转 yyyy-MM-dd HH:mm
 */
fun transToTimeMin(currentTimeMillis: Long): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(currentTimeMillis))

@JvmName("transToTimeMinLong")
fun Long.transToTimeMin(): String = transToTimeMin(this)

/**
 * 服务器时间 yyyy-MM-dd HH:mm:ss 转毫秒，解析不了为0
 */
fun toDateLong(date: String): Long = try {
    // Text that does not match the pattern throws, and that exception is caught below, so bad
    // input gives 0L rather than an error.
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date)?.time ?: 0L
} catch (e: Exception) {
    0L
}

@JvmName("toDateLongString")
fun String.toDateLong(): Long = toDateLong(this)

/**
 * 手机号中间4位显示为*
 */
fun getHideStr(phone: String): String {
    val builder = StringBuilder()
    // Only characters 3 through 6 are masked, counting from 0. "13812345678" gives "138****5678",
    // and a four-character string keeps its first three characters.
    phone.forEachIndexed { index, c ->
        if (index < 3 || index > 6) builder.append(c) else builder.append("*")
    }
    return builder.toString()
}

@JvmName("getHideStrString")
fun String.getHideStr(): String = getHideStr(this)

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5, which
 * becomes 28.
 */
fun dp2px(dpValue: Int): Int = (dpValue * App.CONTEXT.resources.displayMetrics.density + 0.5f).toInt()

@JvmName("dp2pxInt")
fun Int.dp2px(): Int = dp2px(this)

fun View.dp2px(dpValue: Int): Int = (dpValue * resources.displayMetrics.density + 0.5f).toInt()

fun String.md5(): String {
    val digest = MessageDigest.getInstance("MD5").digest(this.toByteArray())
    // BigInteger drops leading zero digits from the hash, so padStart brings the hex text back to
    // 32 characters.
    return BigInteger(1, digest).toString(16).padStart(32, '0')
}

//**************************************应用*********************************************************
fun launchAPKIntent(context: Context, packageName: String): Intent? =
    context.packageManager.getLaunchIntentForPackage(packageName)

/**
 * 打开已安装的游戏，未安装时提示
 */
fun launchAPK(context: Context, packageName: String) {
    val intent = launchAPKIntent(context, packageName)
    // No launch intent means the package is not installed, or has no launcher activity; the user
    // gets a toast and nothing starts.
    if (intent == null) {
        context.toastSafe(context, "未安装应用")
        return
    }
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

fun isQQClientAvailable(context: Context): Boolean {
    // Returns true if either of the two listed package names is found among the installed packages
    // the system reports.
    val packages = context.packageManager.getInstalledPackages(0)
    return packages.any { it.packageName == "com.tencent.mobileqq" || it.packageName == "com.tencent.tim" }
}

//**************************************登录*********************************************************
/**
 * 一键登录页勾选框的状态，type 2 为协议勾选
 */
val startLoginActionListener = ActionListener { type, code, _ ->
    if (type == 2) {
        // ConfigUtils.check follows the agreement checkbox: code 1 means it is checked.
        ConfigUtils.check = code == 1
    }
}

/**
 * 本机支持一键登录时拉起一键登录页，否则打开登录页
 */
fun Context.startLoginActivity() {
    if (App.PHONE_INFO_STATE) {
        // The theme, the reset checkbox state and the action listener are all set before
        // openLoginAuth, so the page opens with them in place.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getHConfig(App.CONTEXT))
        // Reset before each launch so a checkbox state left from an earlier auth page is not
        // reused.
        ConfigUtils.check = false
        OneKeyLoginManager.getInstance().setActionListener(startLoginActionListener)
        OneKeyLoginManager.getInstance().setLoadingVisibility(false)
        OneKeyLoginManager.getInstance().openLoginAuth(false, OpenLoginAuthListener { code, result ->
            "openLoginAuth : code : $code result : $result".logD()
            // 1000拉起成功，1031为重复拉起，其余关闭授权页
            if (code != 1000 && code != 1031) {
                OneKeyLoginManager.getInstance().finishAuthActivity()
            }
        }, OneKeyLoginCallback {})
    } else {
        // When App.PHONE_INFO_STATE is false, the one-key page is skipped and the ordinary login
        // screen opens.
        startActivity<LoginActivity>()
    }
}

fun androidx.fragment.app.Fragment.startLoginActivity() = requireContext().startLoginActivity()

//**************************************活动与游戏按钮***********************************************
/**
 * 活动/广告点击：需要登录的先登录；skip_type 1、3 内部网页打开，其余外部浏览器打开
 */
fun Context.acClick(data: ActivityGetData.Data) {
    // Content that needs login sends a logged-out user to login. The content is not opened
    // afterwards; the user has to tap again.
    if (data.is_login == 1 && !UserInfo.isLogin) {
        startLoginActivity()
        return
    }
    // A banner with no link does nothing.
    if (data.link_html.isNullOrEmpty()) return
    when (data.skip_type) {
        1, 3 -> startActivity<WebViewActivity>(Bundle().apply {
            putString("title", toString(data.title))
            putString("url", data.link_html)
            putInt("is_login", data.is_login ?: 0)
            putInt("share", data.share_type ?: 0)
            // A missing id is passed as -1, and missing login or share flags as 0.
            putInt("id", data.id ?: -1)
        })
        else -> Util.openOutWeb(this, data.link_html)
    }
}

/**
 * 游戏按钮点击：已安装且无需更新(或无需安装)的游戏执行block去加速，
 * 有下载记录的按下载状态暂停/继续/安装，否则加入下载
 */
fun HomeGameData.btnClick(activity: FragmentActivity, block: () -> Unit) {
    // 未上线的游戏：登录后预约，已预约的取消预约(add_game status 0 预约，1 取消)，成功后刷新按钮
    if (game_status == 2) {
        // Booking or cancelling requires login first. As with banners, the tap is not resumed
        // after login.
        if (!UserInfo.isLogin) {
            activity.startLoginActivity()
            return
        }
        // appointment true means the game is booked, so this sends 1 to cancel; otherwise it sends
        // 0 to book.
        val status = if (appointment == true) 1 else 0
        activity.lifecycleScope.launch {
            when (val result = HomeRepsitory().addGame(AddGame(id.toInt(), "android", status))) {
                is YResult.Success -> {
                    // On success the local flag is flipped: sending 0 leaves appointment true, and
                    // sending 1 leaves it false.
                    appointment = status == 0
                    activity.getString(if (status == 0) R.string.book_success else R.string.cancel_success).showRoundToast(activity)
                    // Posts state 0 with this game's id so observers redraw its button.
                    HomeLiveData.downLoadStatusLiveData.postValue(Pair(0, id))
                }
                is YResult.Error -> result.exception.message?.showRoundToast(activity)
            }
        }
        return
    }
    // If the connection is already up for this game, the block runs at once without any download
    // or install checks.
    if (HomeLiveData.connectionState == com.talnono.gamevpn.game.socks5.ConnectionManager.ConnectionState.Connected
        && HomeLiveData.connectedGameId == id
    ) {
        block()
        return
    }
    val info = activity.downLoadInfoDao()?.getGameById(id)
    val url = game_version?.download_url
    // A game with no download URL has nothing to install, so the block runs.
    if (url.isNullOrEmpty()) {
        block()
        return
    }
    val installed = LaunchActivity.allPackages.find { it.packageName == app_name }
    // needUpdate is true when the server's version number is above the installed version code, for
    // example server 12 against installed 10. On Android P and later the long code is cut to an
    // Int for the comparison.
    val needUpdate = installed != null && game_version!!.version_number >
            (if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) installed.longVersionCode.toInt() else installed.versionCode)
    // No download record: an installed, current game goes straight to the block. Otherwise a
    // record is created and the download starts.
    if (info == null) {
        if (installed != null && !needUpdate) {
            block()
            return
        }
        val newInfo = DownLoadGameInfo(
            id, zh_name, logo, -1, 11, url, 0L, 0L, app_name.toString(), tags, game_version!!.version_number
        )
        // The record is inserted before the state is posted and before the background download
        // starts, so observers and the download find it in the DAO.
        activity.downLoadInfoDao()?.insert(newInfo)
        HomeLiveData.downLoadStatusLiveData.postValue(Pair(newInfo.downLoadState, newInfo.id))
        addBuriedPointEvent("download_click", app_name.toString())
        "游戏已经添加到下载列表，请前往查看".showRoundToast(activity)
        DownloadGame.downLoadGameBgService(newInfo)
        return
    }
    // With a record, the stored state decides the action. States not listed fall through to the
    // block, but only for an installed game that needs no update.
    when (info.downLoadState) {
        22 -> {
            // 下载中点击暂停
            DownLoadListActivity.callList.filter { it.id == info.id }.forEach { it.call.cancel() }
            // Marks the record as paused once its calls are cancelled, and saves it so the pause
            // outlasts the screen.
            info.downLoadState = 77
            activity.downLoadInfoDao()?.update(info)
            HomeLiveData.downLoadStatusLiveData.postValue(Pair(info.downLoadState, info.id))
        }
        33 -> DownloadUtil.unZipAllTypeApk(activity, info)
        66 -> DownloadUtil.installAllTypeApk(activity, info)
        -1, 44, 77, 100 -> reDownLoadGame(info, activity)
        55 -> "正在解压中..".showRoundToast(activity)
        88 -> "正在安装中..".showRoundToast(activity)
        else -> if (installed != null && !needUpdate) block()
    }
}

/**
 * 选择加速区服：有区服时弹出区服选择(选中的区服由弹框保存)，选好后执行block
 */
fun HomeGameData.ZoneClick(activity: FragmentActivity, block: () -> Unit) {
    // A zone list saved for this game replaces the one from the server, so the dialog opens with
    // the saved servers.
    activity.gameChooseDao()?.getGameByIdMain(id)?.servers?.let { servers = it }
    if (servers.isNullOrEmpty()) {
        block()
        return
    }
    // The block runs only from the dialog's callback, after a zone is picked.
    BottomSelectZoneInfoDialog(this) { block() }.show(activity.supportFragmentManager, "zone")
}

/**
 * 重新下载/继续下载：取得读写权限后从已下载的位置继续
 */
fun reDownLoadGame(data: DownLoadGameInfo, activity: FragmentActivity) {
    // The first lambda runs once storage permission is granted and the second when it is refused.
    // The state is saved and posted before the download restarts.
    DownloadUtil.requestPermisstionAndDownload(activity, {
        data.downLoadState = 11
        activity.downLoadInfoDao()?.update(data)
        HomeLiveData.downLoadStatusLiveData.postValue(Pair(data.downLoadState, data.id))
        DownloadGame.downloadGame(data, activity)
    }, {
        "存储权限获取失败".showRoundToast(activity)
    })
}

/**
 * 进程重启后没有对应下载任务的"等待/下载中"记录改为暂停
 */
fun FragmentActivity.initDownLoadStatus() {
    // Without a DAO there are no records to repair.
    val dao = downLoadInfoDao() ?: return
    // A record marked waiting or downloading with no live call in DownLoadListActivity.callList is
    // set to paused. This stops it showing as active after its call is gone.
    dao.getAll().forEach { info ->
        if ((info.downLoadState == 11 || info.downLoadState == 22)
            && DownLoadListActivity.callList.none { it.id == info.id }
        ) {
            info.downLoadState = 77
            dao.update(info)
            HomeLiveData.downLoadStatusLiveData.postValue(Pair(info.downLoadState, info.id))
        }
    }
}

/**
 * 系统时间改变时，加速中的计时从现在重新开始
 */
class TimeChangeReceiver(private val activity: GameMainVpActivity) : android.content.BroadcastReceiver() {
    /**
     * Receives date, time-zone and clock changes. Each one restarts the acceleration timer from
     * the current time.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_DATE_CHANGED, Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_TIME_CHANGED -> {
                // The timer restarts only when the connection state reports canStop; in any other
                // state the broadcast is ignored.
                if (HomeLiveData.connectionState.canStop) {
                    activity.mViewModel.timerStop()
                    activity.mViewModel.timerStart(System.currentTimeMillis())
                }
            }
        }
    }
}
