/*
 * Pairs a product with a selection flag. Equality and hashing cover both fields.
 */
package com.talnono.gamevpn.game.ui.user.charge

import com.talnono.gamevpn.game.model.ProductList

class CheckProduct(
    var isChecked: Boolean,
    val product: ProductList.Product
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckProduct) return false

        if (isChecked != other.isChecked) return false
        if (product != other.product) return false

        return true
    }

    /**
     * A checked item hashes to 31 * 1 + product.hashCode() and an unchecked one to 31 * 0 +
     * product.hashCode(). Toggling isChecked while the item is a set or map key makes that key
     * unreachable.
     */
    override fun hashCode(): Int {
        var result = if (isChecked) 1 else 0
        result = 31 * result + product.hashCode()
        return result
    }

    override fun toString(): String {
        return "CheckProduct(isChecked=$isChecked, product=$product)"
    }
}
