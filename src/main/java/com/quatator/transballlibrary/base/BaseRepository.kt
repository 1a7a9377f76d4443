/*
 * Turns already-parsed responses from several services into YResult values, so callers get either
 * a Success with the payload or an Error wrapping an IOException. Each method picks its branch
 * from one status field: code, error_code or access_token. Any exception raised while mapping is
 * logged and turned into an Error built from the message argument. The methods share no state.
 */
package com.quatator.transballlibrary.base

import android.text.TextUtils
import com.quatator.sockslibrary.base.OkResponse
import com.quatator.sockslibrary.base.OkResponseSocks5
import com.quatator.transballlibrary.net.OkResponseBaiDuOcr
import com.quatator.transballlibrary.net.ResponseBaiduAccessToken
import com.quatator.transballlibrary.utils.Utils
import java.io.IOException
import kotlinx.coroutines.coroutineScope

// 捕获请求处理中的异常，统一转换为 YResult.Error 返回
open class BaseRepository {
    suspend fun <T : Any> safeApiCall(response: OkResponse<T>, message: String? = "网络请求错误"): YResult<T> {
        return try {
            coroutineScope {
                when (response.code) {
                    // 服务器成功返回
                    0 -> YResult.Success(response.data!!)
                    200 -> {
                        if (response.data == null) {
                            // A 200 without data yields the msg text as the payload, through an
                            // unchecked cast to T.
                            YResult.Success( response.msg.toString() as T)
                        } else {
                            YResult.Success(response.data!!)
                        }
                    }
                    // 服务器失败返回
                    else -> {
                        // info is used only when msg is empty and info is not; for example, msg ""
                        // with info "expired" gives IOException("expired").
                        if (TextUtils.isEmpty(response.msg) && !TextUtils.isEmpty(response.info)) {
                            YResult.Error(IOException(response.info))
                        } else {
                            YResult.Error(IOException(response.msg))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The IOException keeps e as its cause, so the original failure stays reachable.
            Utils.logD(e.toString())
            Utils.logD("网络请求错误 ：$message")
            YResult.Error(IOException(message, e))
        }
    }

    suspend fun safeApiCallSocks5(socks: OkResponseSocks5, message: String? = "网络请求错误"): YResult<OkResponseSocks5> {
        return try {
            coroutineScope {
                when (socks.code) {
                    // 服务器成功返回
                    0 -> YResult.Success(socks)
                    else -> {
                        YResult.Error(IOException(socks.message))
                    }
                }
            }
        } catch (e: Exception) {
            Utils.logD(e.toString())
            Utils.logD("网络请求错误 ：$message")
            YResult.Error(IOException(message, e))
        }
    }

    suspend fun safeApiCallBaidu(
        token: ResponseBaiduAccessToken,
        message: String? = "网络请求错误"
    ): YResult<ResponseBaiduAccessToken> {
        return try {
            coroutineScope {
                // A null or empty access_token becomes an Error with the fixed text "error"; any
                // other value returns the token object.
                when (token.access_token) {
                    // 未拿到 access_token 视为失败
                    null -> YResult.Error(IOException("error"))
                    "" -> YResult.Error(IOException("error"))
                    else -> YResult.Success(token)

                }
            }
        } catch (e: Exception) {
            Utils.logD(e.toString())
            Utils.logD("网络请求错误 ：$message")
            YResult.Error(IOException(message, e))
        }
    }

    suspend fun <T : Any> safeApiCallBaiduOCR(ocr: OkResponseBaiDuOcr<T>, message: String? = "网络请求错误"): YResult<T> {
        return try {
            coroutineScope {
                // Only error_code 0 succeeds and returns ocr.data; other codes wrap error_msg.
                when (ocr.error_code) {
                    // 服务器成功返回
                    0 -> YResult.Success(ocr.data)
                    else -> YResult.Error(IOException(ocr.error_msg))

                }
            }
        } catch (e: Exception) {
            Utils.logD(e.toString())
            Utils.logD("网络请求错误 ：$message")
            YResult.Error(IOException(message, e))
        }
    }

}
