/*
 * Receives calls from a web page's JavaScript through one @JavascriptInterface method and
 * dispatches them by name to owner-set callbacks, shared HomeViewState values, navigation, toasts,
 * or an order-and-pay flow. The page passes a function name, a params string whose meaning depends
 * on that name, and an optional value. Several branches answer the page by running JavaScript in
 * mWebView. Because Android calls JavascriptInterface methods on a WebView background thread,
 * navigation and WebView calls are posted to Dispatchers.Main through MainScope, while the payment
 * flow starts on Dispatchers.IO.
 */
package app.download2

import android.webkit.JavascriptInterface
import com.alipay.sdk.app.PayTask
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.mode.OrderReqData
import com.talnono.gamevpn.ui.screen.mWebView
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.navigateToLogin
import com.talnono.gamevpn.util.openQqScan
import com.talnono.gamevpn.util.openUrl
import com.talnono.gamevpn.util.checkResultCoroutine
import com.talnono.gamevpn.viewmodel.oppoUpLoad
import com.talnono.gamevpn.util.reportRechargeEvent
import com.talnono.gamevpn.util.reportStoreEvent
import com.talnono.gamevpn.util.showToast
import com.talnono.gamevpn.viewmodel.accButtonClick
import com.talnono.gamevpn.viewmodel.paperButtonName
import com.talnono.gamevpn.viewmodel.HomeViewState
import com.talnono.gamevpn.viewmodel.UiEvent
import app.repository.suspend.UserRepository
import app.repository.suspend.productState
import app.repository.suspend.refreshHeartBeat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.talnono.gamevpn.util.toJsonString

class JsBridge {
    /**
     * The owner of the bridge sets these before the page sends a verification_* name. If a
     * callback is still null, that call does nothing.
     */
    var readyCallback: (() -> Unit)? = null
    var closeCallback: (() -> Unit)? = null
    var successCallback: ((message: String) -> Unit)? = null

