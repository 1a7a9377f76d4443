/*
 * Refreshes shared home-screen state from UserRepository and applies a login response to
 * AppSettings and HomeViewState. refreshBookGamesList launches its own coroutine on a new
 * MainScope and fetches page 1 of appointment servers. refreshHeartBeat suspends in the caller's
 * coroutine and passes successful data to refreshHeartbeatInfo. onLoginResult writes the token,
 * profile and time fields first, then derives the nickname and flags from the stored values.
 * Registrations are signalled through pageState and booleanState.
 */
package app.repository.suspend

import app.download2.AppSettings
import com.tencent.tauth.IUiListener
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.AppointmentGameReq
import com.talnono.gamevpn.mode.LoginResultData
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.ui.screen.booleanState
import com.talnono.gamevpn.ui.screen.pageState
import com.talnono.gamevpn.game.utils.toDateLong
import com.talnono.gamevpn.util.getHideStr
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.reportEvent
import com.talnono.gamevpn.util.trackEventNoop
import com.talnono.gamevpn.viewmodel.HomeViewState
import com.talnono.gamevpn.viewmodel.refreshHeartbeatInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

var uiListener: IUiListener? = null




/**
 * Cancels the receiver whether or not it ended with a throwable; the argument is not read.
 */
internal fun Job.onCompleted(it: Throwable?) {
    cancel()
}

fun refreshBookGamesList() {
    val job =   MainScope().launch {
        try {
            "refreshBookGamesList ".logDebug()

            when (val result = UserRepository().getAppointmentServers(
                AppointmentGameReq(page = 1)
            )) {

                is YResult.Success  -> {
                    // A null or empty list leaves the current serverList in place; otherwise a new
                    // ArrayList copy is assigned.
                    result.data?.takeIf { it.isNotEmpty() }?.let { list ->
                        HomeViewState.serverList.value  =  ArrayList<ServerData>().apply { addAll(list) }
                    }
                }
                is YResult.Failure->{
                   result.exception.message

                }
                else -> {
                }
            }

        }catch (e:Exception){

        }
    }
    // invokeOnCompletion runs the handler at once if the job has already finished, so registering
    // after launch still triggers it.
    job.invokeOnCompletion { job.onCompleted(it) }
}


 suspend fun refreshHeartBeat() {
    try {
        val result = UserRepository().heartBeat()
        when (result) {
            is YResult.Success -> {
                refreshHeartbeatInfo(result.data)
            }
            is YResult.Failure -> {
                result.exception.message
            }
        }
    }catch (e:Exception){


    }
}

fun onLoginResult(data: LoginResultData?)  {
    // 埋点
    trackEventNoop("LoginResult", mapOf("is_success"  to  "true"));
    val appSettings = AppSettings.instance
    // A null response stores an empty token rather than keeping the old one.
    appSettings.token = data?.token ?: ""
    "token:${appSettings.token2}  it：$data".logDebug()

    // The picture falls back to the stored value, while phone and userId fall back to empty
    // strings.
    appSettings.userPic = data?.user_info?.head_image_url ?: appSettings.userPic
    appSettings.phone = data?.user_info?.user_account ?: ""

    appSettings.pcTime =  data?.user_info?.pc_vip?:0
    // A missing now_time stores 0L.
    appSettings.nowStartTime = data?.now_time?.let { it.toDateLong() } ?:0L
    appSettings.phoneTime = data?.user_info?.vpn_special_time ?:0
    appSettings.userStatus = data?.user_info?.user_status ?:0
    appSettings.userId =  data?.user_info?.user_id ?:""
    // The order is a non-empty nick_name, then phone2 passed through getHideStr, then a fixed
    // placeholder name.
    appSettings.userNick = data?.user_info?.nick_name.let {
        if (!it.isNullOrEmpty()) it else if (appSettings.phone2.isNotEmpty()) {
            getHideStr(appSettings.phone2)
        } else {
            "匿名用户"
        }
    }
    // Only an 11-character nickname is passed through getHideStr; any other length is shown
    // unchanged.
    HomeViewState.maskedPhone.value = appSettings.userNick2.let { it ->
        if (it.length == 11) {
            getHideStr(it)
        } else {
            it
        }
    }
    // The flag is true only for a positive value, so a phoneTime2 of 0 gives false; isSVip follows
    // pcTime2 the same way.
    appSettings.isVip = appSettings.phoneTime2 > 0
    HomeViewState.vipActive.value = appSettings.isVip2
    appSettings.isSVip = appSettings.pcTime2 > 0
    HomeViewState.isSpecialTimeActive.value = appSettings.isSVip2

    appSettings.isLogin = true
    // Null data or a free_time of 0 or less takes the plain-login branch.
    if ((data?.free_time ?: 0) > 0) {
        // 新注册用户：记录并展示赠送的免费时间
        pageState.value =  (data?.free_time ?:0)
        LoginStatistics.record(2)
        booleanState.value =true

        trackEventNoop("LoginResult", mapOf("register_type"  to  "注册"));
        trackEventNoop("LoginResult", mapOf("is_register"  to  "true"));

    } else{
        trackEventNoop("LoginResult", mapOf("register_type"  to  "登录"));
        trackEventNoop("LoginResult", mapOf("is_register"  to  "false"));

    }
    HomeViewState.isPcVip.value = true

}

/**
 * Login analytics: reports which kind of login just finished (2 = a new registration).
 */
object LoginStatistics {
    fun record(type: Int) = reportEvent("App_LoginProcess", mapOf("Login_type" to type))
}
