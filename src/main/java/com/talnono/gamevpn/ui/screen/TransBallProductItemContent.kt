/*
 * Item-content lambda for a product lazy list that renders the product at the given index with
 * chargeProductItem inside the item scope.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.talnono.gamevpn.mode.ProductList

private class TransBallProductItemContent(
    private val items: List<ProductList.Product>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        chargeProductItem(items[index])
    }
}
