/*
 * Translates a picture by first fetching an access token and then posting the image with it. Both
 * calls come back wrapped in YResult.
 */
package com.quatator.transballlibrary.net

import com.quatator.transballlibrary.base.AppClient
import com.quatator.transballlibrary.base.BaseRepository
import com.quatator.transballlibrary.base.YResult
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class HomeRepsitory : BaseRepository() {

    suspend fun getBaiduAcToken(): YResult<ResponseBaiduAccessToken> {
        return safeApiCallBaidu(AppClient.service.getBaiduAcToken())
    }

    /**
     * Translates the text in a picture from one language to another (e.g. "kor" to "zh"), with a
     * fresh access token.
     */
    suspend fun translateImage(file: File, from: String, to: String): YResult<BaiduTransData> {
        val token = getBaiduAcToken()
        // An Error is YResult<Nothing>, so it is returned unchanged as this function's result.
        if (token is YResult.Error) return token
        // The part is labelled image/png whatever the file holds, and it is named image with the
        // file's own name.
        val image = MultipartBody.Part.createFormData(
            "image", file.name, file.asRequestBody("image/png".toMediaType())
        )
        val text = "text/plain".toMediaType()
        // Only Success reaches here; a null token is sent as the text null.
        return safeApiCallBaiduOCR(
            AppClient.service.translateImage(
                (token as YResult.Success).data.access_token.toString(),
                image, from.toRequestBody(text), to.toRequestBody(text), "3".toRequestBody(text)
            )
        )
    }
}
