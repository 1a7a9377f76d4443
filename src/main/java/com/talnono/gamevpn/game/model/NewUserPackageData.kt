/*
 * Package list response, mapped by Gson from the count and list keys.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NewUserPackageData(
    @SerializedName("count")
    val count:Int?,
    @SerializedName("list")
    val list :List<NewUserPackageListData>
){
    /**
     * No SerializedName here, so property names are the JSON keys.
     */
    data class NewUserPackageListData(
        val id:Int,
        val product_name:String,
        val product_price:Int,
        val origin_price:Float,
        val day:Int,
    )
}
