/*
 * Retrofit endpoints: the first fetches the translation access token from the app's own server,
 * and the second makes the image translation call.
 */
package com.quatator.transballlibrary.net

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiService {
    @GET("api/user/translation_package/access_token")
    suspend fun getBaiduAcToken(): ResponseBaiduAccessToken

    /**
     * Its absolute URL overrides the base URL, so this call leaves the app's server; the parts go
     * as multipart form data.
     */
    @Multipart
    @POST("https://aip.baidubce.com/file/2.0/mt/pictrans/v1")
    suspend fun translateImage(
        @Query("access_token") accessToken: String,
        @Part image: MultipartBody.Part,
        @Part("from") from: RequestBody,
        @Part("to") to: RequestBody,
        @Part("v") v: RequestBody,
    ): OkResponseBaiDuOcr<BaiduTransData>
}
