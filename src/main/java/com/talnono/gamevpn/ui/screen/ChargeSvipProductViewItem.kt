/*
 * Renders one Svip lazy-list row by taking the entry at the given index and drawing it with
 * chargeProductItem; the LazyItemScope goes unused.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.talnono.gamevpn.mode.ProductList

/**
 * 商品项
 */
class ChargeSvipProductViewItem(private val items: List<Any?>) :@Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Any entry that is not a ProductList.Product, null included, makes this cast throw.
        val product = item as ProductList.Product
        chargeProductItem(product)
    }
}
