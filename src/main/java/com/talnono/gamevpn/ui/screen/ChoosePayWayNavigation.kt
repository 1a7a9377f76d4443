/*
 * Turns a chosen payment type into the next UI step. Types 1001 and 0 build an H5 pay URL from
 * UserInfo, the selected product and any back-money amount, open it through the webView route and
 * then hide the modal bottom sheet. Type 1002 only sets the real-name dialog flag in AccViewModel.
 * The pay URL is percent-encoded so that it travels as one route segment, followed by a fixed
 * trailing 0. All values are read when invoke runs, so user and product state must be set before
 * the call.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState
import androidx.navigation.NavHostController

import com.talnono.gamevpn.base.ApiService
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.selectedProduct
import com.talnono.gamevpn.viewmodel.useBackMoney

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChoosePayWayNavigation(
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState
) {
    /**
     * A paymentType other than 1001, 0 or 1002 matches no branch, so nothing happens.
     */
    suspend operator fun invoke(callerScope: CoroutineScope, paymentType: Int, extra: Int)
    {
        // 1001 and 0 open the H5 pay page, 1002 asks for real-name verification
        when(paymentType){
            1001 -> {
                // A productType of 2 appends pt=2 plus the server and game ids; otherwise the URL
                // ends after the token or ubm.
                if (productType.value==2) {
                    // ubm is added only for a nonzero amount: 0F leaves it out, while 5.0F adds
                    // &ubm=5.0. With no product selected, pi, pn and pp carry the text null.
                    navController.navigate(
                        "webView/${
                            URLEncoder.encode(
                                "${ApiService.h5PayHost}?ui=${UserInfo.userId}&ua=${UserInfo.userNick}&pi=${selectedProduct.value?.id}&pn=${selectedProduct.value?.productName}&pp=${selectedProduct.value?.productPrice}&oc=3&token=${UserInfo.token}${if (useBackMoney.value!=0F) "&ubm=${useBackMoney.value}" else ""}&pt=2&server_id=${selectServerId}&game_id=${selectGameId}",
                                StandardCharsets.UTF_8.toString()
                            )
                        }/0",
                        SingleTopNavOptionsAlt
                    )
                    // The hide runs as its own coroutine in the stored scope, so invoke returns
                    // without waiting for the sheet animation.
                    scope .launch {
                        HideSheetAfterWebPay(state)()
                    }
                }
                else{
                    navController.navigate(
                        "webView/${
                            URLEncoder.encode(
                                "${ApiService.h5PayHost}?ui=${UserInfo.userId}&ua=${UserInfo.userNick}&pi=${selectedProduct.value?.id}&pn=${selectedProduct.value?.productName}&pp=${selectedProduct.value?.productPrice}&oc=3&token=${UserInfo.token}${if (useBackMoney.value !=0F) "&ubm=${useBackMoney.value}" else ""}",
                                StandardCharsets.UTF_8.toString()
                            )
                        }/0",
                        SingleTopNavOptionsAlt
                    )
                    scope .launch {
                        HideSheetAfterWebPay(state)()
                    }
                }
            }
            // Builds the same URLs as 1001, but the navigation options come from
            // SingleTopNavOptions::configure instead of SingleTopNavOptionsAlt.
            0 ->{
                if (productType.value==2){
                    navController.navigate(
                        "webView/${
                            URLEncoder.encode(
                                "${ApiService.h5PayHost}?ui=${UserInfo.userId}&ua=${UserInfo.userNick}&pi=${selectedProduct.value?.id}&pn=${selectedProduct.value?.productName}&pp=${selectedProduct.value?.productPrice}&oc=3&token=${UserInfo.token}${if (useBackMoney.value!=0F) "&ubm=${useBackMoney.value}" else ""}&pt=2&server_id=${selectServerId}&game_id=${selectGameId}",
                                StandardCharsets.UTF_8.toString()
                            )
                        }/0",
                        SingleTopNavOptions::configure
                    )
                    scope .launch {
                        HideSheetAfterDefaultPay(state)()
                    }
                }
                else{
                    navController.navigate(
                        "webView/${
                            URLEncoder.encode(
                                "${ApiService.h5PayHost}?ui=${UserInfo.userId}&ua=${UserInfo.userNick}&pi=${selectedProduct.value?.id}&pn=${selectedProduct.value?.productName}&pp=${selectedProduct.value?.productPrice}&oc=3&token=${UserInfo.token}${if (useBackMoney.value !=0F) "&ubm=${useBackMoney.value}" else ""}",
                                StandardCharsets.UTF_8.toString()
                            )
                        }/0",
                        SingleTopNavOptions::configure
                    )
                    // The non-type-2 case hides the sheet through HideSheetAfterAltPay, while the
                    // type-2 case uses HideSheetAfterDefaultPay.
                    scope .launch {
                        HideSheetAfterAltPay(state)()
                    }
                }
            }
            // Only sets the flag: no page opens and the sheet is not hidden.
            1002 ->{
                AccViewModel.showNameAuthDialog.value = true
            }
        }
    }
}
