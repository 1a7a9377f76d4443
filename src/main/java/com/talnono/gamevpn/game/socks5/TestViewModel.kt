/*
 * Drives a SOCKS5 VPN session from the UI layer. startService packs the server address, ports and
 * credentials into an Intent and starts Socks5VpnService in the foreground. getSocks5Info builds a
 * fixed request, signs it, and fetches SOCKS5 details through HomeRepsitory inside a coroutine.
 * The signature comes from reflecting over the request's fields, so it depends on every non-empty
 * field the request class declares.
 */
package com.talnono.gamevpn.game.socks5

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.base.OkResponseSocks5
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.Socks5ReqData
import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.md5
import java.util.Locale

class TestViewModel : BaseGameViewModel() {

    private val homeRepsitory: HomeRepsitory by lazy {
        HomeRepsitory()
    }

    enum class Status {
        CONNECTING,
        HANDSHAKE_1,
        HANDSHAKE_2,
        HANDSHAKE_3,
        SUCCESS,
        DISCONNECT,

        KICK_OFF_USER,
        KICK_OFF_ADMIN,
        KICK_OFF_OTHER,

        AUTH_FAILED,
    }

    data class Params(
        val ip: String,
        val port: Int,
        val username: String,
        val password: String,
        val callback: (Status) -> Unit
    )

    class StartParams {
        var ip: String? = null
        var tcpPort: Int = 0
        var udpPort: Int = 0
        var username: String? = null
        var password: String? = null
    }

    /**
     * Settings travel only as the "vpn_connect" action plus the extras ip, tcp_port, udp_port,
     * username and password. Null strings in StartParams are stored as null extras.
     */
    fun startService(context: Context, params: StartParams) {
        "vpn service start".logD()
        val intent = Intent(context, Socks5VpnService::class.java)
        intent.action = "vpn_connect"
        intent.putExtra("ip", params.ip)
        intent.putExtra("tcp_port", params.tcpPort)
        intent.putExtra("udp_port", params.udpPort)
        intent.putExtra("username", params.username)
        intent.putExtra("password", params.password)
        // Any exception from the start call is only logged, so a failed start gives the caller no
        // signal.
        try{
            ContextCompat.startForegroundService(context, intent)
        }catch (e: Exception){
            e.message?.logD()
        }
    }

    fun getSocks5Info(){
        var   socketBean = Socks5ReqData("123",
            "12312",
            null,
            "1233",
            66,
            "203.0.113.10",
            "test123",
            "jxdl203.0.113.10",
            osType = 0,
            gameId = 333,
            gameName = "绝地球赛",
            gameAreaId = 6538,
            mode = 0
        )
        // The sign is computed from the fields as they stand before sign itself is assigned.
        socketBean.sign = getSign(socketBean)
        launch {

            val res = homeRepsitory.getSocks5Info(socketBean)
            when (res) {
                is YResult.Success -> {
                     (res.data as OkResponseSocks5?)?.username
                     (res.data as OkResponseSocks5?)?.password
                }
                is YResult.Error -> {
                           res.exception.message
                }
            }
        }
    }

    private fun getSign(obj: Any): String {
        val tempParams = mutableListOf<String>()
        // declaredFields covers only this class's own fields and its order is not fixed, hence the
        // sort below.
        obj.javaClass.declaredFields.forEach {
            try {
                it.isAccessible = true// 设置些属性是可以访问的
                val k = it.name
                // 跳过空值字段
                if(!it.get(obj)?.toString().isNullOrEmpty() && k !=  "publicIp"){
                    tempParams.add("${k}=${it.get(obj)}")
                }
                "属性名称：$k  field.get(obj)= ${it.get(obj)}".logD()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        tempParams.sort()
        // For example, fields b=2 and a=1 become a=1&b=2 followed by the fixed key suffix. An
        // empty list still yields the suffix alone, starting with &.
        val forS = tempParams.joinToString(separator = "&", postfix ="&key=YOUR_SIGN_KEY" )
        val result = forS.md5().uppercase(Locale.US)
        result.logD()
        return result
    }

}
