/*
 * Request body for an IP order: four camelCase fields map to snake_case JSON names through
 * SerializedName, while game_id and server_id keep theirs.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IpOrderReqData(
  @SerializedName("order_channel")
  val orderChannel: String?,
  @SerializedName("pay_way")
  val payWay: String?,
  @SerializedName("product_id")
  val productId: Int?,
  @SerializedName("user_id")
  val userId: String?,
  val game_id: Int?,
  val server_id: Int?
)
