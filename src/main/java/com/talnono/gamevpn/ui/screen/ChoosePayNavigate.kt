/*
 * Acts as a callback for result 0 or 1001: it builds a payment URL from UserInfo and the selected
 * product, URL-encodes it, navigates to the webView route and hides bs. Other results do nothing.
 * The two branches differ only in which options object they pass to navigate.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavHostController

import com.talnono.gamevpn.base.ApiService
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.viewmodel.bs
import com.talnono.gamevpn.viewmodel.selectedProduct
import com.talnono.gamevpn.viewmodel.useBackMoney

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import kotlinx.coroutines.CoroutineScope

class ChoosePayNavigate(private val navController: NavHostController) :
    suspend (CoroutineScope, Int, Int) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, result: Int, resultCode: Int) {
        when (result) {
            0 -> {
                // The query string carries user id, nick, product id, name and price, oc=3 and the
                // token. The ubm parameter is added only when useBackMoney is not zero, so 0f adds
                // nothing and 5.0f adds &ubm=5.0. A null selectedProduct puts the text null into
                // pi, pn and pp.
                val url = "${ApiService.h5PayHost}?ui=${UserInfo.userId}&ua=${UserInfo.userNick}&pi=${selectedProduct.value?.id}&pn=${selectedProduct.value?.productName}&pp=${selectedProduct.value?.productPrice}&oc=3&token=${UserInfo.token}${if (useBackMoney.value == 0f) "" else "&ubm=${useBackMoney.value}"}"
                // The whole URL is encoded, so its slashes, ? and & become percent escapes and the
                // URL fits in a single route segment.
                val encodedUrl: String =
                    URLEncoder.encode(url, StandardCharsets.UTF_8.toString())
                navController.navigate("webView/$encodedUrl/0", ChoosePayNavOptionsDefault)
                // bs is hidden only after navigate has been called.
                bs.hide()
            }

            1001 -> {
                val url = "${ApiService.h5PayHost}?ui=${UserInfo.userId}&ua=${UserInfo.userNick}&pi=${selectedProduct.value?.id}&pn=${selectedProduct.value?.productName}&pp=${selectedProduct.value?.productPrice}&oc=3&token=${UserInfo.token}${if (useBackMoney.value == 0f) "" else "&ubm=${useBackMoney.value}"}"
                val encodedUrl: String =
                    URLEncoder.encode(url, StandardCharsets.UTF_8.toString())
                navController.navigate("webView/$encodedUrl/0", ChoosePayNavOptionsOk)
                bs.hide()
            }

            else ->{

            }
        }
    }
}
