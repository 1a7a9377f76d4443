package com.talnono.gamevpn.game.ui.accelerate

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ServiceUtils
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.socks5.ConnectionManager
import com.talnono.gamevpn.game.socks5.Socks5VpnService
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.openvpn.OpenVpnManager
import com.talnono.gamevpn.openvpn.VpnProfile
import com.talnono.gamevpn.openvpn.core.ConfigParser
import com.talnono.gamevpn.openvpn.core.ProfileManager
import com.talnono.gamevpn.openvpn.core.VpnStatus
import java.io.StringReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加速模式: which modes a game allows, and the switch between the socks5 tunnel (基础模式1,
 * 智能双通道模式, 基站VIP模式) and the OpenVPN tunnel (基础模式2).
 */
object AcModeUtil {

    /** The game being accelerated and its node, set when an acceleration starts. */
    var selectApp: HomeGameData? = null
    var node: HomeGameData.Server.Node? = null

    private var profile: VpnProfile? = null

    /**
     * A game's turbo_mode names the modes it allows, comma-separated; an empty one allows all.
     */
    fun isModeSupportAll(turboMode: String?): Boolean = turboMode.isNullOrBlank()

    fun isModeSupport(mode: String, turboMode: String?): Boolean =
        isModeSupportAll(turboMode) || turboMode!!.split(",").any { it.trim() == mode }

    /**
     * Reads the OpenVPN profile from assets/client.ovpn once and registers it, so LaunchVPN can
     * find it by its UUID.
     */
    suspend fun initProfile(context: Context) = withContext(Dispatchers.IO) {
        if (profile == null) {
            val cp = ConfigParser()
            cp.parseConfig(StringReader(Util.getAssetFile("client.ovpn", context)))
            val vp = cp.convertProfile()
            ProfileManager.getInstance(context)?.apply {
                addProfile(vp)
                saveProfileList(context)
                saveProfile(context, vp)
            }
            profile = vp
            logD("AcModeUtil initProfile ${vp?.uuid}", "openvpn")
        }
    }

    /**
     * Stops the socks5 tunnel and starts the OpenVPN one.
     */
    suspend fun changeModeToOpenVpn(activity: Activity) {
        if (ServiceUtils.isServiceRunning(Socks5VpnService::class.java)) ConnectionManager.stopService()
        initProfile(activity)
        withContext(Dispatchers.Main) {
            OpenVpnManager.startOrStopVPN(profile, activity)
        }
    }

    /**
     * Stops the OpenVPN tunnel, so the next start goes through socks5. A failure to stop is
     * reported through onError with its message.
     */
    suspend fun changeModeToSocks5(activity: Activity, onError: (String) -> Unit) {
        if (!VpnStatus.isVPNActive()) return
        try {
            OpenVpnManager.stopOpenVpn()
            OpenVpnManager.removeCallBack()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { onError(e.message.toString()) }
        }
    }
}
