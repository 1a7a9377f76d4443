/*
 * Handles the reply to an SMS code request; a null result does nothing. Otherwise the first lambda
 * passed to checkResultCoroutine logs a send failure with the phone number and error, shows the
 * message as a toast, and sets the view model's uiState to Failure. The second runs onDone on the
 * main dispatcher, then calls setSmsCodeTime and logs success.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.util.showToast
import com.talnono.gamevpn.util.checkResultCoroutine
import com.talnono.gamevpn.util.trackEvent
import com.talnono.gamevpn.util.trackEventNoop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendCodeResultHandler(
    private val result: YResult<Any?>?,
    private val phone:String,
    private val model:LoginViewModel
    , private val onDone: ()->Unit){
    suspend  operator fun  invoke(){
        if(result != null){
            result?.checkResultCoroutine({b->
                trackEvent("sendmsg_fail", mapOf(Pair("num", phone), Pair("source"
                    , "register_phone"), Pair("errorcode", "$b")))
                "${b}".showToast(true)
                model.uiState.value=VpnStatus.Failure("$b")
            },{
                withContext(Dispatchers.Main){
                    onDone?.invoke()
                }
                model?.setSmsCodeTime()
                trackEventNoop("GetCodeResult", mapOf(Pair("is_success", "true")))
            })
        }
    }
}
