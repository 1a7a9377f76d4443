/*
 * Turns server reply envelopes into YResult values for repositories built on this class.
 * safeApiCall chooses success or error from the reply code. On 403 it calls userLogOut, which
 * wipes the stored session, stops the connection service and notifies login and user observers.
 * Both mapping methods catch any exception and return an error with defaultMsg as its message,
 * keeping the exception as the cause.
 */
package com.talnono.gamevpn.game.base

import android.text.TextUtils
import com.talnono.gamevpn.game.socks5.ConnectionManager
import com.talnono.gamevpn.game.ui.login.LoginLiveData
import com.talnono.gamevpn.game.ui.user.UserLiveData
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.logD
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

abstract class BaseRepository {

    suspend fun <T : Any> safeApiCall(
        response: OkResponse<out T?>,
        defaultMsg: String = "网络请求错误"
    ): YResult<out T> {
        return try {
            coroutineScope {
                val data = when (response.code) {
                    0 -> {
                        YResult.Success(response.data) as YResult<T>
                    }

                    200 -> {
                        // With no data, the msg string itself becomes the success payload.
                        if (response.data == null) {
                            YResult.Success(response.msg as T)
                        } else {
                            YResult.Success(response.data)
                        }
                    }

                    403 -> {
                        userLogOut()
                        YResult.Error(IOException(response.msg))
                    }
                    else -> {
                        // Uses info only when msg is empty and info is not: code 500, msg "", info
                        // "busy" gives an error reading "busy".
                        if (TextUtils.isEmpty(response.msg) && !TextUtils.isEmpty(response.info)) {
                            YResult.Error(IOException(response.info))
                        } else {
                            YResult.Error(IOException(response.msg))
                        }
                    }
                }
                data
            }
        } catch (e: Exception) {
            logD(e.toString())
            logD("网络请求错误 ：$defaultMsg")
            YResult.Error(IOException(defaultMsg, e))
        }
    }

    fun userLogOut() {
        UserInfo.token = ""
        UserInfo.userPic = ""
        UserInfo.phone = ""
        UserInfo.pcTime = 0
        UserInfo.nowStartTime = 0
        UserInfo.phoneTime = 0
        UserInfo.userStatus = 0
        UserInfo.userId = ""
        UserInfo.isLogin = false
        UserInfo.isVip = false
        UserInfo.isSVip = false
        // Runs in GlobalScope on the main thread, so it is not tied to the caller and may still be
        // pending when this method returns.
        GlobalScope.launch(Dispatchers.Main) {
            ConnectionManager.stopService()
        }
        // postValue works from any thread; observers run later on the main thread and see the
        // UserInfo fields already cleared.
        LoginLiveData.isLoginLiveData.postValue(false)
        UserLiveData.statusData.postValue(false)
        UserLiveData.logOutData.postValue("用户在其他地方登录或登录过期")
    }

    suspend fun safeApiCallSocks5(
        socks: OkResponseSocks5,
        defaultMsg: String = "网络请求错误"
    ): YResult<OkResponseSocks5> {
        return try {
            coroutineScope {
                val data: YResult<OkResponseSocks5>
                // Only code 0 succeeds, and the whole reply, username and password included, is
                // returned.
                if (socks.code != 0) {
                    data = YResult.Error(IOException(socks.message))
                } else {
                    data = YResult.Success(socks)
                }
                data
            }
        } catch (e: Exception) {
            logD(e.toString())
            logD("网络请求错误 ：$defaultMsg")
            YResult.Error(IOException(defaultMsg, e))
        }
    }

}
