/*
 * Binds a QQ login to the account through UserRepository with the login's access token, setting
 * qqBindState when the result check passes.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.QQLoginResultData
import com.talnono.gamevpn.util.checkResultCS
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.viewmodel.UserRepository

class QqBindCompletion(private val qqresult: QQLoginResultData){

    suspend fun bind(){
        // Any exception thrown inside, including from bindQQ, is caught and shown as a failure
        // toast instead of propagating.
        try {
            val reponsitory = UserRepository()
            // A null token is sent as an empty string; a null response skips all handling.
            reponsitory.bindQQ(qqresult.access_token?:"")?.let {
                it.checkResultCS(){
                    logD("绑定账号成功")
                    it.toString().toast()
                    qqBindState.value = "已绑定"
                }
            }
        }catch (e: Exception){
            "绑定失败！".toast(true)
        }
    }
}
