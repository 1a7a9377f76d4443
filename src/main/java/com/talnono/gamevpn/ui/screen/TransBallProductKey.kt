/*
 * Key lookup for a product lazy list that passes each index and its product to the supplied key
 * function.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.ProductList

private class TransBallProductKey(
    private val key: ((index: Int, item: ProductList.Product) -> Any),
    private val items: List<ProductList.Product>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
