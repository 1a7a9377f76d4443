/*
 * Manages one process-wide QoS acceleration session through an MnaClient and reports each step as
 * text on a LiveData. initQos must run first: it asks for phone-state and location permissions,
 * builds the factory and client, and in the background replaces templateId with the first template
 * the service lists. startQos then runs on the IO dispatcher: it ends any active session, checks
 * the IP and template, creates the session, parses its JSON reply and stores an early stop time in
 * UserInfo. stopQos, or a new start, deletes the session and clears the stored IP and stop time.
 */
package com.talnono.gamevpn.tasker

import android.Manifest
import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.android.tencent.mna.MnaFactory
import com.android.tencent.mna.mnaclient.MnaClient
import com.android.tencent.mna.models.DescribeAppTemplateItemRequest
import com.blankj.utilcode.util.GsonUtils
import com.permissionx.guolindev.PermissionX
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.logD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object QOSConfig {

    @SuppressLint("StaticFieldLeak")
    private var mnaClient: MnaClient? = null


    @SuppressLint("StaticFieldLeak")
    private var mnaFactory: MnaFactory? = null
    /**
     * Written only through postValue from background threads, so observers may see only the latest
     * of several quick posts.
     */
    val qosTestResult = MutableLiveData<String>()

    var isQosConnecting = false
    /**
     * Counts consecutive failed parses in startQos; only a successful parse resets it to 0.
     */
    var reCount = 0

    /**
     * startQos refuses to run while this is empty.
     */
    var templateId = "YOUR_TEMPLATE_ID"

    fun initQos(context: FragmentActivity) {
        // Both callbacks are empty, so the client is built whether or not the permissions are
        // granted.
        PermissionX.init(context)
            .permissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
            .onForwardToSettings { scope, deniedList ->

            }.request { allGranted, grantedList, deniedList ->

            }
        try {
            logD("QOS init", "qos")
            mnaFactory = MnaFactory(context)
            mnaClient =
                mnaFactory?.makeMnaClient("YOUR_SECRET_ID", "YOUR_SECRET_KEY")
            if (mnaClient != null) {
                logD("QOS mnaClient init suc", "qos")
                qosTestResult.postValue("QOS mnaClient init suc")
            }

            // Replace the default template with the first one configured at the service
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val describeAppTemplateItemRequest = DescribeAppTemplateItemRequest()
                    describeAppTemplateItemRequest.setLimit(20)
                    // A null client throws here, and the catch below posts it as an init
                    // exception.
                    val appTemplateInfo = mnaClient!!.DescribeAppTemplateItem(describeAppTemplateItemRequest)
                    // Checking that total is above 0 keeps the index 0 lookup in range.
                    if (appTemplateInfo != null && appTemplateInfo.total > 0) {
                        val templates = appTemplateInfo.templates[0]
                        templateId = templates.templateId
                    }
                } catch (e: Exception) {
                    logD("QOS Exception:$e", "qos")
                    qosTestResult.postValue("QOS init Exception:$e")
                }
            }
        } catch (e: Exception) {
            logD("QOS Exception:$e", "qos")
            qosTestResult.postValue("QOS init Exception:$e")
        }
    }

    fun startQos(ip: String, activity: FragmentActivity?) {
        GlobalScope.launch(Dispatchers.IO) {
            logD("QOS startQos  destIP:$ip", "qos")

            // Deletes the previous session first, so at most one session is held by this object.
            if (isQosConnecting) {
                stopQosNow()
            }
            if (TextUtils.isEmpty(ip)) {
                qosTestResult.postValue("QOS startQos ip 为空")
                addBuriedPointEvent("boost_mode_result",UserInfo.userAccMode,"QOS startQos ip 为空")
                return@launch
            }
            if (TextUtils.isEmpty(templateId)) {
                qosTestResult.postValue("QOS startQos templateId 为空")
                addBuriedPointEvent("boost_mode_result",UserInfo.userAccMode,"QOS startQos templateId 为空")
                return@launch
            }

            val startQosResult = mnaClient?.createQos(arrayOf(ip), 30, "T100K", templateId)
            logD("QOS startQosResult:$startQosResult", "qos")
            try {
                // A reply that fails to parse goes to the retry handling below.
                val qosResult = GsonUtils.fromJson(startQosResult, QosResult::class.java)

                // Duration is in seconds. For example, 1800 gives now + 1,800,000 − 120,000 ms, so
                // the stop time is two minutes before the session ends.
                UserInfo.acQosStopTime = System.currentTimeMillis() + qosResult.Duration * 1000 - 120000
                //StopTime 云护航 qos stop请求时间
                isQosConnecting = true

                val sucMsg = "startQos suc ip:" + ip + "  stoptime:" + UserInfo.acQosStopTime
                qosTestResult.postValue(sucMsg)
                addBuriedPointEvent("boost_mode_result",UserInfo.userAccMode,"suc:"+sucMsg)
                reCount = 0
            } catch (e: Exception) {

                qosTestResult.postValue("QOS 解析错误:$e \n startQosResult:$startQosResult")
                logD("QOS 解析错误:$e \n startQosResult:$startQosResult", "qos")
                addBuriedPointEvent("boost_mode_result",UserInfo.userAccMode,"QOS 解析错误:$e \n startQosResult:$startQosResult")
                // startQos only launches a coroutine and returns, so the increment below runs
                // right away. reCount values 0, 1 and 2 each retry after one second. A failure at
                // 3 stops retrying and moves the stop time 28 minutes ahead. Because only success
                // resets the counter, later failed calls go straight to this branch.
                if (reCount > 2) {
                    UserInfo.acQosStopTime = System.currentTimeMillis() + 1680000
                    logD("QOS 加速失败---将在28分钟后尝试", "qos")
                } else {
                    logD("QOS 加速失败---第${reCount + 1}次尝试", "qos")
                    delay(1000)
                    startQos(ip, activity)
                }
                reCount += 1
            }
        }
    }

    fun stopQos() {
        GlobalScope.launch(Dispatchers.IO) {
            stopQosNow()
        }
    }

    /**
     * Runs on the caller's thread. Both stopQos and startQos call it from IO coroutines.
     */
    private fun stopQosNow() {
        val stopQosResult = mnaClient?.deleteQos()
        logD("QOS stopQosResult:$stopQosResult", "qos")
        isQosConnecting = false

        qosTestResult.postValue("QOS stopQosResult:$stopQosResult")
        UserInfo.acQosIp = ""
        // -1 marks that no stop time is pending.
        UserInfo.acQosStopTime = -1
    }

    @Keep
    data class QosResult(val Duration: Int, val RequestId: String, val SessionId: String)

}
