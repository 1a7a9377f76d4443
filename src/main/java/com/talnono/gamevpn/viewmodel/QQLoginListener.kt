/*
 * Receives callbacks from the Tencent QQ login UI. On completion it parses the returned object's
 * string form as JSON into QQLoginResultData, stores the open id and access token on the Tencent
 * instance, and passes the token to the view model's QQLogin. Cancel, error and warning only show
 * a toast.
 */
package com.talnono.gamevpn.viewmodel

import com.google.gson.Gson
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.talnono.gamevpn.mode.QQLoginResultData
import com.talnono.gamevpn.util.toast

class QQLoginListener(private val tencent: Tencent,private val model:LoginViewModel):IUiListener {
    override fun onCancel() {
        "login onCancel".toast()
    }

    override fun onComplete(kotlinx: Any?) {
        // Any exception from parsing or storing the token ends in a failure toast, so QQLogin is
        // not called.
        try {
            val gson=Gson()
            val kotlinxJson = "$kotlinx"
            val pmod = gson.fromJson(kotlinxJson, QQLoginResultData::class.java)
            tencent.openId= pmod.openid
            tencent.setAccessToken(pmod.access_token, "${pmod.expires_in}")
            model.QQLogin("${pmod.access_token}")
        }catch (e:Exception){
            "登录失败！".toast()
        }
    }

    override fun onError(uiError: UiError?) {
        "login onError".toast()
    }

    override fun onWarning(code: Int) {
        "login onWarning".toast()
    }
}
