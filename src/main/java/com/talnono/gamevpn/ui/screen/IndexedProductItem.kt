/*
 * Turns a product list into a lazy-list item lambda that renders the product at each index through
 * chargeProductItem; the index must be within items.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.talnono.gamevpn.mode.ProductList

class IndexedProductItem(
    val items: List<ProductList.Product>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        chargeProductItem(items[index])

    }
}
