package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.ProductList

class IndexedItemContentType(
    val items: List<ProductList.Product>
) : (Int) -> Any? {
    // Default content type: the item is looked up but no type is assigned
    override fun invoke(index: Int): Any? {
        // Still throws for an out-of-range index; every item shares the null type.
        items[index]
        return null
    }
}
