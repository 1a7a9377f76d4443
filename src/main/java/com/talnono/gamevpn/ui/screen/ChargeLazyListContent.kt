/*
 * Builds the charge screen's lazy column items when invoke receives a LazyListScope, so an
 * instance can be passed directly as a list content lambda. The constructor values are kept only
 * to wire click handlers. The sheet state and coroutine scope go to the product content and the
 * balance link, and the nav controller goes to the history, agreement and purchase-notes links.
 * Items are added in a fixed top-to-bottom order, and some are skipped depending on productType
 * and the banner list.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.viewmodel.AllBackMoney
import com.talnono.gamevpn.viewmodel.chargeBannerList
import kotlinx.coroutines.CoroutineScope

class ChargeLazyListContent(
    private val showChooseDialog: ModalBottomSheetState,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item(content = ChargeUserInfoItem)

        lazyColumn.item { with(ChargeTabTitleItem) { invoke() } }

        lazyColumn.item(content = chargeProductContent(showChooseDialog))

        // productType.value and chargeBannerList.value are read while items are added, so they
        // decide which items exist; when productType is 2, the transfer ball, the banner and the
        // balance text are all left out.
        if (productType.value != 2) {
            lazyColumn.item { with(ChargeTransBallItem) { invoke() } }
        }

        // The banner needs both a non-empty list and a productType other than 2.
        if (chargeBannerList.value.isNotEmpty() && productType.value != 2) {
            lazyColumn.item { with(ChargeBannerItem) { invoke() } }
        }

        lazyColumn.item {
            // In this row of links, when productType is 2 no child carries a weight, so the
            // history, agreement and notes links sit centered together.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 20.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                if (productType.value != 2) {
                    // Shows the balance as a float; for example, a value of 12 renders as 余额:
                    // 12.0元.
                    Text(
                        "余额: " + AllBackMoney.value.toFloat() + "元",
                        fontSize = 12.sp,
                        style = TextStyle(color = Colors.text_gray)
                    )
                    // weight(1f) makes this link take all leftover row width, which pushes the
                    // following links to the right end; tapping it runs the choose-sheet action
                    // built from scope and showChooseDialog.
                    Text(
                        "去使用>",
                        fontSize = 12.sp,
                        style = TextStyle(color = Colors.textColorBlue),
                        modifier = Modifier
                            .weight(1f)
                            .clickable(
                                onClick = chargeChooseSheetAction(
                                    scope = scope,
                                    showChooseDialog = showChooseDialog,
                                )
                            )
                    )
                }
                Text(
                    "购买历史",
                    fontSize = 12.sp,
                    style = TextStyle(color = Colors.textColorBlue),
                    modifier = Modifier
                        .clickable(onClick = chargeHistoryAction(navController))
                )
                Text(
                    " | ",
                    fontSize = 12.sp,
                    style = TextStyle(color = Colors.text_gray)
                )
                Text(
                    "用户协议",
                    fontSize = 12.sp,
                    style = TextStyle(color = Colors.textColorBlue),
                    modifier = Modifier
                        .clickable(onClick = chargeAgreementAction(navController))
                )
                Text(
                    " | ",
                    fontSize = 12.sp,
                    style = TextStyle(color = Colors.text_gray)
                )
                Text(
                    "购买须知",
                    fontSize = 12.sp,
                    style = TextStyle(color = Colors.textColorBlue),
                    modifier = Modifier
                        .clickable(onClick = buyNeedKnowsAction(navController))
                )
            }
        }

        // The footer and the bottom spacer are added last, so they stay below every other item.
        lazyColumn.item { with(ChargeListFooter) { ItemContent() } }
        lazyColumn.item { with(ChargeBottomSpacerItem) { invoke() } }
    }

}
