/*
 * Uploads a file as a multipart form in the background. upload builds the body with a fixed
 * path_name field and the file part, and commonUploadPic sends it through HomeRepsitory, then
 * calls one of two optional callbacks.
 */
package com.talnono.gamevpn.tasker

import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import com.talnono.gamevpn.game.utils.logD
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

object CommonUpload {


    fun commonUploadPic(file: File, sucess: ((String)->Unit)?, faild: (()->Unit)?) {

        // Callbacks run on a background thread, and any exception, including one from building the
        // body, ends in faild.
        GlobalScope.launch {
            try {
                val repsitory = HomeRepsitory()
                val result = repsitory.commonUpload(upload(file))

                logD("result : $result")

                // Any code other than 200 counts as failure, and on success result.result is
                // passed on as a string.
                if(result.code != 200) {
                    faild?.invoke()
                } else {
                    sucess?.invoke("""${result.result}""")
                }
            } catch (e: Exception) {
                logD("error : ${e.message}")
                faild?.invoke()
            }
        }
    }

    internal fun upload(file: File) : RequestBody{
        val bodyBuilder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        bodyBuilder.addFormDataPart("path_name", "mobile/feedbacks")
        bodyBuilder.addFormDataPart("file", file.name, getRequestBody(file))
        return  bodyBuilder.build()
    }
private fun getRequestBody(file: File): RequestBody {
    // Wildcard media type, so the file part is sent without a specific content type.
    val mediaType = "*/*; charset=utf-8".toMediaTypeOrNull()!!
    return file.asRequestBody(mediaType)
}
}
