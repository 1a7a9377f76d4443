/*
 * Collects app-wide helpers that read package, device and network facts through App.CONTEXT or a
 * passed Context. It also persists a local game list file and launches external intents. Most
 * lookups catch failures and return a fixed fallback instead of throwing.
 */
package com.talnono.gamevpn.game.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.talnono.gamevpn.App
import java.io.File

object Util {

    /**
     * 获取版本名称，取不到时为"0.0.0"
     */
    fun getVersionName(): String = try {
        App.CONTEXT.packageManager.getPackageInfo(App.CONTEXT.packageName, 0).versionName ?: "0.0.0"
    } catch (e: Exception) {
        "0.0.0"
    }

    /**
     * 获取版本号(内部识别号)，取不到时为-1
     */
    fun getVersion(): Int = try {
        val info = App.CONTEXT.packageManager.getPackageInfo(App.CONTEXT.packageName, 0)
        // From Android P the long version code is used and cut to Int; older releases only have
        // versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else info.versionCode
    } catch (e: Exception) {
        -1
    }

    val version: Int
        @JvmName("versionValue") get() = getVersion()

    fun getPackgeName(): String = App.CONTEXT.packageName

    fun getPlatForm(): String = "android"

    fun getSystemModel(): String = Build.MODEL

    fun getDeviceBrand(): String = Build.BRAND

    fun getSystemVersion(): String? = Build.VERSION.RELEASE

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String =
        Settings.Secure.getString(App.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    val androidId: String
        @JvmName("androidIdValue") get() = getAndroidId()

    fun getOaId(): String = App.oaid ?: ""

    /**
     * 反射读取IMEI，没有权限或取不到时为""
     */
    fun getMachineImei(context: Context): String? {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return try {
            // getImei(int) is looked up by reflection and called for slot 0. A missing method, a
            // denied permission or any other exception yields "".
            val getImei = tm.javaClass.getDeclaredMethod("getImei", Int::class.java)
            getImei.isAccessible = true
            getImei.invoke(tm, 0) as String?
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 状态栏高度(px)
     */
    fun getStatusBarHeight(): Int {
        val resources = App.CONTEXT.resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is not found, so the height falls back to 0.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    val statusBarHeight: Int
        @JvmName("statusBarHeightValue") get() = getStatusBarHeight()

    fun isWifiActive(context: Context): Boolean {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as not being on Wi-Fi.
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * 首次安装：还没有记录过版本号
     */
    fun checkIsFirstInstall(): Boolean = UserInfo.version == -1

    /**
     * 以","分割为元素，统计value出现的次数
     */
    fun countStr(str: String, value: String?): Int = str.split(",").count { it == value }

    /**
     * 读取assets文件内容
     */
    fun getAssetFile(fileName: String, context: Context): String =
        context.assets.open(fileName).use { String(it.readBytes(), Charsets.UTF_8) }

    /**
     * Because this is a getter, the File is rebuilt on each access from the app's private files
     * directory.
     */
    private val localGameFile get() = File(App.CONTEXT.filesDir, "local_game.json")

    /**
     * 本地游戏列表(json)，没有时为""
     */
    fun readLocalGame(): String = if (localGameFile.exists()) localGameFile.readText() else ""

    fun saveLocalGame(json: String) {
        // Replaces the whole file content with json.
        localGameFile.writeText(json)
    }

    /**
     * 外部浏览器打开
     */
    fun openOutWeb(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Failures, such as no app being able to view the url, are logged rather than thrown.
            e.toString().logD()
        }
    }

    /**
     * 发起添加群流程，key为群的key；未安装手Q或版本不支持时返回false
     */
    fun joinQQGroup(context: Context, key: String?): Boolean {
        val intent = Intent()
        // key is inserted as it is into a url that is already percent-encoded.
        intent.data = Uri.parse(
            "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key"
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // startActivity throws when no installed app handles the scheme, and that exception
        // becomes false.
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }
}
