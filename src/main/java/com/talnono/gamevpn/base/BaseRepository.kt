/*
 * Turns API responses into YResult values: code 0 or 200 is success, 403 shows a login-expired
 * toast, resets app state and stops the VPN, 1001 raises the connection-failure dialog and
 * refreshes the heartbeat, and other codes fail with the server message. The lambda form of
 * safeApiCall calls ApiManager's service, and if that throws it re-runs the block on
 * FallbackApiManager's service and passes the result to backSafeApiCall. safeApiCallSocks5 checks
 * only success codes.
 */
package com.talnono.gamevpn.base

import android.text.TextUtils
import app.api.ApiManager
import app.api.ApiService
import app.api.FallbackApiManager
import com.talnono.gamevpn.mode.OkResponseSocks5
import com.talnono.gamevpn.util.logError
import com.talnono.gamevpn.util.resetAppState
import com.talnono.gamevpn.util.showToast
import com.talnono.gamevpn.viewmodel.stopVpnService
import ui.dialog.GameDialogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.repository.suspend.refreshHeartBeat
import java.io.IOException

open class BaseRepository {

    //suspend代表作用在协程内
    suspend fun <T : Any> safeApiCall(
        block: suspend ApiService.() -> OkResponse<T> = { OkResponse() }
    ): YResult<T> {
        // Any failure on the primary service is retried once on the fallback service
        val response = try {
            // Any returned code counts as a received response, so only a thrown exception reaches
            // the fallback. Because the try also wraps the code handling below, an exception
            // thrown while handling 403 or 1001 also triggers a fallback request.
            val result = ApiManager.apiService.block()
            when (result.code) {
                // When data is null, the message text is returned as the success value with an
                // unchecked cast to T. Otherwise data itself is returned.
                0 -> return if (result.data == null) {
                    YResult.Success(result.msg.toString() as T)
                } else {
                    YResult.Success(result.data)
                }

                200 -> return if (result.data == null) {
                    YResult.Success(result.msg.toString() as T)
                } else {
                    YResult.Success(result.data)
                }

                403 -> {
                    // The toast runs on the main dispatcher. The app-state reset and VPN stop then
                    // run back in the caller's context.
                    withContext(Dispatchers.Main) {
                        showToast("用户在其他地方登录或登录过期", true)
                    }
                    resetAppState()
                    stopVpnService()
                    return YResult.Failure(IOException(result.msg))
                }

                // Sets the shared dialog flag directly, then refreshes the heartbeat before
                // reporting failure.
                1001 -> {
                    GameDialogs.showConnectFailDialog.value = true
                    refreshHeartBeat()
                    return YResult.Failure(IOException(result.msg))
                }

                else -> {
                    // Uses info only when msg is empty and info is not. For example, code 500 with
                    // msg "" and info "busy" fails with "busy".
                    return if (TextUtils.isEmpty(result.msg) && !TextUtils.isEmpty(result.info)) {
                        YResult.Failure(IOException(result.info))
                    } else {
                        YResult.Failure(IOException(result.msg))
                    }
                }
            }
        } catch (e: Exception) {
            try {
                FallbackApiManager.apiService.block()
            } catch (fallbackError: Exception) {
                // Failures from both services end here, and the fallback's exception is kept as
                // the cause.
                return YResult.Failure(IOException("网络请求错误", fallbackError))
            }
        }

        // The fallback response has not been checked yet, so its code goes through the same rules.
        return backSafeApiCall(response)
    }

    /**
     * Applies the same code table to a response already in hand, so nothing is retried.
     * errorMessage is used only when the handling itself throws.
     */
    suspend fun <T : Any> backSafeApiCall(
        response: OkResponse<T>,
        errorMessage: String? = "网络请求错误"
    ): YResult<T> {
        return try {
            coroutineScope {
                when (response.code) {
                    0 -> if (response.data == null) {
                        YResult.Success(response.msg.toString() as T)
                    } else {
                        YResult.Success(response.data)
                    }

                    200 -> if (response.data == null) {
                        YResult.Success(response.msg.toString() as T)
                    } else {
                        YResult.Success(response.data)
                    }

                    403 -> {
                        withContext(Dispatchers.Main) {
                            showToast("用户在其他地方登录或登录过期", true)
                        }
                        resetAppState()
                        stopVpnService()
                        YResult.Failure(IOException(response.msg))
                    }

                    1001 -> {
                        GameDialogs.showConnectFailDialog.value = true
                        refreshHeartBeat()
                        YResult.Failure(IOException(response.msg))
                    }
                    else -> {
                        if (TextUtils.isEmpty(response.msg) && !TextUtils.isEmpty(response.info)) {
                            YResult.Failure(IOException(response.info))
                        } else {
                            YResult.Failure(IOException(response.msg))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Wraps whatever the 403 or 1001 handling threw, with errorMessage as the text.
            YResult.Failure(IOException(errorMessage, e))
        }
    }

    /**
     * For a response the caller has already fetched: the same code rules, without the retry.
     */
    suspend fun <T : Any> safeApiCall(response: OkResponse<T>, errorMessage: String? = "网络请求错误"): YResult<T> =
        backSafeApiCall(response, errorMessage)

    /**
     * Codes 0 and 200 return the whole socks object. Any other code fails with its message field,
     * without logout or dialog handling.
     */
    suspend fun safeApiCallSocks5(
        socks: OkResponseSocks5,
        errorMessage: String? = "网络请求错误"
    ): YResult<OkResponseSocks5> {
        return try {
            coroutineScope {
                when (socks.code) {
                    0 -> YResult.Success(socks)
                    200 -> YResult.Success(socks)
                    else -> YResult.Failure(IOException(socks.message))
                }
            }
        } catch (e: Exception) {
            // Only this path logs the exception and the error message before returning.
            logError(e.toString())
            logError("网络请求错误 ：$errorMessage")
            YResult.Failure(IOException(errorMessage, e))
        }
    }


}
