/*
 * Backs the lucky-draw and new-user-package screens: it animates a draw as a timed flow of
 * highlighted positions, asks the server for draw results, packages, paid status and draw counts,
 * places an Alipay order, and times UDP round trips over the Wi-Fi or cellular network. Server
 * calls run inside coroutines started by the base class's launch. Results leave through the
 * LiveData fields, through passed callbacks, or as text on mException. A successful payment
 * triggers refresh, which rewrites the global UserInfo. The two cached UDP sockets are shared
 * across test calls until finishTest closes them.
 */
package com.talnono.gamevpn.game.ui.user

import android.app.Activity
import android.net.Network
import androidx.lifecycle.MutableLiveData
import com.alipay.sdk.app.PayTask
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.NewUserPackageData
import com.talnono.gamevpn.game.model.OrderReqData
import com.talnono.gamevpn.game.model.PayData
import com.talnono.gamevpn.game.socks5.Tun2SocksJni
import com.talnono.gamevpn.game.ui.login.LoginLiveData
import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import com.talnono.gamevpn.game.ui.user.charge.ChargeData
import com.talnono.gamevpn.game.ui.user.charge.ChargeRepsitory
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.checkResultCS
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.toDateLong
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LuckyDrawViewModel : BaseGameViewModel() {

    private val homeRepsitory: HomeRepsitory by lazy {
        HomeRepsitory()
    }

    /**
     * Receives the slot to highlight for each animation step, already reduced modulo listSize.
     */
    val luckyDrawLiveData = MutableLiveData<Int>()

    /**
     * Only true is ever posted, after Alipay returns the success status.
     */
    val payResultLiveData = MutableLiveData<Boolean>()

    val productLiveData = MutableLiveData<NewUserPackageData>()

    private val chargeRepsitory: ChargeRepsitory by lazy {
        ChargeRepsitory()
    }

    /**
     * Animates the wheel: emits a rising step count, posts each step's slot, then calls onfinish
     * with targetIndex once the flow ends, so the last highlighted slot is the target.
     */
    fun startDraw(targetIndex: Int, listSize: Int = 6, onfinish: (Int) -> Unit) {
        val drawFlow = flow<Int> {
            // Four full laps plus the target, e.g. listSize 6 and targetIndex 2 give 27 steps
            // (0..26), and the last step 26 % 6 = 2 lands on the target.
            val totalIndex = (listSize * 4) + targetIndex + 1
            var index = 0
            while (index < totalIndex) {
                val drawIndex = (index)
                emit(drawIndex)
                // The first three laps tick every 250 ms; after that each delay grows with the
                // step (step 18 waits 444 ms, step 26 waits 508 ms), so the spin slows down.
                if (index < listSize * 3) {
                    delay(250)
                } else if (index >= listSize * 3) {
                    delay(((index) * 8 + 300).toLong())
                }
                index++
            }
        }.onCompletion {
            // -1 marks the end of the draw for the collector, so it must never be a real step
            // value.
            emit(-1)
        }
        launch {
            drawFlow.collect {
                "drawFlow.collect $it".logD()
                if (it == -1) {
                    // The callback runs on the main thread so it can touch views.
                    withContext(Dispatchers.Main) {
                        onfinish(targetIndex)
                    }
                } else {
                    // postValue delivers to the main thread whatever dispatcher the collector runs
                    // on.
                    luckyDrawLiveData.postValue(it % listSize)
                }
            }
        }
    }

    /**
     * Posts the package list to productLiveData; on an error result it posts a fixed failure text,
     * and the first block given to launch posts the same text.
     */
    fun getNewUserPackage() {
        launch({
            mException.postValue(Throwable("获取套餐失败"))
        }) {
            homeRepsitory.getNewUserPackage()?.let {
                when (it) {
                    is YResult.Success -> {
                        it.data.let {
                            productLiveData.postValue(it)
                        }
                    }
                    is YResult.Error -> {
                        it.exception.message
                        mException.postValue(Throwable("获取套餐失败"))
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Asks the server to run the draw and hands the returned prize_id to onfinish without
     * switching to the main thread; error results post the server's message.
     */
    fun startDrawBackground(onfinish: (Int) -> Unit) {
        launch {
            homeRepsitory.startDraw()?.let {
                when (it) {
                    is YResult.Success -> {
                        onfinish(it.data?.prize_id!!)
                    }
                    is YResult.Error -> {
                        mException.postValue(Throwable(it.exception.message))
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * is_paid_user 0 maps to false and any other value, including a null field, maps to true; on
     * an error result the callback is not called.
     */
    fun isPaid(isPaid: (Boolean) -> Unit) {
        launch({
            mException.postValue(Throwable("网络错误"))
        }) {
            homeRepsitory.isPaid()?.let {
                when (it) {
                    is YResult.Success -> {
                        if (it.data?.is_paid_user == 0) {
                            isPaid(false)
                        } else {
                            isPaid(true)
                        }
                    }
                    is YResult.Error -> {
                        it.exception.message
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Passes the result's nums to onResult on the main thread, after checkResultCS processes the
     * result.
     */
    fun checkDraw(onResult: (Int) -> Unit) {
        launch {
            homeRepsitory.checkDraw()?.checkResultCS {
                withContext(Dispatchers.Main) {
                    onResult(it?.nums!!)
                }
            }
        }
    }

    /**
     * Submits an "ali_mobile" order for the product, then requests payment parameters for the
     * returned order number and runs Alipay's PayTask with them; the outcome is reported as text
     * on mException and, on success, through payResultLiveData.
     */
    fun createAliPayOrder(product: NewUserPackageData.NewUserPackageListData?, activity: Activity) {
        // The loading state is set to true here; this method never posts false.
        showLoadingData.postValue(true)
        launch {
            chargeRepsitory.mobileSubmit(
                OrderReqData(
                    "", "ali_mobile", product?.id.toString(),
                    product?.product_name, UserInfo.userId
                )
            )?.let {
                when (it) {
                    is YResult.Success -> {
                        val data = it.data
                        // payV2 blocks until the payment screen returns, so the payment step runs
                        // on the IO dispatcher.
                        launch(Dispatchers.IO) {
                            data?.data?.outOrderSn?.let {
                                // The order number is stored globally before payment starts.
                                ChargeData.orderSn = it
                                chargeRepsitory.creatAliPay(PayData(it))?.let {
                                    when (it) {
                                        is YResult.Success -> {
                                            val aliPayModel = it.data

                                            "createAliPayOrder:${aliPayModel}".logD()
                                            // 支付宝app支付
                                            val payV2 =
                                                PayTask(activity).payV2(
                                                    aliPayModel?.params?.params.toString(),
                                                    true
                                                );
                                            "result:${payV2}".logD()

                                            // A resultStatus of "9000" is the only value handled
                                            // as success here.
                                            if (payV2.get("resultStatus") == "9000") {
                                                mException.postValue(Throwable("支付成功"))
                                                payResultLiveData.postValue(true)
                                                // refresh runs one second after success so UserInfo
                                                // picks up the new times.
                                                launch {
                                                    delay(1000)
                                                    refresh()
                                                }
                                            } else {
                                                // A non-null memo from the result is shown as is;
                                                // without one the attempt counts as a cancel and is
                                                // logged as a buried-point event.
                                                if (payV2.get("memo") != null) {
                                                    mException.postValue(Throwable(payV2.get("memo").toString()))
                                                } else {
                                                    "store_click_buy_result".addBuriedPointEvent(
                                                        "取消了支付"
                                                    )
                                                    mException.postValue(Throwable("支付取消"))
                                                }
                                            }
                                        }
                                        is YResult.Error -> {
                                            it.exception.message
                                        }
                                        else -> {}
                                    }
                                }
                            }
                        }
                    }
                    is YResult.Error -> {
                        it.exception.message.let {
                            mException.postValue(Throwable(it))
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Loads the heartbeat and copies its time fields into UserInfo, then signals the logged-in
     * state.
     */
    fun refresh() {
        // 刷新用户信息
        launch {
            homeRepsitory.getHeartBeat()?.let {
                when (it) {
                    is YResult.Success -> {
                        it.data.let {
                            UserInfo.apply {
                                // A missing or unparsable now_time leaves nowStartTime at 0.
                                nowStartTime = it?.now_time?.toDateLong() ?: 0
                                pcTime = it?.user_info?.total_minutes ?: 0
                                phoneTime = it?.user_info?.vpn_special_time ?: 0
                                // Flags come only from remaining time: e.g. total_minutes 0 and
                                // vpn_special_time 30 give isVip true and isSVip false.
                                isVip = phoneTime > 0
                                isSVip = pcTime > 0
                            }
                            LoginLiveData.isLoginLiveData.postValue(true)
                        }
                    }
                    is YResult.Error -> {
                        it.exception.message
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Delivers the renew product list for the given type to onfinish on the main thread.
     */
    fun getReNewProduct(type: Int, onfinish: (List<NewUserPackageData.NewUserPackageListData>) -> Unit) {
        launch {
            homeRepsitory.getRenewProduct(type)?.checkResultCS {
                withContext(Dispatchers.Main) {
                    onfinish(it?.list!!)
                }
            }
        }
    }

    /**
     * One socket per network type, created on first use and reused by later tests until finishTest
     * closes and clears both.
     */
    private var mobileUdpSocket: DatagramSocket? = null
    private var wifiUdpSocket: DatagramSocket? = null
    /**
     * Sends a one-byte datagram to port 15000 of the given host over the Wi-Fi network and returns
     * the round trip in milliseconds, or 0 on any exception; this blocks on network I/O, so it
     * must run off the main thread.
     */
    private fun wifiUdpTest(network: Network, ipaddress: String): Long {
        var serverIP = ipaddress
        val sendData = "1".toByteArray()
        try {
            val sendPacket =
                DatagramPacket(sendData, sendData.size, InetAddress.getByName(serverIP), 15000)
            // The socket is bound to the given Network and each receive waits at most 1000 ms
            // before throwing.
            if (wifiUdpSocket == null) {
                wifiUdpSocket = DatagramSocket().apply {
                    soTimeout = 1000
                    network.bindSocket(this)
                }
            }
            // Timing starts before send, so the result includes sending and waiting.
            val now = System.currentTimeMillis()
            wifiUdpSocket?.run {
                send(sendPacket)
                sendPacket.length = sendPacket.data.size
                val receiveData = ByteArray(1024)
                val receivePacket = DatagramPacket(receiveData, receiveData.size)
                // Datagrams from other hosts are read and dropped until one from the target
                // address arrives; each receive can time out and end the test in the catch.
                do {
                    receive(receivePacket)
                } while (receivePacket.address != sendPacket.address)
                val rcvData = String(receivePacket.data, receivePacket.offset, receivePacket.length)
                val now2 = System.currentTimeMillis()
                val ipAddress = serverIP
                val timeDiff = now2 - now
                " 延迟 ： ip : $ipAddress , PingTime  ${timeDiff}ms , rcv : ${rcvData}".logD()
                return timeDiff
            }
        } catch (e: Exception) {
            ("catch errot :" + e.message).let { err ->
                err.logD()
            }
            "ip : $serverIP  ping timeout".logD()
            // A timeout, an unresolvable host or any other failure all yield 0.
            return 0
        }
        return 0
    }


    /**
     * Same probe as wifiUdpTest, but over the cellular network and with its own cached socket.
     */
    private fun mobileUdpTest(network: Network, ipaddress: String): Long {
        var serverIP = ipaddress
        val sendData = "1".toByteArray()
        try {
            val sendPacket =
                DatagramPacket(sendData, sendData.size, InetAddress.getByName(serverIP), 15000)
            if (mobileUdpSocket == null) {
                mobileUdpSocket = DatagramSocket().apply {
                    soTimeout = 1000
                    network.bindSocket(this)
                }
            }
            val now = System.currentTimeMillis()
            mobileUdpSocket?.run {
                send(sendPacket)
                sendPacket.length = sendPacket.data.size
                val receiveData = ByteArray(1024)
                val receivePacket = DatagramPacket(receiveData, receiveData.size)
                do {
                    receive(receivePacket)
                } while (receivePacket.address != sendPacket.address)
                val rcvData = String(receivePacket.data, receivePacket.offset, receivePacket.length)
                val now2 = System.currentTimeMillis()
                val ipAddress = serverIP
                val timeDiff = now2 - now
                " 延迟 ： ip : $ipAddress , PingTime  ${timeDiff}ms , rcv : ${rcvData}".logD()
                return timeDiff
            }
        } catch (e: Exception) {
            ("catch errot :" + e.message).let { err ->
                err.logD()
            }
            "ip : $serverIP  ping timeout".logD()

            return 0
        }
        return 0
    }

    /**
     * Returns 0 without probing when no Wi-Fi network is registered in Tun2SocksJni.
     */
    fun wifiTest(ip: String): Long {
        val networkWifi = Tun2SocksJni.networkwifi
        if (networkWifi != null) {
            return wifiUdpTest(networkWifi, ip)
        }
        return 0
    }

    /**
     * Closes both cached sockets and clears them, so the next test creates and binds fresh ones.
     */
    fun finishTest() {
        mobileUdpSocket?.close()
        mobileUdpSocket = null
        wifiUdpSocket?.close()
        wifiUdpSocket = null
    }


    /**
     * Returns 0 without probing when no cellular network is registered in Tun2SocksJni.
     */
    fun mobile4gTest(ip: String): Long {
        val network4g = Tun2SocksJni.network4g
        if (network4g != null) {
            return mobileUdpTest(network4g, ip)
        }
        return 0
    }


}
