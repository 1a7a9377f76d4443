/*
 * Gathers network facts for the device: whether a connection or VPN tunnel is up, the Wi-Fi name,
 * signal and DHCP data, the subnet mask, the local IPv4 address, hotspot clients, and round-trip
 * times by ping or UDP. All helpers sit in the companion object and share no state, so each call
 * reads the system afresh. Several start shell commands (ping, getprop, ip neigh) and parse their
 * text output, and pingHost hands ping output to parseTime and parseTtl. Most failures are caught
 * and turned into fallback values such as -1, "999 ms", an empty string or false.
 */
package app.download2

import android.content.Context
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.talnono.gamevpn.App
import com.talnono.gamevpn.util.log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import java.util.regex.Matcher
import java.util.regex.Pattern

class NetWorkUtils {

    companion object {


        /**
         * 判断网络是否可用
         *
         * 需添加权限 <uses-permission
         * android:name="android.permission.ACCESS_NETWORK_STATE"></uses-permission>
         */
        fun isNetworkAvailable(context: Context): Boolean {
            val cm = context.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetworkInfo is null when there is no default network, which yields false.
            val networkInfo = cm.activeNetworkInfo
            return if (networkInfo != null) {
                networkInfo.isAvailable
            } else false
        }

        /**
         * The result is wall-clock milliseconds from just before the process starts until it has
         * exited and its output is read, so process startup is included. The exit code is not
         * checked, so a failed ping still returns a time. An empty host or any exception gives -1.
         */
        fun pingLatency(host: String): Long {
            if (host.isEmpty()) return -1
            return try {

                "host : $host".log()
                var start = System.currentTimeMillis()
                //参数 -t 1，即 ttl=1
                var process = Runtime.getRuntime().exec("ping -c 1 -w 2 -t 1 $host")
                try {
                    // The method waits for ping to exit before reading, so the full output is
                    // available in one read.
                    process.waitFor()

                    val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
                    "pingTxt : ${bufferedReader.use { it.readText() }}".log()
                } finally {
                    // destroy sits in finally so the process is released even if reading its
                    // output throws.
                    process.destroy()
                }
                val result = System.currentTimeMillis() - start
                result

            } catch (ignored: Exception) {
                -1
            }
        }


        /**
         * Returns the digits after the first "ttl=", for example "... ttl=54 time=12.3 ms" gives
         * "54". The loop returns on its first match, so it acts like an if. If there is no match
         * the result is "", and because \d* may match no digits, a bare "ttl=" also gives "".
         */
        fun parseTtl(dele: String): String {
            val pattern = Pattern.compile("ttl=\\d*")
            val matcher: Matcher = pattern.matcher(dele)
            while (matcher.find()) {
                return matcher.group().replace("ttl=","")
            }
            return ""
        }

        fun parseTime(dele: String): String {
            // ".*" runs to the end of that line, because '.' does not cross a newline. So
            // "time=12.3 ms" gives "12.3 ms". Without a match the same "999 ms" fallback used by
            // pingHost is returned.
            val pattern = Pattern.compile("time=.*")
            val matcher: Matcher = pattern.matcher(dele)
            while (matcher.find()) {
                return matcher.group().replace("time=","")
            }
            return "999 ms"
        }


        /**
         * Sends one echo with a 2-second deadline and decides success only by exit code 0. On
         * success it passes the parsed time and ttl. On a non-zero exit it passes the raw ping
         * output as the third argument instead of a ttl.
         */
        fun pingHost(host: String): PingResult {
            if (host.isEmpty()) return PingResult(false, "999 ms", "")
            return try {
                val p = Runtime.getRuntime().exec("ping -c 1 -w 2 $host")
                val (dele, exitValue) = try {
                    p.waitFor()
                    val bufferedReader = BufferedReader(InputStreamReader(p.inputStream))
                    // The whole output is read before the exit code is taken, and both are
                    // returned as a pair for the destructuring above.
                    bufferedReader.use { it.readText() } to p.exitValue()
                } finally {
                    p.destroy()
                }
                if (exitValue == 0) {
                    return PingResult(true, parseTime(dele), parseTtl(dele))
                } else {
                    return PingResult(false, "999 ms", dele)
                }
            } catch (ignored: Exception) {
                PingResult(false, "999 ms", "")
            }
        }

        /**
         * 判断是否连接VPN隧道
         */
        fun isVpnConnected(): Boolean {
            try {
                val niList = NetworkInterface.getNetworkInterfaces()
                if (niList != null) {
                    for (intf in Collections.list(niList)) {
                        // An interface counts only if it is up, has at least one address and is
                        // named exactly tun0 or ppp0. A tunnel under any other name reports false.
                        if (intf.isUp && intf.interfaceAddresses.size != 0) {
                            if ("tun0" == intf.name || "ppp0" == intf.name) {
                                return true // The VPN is up
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * 获取当前WiFi名称
         */
        fun getWifiSsid(mContext: Context): String {
            val wifiManager =
                mContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // The SSID string is returned as the platform gives it, with no trimming or unquoting.
            return wifiManager.connectionInfo.ssid.toString()
        }

        //信号强度
        fun getWifiSignalLevel(mContext: Context): String {
            var level: String = ""
            val wifiManager =
                mContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo: WifiInfo = wifiManager.connectionInfo
            val strength = wifiInfo.rssi
            // Thresholds are checked from lowest upward. For example rssi -70 is not below -78 but
            // is below -67, so the label is "信号较弱". Values below -200 or of 1 and above get an
            // empty label.
            level = if (strength < -200) {
                ""
            } else if (strength < -78) {
                "信号较差"
            } else if (strength < -67) {
                "信号较弱"
            } else if (strength < -55) {
                "信号良好"
            } else if (strength < 1) {
                "信号较强"
            } else {
                ""
            }

            // rssi is read again here, so the output looks like "-70 信号较弱", or "-70 " when the
            // label is empty.
            return "${wifiInfo.rssi} $level"
        }

        /**
         * Uses the App instance's context rather than a caller's, and reads dhcpInfo twice: once
         * for the log and once for the return value.
         */
        fun getWifiDhcpInfo(): DhcpInfo {
            val wifiManager = App.instance.applicationContext.
            getSystemService(Context.WIFI_SERVICE) as WifiManager
            "dhcpInfo : ${wifiManager.dhcpInfo}".log()
            return wifiManager.dhcpInfo
        }

        /**
         * Android keeps these addresses (DhcpInfo, WifiInfo) as ints with the first octet in the
         * low byte. InetAddress.toString puts a "/" before the address, and it is removed here.
         */
        fun intToInetAddress(hostAddress: Int): String {
            val addr = hostAddress
            val addressBytes = byteArrayOf(addr.toByte(), (addr shr 8).toByte(), (addr shr 16).toByte(), (addr shr 24).toByte())
            val address: InetAddress = InetAddress.getByAddress(addressBytes)
            val output = address.toString().replace("/", "")
            return output
        }

        fun intToIp(i: Int): String { //将前缀长度转换为点分十进制的子网掩码
            val i2 = -1 shl 32 - i
            val s = intArrayOf(0, 0, 0, 0)
            for (i1 in 0..3) {
                s[3 - i1] = i2 shr i1 * 8 and 255
            }
            var string = s[0].toString()
            for (i1 in 1..3) {
                string += "." + s[i1]
            }
            return string
        }

        //子网掩码
        fun getSubnetMask(): String {
            try {
                val enumeration = NetworkInterface.getNetworkInterfaces()
                while (enumeration.hasMoreElements()) {
                    val networkInterface = enumeration.nextElement()

                    //跳过未启用的接口
                    if (!networkInterface.isUp) {
                        continue
                    }

                    val addresses = networkInterface.interfaceAddresses
                    for (address in addresses) {
                        if (address.address is Inet4Address && "127.0.0.1" != address.address.hostAddress) {
                            val netbitmask = address.networkPrefixLength
                            return intToIp(netbitmask.toInt())
                        }
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * 返回属性 dhcp.eth0.content 的值
         */
        fun getDhcpProperty(content: String? = "dns1"): String {
            // With the default argument this runs "getprop dhcp.eth0.dns1". Only the first output
            // line is used, and a missing or empty line leaves "". A null argument is interpolated
            // as the text "null".
            val prop = "dhcp.eth0.$content"
            var result = ""
            var proc: Process? = null
            var input: BufferedReader? = null
            try {
                proc = Runtime.getRuntime().exec("getprop $prop")
                input = BufferedReader(InputStreamReader(proc.inputStream))
                val t = input.readLine()
                if (!(t == null || t.isEmpty())) {
                    result = t
                }
            } catch (ioe: IOException) {
                ("dns error : "+ioe.message).log()

            } finally {
                try {
                    input?.close()
                } catch (e: IOException) {
                }
                proc?.destroy()
            }
            return result
        }

        /**
         * Keeps the first field, the neighbour address, of each line that has at least four
         * space-separated fields and contains both "REACHABLE" and "ap0" anywhere in it. Any
         * exception ends the scan and returns what has been collected so far.
         */
        fun getHotspotClients(): ArrayList<String> {
            val result: ArrayList<String> = ArrayList()
            try {
                val p = Runtime.getRuntime().exec("ip neigh show")
                p.waitFor()

                val bufferedReader = BufferedReader(InputStreamReader(p.inputStream))
                var line = ""
                while (bufferedReader.readLine()?.also { line = it } != null) {
                    val splitted = line.split(" +".toRegex()).toTypedArray()
                    if (splitted.size >= 4) {
                        if (line.contains("REACHABLE") && line.contains("ap0"))
                            result.add(splitted[0])
                    }
                }
            } catch (ignored: java.lang.Exception) {
            }
            return result
        }

        fun isWifiApEnabled(context: Context): Boolean {
            try {
                val manager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                // Reads the WifiManager method getWifiApState and the constant
                // WIFI_AP_STATE_ENABLED by reflection and compares them. The four listed
                // reflection failures return false, and other exceptions are not caught here.
                val method = manager.javaClass.getDeclaredMethod("getWifiApState")
                val state = method.invoke(manager) as Int
                val field = manager.javaClass.getDeclaredField("WIFI_AP_STATE_ENABLED")
                val value = field[manager] as Int
                return state == value
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            }

            return false
        }


        fun getLocalIpAddress(): String {
            try {
                val interfaces = NetworkInterface.getNetworkInterfaces()
                while (interfaces.hasMoreElements()) {
                    val networkInterface = interfaces.nextElement()
                    val addresses = networkInterface.inetAddresses
                    while (addresses.hasMoreElements()) {
                        val address = addresses.nextElement()
                        // 过滤 IPv6 地址，只返回 IPv4 地址
                        if (!address.isLoopbackAddress && address is Inet4Address) {
                            return address.hostAddress
                        }
                    }
                }
            } catch (ex: Exception) {
            }
            return "1.1.1.1"
        }

        /**
         * Same lookup as isNetworkAvailable, but returns the NetworkInfo itself, which is null
         * without an active network.
         */
        fun getActiveNetworkInfo2(context: Context): NetworkInfo? {
            val cm = context.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return cm.activeNetworkInfo
        }

        /**
         * Sends the one-byte payload "1" to UDP port 8000 of ip and waits for any reply; the
         * reply's content does not affect the result. It returns "N ms" for the elapsed time, or
         * "999 ms" on timeout or error. Socket creation and name lookup sit outside the try, so
         * failures there propagate to the caller.
         */
        fun measureUdpDelay(ip: String): String {
            "测速".log()
            val startTime: Long
            val endTime: Long
            val socket: DatagramSocket  // 创建UDP socket
            socket = DatagramSocket()
            // The 1000 ms timeout makes receive throw on no reply, which lands in the catch and
            // yields "999 ms".
            socket!!.soTimeout = 1000
            val data = "1".toByteArray()  // 设置要发送的数据
            val receiveData =  "1".toByteArray()
            // The length is receiveData.size, which is 1, so exactly one byte of data is sent.
            val receivePacket = DatagramPacket(
                data, receiveData.size,
                InetAddress.getByName(ip), 8000
            )
            try {
                // 记录发送数据包的开始时间
                startTime = System.currentTimeMillis()
                socket!!.send(receivePacket)
                receivePacket.length = receivePacket!!.data.size
                val buf = ByteArray(1024)
                val packet = DatagramPacket(buf, buf.size)
                socket!!.receive(packet)

                // 记录接收数据包的结束时间
                val result = String(
                    packet.data, packet.offset,
                    packet.length
                )
                endTime = System.currentTimeMillis()
                socket.close()
                // 返回延迟时间（单位：毫秒）
                return "${endTime - startTime} ms"
            } catch (e: Exception) {
                "catch errot :${e.message}".log()
                ("ip : $ip" + "  ping timeout").log()
                socket.close()
                return "999 ms"
            }
        }


    }


}
