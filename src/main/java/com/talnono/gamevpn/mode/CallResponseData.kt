/*
 * Pairs an integer id with a Retrofit call whose response body stays unparsed as a raw OkHttp
 * ResponseBody.
 */
package com.talnono.gamevpn.mode

import retrofit2.Call
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import okhttp3.ResponseBody

@Keep
@StabilityInferred(parameters = 0)
data class CallResponseData(val id: Int, val call: Call<ResponseBody>)
