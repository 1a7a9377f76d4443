/*
 * Collects Android helpers for screen metrics, device and app identity, logging and toasts, view
 * extensions, service and network checks, hashing, random strings, file creation and time
 * formatting. Many methods take their system services from AppClient.CONTEXT, so it must be set
 * before they are called; methods with a Context parameter use the one passed in. Several methods
 * catch failures and return a fallback such as an empty string, 0, "0.0.0" or false; md5 and
 * getAssetFile declare their exceptions instead. The isServiceRunning(Class) overload delegates to
 * the String overload.
 */
package com.quatator.transballlibrary.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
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

import com.quatator.transballlibrary.base.AppClient
import com.quatator.transballlibrary.base.YResult

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.net.NetworkInterface
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.Random

object Utils {
    /**
     * Mutable shared value that starts empty; nothing in this object reads or writes it, so
     * callers set and read it.
     */
    var oaId:String = ""

    /**
     * Every debug log in this object goes through this extension, using the default tag "quatator"
     * unless one is given.
     */
    fun String.logD(tag:String = "quatator") {
        Log.d(tag, this)
    }

    fun logD(msg: String) = msg.logD()

    fun getScreenWidth():Int{
        val windowManager = AppClient.CONTEXT.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = Point()
        // getRealSize reports the full display in pixels without subtracting system bars, and for
        // the current orientation, so width and height swap on rotation.
        windowManager.defaultDisplay.getRealSize(outMetrics)
        return outMetrics.x
    }

    /**
     * 获取屏幕高度
     */
    fun getScreenHeight():Int {
        val windowManager = AppClient.CONTEXT.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = Point()
        windowManager.defaultDisplay.getRealSize(outMetrics)
        return outMetrics.y
    }

    /**
     * 获取屏幕密度
     * @return Int
     */
    fun getScreenDensityDpi(): Int {
        // Uses the system Resources, so the density comes from the device and not from any
        // configuration override on the app's own resources.
        return Resources.getSystem().displayMetrics.densityDpi
    }

    /**
     * Each call replaces any click listener already set on the view.
     */
    fun View.click(listener: (view: View) -> Unit) {
        setOnClickListener {
            listener(it)
        }
    }

