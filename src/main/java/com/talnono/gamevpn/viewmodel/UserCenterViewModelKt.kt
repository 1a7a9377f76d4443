/*
 * Shared Compose state holding the selected product, starting null.
 */
package com.talnono.gamevpn.viewmodel

import androidx.compose.runtime.mutableStateOf
import com.talnono.gamevpn.mode.ProductList

var selectedProduct = mutableStateOf<ProductList.Product?>(null)
