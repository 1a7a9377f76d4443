/*
 * Draws a centred row that shows the AllBackMoney balance and several tappable text links, and
 * sends each tap to a helper in the companion object. The scope, sheet state and nav controller
 * are given once to the constructor and shared by every click handler. Opening the sheet takes two
 * steps in order: write chargebottomSheetType, then launch show() in the scope.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.talnono.gamevpn.viewmodel.AllBackMoney
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import theme.AppTheme

class BalanceLinksRow internal constructor(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val navController: NavHostController
) {

    @Composable
    fun LazyItemScope.BalanceRow() {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // When productType's value is 2, the balance and its use link are left out, so only
            // the three centred links remain.
            if (productType.value != 2) {
                Text(text = "余额: ${AllBackMoney.value}元", fontSize = 12.sp, style = TextStyle(color = AppTheme.secondaryText()))
                // weight(1f) lets this link take all spare width, so while it is shown the links
                // after it are pushed to the row's end.
                Text(
                    text = "去使用>",
                    modifier = Modifier.weight(1f).clickable { openChooseDialog(scope, sheetState) },
                    fontSize = 12.sp,
                    style = TextStyle(color = AppTheme.linkText())
                )
            }
            Text(text = "购买历史", modifier = Modifier.clickable { navigateToChargeHistory(navController) }, fontSize = 12.sp, style = TextStyle(color = AppTheme.linkText()))
            Text(text = " | ", fontSize = 12.sp, style = TextStyle(color = AppTheme.secondaryText()))
            Text(text = "用户协议", modifier = Modifier.clickable { navigateToUserAgreement(navController) }, fontSize = 12.sp, style = TextStyle(color = AppTheme.linkText()))
            Text(text = " | ", fontSize = 12.sp, style = TextStyle(color = AppTheme.secondaryText()))
            Text(text = "购买须知", modifier = Modifier.clickable { navigateToBuyNeedKnows(navController) }, fontSize = 12.sp, style = TextStyle(color = AppTheme.linkText()))
        }
    }

    internal companion object {
        @OptIn(ExperimentalMaterialApi::class)
        fun openChooseDialog(scope: CoroutineScope, showChooseDialog: ModalBottomSheetState) {
            // The value is set before show() is launched, so it is already 4 when the sheet starts
            // to open.
            chargebottomSheetType.value = 4
            // show() is a suspend call, so it runs in the given scope rather than directly in the
            // click lambda.
            scope.launch {
                showChooseDialog.show()
            }
        }

        fun navigateToChargeHistory(navController: NavHostController) {
            navController.navigate("chargeHis")
        }

        fun navigateToUserAgreement(navController: NavHostController) {
            // The address is percent-encoded so its slashes stay inside one route segment; the
            // trailing 0 fills the route's next argument.
            navController.navigate(
                "webView/${URLEncoder.encode("https://www.vendor.example/html/service-agreement.html", StandardCharsets.UTF_8.toString())}/0"
            ) {
                // If this destination is already on top of the back stack, a repeated tap does not
                // push another copy.
                launchSingleTop = true
            }
        }

        fun navigateToBuyNeedKnows(navController: NavHostController) {
            navController.navigate("buyNeedKnows")
        }
    }
}
