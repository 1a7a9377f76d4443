/*
 * Groups small stateless helpers: string extensions for logging and MD5 hex, a duration formatter,
 * build and device queries, Wi-Fi and VPN tunnel checks, asset reading, and random or time-based
 * strings. No member keeps state, so calls can come in any order; the helpers that take a Context
 * only read system services or assets through it.
 */
package com.quatator.openlibrary.openvpn

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.Log

import java.io.ByteArrayOutputStream
import java.lang.reflect.Method
import java.math.BigInteger
import java.net.NetworkInterface
import java.security.MessageDigest
import java.util.Collections
import java.util.Date
import java.util.Random

object Utils {

    fun String.logD(tag: String = "quatator") {
        Log.d(tag, this)
    }

    /**
     * Splits seconds into hours, minutes and seconds, and pads only the seconds to two digits,
     * e.g. 3725 gives 1 hour, 2 minutes and 5 seconds, so "1小时2分05秒".
     */
    fun timerFormat(timer: Int): String {
        var sec = timer
        val hour = sec / 3600
        sec %= 3600
        val min = sec / 60
        sec %= 60

        var final = StringBuilder(hour.toString() + "小时")
        final.append(min).append("分")
        if (sec.toString().length < 2) {
            final.append('0').append(sec).append("秒")
        } else {
            final.append(sec).append("秒")
        }
        return final.toString()
    }


    fun getSystemVersion(): String? {
        return Build.VERSION.RELEASE
    }


    /**
     * BigInteger with signum 1 keeps the digest positive; toString(16) drops leading zero nibbles,
     * so padStart restores the full 32 hex characters.
     */
    fun String.md5(): String {
        val hash = MessageDigest.getInstance("MD5").digest(this.toByteArray())
        val hex = BigInteger(1, hash)
        return hex.toString(16).padStart(32, '0')
    }

    fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * Any exception from the reflective lookup or call, including a missing method or denied
     * access, makes the result an empty string.
     */
    fun getMachineImei(context: Context): String? {
        //获取设备管理的实例
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        //获取IMEI，这里用反射去获取，失败时返回空字符串
        val imei = try {
            val c: Class<*> = tm.javaClass
            val m: Method = c.getDeclaredMethod("getImei")
            m.isAccessible = true
            m.invoke(tm) as String
        } catch (e: Exception) {
            ""
        }

        return imei
    }

    /**
     * Returns true as soon as any network whose type name is WIFI is connected; otherwise false.
     */
    fun isWifiActive(icontext: Context): Boolean {
        val context = icontext.applicationContext
        val connectivity =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivity.allNetworkInfo
        for (i in info.indices) {
            if (info[i].typeName == "WIFI" && info[i].isConnected) {
                return true
            }
        }
        return false
    }

    fun getAssetFile(fileName: String, context: Context): String {
        val builder = ByteArrayOutputStream()
        val input = context.assets.open(fileName)
        // Copies in 1024-byte chunks until read returns -1; use closes the stream even if a read
        // throws.
        input.use {
            val data = ByteArray(1024)

            while (true) {
                val size = it.read(data)

                if (size == -1) {
                    break
                }

                builder.write(data, 0, size)
            }
        }

        // Bytes are decoded with the platform default charset.
        return builder.toString()
    }

    fun getSystemModel(): String {
        return Build.MODEL
    }


    fun getDeviceBrand(): String {
        return Build.BRAND
    }

    fun getRoundString(): String {
        // Yields 0 to 9999, with no zero padding.
        return "" + Random().nextInt(10000)
    }

    fun getTimeStamp(): String {
        // Integer division truncates milliseconds to whole epoch seconds.
        return "" + Date().time / 1000
    }


    fun getRandomString(length: Int): String {
        val allowedChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890"

        // A length of zero or less gives an empty range, so an empty string.
        return (1..length).map { allowedChars.random() }.joinToString("")
    }

    fun isVpnUsed(): Boolean {
        try {
            val intfs = NetworkInterface.getNetworkInterfaces()
            if (intfs != null) {
                for (ni in Collections.list(intfs)) {
                    // Interfaces that are down or have no addresses are skipped before the name
                    // check.
                    if (!ni.isUp || ni.interfaceAddresses.size == 0)
                        continue
                    if (ni.name == "tun0" || ni.name == "ppp0") {
                        return true
                    }
                }
            }
        } catch (e: Throwable) {
            // Any throwable is printed and the method falls through to false.
            e.printStackTrace()
        }
        return false
    }

    fun getPlatForm(): String {
        return "android"
    }
}
