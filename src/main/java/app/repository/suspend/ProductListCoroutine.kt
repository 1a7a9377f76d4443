/*
 * Requests the products of one type by wrapping the integer in GetProduct and calling getProducts.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.GetProduct
import com.talnono.gamevpn.mode.ProductList

suspend fun ApiService.productList(type: Int): OkResponse<out List<ProductList.Product>> {
    return  getProducts(GetProduct(type))
}
