package app.repository.suspend

import androidx.compose.runtime.mutableStateOf
import com.talnono.gamevpn.mode.ProductList

/**
 * The product chosen on the charge pages: the same state as viewmodel.selectedProduct, which they set.
 */
var productState = com.talnono.gamevpn.viewmodel.selectedProduct
