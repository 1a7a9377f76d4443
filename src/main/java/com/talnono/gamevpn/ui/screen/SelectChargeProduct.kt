/*
 * Selects a product for charging by converting the PubgProduct into a ProductList.Product, then
 * opening the bottom sheet in chooseCharge mode through shared view-model state.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.ProductList
import com.talnono.gamevpn.mode.PubgProduct
import com.talnono.gamevpn.viewmodel.BottomSheetType
import com.talnono.gamevpn.viewmodel.bottomSheetType
import com.talnono.gamevpn.viewmodel.bsShow
import com.talnono.gamevpn.viewmodel.selectedProduct

class SelectChargeProduct(private val item: PubgProduct) : Function0<Unit> {
    override fun invoke() {
        selectedProduct.value = ProductList.Product(
            id = item.id,
            productName = item.product_name,
            productPrice = item.product_price.toFloat(),
        )
        // The type is set before bsShow, so it is already in place when the sheet is shown.
        bottomSheetType.value = BottomSheetType.chooseCharge
        bsShow.value = true
    }
}
