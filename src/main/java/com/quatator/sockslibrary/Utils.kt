/*
 * Stateless helpers for device and app details, network interface checks, text formatting and
 * building a username/password auth packet. Most read the application context through
 * ContextProvider. Many of them catch their own exceptions and return a fallback ("", 0, "0.0.0",
 * false) instead of throwing. Both interface scans walk NetworkInterface and skip interfaces that
 * are down or have no addresses. isVpnInterfaceUp needs an exact match with
 * Socks5VpnService.tunName, while getTunInterfaceName takes the first name containing "tun".
 * customChannel is the only mutable state, and it is a plain unsynchronized var.
 */
package com.quatator.sockslibrary

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.gson.Gson
import settings.ByteConverter
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigInteger
import java.net.NetworkInterface
import java.security.MessageDigest
import java.util.Date
import java.util.Enumeration
import java.util.Random

object Utils {

	var customChannel = ""

	@SuppressLint("HardwareIds")
	fun getAndroidId() : String {
		return Settings.Secure.getString(ContextProvider.getAppContext().contentResolver, Settings.Secure.ANDROID_ID);
	}

	@Throws(IOException::class)
	fun readAssetFile(fileName: String, context: Context): String {
		val inputStream = context.assets.open(fileName)
		// use closes the asset stream even if reading throws. toString decodes the bytes with the
		// platform default charset.
		val data = inputStream.use { stream ->
			val stringBuilder = ByteArrayOutputStream()
			val buffer = ByteArray(1024)
			var length: Int
			while (stream.read(buffer).also { length = it } != -1) {
				stringBuilder.write(buffer, 0, length)
			}
			stringBuilder.toString()
		}
		return data
	}

