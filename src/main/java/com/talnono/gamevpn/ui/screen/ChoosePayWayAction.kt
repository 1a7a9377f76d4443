/*
 * Builds a hosted payment page address from the saved user settings and the currently selected
 * product, opens it in the in-app web view route and hides the bottom sheet. When AppSettings says
 * charging needs real-name checking, nameAuthCheck runs first. Its result code then decides
 * whether the dialog flag is raised or the same navigation goes ahead. Product, payment type and
 * back-money amount are read from shared state holders at the moment of navigation.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState
import androidx.navigation.NavHostController
import com.talnono.gamevpn.base.ApiService
import app.download2.AppSettings
import com.talnono.gamevpn.viewmodel.selectedProduct
import com.talnono.gamevpn.mode.ProductList
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.useBackMoney
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Pay page is opened at once when real-name checking is off; otherwise nameAuthCheck decides first.
 */
suspend fun ChoosePayWayAction(
    adViewModel: AccViewModel,
    navController: NavHostController,
    coroutineScope: CoroutineScope,
    sheetScaffoldState: ModalBottomSheetState
)
{
    val appSettings = AppSettings.instance
    if (!appSettings.isChargeNeedRealName)
    {
        val payWay = productType.value
        val uploadMBS = useBackMoney.value
        val product = selectedProduct.value
        // Type 2 adds pt=2 and the selected server and game ids; any other value sends only the
        // common parameters.
        if (payWay == 2)
        {
            // A back-money value of 0f leaves out ubm, while 5.0f, for instance, appends &ubm=5.0.
            // A null product puts the text null into pi, pn and pp.
            val params = "?ui=${appSettings.userId2}&ua=${appSettings.userNick2}&pi=${product?.id}&pn=${product?.productName}&pp=${product?.productPrice}&oc=3&token=${appSettings.token2}" +
                    (if (uploadMBS == 0f) "" else "&ubm=$uploadMBS") + "&pt=2&server_id=${selectServerId}&game_id=${selectGameId}"
            // The whole address is URL-encoded so its slashes, ? and & stay inside one route
            // segment. launchSingleTop stops a repeated tap from stacking a second web view on
            // top.
            navController.navigate("webView/${URLEncoder.encode(ApiService.h5PayHost + params, StandardCharsets.UTF_8.toString())}/0")
            {launchSingleTop = true}
            // hide suspends while the sheet animates, so it is launched separately rather than
            // awaited here.
            coroutineScope.launch { sheetScaffoldState.hide() }
        }
        else
        {
            val params = "?ui=${appSettings.userId2}&ua=${appSettings.userNick2}&pi=${product?.id}&pn=${product?.productName}&pp=${product?.productPrice}&oc=3&token=${appSettings.token2}" +
                    if (uploadMBS == 0f) "" else "&ubm=$uploadMBS"
            navController.navigate("webView/${URLEncoder.encode(ApiService.h5PayHost + params, StandardCharsets.UTF_8.toString())}/0")
            {launchSingleTop = true}
            coroutineScope.launch { sheetScaffoldState.hide() }
        }
    }
    else
    {
        // The values are read again inside the callback, so they match the state when the check
        // answers. Codes other than 1002, 1001 and 0 do nothing.
        adViewModel.nameAuthCheck(false)
        { code, err ->
            if (code == 1002)
            {
                AccViewModel.showNameAuthDialog.value = true
            }
            else if (code == 1001 || code == 0)
            {
                val uploadMBS = useBackMoney.value
                val product = selectedProduct.value
                val payWay = productType.value

                if (payWay == 2)
                {
                    val params = "?ui=${appSettings.userId2}&ua=${appSettings.userNick2}&pi=${product?.id}&pn=${product?.productName}&pp=${product?.productPrice}&oc=3&token=${appSettings.token2}" +
                            (if (uploadMBS == 0f) "" else "&ubm=$uploadMBS") + "&pt=2&server_id=${selectServerId}&game_id=${selectGameId}"
                    navController.navigate("webView/${URLEncoder.encode(ApiService.h5PayHost + params, StandardCharsets.UTF_8.toString())}/0")
                    {launchSingleTop = true}
                    coroutineScope.launch { sheetScaffoldState.hide() }
                }
                else
                {
                    val params = "?ui=${appSettings.userId2}&ua=${appSettings.userNick2}&pi=${product?.id}&pn=${product?.productName}&pp=${product?.productPrice}&oc=3&token=${appSettings.token2}" +
                            if (uploadMBS == 0f) "" else "&ubm=$uploadMBS"
                    navController.navigate("webView/${URLEncoder.encode(ApiService.h5PayHost + params, StandardCharsets.UTF_8.toString())}/0")
                    {launchSingleTop = true}
                    coroutineScope.launch { sheetScaffoldState.hide() }
                }
            }
        }
    }
}
