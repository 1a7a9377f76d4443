/*
 * Network helpers: a connectivity check, a one-packet ping through the system ping command with
 * its output parsed into a PingResult, and Wi-Fi signal and SSID lookups.
 */
package com.talnono.gamevpn.game.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.regex.Pattern

abstract class NetWorkUtils {
    companion object {
        fun isNetworkAvailable(context: Context): Boolean {
            val connect =
                context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val net = connect.activeNetworkInfo
            return net != null && net.isAvailable
        }

        fun ping(host: String): PingResult {
            // An empty host, a non-zero exit and any exception all yield a failed result with the
            // fixed time text "5000 ms".
            return if (host.isEmpty()) PingResult(false, "5000 ms", "")
            else {
                try {
                    logD("host : $host")
                    // Sends one packet with a 2 second deadline; waitFor blocks the caller until
                    // the command exits.
                    val p = Runtime.getRuntime().exec("ping -c 1 -w 2 $host")
                    try {
                        p.waitFor()
                        val reader = InputStreamReader(p.inputStream)
                        val str = BufferedReader(reader).use { it.readText() }
                        // On a non-zero exit the raw command output is kept in the third field.
                        if (p.exitValue() != 0) PingResult(false, "5000 ms", str)
                        else {
                            val ttl = getPingTTL(str)
                            val time = getPingTime(str)
                            PingResult(true, time, ttl)
                        }
                    } finally {
                        // Runs in finally, so the process is released even if reading fails.
                        p.destroy()
                    }
                } catch (e: Exception) {
                    PingResult(false, "5000 ms", "")
                }
            }
        }

        private fun getPingTime(info: String): String {
            // Takes everything after time= to the end of the line, e.g. "time=12.3 ms" gives "12.3
            // ms"; returns empty when absent.
            val matcher = Pattern.compile("time=.*").matcher(info)
            if (matcher.find()) return matcher.group().replace("time=", "")
            return ""
        }

        private fun getPingTTL(info: String): String {
            // e.g. "ttl=64" gives "64".
            val matcher = Pattern.compile("ttl=\\d*").matcher(info)
            if (matcher.find()) return matcher.group().replace("ttl=", "")
            return ""
        }

        /**
         * 获取当前wifi信号
         */
        fun getCurrentNetworkRssi(mContext: Context) =
            (mContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.rssi.toString()

        /**
         * 获取当前wifi名称
         */
        fun getCurrentNetworkName(mContext: Context) =
            (mContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.ssid.toString()
    }
}
