package app.repository.suspend

import androidx.compose.runtime.mutableStateOf
import com.talnono.gamevpn.mode.ProductList

/**
 * Observable Compose state; null until a product is assigned.
 */
var productState = mutableStateOf<ProductList.Product?>(null)