	@SuppressLint("HardwareIds", "MissingPermission")
	fun getImei(context: Context): String? { //需要声明权限android.permission.READ_PHONE_STATE
		// getImei(slot) exists only from API 26, so older versions return "" without asking. A
		// thrown exception, such as a missing permission, leaves imei as "".
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return ""
		}
		val telephonyManager =
			context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
		var imei: String? = ""
		try {
			imei = telephonyManager.getImei(0)
		} catch (e: Exception) {
		}
		return imei
	}

	fun getAppPackageName(): String {
		return try {
			ContextProvider.getAppContext().packageManager.getPackageInfo(ContextProvider.getAppContext().packageName, 0).packageName
		} catch (e: Exception) {
			e.printStackTrace()
			"com.quatator.openlibrary"
		}
	}

	fun randomNumberString():String{
		// nextInt(10000) gives 0 to 9999 without padding, so 42 becomes "42", not "0042".
		return Random().nextInt(10000).toString()
	}

	fun getTunInterfaceName(): String {
		try {
			val en: Enumeration<NetworkInterface>? = NetworkInterface.getNetworkInterfaces()
			en?.toList()?.forEach {
				// Only interfaces that are up and have addresses count, and the first one whose
				// name contains "tun" (e.g. "tun0") wins. Returns "" when none match or
				// enumeration fails.
				if (!it.isUp) return@forEach
				if (it.interfaceAddresses.size == 0) return@forEach
				if (it.name.contains("tun")) {
					return it.name
				}
			}
		} catch (ex: Throwable) {
			ex.printStackTrace()
		}
		return ""
	}

	fun getVersionCode(): Int {
		var versionCode = 0
		try {
			val pInfo = ContextProvider.getAppContext().packageManager.getPackageInfo(ContextProvider.getAppContext().packageName, 0)
			// From API 28 longVersionCode is read and truncated to Int, which keeps only its low
			// 32 bits.
			versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode.toInt() else pInfo.versionCode
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return versionCode
	}

	fun getVersionName() = try {
		ContextProvider.getAppContext().packageManager.getPackageInfo(ContextProvider.getAppContext().packageName, 0).versionName
	} catch (e: Exception) {
		e.printStackTrace()
		"0.0.0"
	}


	fun isServiceRunning(cls: String): Boolean {
		val am = ContextProvider.getContextOrNull()?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
		// Since API 26, getRunningServices reports only the caller's own services, so this can
		// detect only this app's services.
		val runningList = am.getRunningServices(Integer.MAX_VALUE)
		if ((runningList != null) && (runningList.size != 0)) {
			for (process in runningList) {
				if (cls == process.service.className) {
					return true
				}
			}
		}
		return false
	}

	fun isServiceRunningByClass(cls: Class<*>): Boolean {
		return isServiceRunning(cls.name)
	}

	fun isVpnInterfaceUp(): Boolean {
		try {
			val en: Enumeration<NetworkInterface>? = NetworkInterface.getNetworkInterfaces()
			en?.toList()?.forEach {
				if (!it.isUp) return@forEach
				if (it.interfaceAddresses.size == 0) return@forEach
				// Unlike getTunInterfaceName, this needs the exact name held by
				// Socks5VpnService.tunName.
				if (Socks5VpnService.tunName == it.name) {
					return true
				}
			}
		} catch (ex: Throwable) {
			ex.printStackTrace()
		}
		return false
	}

	fun isWifiConnected(icontext: Context): Boolean {
		val manager = icontext.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

		@Suppress("DEPRECATION")
		val networkInfo = manager.allNetworkInfo
		if (networkInfo != null) {
			for (aNetworkInfo in networkInfo) {
				// Matches on the legacy type name "WIFI", so other connected networks (mobile,
				// ethernet) return false.
				if ("WIFI" == aNetworkInfo.typeName) {
					if (aNetworkInfo.isConnected) {
						return true
					}
				}
			}
		}
		return false
	}

	fun String.md5(): String {
		val hash = MessageDigest.getInstance("MD5").digest(this.toByteArray())
		val bigInt = BigInteger(1, hash)
		// BigInteger drops leading zero digits, so padStart restores the fixed 32-character hex
		// form. A digest starting with byte 0x0a would otherwise lose its first "0".
		return bigInt.toString(16).padStart(32, '0')
	}

	/**
	 * Lays out the SOCKS5 username/password request: version 1, username length, username,
	 * password length, password, so the size is u+p+3. For "ab" and "xyz" that gives 8 bytes:
	 * [1,2,'a','b',3,'x','y','z']. Each length field is a single byte.
	 */
	fun ByteArray.buildAuthPacket(passwordByteArray: ByteArray): ByteArray {
		val usernameBytes = this
		val passwordBytes = passwordByteArray

		val packet = ByteArray(usernameBytes.size + passwordBytes.size + 3)


		var index = 0

		packet[index++] = 1


		packet[index++] = usernameBytes.size.toByte()
		System.arraycopy(usernameBytes, 0, packet, index, usernameBytes.size)
		index += usernameBytes.size


		packet[index++] = passwordBytes.size.toByte()
		System.arraycopy(passwordBytes, 0, packet, index, passwordBytes.size)

		return packet
	}

	fun randomString(length: Int) : String {
		val allowedChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890"
		// A length of 0 or less yields an empty string, because the range is then empty.
		return (1..length)
			.map { allowedChars.random() }
			.joinToString("")
	}

	fun formatDuration(secondsTotal: Int): String {
		// For 3725 seconds: hours 1, minutes 2, seconds 5. Only seconds are zero-padded, giving
		// "1小时2分05秒".
		val hours = secondsTotal / 3600
		val minutes = (secondsTotal % 3600) / 60
		val seconds = secondsTotal % 60

		val hoursStr = hours.toString()
		val minutesStr = minutes.toString()
		val secondsStr = seconds.toString().padStart(2, '0')

		return "${hoursStr}小时${minutesStr}分${secondsStr}秒"
	}

	fun intToBytes(value: Int): ByteArray {
		return ByteConverter.intToBytes(value)
	}

	fun Any.toJson(): String {
		var json = ""
		try {
			// Any serialization failure is swallowed and yields "".
			json = Gson().toJson(this)
		} catch (e: Exception) {
		}
		return json
	}

	fun getBrand(): String {
		return Build.BRAND
	}

	fun getOsName(): String {
		return "android"
	}

	fun getModel(): String {
		return Build.MODEL
	}

	fun getReleaseVersion(): String? {
		return Build.VERSION.RELEASE
	}

	fun getTimestampSeconds(): String {
		// Milliseconds since the Unix epoch divided by 1000, as decimal text.
		return "${Date().time / 1000}"
	}

	// Logging is disabled; messages are discarded.
	fun String.logMessage(tag: String = "quatator") {
	}

	fun isMainThread(): Boolean {
		// A thread with no Looper gets null here, so it reports false.
		return Looper.myLooper() == Looper.getMainLooper()
	}
}
