/*
 * Turns response objects that callers have already received into YResult values for subclass
 * repositories. Each suspend method checks a status code or token on its response and returns
 * either Success or an Error wrapping an IOException. None of them makes a request itself. Every
 * method catches exceptions thrown during its check, logs them through DeviceUtils and returns an
 * Error carrying errorMessage with the exception as its cause.
 */
package app.repository

import android.text.TextUtils
import app.util.DeviceUtils
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.OkResponseSocks5
import com.quatator.transballlibrary.base.YResult
import com.quatator.transballlibrary.net.OkResponseBaiDuOcr
import com.quatator.transballlibrary.net.ResponseBaiduAccessToken
import java.io.IOException
import kotlinx.coroutines.coroutineScope

open class BaseRepository {
    suspend fun <T : Any> safeApiCall(response: OkResponse<T>, errorMessage: String? = "网络请求错误"): YResult<T> {
        try {
            return coroutineScope {
                when {
                    response.code == 0 -> {
                        YResult.Success(response.data as T)
                    }
                    // Code 200 also counts as success. When data is null, msg is turned into a
                    // string and returned as the payload, so a reply with null data and msg "ok"
                    // gives Success("ok").
                    response.code == 200 -> {
                        response.data?.let {
                            YResult.Success(response.data)
                        }?:YResult.Success(response.msg.toString() as T)
                    }
                    else -> {
                        // Any other code is an error. TextUtils.isEmpty treats null as empty, so
                        // info is used only when msg is empty and info is not: msg "" with info
                        // "expired" gives an IOException saying "expired". Otherwise msg is used,
                        // even when it is empty.
                        return@coroutineScope if (TextUtils.isEmpty(response.msg) && !TextUtils.isEmpty(response.info)) {
                            YResult.Error(IOException(response.info))
                        } else {
                            YResult.Error(IOException(response.msg))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Logs the exception first, then the caller's message, before wrapping both into the
            // returned Error.
            DeviceUtils.log(e.toString())
            DeviceUtils.log("网络请求错误 ：$errorMessage")
            return YResult.Error(IOException(errorMessage, e))
        }
    }
    suspend fun  safeApiCallBaidu(response: ResponseBaiduAccessToken, errorMessage: String? = "网络请求错误"): YResult<ResponseBaiduAccessToken> {
        try {
            return coroutineScope {
                when {
                    // A null token and an empty token are both rejected with the same fixed
                    // message. Any other token returns the whole response object.
                    response.access_token==null -> {
                        return@coroutineScope YResult.Error(IOException("error"))
                    }
                   response.access_token=="" -> {
                        return@coroutineScope YResult.Error(IOException("error"))
                    }
                    else -> {
                        return@coroutineScope  YResult.Success(response)
                    }
                }
            }
        } catch (e: Exception) {
            DeviceUtils.log(e.toString())
            DeviceUtils.log("网络请求错误 ：$errorMessage")
            return YResult.Error(IOException(errorMessage, e))
        }
    }
    suspend fun <T : Any> safeApiCallBaiduOCR(ocr: OkResponseBaiDuOcr<T>, errorMessage: String? = "网络请求错误"): YResult<T> {
        try {
            return coroutineScope {
                when {
                    // Only error_code 0 counts as success and yields the data field. Any other
                    // value becomes an IOException carrying error_msg.
                    ocr.error_code == 0 -> {
                        YResult.Success(ocr.data)
                    }
                    else -> {
                        return@coroutineScope  YResult.Error(IOException(ocr.error_msg))
                    }
                }
            }
        } catch (e: Exception) {
            DeviceUtils.log(e.toString())
            DeviceUtils.log("网络请求错误 ：$errorMessage")
            return YResult.Error(IOException(errorMessage, e))
        }
    }

    suspend fun safeApiCallSocks5(socks: OkResponseSocks5, errorMessage: String? = "网络请求错误"): YResult<OkResponseSocks5> {
        try {
            return coroutineScope {
                // On code 0 this returns the whole response rather than a data field, so callers
                // read its fields directly.
                if (socks.code == 0) {
                    YResult.Success(socks)
                } else {
                    YResult.Error(IOException(socks.message))
                }
            }
        } catch (e: Exception) {
            DeviceUtils.log(e.toString())
            DeviceUtils.log("网络请求错误 ：$errorMessage")
            return YResult.Error(IOException(errorMessage, e))
        }
    }
}
