package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.ProductList
import com.talnono.gamevpn.mode.PubgProduct
import com.talnono.gamevpn.viewmodel.BottomSheetType
import com.talnono.gamevpn.viewmodel.bottomSheetType
import com.talnono.gamevpn.viewmodel.bsShow
import com.talnono.gamevpn.viewmodel.selectedProduct

class SelectChargeProduct(private val item: PubgProduct) : Function0<Unit> {
    override fun invoke() {
        // Only id, name and price are carried into the ProductList.Product.
        selectedProduct.value = ProductList.Product(
            product_id = item.id,
            product_name = item.product_name,
            product_price = item.product_price,
        )
        bottomSheetType.value = BottomSheetType.chooseCharge
        // Raised last, after the product and sheet type are set.
        bsShow.value = true
    }
}
