/*
 * Content-type lookup for a product lazy list that returns null for every index.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.ProductList

private class TransBallProductContentType(
    private val items: List<ProductList.Product>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