    /**
     * Every call is logged before dispatch. A name with no matching branch falls through the when
     * and has no further effect.
     */
    @JavascriptInterface
    fun invokedNativeFunc(funName: String, params: String, value: String?) {
        val msg = "网站调用客户端的方法 $funName $params $value"
        msg.logDebug()
        when (funName) {
            "verification_ready" -> {
                readyCallback?.invoke()
            }

            "verification_close" -> {
                closeCallback?.invoke()
            }

            "verification_success" -> {
                // The params string is handed to the callback unchanged as its message.
                successCallback?.invoke(params)
            }

            "pubgShare" -> {
                // Sets loginState to Retry and turns isLoading on. Nothing else happens here, so
                // any reaction is left to observers of HomeViewState.
                HomeViewState.loginState.value = UiEvent.Retry.INSTANCE
                HomeViewState.isLoading.value = true
            }

            "h5alipay" -> {
                MainScope().launch(Dispatchers.IO) {
                    try {
                        // params must be the product id as a decimal number, for example "12"
                        // gives productId 12. A non-numeric value makes toInt throw, and the
                        // surrounding catch ends the launch with no order created.
                        val res = UserRepository().createOrder(
                            OrderReqData(
                                orderChannel = "mobile",
                                payWay = "ali_mobile",
                                productId = params.toInt(),
                                userId = AppSettings.instance.userId,
                                use_back_money = 0.0f,
                            )
                        )
                        // When the response is null, nothing more happens. Otherwise the block
                        // receives the order data, and data?.ret becomes the order string for
                        // payV2.
                        res?.checkResultCoroutine { data ->
                            // 发起支付宝支付
                            val alipay = PayTask(MainActivity.activity!!)

                            // payV2 waits for the payment screen to return, which is why this flow
                            // runs off the main thread. It returns a map that is read by key
                            // below.
                            val result = alipay.payV2(data?.ret, true)

                            val resultStatus = result["resultStatus"]
                            // Any resultStatus other than "9000", including a missing one, counts
                            // as a failure. A non-null memo goes to the error reports. Without a
                            // memo, the attempt is reported and shown as cancelled.
                            if (resultStatus != "9000") {
                                if (result["memo"] != null) {
                                    val product =
                                        productState.value
                                    val product1 =
                                        productState.value
                                    // This report serialises its map with toString, giving text
                                    // like {isVip=true, combo=..., amount=...}. The store report
                                    // below uses toJsonString instead.
                                    reportRechargeEvent(
                                        "Recharge_result_error", mapOf(
                                            "isVip" to "${HomeViewState.vipActive.value}",
                                            "combo" to "${product?.productName}",
                                            "amount" to "${product1?.productPrice}",
                                            "status" to "支付宝",
                                            "error" to "${result["memo"]}"
                                        ).toString()
                                    )
                                    reportStoreEvent(
                                        "store__buy_result", mapOf(
                                            "isSuccess" to false,
                                            "error" to "${result["memo"]}"
                                        ).toJsonString()
                                    )
                                    withContext(Dispatchers.Main) {
                                    }
                                } else {
                                    reportStoreEvent(
                                        "store__buy_result", mapOf(
                                            "isSuccess" to false,
                                            "error" to "支付取消"
                                        ).toJsonString()
                                    )
                                    withContext(Dispatchers.Main) {
                                        showToast("支付取消")
                                    }
                                }
                            } else {
                                // In the success path the toast is shown first, then the store
                                // event and oppoUpLoad(7) are sent, then the page is notified, and
                                // refreshHeartBeat runs last.
                                withContext(Dispatchers.Main) {
                                    showToast("支付成功")
                                }
                                reportStoreEvent(
                                    "store__buy_result", mapOf(
                                        "isSuccess" to true,
                                    ).toJsonString()
                                )
                                oppoUpLoad(7)
                                withContext(Dispatchers.Main) {
                                    // Calls back into the page by function name. A value of "done"
                                    // runs done(), and a null value falls back to onPaySuccess().
                                    mWebView?.evaluateJavascript(
                                        if (value != null) "$value()" else "onPaySuccess()",
                                        null
                                    )
                                }
                                refreshHeartBeat()
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            "pubgDetail" -> {
                MainScope().launch(Dispatchers.Main) {
                    MainActivity.navController?.navigate("gameDetails/1"){
                        launchSingleTop = true
                    }
                }
            }

            "toastMsg" -> {
                showToast(params)
            }
            "pubgCharge" -> {
                MainScope().launch(Dispatchers.Main) {
                    MainActivity.navController?.navigate("pubgCharge"){
                        launchSingleTop = true
                    }
                }
            }

            "accBtnClick" -> {
                // Both an empty string and the literal text "null" are rejected. A non-numeric id
                // is then dropped silently by toIntOrNull.
                if (params.isNotEmpty() && params != "null") {
                    MainScope().launch(Dispatchers.Main) {
                        params.toIntOrNull()?.let { accButtonClick(it) }
                    }
                }
            }

            "getAccBtnStr" -> {//刷新按钮状态
                // Replies only while the current back-stack route contains "webView". On any other
                // screen the request is ignored.
                val isWebAccPage = MainActivity.navController?.currentBackStackEntry?.destination?.route?.contains("webView") == true
                if (isWebAccPage && params.isNotEmpty() && params != "null") {
                    MainScope().launch(Dispatchers.Main) {
                        val id = params.toIntOrNull() ?: return@launch
                        // For example, params "3" with a button name Start builds
                        // getPaperButtonName(3,"Start"). The raw params text is used here, and id
                        // is used only for the lookup.
                        val s = "getPaperButtonName($params,\"${paperButtonName(id)}\")"
                        "s :  $s".logDebug()
                        mWebView?.evaluateJavascript(s, null)
                    }
                }
            }

            "goGameDetail" -> {//进入游戏详情
                if (params.isNotEmpty() && params != "null") {
                    MainScope().launch(Dispatchers.Main) {
                        // params is inserted into the route as is, so "5" navigates to
                        // gameDetails/5. launchSingleTop keeps a second copy from being pushed
                        // when that destination is already on top.
                        MainActivity.navController?.navigate("gameDetails/$params"){
                            launchSingleTop = true
                        }
                    }
                }
            }

            "gotoLogin" -> { // 前往登录
                MainActivity.navController?.navigateToLogin()
            }

            "contactKefu" -> {//联系客服
                openQqScan("")
            }

            "popBackStack" -> { // 浏览器里调用返回到app
                // Pops one back-stack entry so the app leaves the web page for the previous
                // screen.
                MainScope().launch(Dispatchers.Main) {
                    MainActivity.navController?.popBackStack()
                }
            }
            "openBrowser" -> { // 浏览器打开
                // params is passed through unchanged as the address to open.
                openUrl(params)
            }

        }
    }
}
