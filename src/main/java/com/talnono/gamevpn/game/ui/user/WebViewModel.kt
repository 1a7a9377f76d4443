/*
 * Backs the web page screen: it turns page requests into network calls through three repositories,
 * sends results back to WebViewActivity or to callbacks, and reports errors by posting a Throwable
 * to mException. Game payment goes from sendGameProductInfo to creatAliOrWechatOrder, which clears
 * verifyGameOrderSn before submitting. verifyGameOrder later reads that field to poll the order's
 * state. Recharge orders are checked the same way by verifyOrder through verifyOrderSn, and both
 * checks do nothing while their field is empty. refresh copies heartbeat values into UserInfo and
 * signals LoginLiveData, and getConfigData publishes a matching charge ad through
 * chargeAdLiveData.
 */
package com.talnono.gamevpn.game.ui.user

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.AppConfig
import com.talnono.gamevpn.game.model.ChargeAds
import com.talnono.gamevpn.game.model.ConfigData
import com.talnono.gamevpn.game.model.GameOrderData
import com.talnono.gamevpn.game.model.GameOrderDetail
import com.talnono.gamevpn.game.model.HeartBeatResult
import com.talnono.gamevpn.game.model.OrderData
import com.talnono.gamevpn.game.model.OrderListReqData
import com.talnono.gamevpn.game.model.OrderListResultData
import com.talnono.gamevpn.game.model.OrderReqData
import com.talnono.gamevpn.game.model.PayGameRequestData
import com.talnono.gamevpn.game.model.PayGameResultData
import com.talnono.gamevpn.game.model.ShareActivity
import com.talnono.gamevpn.game.model.WebGameProduct
import com.talnono.gamevpn.game.model.WebProduct
import com.talnono.gamevpn.game.ui.login.LoginActivity
import com.talnono.gamevpn.game.ui.login.LoginLiveData
import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import com.talnono.gamevpn.game.ui.user.charge.ChargeRepsitory
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.checkResultCS
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.toDateLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebViewModel : BaseGameViewModel() {

    val chargeRepsitory by lazy { ChargeRepsitory() }
    private val homeRepsitory by lazy { HomeRepsitory() }
    private val userRepsitory by lazy { UserRepsitory() }
    /**
     * Request code that gotoLogin passes to startActivityForResult; the activity's result handling
     * has to compare against this same value, 91.
     */
    val REQ_LOGIN = 91
    var productOrder = ""
    var webProduct: WebProduct? = null
    var productResult: (Int, String) -> Unit = { _, _ -> }

    /**
     * Wraps plain text in a Throwable so it reaches observers through the same mException channel
     * that network errors use.
     */
    fun toastMsg(string: String) {
        mException.postValue(Throwable(string))
    }

    /**
     * The string argument is not read; the call always passes an empty string.
     */
    fun contactKefu(activity: WebViewActivity, string: String) {
        Util.joinQQGroup(activity, "")
    }

    /**
     * Fetches the game detail by id in a coroutine and hands the unwrapped result to
     * activity.speedupGame from checkResultCS's success block; a null repository result skips
     * everything.
     */
    fun speedupGame(id: String, activity: WebViewActivity) {
        launch {
            homeRepsitory.getGameDetail(id)?.apply {
                checkResultCS {
                    activity.speedupGame(it)
                }
            }
        }
    }

    fun gotoLogin(activity: WebViewActivity) {
        activity.startActivityForResult(
            Intent(activity, LoginActivity::class.java),
            REQ_LOGIN
        )
    }

    /**
     * jsString is not read. Malformed JSON is only logged, and Gson returns null for a null
     * payData, so in both cases no order is created.
     */
    fun sendGameProductInfo(activity: WebViewActivity, payData: String?, jsString: String?) {
        var webGameProduct: WebGameProduct? = null
        try {
            webGameProduct = Gson().fromJson(payData, WebGameProduct::class.java)
        } catch (e: java.lang.Exception) {
            logD(e.toString())
        }
        webGameProduct?.apply {
            creatAliOrWechatOrder(activity, this)
        }
    }

    /**
     * Refreshes membership data from the heartbeat, then always asks the activity to redraw user
     * info.
     */
    fun refresh(activity: WebViewActivity) {
        launch {
            homeRepsitory.getHeartBeat()?.apply {
                when (this) {
                    is YResult.Success -> {
                        val heartBeat = this.data as HeartBeatResult?
                        UserInfo.apply {
                            // Each missing heartbeat field falls back to zero, so a failed or
                            // empty heartbeat leaves the user with no time and no VIP flags.
                            nowStartTime = heartBeat?.now_time?.let { toDateLong(it) } ?: 0L
                            pcTime = heartBeat?.user_info?.total_minutes ?: 0
                            phoneTime = heartBeat?.user_info?.vpn_special_time ?: 0
                            // The flags are derived from the minutes just stored: vpn_special_time
                            // 30 with total_minutes 0 gives isVip true and isSVip false.
                            isVip = phoneTime > 0
                            isSVip = pcTime > 0
                        }
                        //通知会员信息变更
                        LoginLiveData.isLoginLiveData.postValue(true)
                    }
                    is YResult.Error -> {
                        // The error message is read but nothing is posted, so a failed heartbeat
                        // is silent apart from the redraw below.
                        val msg = this.exception.message
                    }
                }
            }
            // This runs after the heartbeat call whether it succeeded, failed or returned null,
            // and switches to Main because it touches the activity.
            launch(Dispatchers.Main) {
                activity.refreshUserInfo()
            }
        }
    }

    val chargeAdLiveData = MutableLiveData<ChargeAds.ChargeAdItem>()

    /**
     * Looks up the charge ad configured for productId and posts it to chargeAdLiveData so the
     * screen can show an ad dialog.
     */
    fun getConfigData(productId: Int?) {
        launch {
            // Only the url_tocharge key is requested, and the loop below ignores any other key
            // that comes back.
            val appConfig = AppConfig(listOf("url_tocharge"))
            homeRepsitory.getAppConfig(appConfig)?.apply {
                when (this) {
                    is YResult.Success -> {
                        (this.data as List<ConfigData<*>>?)?.apply {
                            forEach { configData ->
                                if (configData.key != null && configData.key == "url_tocharge") {
                                    // The payload has a generic type, so it is serialised back to
                                    // JSON and parsed again to get a typed ChargeAds.
                                    val chargeAds = GsonUtils.fromJson(
                                        GsonUtils.toJson(configData.payload),
                                        ChargeAds::class.java
                                    )
                                    logD("chargeAds:" + chargeAds + " " + productId)

                                    // A null productId means no ad is ever posted, even when the
                                    // config contains ads.
                                    if (productId != null && chargeAds != null) {
                                        chargeAds?.list?.filterNotNull()?.forEach {
                                            // An item qualifies only when its product_id matches
                                            // and both link and picture are non-empty. Every
                                            // qualifying item is posted, and postValue may deliver
                                            // only the last one if several arrive in quick
                                            // succession.
                                            if (it.product_id == productId && !TextUtils.isEmpty(it.ad_link) && !TextUtils.isEmpty(it.ad_pic)) {
                                                logD("chargeAds:  弹出广告弹窗")
                                                chargeAdLiveData.postValue(it)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    is YResult.Error -> {
                        val msg = this.exception.message
                    }
                }
            }
        }
    }

    /**
     * Order number of the recharge order to confirm; an empty value turns verifyOrder into a
     * no-op.
     */
    var verifyOrderSn = ""

    /**
     * 检查充值订单支付结果
     */
    fun verifyOrder(success: () -> Unit) {
        if (verifyOrderSn.isEmpty()) return
        launch {
            delay(200)
            // Uses the fixed arguments 1 and 3, so success fires only if the order appears in the
            // list that this request returns.
            val orderListReqData = OrderListReqData(1, 3)
            chargeRepsitory.getOrderList(orderListReqData)?.apply {
                when (this) {
                    is YResult.Success -> {
                        (this.data as OrderListResultData?)?.apply {
                            this.list?.forEach {
                                // success is dispatched on Main once for each list entry whose
                                // order number equals verifyOrderSn.
                                if (it.order_number!!.contentEquals(verifyOrderSn)) {
                                    viewModelScope.launch(Dispatchers.Main) { success() }
                                }
                            }
                        }
                    }
                    is YResult.Error -> {
                        val msg = this.exception.message
                    }
                }
            }
        }
    }

    /**
     * Game order number watched by verifyGameOrder; it is cleared when the order reaches a final
     * state, fails, or a new order starts.
     */
    var verifyGameOrderSn = ""

    /**
     * 检查游戏加速订单支付结果
     */
    fun verifyGameOrder(success: () -> Unit) {
        // The first block given to launch clears verifyGameOrderSn on the main thread.
        launch({ withContext(Dispatchers.Main) { verifyGameOrderSn = "" } }) {
            delay(100)
            // The check comes after the delay, so a clear made during the wait stops the poll
            // before any network call.
            if (verifyGameOrderSn.isEmpty()) return@launch
            val gameOrderData = GameOrderData(verifyGameOrderSn)
            userRepsitory.gameProductDetail(gameOrderData)?.apply {
                when (this) {
                    is YResult.Success -> {
                        when ((this.data as GameOrderDetail?)?.state) {
                            // States 30, 40 and 50 clear the field without calling success. Any
                            // other state, including a null detail, calls success on Main while
                            // the field is still set, so a state of 10 would trigger it.
                            30, 40, 50 -> {
                                verifyGameOrderSn = ""
                            }
                            else -> {
                                if (verifyGameOrderSn.isNotEmpty()) {
                                    launch(Dispatchers.Main) { success() }
                                }
                            }
                        }
                    }
                    is YResult.Error -> {
                        val msg = this.exception.message
                        // A failed lookup reports a fixed message saying payment failed or was
                        // cancelled, not the server's message, and stops further checks by
                        // clearing the field.
                        mException.postValue(Throwable("支付失败或取消"))
                        verifyGameOrderSn = ""
                    }
                }
            }
        }
    }

    /**
     * 创建支付宝或者微信的订单
     * @param activity
     * @param product
     */
    fun creatAliOrWechatOrder(activity: WebViewActivity, product: WebGameProduct) {
        // Clears the previous game order so a verifyGameOrder call made now cannot act on an older
        // order.
        verifyGameOrderSn = ""
        // Pay way 20 is used when the page does not specify one.
        val payWay = product.payWay ?: 20
        launch(
            { }, { }, false, true
        ) {
            val payGameRequestData = PayGameRequestData(
                product.productId,
                product.modelId,
                product.price,
                payWay
            )
            chargeRepsitory.payGameProduct(payGameRequestData)?.apply {
                when (this) {
                    is YResult.Success -> {
                        // On success the server's pay data goes to creatAliOrWechatOrderResult on
                        // the IO dispatcher; on error the server message is posted to mException.
                        val data = this.data as PayGameResultData?
                        launch(Dispatchers.IO) { creatAliOrWechatOrderResult(activity, payWay, data, this) }
                    }
                    is YResult.Error -> {
                        val msg = this.exception.message
                        mException.postValue(Throwable(msg))
                    }
                }
            }
        }
    }

    /*****************************************以下是充值相关******************************************/

    /**
     * 给网页创建订单
     *
     * @param product 网页充值产品
     */
    fun createAliPayOrder(product: WebProduct, activity: WebViewActivity) {
        // Submits a recharge order for the page's product with channel "ali_mobile", an empty
        // first field and the current UserInfo.userId, then passes the returned OrderData to
        // createAliPayOrderResult on IO.
        launch(
            { }, { }, false, true
        ) {
            val orderReqData = OrderReqData(
                "", "ali_mobile",
                product.id,
                product.productName, UserInfo.userId
            )
            chargeRepsitory.mobileSubmit(orderReqData)?.apply {
                when (this) {
                    is YResult.Success -> {
                        val data = this.data as OrderData?
                        launch(Dispatchers.IO) { createAliPayOrderResult(activity, product, data, this) }
                    }
                    is YResult.Error -> {
                        val msg = this.exception.message
                        mException.postValue(Throwable(msg))
                    }
                }
            }
        }
    }

    /**
     * 给网页创建订单
     *
     * @param product 网页充值产品
     */
    fun createWechatpayOrder(product: WebProduct, activity: WebViewActivity) {
        // Same request as createAliPayOrder except that the channel is "wx_mobile" and the result
        // goes to wechatpayOrderCheckResult.
        launch(
            { }, { }, false, true
        ) {
            val orderReqData = OrderReqData(
                "", "wx_mobile",
                product.id,
                product.productName, UserInfo.userId
            )
            chargeRepsitory.mobileSubmit(orderReqData)?.apply {
                when (this) {
                    is YResult.Success -> {
                        val data = this.data as OrderData?
                        launch(Dispatchers.IO) { wechatpayOrderCheckResult(data, activity) }
                    }
                    is YResult.Error -> {
                        val msg = this.exception.message
                        mException.postValue(Throwable(msg))
                    }
                }
            }
        }
    }

    /**
     * Fetches every notice status and passes the raw result to handleNoticeStatus on Main; unlike
     * the other calls, there is no null check before it is used.
     */
    fun getNoticeStatus() {
        launch {
            userRepsitory.allNoticeStatus().apply {
                withContext(Dispatchers.Main) {
                    handleNoticeStatus(this@apply)
                }
            }
        }
    }

    /**
     * finally receives an empty string on failure and the share code on success.
     */
    fun createShareCode(id: Int, finally: (String) -> Unit) {
        // A successful response with a null share_code also produces an empty string, so callers
        // cannot tell it apart from a failure.
        launch({ finally("") }) {
            userRepsitory.createShareCode(ShareActivity(id))?.apply {
                checkResultCS({ finally("") }) {
                    finally(it?.share_code ?: "")
                }
            }
        }
    }

    fun setCountVerify(i: Int) {
    }


}
