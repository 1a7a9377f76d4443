/*
 * Provides a test screen whose two buttons exercise networking. The first button requests a
 * cellular network with internet capability; once one is available, it makes a reflective bind
 * call and then sends a hand-written HTTP request over a socket bound to that network. The second
 * button starts the view model's VPN service, either at once if consent exists or from
 * onActivityResult after the consent dialog. networkCallback holds the single registered callback
 * so it can be unregistered later.
 */
package com.talnono.gamevpn.game.ui.main

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.VpnService
import android.widget.Button
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.socks5.TestViewModel
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.logD
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.InetSocketAddress
import java.net.Socket

@SuppressLint("PrivateApi")
class MainActivityTest : BaseGameVMActivity<TestViewModel>(true) {
    /**
     * Resolved by reflection on first access and cached by lazy; invoke with a null receiver
     * treats it as a static method taking two ints.
     */
    private val bindSocketToNetwork: Method by lazy {
        Class.forName("android.net.NetworkUtils").run {
            getDeclaredMethod(
                "bindSocketToNetwork",
                *arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE)
            )
        }
    }

    private val netId: Field by lazy {
        Network::class.java.getDeclaredField("netId")
    }

    /**
     * The callback currently registered with ConnectivityManager, or null when none is.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun getLayoutRes(): Int {
        return 2131558699
    }

    override fun initDatas() {
    }

    override fun providerVMClass(): Class<TestViewModel> = TestViewModel::class.java

    private fun test1() {
        logD("test")
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only networks using cellular transport and reporting internet capability match,
        // regardless of which network is the default.
        val request = NetworkRequest.Builder().apply {
            addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

        }.build()
        val callback = object : ConnectivityManager.NetworkCallback() {
            @TargetApi(23)
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                logD("已根据功能和传输类型找到合适的网络")
                // The !! turns a null netId into a NullPointerException, thrown before the try
                // below is entered.
                val mNetId = netId.get(network)!!
                try {
                    val ok =
                        bindSocketToNetwork.invoke(null, 0, mNetId) as Int
                    logD(ok.toString())
                    logD("reportClickEvent反射调用成功:")
                } catch (e: java.lang.Exception) {
                    logD("reportClickEvent反射调用出错:" + e.message)
                    e.printStackTrace()
                }
                // Runs even when the reflective call fails, since the catch only logs.
                test2(network)
            }
        }
        // Unregistering the old callback first keeps at most one request registered when the
        // button is tapped repeatedly.
        networkCallback?.let { cm.unregisterNetworkCallback(it) }
        networkCallback = callback
        cm.requestNetwork(request, callback)
    }

    override fun onDestroy() {
        networkCallback?.let {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .unregisterNetworkCallback(it)
        }
        networkCallback = null
        super.onDestroy()
    }


    /**
     * Socket I/O runs on a new thread because the main thread may not do network calls; bindSocket
     * routes this socket over n instead of the default network.
     */
    fun test2(n:Network) {
        Thread {
            try {
                val socket = Socket()
                n.bindSocket(socket)
                try {

                    socket.connect(InetSocketAddress("192.168.1.199",1000))
                    val bufferedWriter = BufferedWriter(OutputStreamWriter(socket.getOutputStream()))
                    // The request line, the Host header and the empty line form a minimal HTTP/1.1
                    // request; flush sends the bytes the BufferedWriter holds.
                    bufferedWriter.write("GET /hello HTTP/1.1" + "\r\n")
                    bufferedWriter.write("Host: 192.168.1.199" + "\r\n")
                    bufferedWriter.write("\r\n")
                    bufferedWriter.flush()
                    // A server that keeps the connection open ends the read after 10 s.
                    socket.soTimeout = 10_000
                    val reader = BufferedReader(InputStreamReader(socket.getInputStream()))
                    val cc = StringBuffer()
                    while (true) {
                        // readLine returns null only at end of stream, so this loop waits until
                        // the server closes the connection or the read timeout throws.
                        val s = reader.readLine() ?: break
                        // trimIndent strips common leading whitespace, and the lines are joined
                        // without separators.
                        cc.append(s.trimIndent())
                    }

                    reader.close()
                    bufferedWriter.close()
                    socket.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    // Closes the socket on every path, including after an IOException.
                    socket.close()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    override fun initViews() {
        findViewById<Button>(R.id.btTest)
            .click {
                test1()
            }
        findViewById<Button>(R.id.btTestsocks)
            .click {
                startVpnService()
            }
    }

    private fun startVpnService() {
        //去申请VPN权限
        val intent: Intent? = VpnService.prepare(this)
        if (intent != null) {
            startActivityForResult(intent, 123)
        } else {
            // Without a dialog, the service starts with port 20000 for both TCP and UDP, unlike
            // the ports used after consent.
            mViewModel.startService(this, TestViewModel.StartParams().apply {
                ip = "203.0.113.10"
                tcpPort =20000
                udpPort = 20000
                username = "1233"
                password = "<password>"
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK means the user accepted the VPN dialog; any other result code is treated as a
        // cancel.
        if (requestCode == 123) {
            when (resultCode) {
                RESULT_OK -> {
                    mViewModel.startService(this,TestViewModel.StartParams().apply {
                        ip = "203.0.113.10"
                        tcpPort =9999
                        udpPort = 8001
                        username = "12344"
                        password = "<password>"
                    })
                }
                else -> {
                    logD("cancel vpn dialog")
                }
            }
        }
    }
}
