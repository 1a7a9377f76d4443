/*
 * Sends a WeChat open ID to the login repository inside the view model's execute block and reports
 * the outcome as a message/success pair posted to the shared loginDataResult, which the login
 * activity observes. The loading flag is raised before the request and lowered at the end. A
 * response code of 211 instead opens a bind-phone dialog on the main thread.
 */
package com.talnono.gamevpn.game.ui.login

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cc.ktx_ext_base.ext.loge
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.ui.login.LoginViewModel.Companion.loginDataResult
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.toastSafe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun LoginViewModel.weChatLogin(wxOpenId: String, context: Context) {
        execute {
            // An existing login ends the block before any loading state or request, so nothing is
            // posted to loginDataResult.
            if (UserInfo.login) {
                "用户已经登陆过了".loge()
                return@execute
            }
            // The handler assigned here posts a network-failure message paired with false.
            onError = {
                loginDataResult.postValue("网络错误，登录失败！" to false)
            }
            showLoadingData.postValue(true)
            val map = hashMapOf<String, Any>()
            map["wxopenId"] = wxOpenId
            map["channelId"] = "1"
            // A blank ID skips the request and reports the missing-parameter message instead.
            if (wxOpenId.isNotBlank()) {
                val resp = loginRepository.loginByWx(map)
                if (resp == null) {
                    "wx登陆结果==null".loge()
                    loginDataResult.postValue("wx登陆结果==null" to false)
                } else {
                    when {
                        // The success pair is posted before the user data is saved, and resp.data
                        // is assumed non-null here.
                        resp.success.isTrue() -> {
                            loginDataResult.postValue("" to true)
                            saveUserInfo(resp.data!!)
                            UserInfo.login = true
                            context.toastSafe( "登录成功！")
                            Log.d(TAG, "loginByWx: 登陆wx成功，== ${UserInfo.userInfoData}")
                        }
                        // Code 211 posts nothing to loginDataResult, so the observing activity
                        // stays open with the dialog on top.
                        resp.code == 211 -> {
                            // Dialog work is switched to the main thread because views must be
                            // built and shown there.
                            withContext(Dispatchers.Main) {
                                AlertDialog.Builder(context)
                                    .setTitle("提示")
                                    .setView(R.layout.dialog_bind_phone)
                                    .show().apply {
                                        val imagePic =
                                            window!!.findViewById<ImageView>(R.id.iv_bind_image)
                                        imagePic.loadImage(UserInfo.userPicAuto)
                                        // The referral line embeds UserInfo.userId; SpanBuilder
                                        // colours it red at size 8, then appends a second red
                                        // marker at size 10.
                                        val rfCode = "老爹推荐码：${UserInfo.userId}（必填）"
                                        SpanBuilder(rfCode)
                                            .setForegroundColor(context.getColor(R.color.red_tone_1))
                                            .setFontSize(8, true)
                                            .append("必填")
                                            .setFontSize(10, true)
                                            .setForegroundColor(context.getColor(R.color.red_tone_1))
                                            .build(window!!.findViewById<TextView>(R.id.tv_recommon_id))
                                        window!!.findViewById<View>(R.id.tb_bind_btn).click {
                                        }
                                        window!!.findViewById<View>(R.id.tv_close_page).click {
                                            dismiss()
                                        }
                                    }
                            }
                        }
                        // Any other non-null code is a plain failure carrying the server message.
                        resp.code != null -> {
                            loginDataResult.postValue(resp.msg to false)
                            Log.d(TAG, "loginByWx: 登陆wx失败")
                        }
                        else -> {
                            loginDataResult.postValue(resp.msg to false)
                            // A response with no code both reports failure and throws, so the
                            // hasUserInfo update and loading reset below are skipped.
                            throw Throwable("wx登陆异常Throwable")
                        }
                    }
                }
            } else {
                "wx登陆参数key丢失".loge()
                loginDataResult.postValue("wx登陆参数key丢失" to false)

            }
            // Reached on every path that neither throws nor returns early, syncing hasUserInfo and
            // hiding the loading indicator.
            hasUserInfo = UserInfo.hasUserInfo
            showLoadingData.postValue(false)
        }
    }
