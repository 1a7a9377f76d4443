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
import com.talnono.gamevpn.viewmodel.allBackMoney
import com.talnono.gamevpn.viewmodel.chargeBannerList
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the body of the charge screen's list. Items are added in display order each time this
 * runs.
 */
class ChargeLazyListContent(
    private val showChooseDialog: ModalBottomSheetState,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item { ChargeBenefitsCard() }

        lazyColumn.item { ChargeSectionTitle() }

        lazyColumn.item(content = ChargeLazyItem1(showChooseDialog))

        // Product type 2 drops the VIP section. The activity section and the balance entries below
        // check the same condition.
        if (productType.value != 2) {
            lazyColumn.item { ChargeVipSection() }
        }

        // The activity section also needs at least one banner, so an empty banner list leaves it
        // out.
        if (chargeBannerList.value.isNotEmpty() && productType.value != 2) {
            lazyColumn.item { ChargeActivitySection() }
        }

        lazyColumn.item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 20.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // When this block is skipped, no child has a weight and Arrangement.Center centres
                // the three links. Otherwise the weighted "去使用>" text fills the free width and
                // pushes the links to the right.
                if (productType.value != 2) {
                    // toFloat always prints a decimal point, so an amount of 10 shows as "10.0".
                    Text(
                        "余额: " + allBackMoney.value.toFloat() + "元",
                        fontSize = 12.sp,
                        style = TextStyle(color = Colors.text_gray_0d7)
                    )
                    Text(
                        "去使用>",
                        fontSize = 12.sp,
                        style = TextStyle(color = Colors.textColorBlue_0d7),
                        modifier = Modifier
                            .weight(1f)
                            .clickable(
                                onClick = ChargeUseProductClick(
                                    scope = scope,
                                    showChooseDialog = showChooseDialog,
                                )
                            )
                    )
                }
                Text(
                    "购买历史",
                    fontSize = 12.sp,
                    style = TextStyle(color = Colors.textColorBlue_0d7),
                    modifier = Modifier
                        .clickable(onClick = ChargeHistoryClick(navController))
                )
                Text(
                    " | ",
                    fontSize = 12.sp,
                    style = TextStyle(color = Colors.text_gray_0d7)
                )
                Text(
                    "用户协议",
                    fontSize = 12.sp,
                    style = TextStyle(color = Colors.textColorBlue_0d7),
                    modifier = Modifier
                        .clickable(onClick = ChargeUserAgreementClick(navController))
                )
                Text(
                    " | ",
                    fontSize = 12.sp,
                    style = TextStyle(color = Colors.text_gray_0d7)
                )
                Text(
                    "购买须知",
                    fontSize = 12.sp,
                    style = TextStyle(color = Colors.textColorBlue_0d7),
                    modifier = Modifier
                        .clickable(onClick = ChargeBuyNoticeClick(navController))
                )
            }
        }

        lazyColumn.item { ChargeFooterSpacer() }
    }

}
