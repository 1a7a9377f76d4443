/*
 * Receives commands from web-page JavaScript through one entry point and dispatches them by name
 * to toasts, the external browser, support contact, verification callbacks, in-app navigation, the
 * share sheet, login and an Alipay purchase. Verification results reach native code only through
 * three nullable callback fields, which the owner sets before the page calls them. A purchase
 * submits an order on the IO dispatcher and hands the returned order string to PayTask. On status
 * "9000" it switches to the main thread to toast and call back into the page, then refreshes the
 * heartbeat.
 */
package com.talnono.gamevpn.util

import android.webkit.JavascriptInterface
import com.alipay.sdk.app.PayTask
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.mode.OrderReqData
import com.talnono.gamevpn.ui.screen.mWebView
import com.talnono.gamevpn.viewmodel.BottomSheetType
import com.talnono.gamevpn.viewmodel.bottomSheetType
import com.talnono.gamevpn.viewmodel.bsShow
import com.talnono.gamevpn.viewmodel.isVip
import com.talnono.gamevpn.viewmodel.oppoUpLoad
import app.repository.suspend.refreshHeartBeat
import com.talnono.gamevpn.viewmodel.selectedProduct
import com.talnono.gamevpn.viewmodel.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JsBridge {
    /**
     * Hooks for the verification page: if one is still null when the page sends its event, that
     * event is dropped.
     */
    var verification_success: ((String) -> Unit)? = null
    var verification_ready: (() -> Unit)? = null
    var verification_close: (() -> Unit)? = null

    /**
     * Callable from page JavaScript, which Android runs on a WebView background thread rather than
     * the UI thread, hence the explicit dispatcher switches below.
     */
    @JavascriptInterface
    fun invokedNativeFunc(funName: String, params: String, callBackName: String?) {
        """网站调用客户端的方法 $funName $params $callBackName""".logD()
        // A name that matches no branch is only logged and otherwise ignored.
        when (funName) {
            "toastMsg" -> {
                params.toast()
            }
            "openBrowser" -> {
                goOutWebView(params)
            }
            "contactKefu" -> {
                openQqScan("")
            }
            "verification_success" -> {
                // The raw params string is passed through unchanged to whoever set the callback.
                verification_success?.invoke(params)
            }
            "verification_close" -> {
                verification_close?.invoke()
            }
            "verification_ready" -> {
                verification_ready?.invoke()
            }
            "pubgCharge" ->{
                // Navigation has to run on the main thread, so it is posted there, and
                // launchSingleTop stops repeated calls from stacking copies of the same route.
                MainScope().launch(Dispatchers.Main) {
                    MainActivity.appNavController?.navigate(route ="pubgCharge") {
                        launchSingleTop = true
                    }
                }
            }
            "pubgDetail" ->{
                MainScope().launch(Dispatchers.Main) {
                    MainActivity.appNavController?.navigate(route ="gameDetails/1") {
                        launchSingleTop = true
                    }
                }
            }
            "pubgShare" ->{
                // The sheet type is set before bsShow so the sheet already has the share content
                // when it opens.
                bottomSheetType.value = BottomSheetType.Share
                bsShow.value =  true
            }
            "gotoLogin" -> {
                MainActivity.appNavController?.startLoginActivity()
            }
            "h5alipay" -> {
                // The order request and the PayTask call both block, so the flow runs on IO.
                MainScope().launch(Dispatchers.IO) {
                    try {
                        // params must be a decimal integer; anything else throws here and the
                        // catch below ends the flow silently.
                        val toInt: Int = params.toInt()
                        val userRepository = UserRepository()
                        val orderReqData =
                            OrderReqData(
                                "mobile",
                                "ali_mobile",
                                toInt,
                                UserInfo.userId,
                                0.0f,
                            )
                        // A null response body skips payment entirely, and no message is shown.
                        val body = userRepository.mobileSubmit(orderReqData)
                        body?.checkResultCS {
                            val payTask = PayTask(MainActivity.mainActivity)
                            val payV2 = payTask.payV2(it?.ret, true)
                            val resultStatus = payV2["resultStatus"]
                            if (resultStatus == "9000") {
                                withContext(Dispatchers.Main) {
                                    "支付成功".toast()
                                }
                                oppoUpLoad(7)
                                withContext(Dispatchers.Main) {
                                    // A page-supplied callback name such as "done" is run as
                                    // "done()", and with no name the page's onPaySuccess() is
                                    // called instead.
                                    mWebView?.evaluateJavascript(callBackName?.let { "$it()" } ?: "onPaySuccess()", null)
                                }
                                refreshHeartBeat()
                            } else {
                                // A non-null memo is logged as a recharge error together with the
                                // selected product, while a null memo is reported to the user as a
                                // cancellation.
                                if (payV2["memo"] != null) {
                                    val product = selectedProduct.value
                                    val pt_product = selectedProduct.value
                                    addBuriedPointEvent(
                                        "Recharge_result_error",
                                        mapOf(
                                            "isVip" to isVip.value.toString(),
                                            "combo" to product?.productName.toString(),
                                            "amount" to pt_product?.productPrice.toString(),
                                            "status" to "支付宝",
                                            "error" to payV2["memo"].toString()
                                        ).toString()
                                    )
                                    withContext(Dispatchers.Main) {
                                    }
                                }else{
                                    withContext(Dispatchers.Main) {
                                        "支付取消".toast()
                                    }
                                }
                            }
                        }

                    } catch (e: Exception) {
                        // failures of the payment request are ignored
                    }
                }
            }
        }
    }
}
