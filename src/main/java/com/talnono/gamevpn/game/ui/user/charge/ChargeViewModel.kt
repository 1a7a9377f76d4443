/*
 * Backs the charge screen. Each public method starts a coroutine through the base class's launch,
 * calls ChargeRepsitory or HomeRepsitory, and unwraps the YResult. Results are then published
 * through LiveData fields, callbacks or the inherited mException. The purchase path is
 * createAliPayOrder: it submits an order, fetches Alipay parameters and runs the Alipay SDK. On
 * success it calls getConfigData to show a product-specific ad and, a second later, refresh to
 * reload membership state from the heartbeat. verifyOrder is a separate check that needs
 * verifyOrderSn set first and clears it once the order shows up in the returned order list.
 */
package com.talnono.gamevpn.game.ui.user.charge

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.ActivityGetData
import com.talnono.gamevpn.game.model.AppConfig
import com.talnono.gamevpn.game.model.ChannelData
import com.talnono.gamevpn.game.model.ChargeAds
import com.talnono.gamevpn.game.model.OrderListReqData
import com.talnono.gamevpn.game.model.OrderListResultData
import com.talnono.gamevpn.game.model.OrderReqData
import com.talnono.gamevpn.game.model.PayData
import com.talnono.gamevpn.game.model.ProductList
import com.talnono.gamevpn.game.model.ProductShowData
import com.talnono.gamevpn.game.ui.login.LoginLiveData
import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.addChannelActive
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.toDateLong
import com.talnono.gamevpn.game.utils.UserInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChargeViewModel : BaseGameViewModel() {


    /**
     * Both repositories are created lazily on first use and then shared by every call on this view
     * model.
     */
    private val chargeRepsitory: ChargeRepsitory by lazy {
        ChargeRepsitory()
    }

    private val homeRepsitory: HomeRepsitory by lazy {
        HomeRepsitory()
    }

    /**
     * Type codes passed to getProductList decide the target list: 0 posts to productSVipList and 1
     * to productVipList, while any other value fetches but publishes nothing.
     */
    val SVIP_TYPE: Int = 0
    val VIP_TYPE: Int = 1

    val productVipList = MutableLiveData<List<ProductList.Product>>()
    val productSVipList = MutableLiveData<List<ProductList.Product>>()
    val orderHistoryLiveData = MutableLiveData<List<OrderListResultData.OrderHistoryData>>()
    val bannerlLiveData = MutableLiveData<List<ActivityGetData.Data>>()
    val chargeAdLiveData = MutableLiveData<ChargeAds.ChargeAdItem>()

    private val refreshLiveData = MutableLiveData<Any>()


    fun getBannerData() {
        launch {
            val result = homeRepsitory.activityGet(5)
            result?.let{
                when (it) {
                    is YResult.Success -> {
                        if (it.data != null) {
                            val data = it.data
                            // Only a non-null, non-empty list is posted, so an empty or failed
                            // response leaves any banner list already observed in place.
                            if (data.list != null && data.list.size > 0) {
                                bannerlLiveData.postValue(data.list)
                            }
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

    fun getProductList(type: Int) {
        launch(catchBlock = {
        }) {
            val result = chargeRepsitory.productList(type)
            result?.let{
                when (it) {
                    is YResult.Success -> {
                        val data = it.data
                        logD("$data")
                        // Null entries are dropped before posting, and a null list posts nothing,
                        // so observers keep the previous product list.
                        data?.list?.let { list ->
                            if (type == VIP_TYPE) {
                                productVipList.postValue(list.filterNotNull())
                            } else if (type == SVIP_TYPE) {
                                productSVipList.postValue(list.filterNotNull())
                            }
                        }
                    }
                    is YResult.Error -> {
                        // Server errors for the product list reach the screen through the shared
                        // mException LiveData.
                        mException.postValue(Throwable(it.exception.message))
                    }
                    else -> {
                    }
                }

            }
        }
    }

    /**
     * Order number the caller expects to find. An empty string makes verifyOrder return at once,
     * and a successful match resets it to empty.
     */
    var verifyOrderSn = ""
    fun verifyOrder(success: () -> Unit) {
        if (verifyOrderSn.length == 0) return
        launch {
            // Waits 200 ms, then checks only the entries returned by this single request. If the
            // order is not among them, success is not called and verifyOrderSn stays set for a
            // later call.
            delay(200)
            val orderData = OrderListReqData(1, 3)
            val result = chargeRepsitory.getOrderList(orderData)
            result?.let{
                when (it) {
                    is YResult.Success -> {
                        val data = it.data
                        data?.list?.let { list ->
                            list.forEach {
                                // order_number is cast to java.lang.String so that contentEquals
                                // compares its characters with verifyOrderSn.
                                if ((it.order_number as java.lang.String).contentEquals(verifyOrderSn)) {
                                    // The callback is switched to the main thread so it may touch
                                    // the UI, and verifyOrderSn is cleared only after success
                                    // returns.
                                    viewModelScope.launch(Dispatchers.Main) {
                                        success()
                                        verifyOrderSn = ""
                                    }
                                }
                            }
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

    fun getOrderListData(page: Int) {
        launch {
            // Each call replaces orderHistoryLiveData with the list from the requested page alone
            // and does not append to earlier pages.
            val orderData = OrderListReqData(page, 20)
            val result = chargeRepsitory.getOrderList(orderData)
            result?.let{
                when (it) {
                    is YResult.Success -> {
                        val data = it.data
                        data?.list?.let { list ->
                            orderHistoryLiveData.postValue(list)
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

    fun getConfigData(productId: Int?) {
        launch {
            // Asks the server for the single config key url_tocharge, whose payload is read as
            // ChargeAds items matched by product_id.
            val productData = AppConfig(listOf("url_tocharge"))
            val result = homeRepsitory.getAppConfig(productData)
            result?.let{
                when (it) {
                    is YResult.Success -> {
                        val data = it.data
                        data?.forEach {
                            if (it.key?.equals("url_tocharge") == true) {
                                // The payload is serialized back to JSON and parsed again as
                                // ChargeAds, turning whatever generic structure Gson produced into
                                // the typed model.
                                val chargeAds =
                                    GsonUtils.fromJson(
                                        GsonUtils.toJson(it.payload),
                                        ChargeAds::class.java
                                    )
                                logD("chargeAds:${chargeAds} ${productId}")
                                // A null productId shows nothing. An item is posted only when its
                                // product_id equals productId and both ad_link and ad_pic are
                                // non-empty. If several items match, each is posted, and postValue
                                // may deliver only the last one to observers.
                                productId?.let { id ->
                                    chargeAds?.run {
                                        if(list != null) {
                                            for (item in list.filterNotNull()) {
                                                if (item.product_id == productId && !TextUtils.isEmpty(
                                                        item.ad_link
                                                    ) && !TextUtils.isEmpty(item.ad_pic)
                                                ) {
                                                    logD("chargeAds:  弹出广告弹窗")
                                                    chargeAdLiveData.postValue(item)
                                                }

                                            }
                                        }

                                    }

                                }

                            }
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
     * The callback receives the possibly null data from inside the coroutine without a switch to
     * the main thread. It is never called on an error or a null result.
     */
    fun getProductShow(suc: (ProductShowData?) -> Unit) {
        launch {
            val result = chargeRepsitory.getProductShow()
            result?.let{
                when (it) {
                    is YResult.Success -> {
                        val data = it.data
                        suc(data)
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


    fun refresh(activity: ChargeActivity) {
        launch {
            val result = homeRepsitory.getHeartBeat()
            result?.let{
                when (it) {
                    is YResult.Success -> {
                        val heartBeatResult = it.data
                        // 更新用户信息
                        UserInfo.run {
                            // Missing heartbeat fields fall back to 0.
                            nowStartTime = heartBeatResult?.now_time?.toDateLong() ?: 0
                            pcTime = heartBeatResult?.user_info?.total_minutes ?: 0
                            phoneTime = heartBeatResult?.user_info?.vpn_special_time ?: 0
                            // Membership flags follow the balances: vpn_special_time drives isVip
                            // and total_minutes drives isSVip. For example, total_minutes 0 and
                            // vpn_special_time 120 give isSVip false and isVip true.
                            isVip = phoneTime > 0
                            isSVip = pcTime > 0
                        }

                        // Posts true on the shared login LiveData after UserInfo changes, so its
                        // observers get an update even when the value was already true.
                        LoginLiveData.isLoginLiveData.postValue(true)

                    }
                    is YResult.Error -> {
                        it.exception.message
                    }
                    else -> {
                    }
                }

            }
            // Runs outside the result handling, so the progress indicator is hidden after a
            // success, an error or a null result alike.
            launch(Dispatchers.Main) {
                activity.setProgressVisible(false)
            }

        }
    }

    fun createAliPayOrder(product: ProductList.Product?, activity: ChargeActivity) {
        launch {
            // The order names the Alipay mobile channel and carries the product id as a string
            // plus the current UserInfo.userId.
            val orderReqData = OrderReqData(
                "",
                "ali_mobile",
                "" + product?.id,
                product?.productName,
                UserInfo.userId
            )

            val result = chargeRepsitory.mobileSubmit(orderReqData)
            result?.let{
                when (it) {
                    is YResult.Success -> {
                        val orderData = it.data
                        // The second step runs on Dispatchers.IO because PayTask.payV2 blocks
                        // until the Alipay flow finishes and must not run on the main thread.
                        launch(Dispatchers.IO) {
                            orderData?.data?.outOrderSn?.let {
                                // The server order number is stored in ChargeData.orderSn before
                                // payment starts. Without an outOrderSn, the payment step is
                                // skipped with no message.
                                ChargeData.orderSn = it
                                val payData: PayData = PayData(it)

                                val result1 = chargeRepsitory.creatAliPay(payData)
                                result1?.let {
                                    when (it) {
                                        is YResult.Success -> {
                                            val payAliResult = it.data
                                            logD("createAliPayOrder:$payAliResult")

                                            val payInterface = PayTask(activity)
                                            val result = payInterface.payV2(
                                                payAliResult?.params?.params.toString(),
                                                true
                                            )
                                            logD("result:${result}")
                                            // A resultStatus of "9000" is treated as a completed
                                            // payment, and any other status goes to the else
                                            // branch.
                                            if(result["resultStatus"] == "9000"){
                                                addBuriedPointEvent("store_click_buy_result" , product?.productName.toString())
                                                mException.postValue(Throwable("支付成功"))

                                                // After a success, getConfigData may show the ad set
                                                // up for this product, and the payment is reported
                                                // with the product price. Membership is then
                                                // reloaded after 1000 ms.
                                                getConfigData(product?.id)
                                                addChannelActive(ChannelData.TYPE_PAY,""+product?.productPrice)


                                                // 稍后刷新用户会员信息
                                                launch {
                                                    delay(1000)
                                                    refresh(activity)
                                                }
                                            }
                                            else {
                                                // A non-null memo from the SDK is shown as the
                                                // message. Otherwise the outcome is recorded and
                                                // shown as a cancellation.
                                                if(result["memo"] != null) {
                                                    mException.postValue(Throwable(result["memo"].toString()))
                                                } else {
                                                    addBuriedPointEvent("store_click_buy_result" ,"取消了支付")
                                                    mException.postValue(Throwable("支付取消"))
                                                }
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
                    }
                    is YResult.Error -> {
                        // A failure to submit the order is shown through mException, but a failure
                        // of the Alipay parameter request above posts nothing.
                        mException.postValue(Throwable(it.exception.message))
                    }
                    else -> {
                    }
                }

            }
        }
    }
}
