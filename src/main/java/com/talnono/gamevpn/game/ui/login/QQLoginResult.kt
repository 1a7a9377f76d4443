/*
 * Finishes a QQ login by copying the user id into the QQ update data and sending it through the
 * repository. It then either opens the bind-phone screen or copies the login result into UserInfo
 * and posts a success message and the logged-in flag. Both LiveData posts happen only on that
 * second path.
 */
package com.talnono.gamevpn.game.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.talnono.gamevpn.game.model.LoginResultData
import com.talnono.gamevpn.game.model.UpdateQQData
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.minFormat
import com.talnono.gamevpn.game.utils.toDateLong

suspend fun QQLoginResult(
    viewModel: LoginViewModel,
    activity: Activity,
    data: UpdateQQData,
    resultData: LoginResultData?
) {
    data.user_id = resultData?.user_info?.user_id.toString()
    viewModel.loginRepsitory.updateQQInfo(data)
    // An account without a phone number has to bind one first
    if (resultData?.user_info?.user_account?.isEmpty() == true) {
        val bundle = Bundle()
        bundle.putParcelable("login", resultData)
        val intent = Intent(activity, BindPhoneActivity::class.java)
        intent.putExtras(bundle)
        // This early return leaves UserInfo unchanged and posts nothing, and the bind-phone result
        // comes back under REQ_BIND_PHONE.
        activity.startActivityForResult(intent, viewModel.REQ_BIND_PHONE)
        return
    }
    UserInfo.token = resultData?.token?:""
    UserInfo.phone = resultData?.user_info?.user_account?:""
    UserInfo.nowStartTime = resultData?.now_time?.toDateLong()?: 0L
    UserInfo.pcTime = resultData?.user_info?.total_minutes?.toInt()?: 0
    UserInfo.phoneTime = resultData?.user_info?.vpn_special_time?.toInt()?: 0
    UserInfo.userStatus = resultData?.user_info?.user_status?:0
    UserInfo.userId = resultData?.user_info?.user_id?:""

    // For example, vpn_special_time 30 and total_minutes 0 give isVip true and isSVip false.
    UserInfo.isVip = UserInfo.phoneTime > 0
    UserInfo.isSVip = UserInfo.pcTime > 0

    // A null or zero free_time takes the plain success message.
    if(resultData?.free_time?.let { it > 0 } == true){
        LoginViewModel.Companion.loginDataResult.postValue(
            Pair(
                first = "登录成功，您已获得${resultData.free_time?.minFormat()}免费时长",
                second = true
            )
        )
    } else {
        LoginViewModel.Companion.loginDataResult.postValue(
            Pair(first = "登录成功", second = true)
        )
    }
    LoginLiveData.isLoginLiveData.postValue(true)
}
