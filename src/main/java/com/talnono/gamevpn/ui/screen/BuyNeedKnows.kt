/*
 * Builds the purchase-notes screen. It shows a column with a web-style app bar over a horizontally
 * padded lazy list. An extension on LazyListScope fills that list. Alongside it, a styled
 * annotated string alternates body-colored text with highlight-colored spans, and string
 * annotations wrap those spans so a click handler can find them by tag.
 */
package com.talnono.gamevpn.ui.screen

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.accelerator.WebAppBar
import theme.AppTheme

// The "tag" and "tag2" annotations mark the clickable "show more" and customer-service spans
val buyNeedKnowsText = buildAnnotatedString {
    // Theme colors are read once, when this top-level value is first initialized, not on each
    // composition.
    withStyle(style = SpanStyle(color = AppTheme.colors.textColor())) {
        append("1.非会员购买翻译球套餐,无法正常使用 \n\n2.购买前,请确认游戏是否支持翻译球 ")
    }
    pushStringAnnotation(
        tag = "tag",
        annotation = "showMore"
    )
    withStyle(SpanStyle(color = AppTheme.colors.highlightColor())) {
        append("查看更多>\n\n")
    }
    // pop closes the annotation opened by pushStringAnnotation, so only the highlighted span
    // carries the tag; the second tag repeats this pairing.
    pop()
    withStyle(style = SpanStyle(color = AppTheme.colors.textColor())) {
        append("3.购买后,未使用的翻译次数5年内有效，翻译套餐不支持退款 \n\n4.若目前在玩游戏未支持翻译球，可通过 ")
    }
    pushStringAnnotation(
        tag = "tag2",
        annotation = "Kefu"
    )
    withStyle(SpanStyle(color = AppTheme.colors.highlightColor())) {
        append("人工客服")
    }
    pop()
    withStyle(style = SpanStyle(color = AppTheme.colors.textColor())) {
        append("反馈")
    }
}

@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun BuyNeedKnowsScreen() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.backgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        WebAppBar("购买须知")

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 0.dp)
        ) {
            addNeedKnowsItems()
        }
    }
}

fun LazyListScope.addNeedKnowsItems() {
    // Items come in a fixed order from four ready-made lambdas on the singleton object, so the
    // list always has exactly four entries.
    item(content = `ComposableSingletons$BuyNeedKnowsKt`.lambda_1)

    item(content = `ComposableSingletons$BuyNeedKnowsKt`.lambda_2)

    item(content = `ComposableSingletons$BuyNeedKnowsKt`.lambda_3)

    item(content = `ComposableSingletons$BuyNeedKnowsKt`.lambda_4)
}
