/*
 * Collects device, app, network, file, bitmap, view and string helpers. Most of them read a system
 * service or a static Build field and return a plain value, and fall back to false, an empty
 * string or a default when the lookup throws. A few build on each other: isClassServiceRunning
 * calls isServiceRunning, log and the error path of showToast call logDebug, and
 * createFileIfAbsent calls ensureDirectory. Methods that use AppContextHolder.context need it set
 * before their first call.
 */
package app.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Point
import android.net.ConnectivityManager
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import app.repository.AppContextHolder
import com.quatator.transballlibrary.base.YResult
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.net.NetworkInterface
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Random

object DeviceUtils {
    // The singleton under the name its Java and Kotlin callers use.
    @JvmField
    val instance: DeviceUtils = this


    /**
     * 解析 YResult<T>，若失败则回调 onError，否则回调 onSuccess(data)
     */
    inline fun <reified T> YResult<T>.dispatchResult(
        noinline onError: (String?) -> Unit = {}, onSuccess: (T) -> Unit,
    ) {
        // Binding this to yResult lets each branch smart-cast and read exception or data; onError
        // gets only the exception's message, which may be null.
        when (val yResult = this) {
            is YResult.Error -> onError(yResult.exception.message)
            is YResult.Success -> onSuccess(yResult.data)
        }
    }

