/*
 * Pairs a pending Retrofit call returning a raw response body with an id string.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import okhttp3.ResponseBody
import retrofit2.Call

@Keep
data class CallResponseData(val id: String, val call: Call<ResponseBody>){
}