    /**
     * Walks every usage event from the last hour and keeps the package of the last
     * ACTIVITY_RESUMED one; events arrive oldest first, so the most recent resume wins, and the
     * result is an empty string if none is found.
     */
    fun getTopApp(): String {
        val usageStatsManager = AppClient.CONTEXT.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val endTime = System.currentTimeMillis()
        // 1000 * 60 * 60 = 3,600,000 ms, one hour; the Int product fits and is widened to Long by
        // the subtraction.
        val beginTime = endTime - 1000 * 60 * 60
        var packageName = ""
        val usageEvents = usageStatsManager.queryEvents(beginTime, endTime)
        // One Event object is reused: getNextEvent overwrites it on each pass, so only the package
        // name is kept.
        val event = UsageEvents.Event()
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                packageName = event.packageName
            }
        }
        ("topApp result : " + packageName).logD()
        return packageName
    }

    //得到系统版本
    fun getSystemVersion(): String? {
        return Build.VERSION.RELEASE
    }


    fun toastSafe(string: String, duration: Int = Toast.LENGTH_SHORT) {
        try {
            // Any exception from creating or showing the toast is logged instead of thrown, so
            // callers need no guard.
            Toast.makeText(AppClient.CONTEXT, string, duration).show()
        } catch (e: Exception) {
            e.toString().logD()
        }
    }

    /**
     * 检测请求结果情况，如果成功执行onSuccess 回调
     */
    fun <T> YResult<T>.checkResult(
        onError: (errorMessage:String?) -> Unit = {},
        onSuccess: (data:T?) ->Unit,
    ) {

        // Only Success and Error are handled; any other YResult calls neither callback, and
        // onError may receive null when the exception has no message.
        if (this is YResult.Success) {
            onSuccess.invoke(this.data)
        } else if (this is YResult.Error){
            onError.invoke(this.exception.message)
        }
    }

    /**
     * 获得字符串的md5值
     * @return String
     */
    @Throws(NoSuchAlgorithmException::class)
    fun String.md5(): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(this.toByteArray())
        // Signum 1 reads the digest as a positive number; toString(16) drops leading zeros, so
        // padStart restores 32 hex digits, e.g. a digest starting 0x0f yields 31 digits starting
        // with "f", padded to "0f…".
        val bigInt = BigInteger(1, digest)
        val md5Hex = bigInt.toString(16)
        return md5Hex.padStart(32, '0')
    }

    //判断是否在主线程中
    fun isMainThread(): Boolean {
        // A thread without a Looper gets null from myLooper and so counts as not main.
        return Looper.myLooper() == Looper.getMainLooper()
    }

    fun getMachineImei(context: Context): String? {
        val tm: TelephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var deviceId = ""
        try {
            val clazz: Class<*> = tm.javaClass
            // Looks up getImei(int) by reflection and asks for slot 0; a missing method, denied
            // permission or null result throws, is caught, and leaves the empty string, so null is
            // never returned.
            val getImei = clazz.getDeclaredMethod("getImei", Int::class.java)
            getImei.isAccessible = true
            deviceId = (getImei.invoke(tm, 0) as String)

        } catch (e: Exception) {

        }
        return deviceId
    }


    /**
     * 判断wifi是否连接状态
     * @param icontext
     * @return
     */
    fun isWifiActive(icontext: Context): Boolean {
        val context = icontext.applicationContext
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivity.allNetworkInfo
        for (i in info.indices) {
            // True as soon as any network of type "WIFI" reports connected; none found gives
            // false.
            if (info[i].typeName == "WIFI" && info[i].isConnected) {
                return true
            }
        }
        return false
    }


    /**
     * 读取assets文件内容
     *
     * @param fileName
     * @param context
     * @return
     */
    @Throws(IOException::class)
    fun getAssetFile(fileName: String, context: Context): String {
        // 使用StringBuilder保存读取的数据
        val body = StringBuilder()
        // 将文件变成字节输入流
        val inputStream = context.getAssets().open(fileName)
        // 读取完毕后关闭流，回收系统资源
        inputStream.use { stream ->
            // 先收集全部字节，避免多字节字符被缓冲区截断
            val bytes = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var len: Int
            // read returns -1 at end of stream and otherwise the count actually filled, so only
            // len bytes of each 1 KB buffer are copied; use closes the stream even if reading
            // throws.
            while (stream.read(buffer).also { len = it } != -1) {
                bytes.write(buffer, 0, len)
            }
            // 按指定字符编码把字节数组解码成字符串
            val str = String(bytes.toByteArray(), charset("UTF-8"))
            body.append(str)
        }
        return body.toString()
    }


    /**
     * 获取设备型号
     */
    fun getSystemModel(): String {
        return android.os.Build.MODEL
    }

    fun getDeviceBrand(): String {
        return android.os.Build.BRAND
    }

    /**
     * 获取手机id
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(): String {
        return Settings.Secure.getString(AppClient.CONTEXT.contentResolver,
            Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取版本号(内部识别号)
     */
    fun getVersion(): Int {
        try {
            val manager: PackageManager = AppClient.CONTEXT.packageManager
            val info = manager.getPackageInfo(AppClient.CONTEXT.packageName, 0)
            // On API 28+ the long code is cut to Int, keeping the low 32 bits, e.g. 4294967301
            // (upper word 1, lower word 5) becomes 5.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else info.versionCode
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when the package lookup throws.
        return 0
    }

    /**
     * 获取版本名称
     */
    fun getVersionName(): String {
        try {
            val manager: PackageManager = AppClient.CONTEXT.packageManager
            val info = manager.getPackageInfo(AppClient.CONTEXT.packageName, 0)
            return info.versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "0.0.0"
    }

    /**
     * 获取包名
     */
    fun getPackgeName(): String {
        try {
            val manager: PackageManager = AppClient.CONTEXT.packageManager
            val info = manager.getPackageInfo(AppClient.CONTEXT.packageName, 0)
            // Normally equals CONTEXT.packageName; the literal below is returned only if the
            // lookup throws.
            return info.packageName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "com.quatator.openlibrary"
    }

    fun getRoundString():String{
        // Decimal value in 0..9999 without padding, so 1 to 4 characters, e.g. "42".
        return ""+ Random().nextInt(10000)
    }

    /**
     *  获得本地传输时间戳
     */
    fun getTimeStamp():String{
        // Seconds since the epoch, truncated by integer division, e.g. 12,999 ms gives "12".
        return ""+ Date().time/1000
    }

    /**
     * 做隐藏效果
     */
    fun View.hide() {
        // GONE also removes the view from layout, so it takes no space, unlike INVISIBLE.
        visibility = View.GONE
    }

    /**
     * 做显示效果
     */
    fun View.show() {
        visibility = View.VISIBLE
    }

    /**
     * 获取指定长度的随机字符串
     */
    fun getRandomString(length: Int): String {
        // Each position is drawn independently from the 62 letters and digits; a length of 0 or
        // less gives an empty range and returns "".
        return (1..length)
           .map {
               ("ABCDEFGHIJKLMNOPQRSTUVWXYZ"+"abcdefghijklmnopqrstuvwxyz"+"1234567890").random()
           }.joinToString("")
    }

    fun isServiceRunning(cls: Class<*>): Boolean {
        // Matching is by fully qualified class name.
        val className  = cls.name
        return isServiceRunning(className)
    }

    fun stopService(cls: Class<*>): Boolean {
        val intent = Intent(AppClient.CONTEXT, cls)
        // True only if a matching started service was stopped.
        return AppClient.CONTEXT.stopService(intent)
    }

    
    fun bitmap2Gray(bmSrc: Bitmap): Bitmap? {
        val width = bmSrc.width
        val height = bmSrc.height
        // Same size as the source; RGB_565 stores no alpha, so transparent areas do not keep their
        // transparency.
        var bmpGray = Bitmap.createBitmap(width,height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bmpGray)
        val paint = Paint()
        val cMatrix = ColorMatrix()
        // Saturation 0 maps each pixel to a weighted gray of its red, green and blue.
        cMatrix.setSaturation(0f)
        paint.colorFilter =
            ColorMatrixColorFilter(cMatrix)
        canvas.drawBitmap(bmSrc, 0f, 0f, paint)
        return bmpGray
    }


    fun isServiceRunning(className: String): Boolean {
        val manager = AppClient.CONTEXT.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Since Android 8 this call reports only the caller's own services.
        val rs = manager.getRunningServices(Int.MAX_VALUE)
        if (rs == null || rs.size == 0) {
            return false
        }
        for (info in rs) {
            if (className == info.service.className) {
                return true
            }
        }
        return false
    }

    fun isVpnUsed(): Boolean {
        try {
            val niList: Enumeration<NetworkInterface>? = NetworkInterface.getNetworkInterfaces()
            if (niList != null) {
                for (intf in Collections.list(niList)) {
                    // Interfaces that are down or have no addresses are skipped before the name
                    // test.
                    if (!intf.isUp || intf.interfaceAddresses.size == 0) {
                        continue
                    }
                    // Only interfaces named exactly tun0 or ppp0 count; any exception during the
                    // scan falls through to false.
                    if (intf.name == "tun0" || intf.name == "ppp0") {
                        return true // The VPN is up
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    //检查文件存在，不存在创建
    fun createOrExistsFile(file: File?): Boolean {
        if (file == null) return false
        // An existing directory at this path gives false rather than true.
        if (file.exists()) return file.isFile
        // A bare name such as File("a") has no parent, so createOrExistsDir gets null and this
        // returns false without creating anything.
        if (!createOrExistsDir(file.parentFile)) return false
        return try {
            // createNewFile returns false if the file appeared between the exists check and now.
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    fun createOrExistsDir(file: File?): Boolean {
        // An existing directory gives true, an existing non-directory false; otherwise mkdirs
        // creates every missing parent too.
        return if (file == null) false else if (file.exists()) file.isDirectory else file.mkdirs()
    }

    /**
    毫秒转时间戳
     */
    fun transToTimeStamp(currentTimeMillis: Long):String {

        val date = Date(currentTimeMillis)

        // Uses the default locale and time zone; HH is the 24-hour clock, and a new formatter per
        // call keeps the non-thread-safe SimpleDateFormat unshared.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return simpleDateFormat.format(date)
    }

    fun getPlatForm(): String {
        return "android"
    }

    fun isNull(obj:Any?):Boolean{
        return if (obj == null) true else false
    }
}