    /**
     * 枚举正在运行的 Service 类名，是否包含给定的服务名
     */
    fun isServiceRunning(className: String): Boolean {
        // Uses the context held by AppContextHolder, so no caller context is needed.
        val am = AppContextHolder.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE leaves the list uncapped, so the loop below checks every entry the system
        // returns.
        val runningServices = am.getRunningServices(Int.MAX_VALUE) //设置允许返回的M最大值
        if (runningServices == null || runningServices.size == 0) {
            return false
        }

        // Compares fully qualified class names, such as the Class.name passed by
        // isClassServiceRunning; because forEach is inline, the return exits isServiceRunning
        // itself.
        runningServices.forEach {
            if (className == it.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * 是否存在其它的 VPN 正在运行
     */
    fun isVpnActive(): Boolean {
        try {
            // A VPN counts as active only when an interface named exactly tun0 or ppp0 is up and
            // has at least one address.
            val interfaces = NetworkInterface.getNetworkInterfaces()
            if (interfaces != null) {
                for (networkInterface: NetworkInterface in Collections.list(interfaces)) {
                    if (networkInterface.isUp) {
                        val addrCount = networkInterface.interfaceAddresses.size
                        if (addrCount != 0) {
                            val interfaceName = networkInterface.name
                            if ("tun0" == interfaceName || "ppp0" == interfaceName) {
                                return true
                            }
                        }
                    }
                }
            }
        } catch (ex: Throwable) {
            // A failure while listing interfaces is printed and treated as no VPN.
            ex.printStackTrace()
        }
        return false
    }

    fun isWifiConnected(icontext: Context): Boolean {
        val manager =
            icontext.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Matches on the type name string, so any listed Wi-Fi network that is connected gives
        // true.
        manager.allNetworkInfo.forEach {
            if ("WIFI" == it.typeName && it.isConnected) {
                return true
            }
        }
        return false
    }

    /**
     * Hashes the string's bytes in toByteArray's default charset, UTF-8, and returns lowercase
     * hex.
     */
    fun String.md5(): String {
        // 获得MD5摘要算法的 MessageDigest 对象
        val instance: MessageDigest = MessageDigest.getInstance("MD5")
        //使用指定的字节更新摘要
        instance.update(this.toByteArray())
        //获得密文
        val md5Array = instance.digest()
        // 把密文转换成十六进制的字符串形式
        val bigInt = BigInteger(1, md5Array)
        // BigInteger drops leading zero nibbles, so padStart restores the fixed 32 characters; a
        // digest starting with byte 0x0a would print only 31 without it.
        val sign = bigInt.toString(16).padStart(32, '0')
        return sign
    }


    /**
     * 显示短文本提示
     */
    fun showToast(string: String, duration: Int = Toast.LENGTH_SHORT) {
        try {
            // A failure, such as calling makeText on a thread without a Looper, is logged and not
            // rethrown.
            Toast.makeText(AppContextHolder.context, string, duration).show()
        } catch (e: Exception) {
            e.toString().logDebug()
        }
    }

    fun Any?.isNull(): Boolean {
        return this == null
    }

    fun formatTime(timeStamp: Long): String {
        val date = Date(timeStamp)
        // A new formatter is built on each call and uses the default time zone, so 0L gives
        // 1970-01-01 00:00:00 only where that zone is UTC.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val timestamp = format.format(date)
        return timestamp
    }

    /*
    * Bitmap 转灰度
    * */
    fun toGrayscale(bmSrc: Bitmap): Bitmap? {
        val width: Int = bmSrc.width
        val height: Int = bmSrc.height
        // The copy uses RGB_565, so any alpha in bmSrc is lost and colors drop to 16-bit
        // precision.
        val bmpGrayscale: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val c = Canvas(bmpGrayscale)
        val paint = Paint()
        val cm = ColorMatrix()
        // Saturation 0 makes the matrix map each pixel to its luminance, so drawing through this
        // paint yields gray.
        cm.setSaturation(0f)
        val f = ColorMatrixColorFilter(cm)
        paint.setColorFilter(f)
        c.drawBitmap(bmSrc, 0f, 0f, paint)
        return bmpGrayscale
    }

    fun View.hideView() {
        // GONE also removes the view from layout, unlike INVISIBLE.
        visibility = View.GONE
    }

    fun View.showView() {
        visibility = View.VISIBLE
    }

    /**
     * 添加一个 @View.OnClickListener 监听器，用 listener 代替 onClick 回调
     */
    inline fun View.setClickListener(crossinline listener: (View) -> Unit) {
        // crossinline lets listener run inside this non-inline OnClickListener lambda and forbids
        // a non-local return from it.
        setOnClickListener {
            listener(it)
        }
    }

    fun isMainThread(): Boolean {
        // A thread without a Looper gets null from myLooper and so returns false.
        return Looper.myLooper() == Looper.getMainLooper()
    }

    fun String.logDebug(tag: String = "demoapp") {
        // Logs at debug level under the tag demoapp unless a tag is given.
        Log.d(tag, this)
    }

    fun log(msg: String) = msg.logDebug()

    fun isClassServiceRunning(cls: Class<*>) = isServiceRunning(cls.name)

    /**
     * 确保 @file 目录存在
     * @param file 要确保存在的目录
     * @return 确保成功返回 true
     */
    fun ensureDirectory(file: File?): Boolean {
        if (file == null) {
            return false
        }
        // An existing path succeeds only if it is a directory, so a regular file in the way gives
        // false; otherwise mkdirs creates every missing level.
        return if (file.exists()) file.isDirectory else file.mkdirs()
    }

    /**
     * 确保文件及其所在目录存在，创建相应的文件
     * @param file 要确保存在的文件
     * @return 当文件已存在，并且是一个文件就返回 true，否则如果文件不存在，先确保其父目录存在，再确保文件存在
     *         然后返回这次创建文件是否成功
     */
    fun createFileIfAbsent(file: File?): Boolean {
        file ?: return false
        if (file.exists()) {
            // An existing directory at this path gives false, since only a regular file counts.
            return file.isFile
        }

        // The parent must exist first, because createNewFile makes no directories; a bare name
        // like File("a.txt") has a null parent, so this returns false.
        if (ensureDirectory(file.parentFile)) {
            try {
                // Returns false if the file appeared since the exists check; an IOException is
                // printed and also ends in false.
                return file.createNewFile()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
        return false
    }

    /*
    android平台下的ID
    * */
    @SuppressLint("HardwareIds")
    fun getAndroidId(): String {
        // Reads the ANDROID_ID secure setting through the shared context's content resolver.
        return Settings.Secure.getString(AppContextHolder.context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /*
    * 获取 asset 文件
    * */
    fun readAsset(fileName: String, context: Context): String {
        // use closes the asset stream even if reading throws; a missing asset makes open throw,
        // and nothing here catches it.
        context.assets.open(fileName).use { byteStream ->
            val result = ByteArrayOutputStream()
            val buffered = ByteArray(1024)
            // Copies in 1024-byte chunks until read returns -1, then decodes the whole buffer once
            // as UTF-8, so no multibyte character is split at a chunk edge.
            do {
                val count = byteStream.read(buffered)
                if (count != -1) {
                    result.write(buffered, 0, count)
                } else {
                    break
                }
            } while (true)
            return result.toString(Charsets.UTF_8.name())
        }
    }

    fun getOsType(): String = "android"

    fun getBrand(): String = Build.BRAND

    /**
     * 获取 imei
     */
    fun getImei(context: Context): String? {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val tmClass: Class<*> = tm.javaClass
        var imei: String? = ""

        try {
            // getImei(int) is found by reflection on the manager's runtime class and called for
            // slot 0; any failure, including a missing method, a denied call or a null result
            // failing the String cast, is swallowed and leaves the empty string.
            val method = tmClass.getDeclaredMethod("getImei", Int::class.java)
            method.isAccessible = true
            imei = method.invoke(tm, 0) as String

        } catch (e: Exception) {
        }
        return imei
    }

    fun getVersionName(): String {
        return try {
            val packageManager = AppContextHolder.context.packageManager
            val packageInfo = packageManager.getPackageInfo(AppContextHolder.context.packageName, 0)
            // Any lookup failure falls back to 0.0.0.
            packageInfo.versionName
        } catch (e: Exception) {
            e.printStackTrace()
            "0.0.0"
        }
    }

    fun getVersionCode(): Int {
        return try {
            val packageManager = AppContextHolder.context.packageManager
            val packageInfo = packageManager.getPackageInfo(AppContextHolder.context.packageName, 0)
            // From API 28 the long version code is read and truncated to Int; older versions read
            // versionCode. A failure gives 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode.toInt()
            else packageInfo.versionCode
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun getModel(): String = Build.MODEL

    fun getOsVersion(): String? = Build.VERSION.RELEASE

    fun getDensityDpi(): Int {
        // Reads the system Resources, so no context is needed.
        return Resources.getSystem().displayMetrics.densityDpi
    }

    /**
     * Whole seconds since the epoch as a decimal string; 5500 ms gives "5".
     */
    fun getTimestamp(): String = "${Date().time / 1000}"

    fun randomAlphanumeric(length: Int): String {
        // Picks each of length characters separately from 62 letters and digits; a length of 0 or
        // less makes an empty range and returns an empty string.
        return (1..length)
            .map { ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890").random() }
            .joinToString("")
    }

    fun randomNumberString(): String {
        // Returns 0 to 9999 with no zero padding, so the result has one to four digits.
        return Random().nextInt(10000).toString()
    }

    var cachedString: String = ""

    fun getScreenHeight(): Int {
        val wm = AppContextHolder.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        // getRealSize fills point with the full display size in pixels for the current rotation,
        // including system bars.
        wm.defaultDisplay.getRealSize(point)
        return point.y
    }

    fun getAppPackageName(): String {
        return try {
            (AppContextHolder.context.packageManager.getPackageInfo(AppContextHolder.context.packageName, 0)).packageName
        } catch (e: Exception) {
            e.printStackTrace()
            "com.example.openlibrary"
        }
    }

    fun stopService(cls: Class<*>): Boolean {
        val intent = Intent(AppContextHolder.context, cls)
        // True when a running service of cls was asked to stop, false when none was running.
        return AppContextHolder.context.stopService(intent)
    }

    fun getScreenWidth(): Int {
        val wm = AppContextHolder.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        wm.defaultDisplay.getRealSize(point)
        return point.x
    }

    fun getTopAppPackage(): String {
        var result = ""
        // The window is one hour, 1000 * 60 * 60 = 3,600,000 ms, ending now.
        val topAppUseTime = 1000 * 60 * 60L
        val mUsageStatsManager =
            AppContextHolder.context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val time = System.currentTimeMillis()
        val usageEvents = mUsageStatsManager.queryEvents(time - topAppUseTime, time)
        // One Event is reused, since getNextEvent overwrites its fields on each pass; only the
        // copied package name survives.
        val events = UsageEvents.Event()

        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(events)
            // Keeps the package of the last ACTIVITY_RESUMED event in the window as the top app;
            // with no such event the result stays empty.
            if (events.eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                result = events.packageName
            }
        }
        "topApp result : $result".logDebug()
        return result
    }

}
