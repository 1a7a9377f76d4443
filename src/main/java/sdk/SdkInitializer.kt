package sdk

import android.app.Application
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.reyun.tracking.sdk.Tracking
import com.sobot.chat.ZCSobotApi
import com.sobot.chat.api.apiUtils.SobotBaseUrl
import com.talnono.gamevpn.App
import com.talnono.gamevpn.ad.GMAdManagerHolder
import com.talnono.gamevpn.util.logD
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure

/**
 * Initialises the third-party SDKs. App.init calls it, which on first open happens only after the
 * user has agreed to the user agreement.
 */
object SdkInitializer {
    fun init(app: Application) {
        SobotBaseUrl.setApi_Host("https://www.soboten.com")
        ZCSobotApi.initSobotSDK(app, "YOUR_SOBOT_APP_KEY", "")

        UMConfigure.setLogEnabled(false)

        // One-click login is offered only once the carrier has returned the phone info.
        OneKeyLoginManager.getInstance().init(app, "YOUR_SHANYAN_APP_ID", object : InitListener {
            override fun getInitStatus(code: Int, result: String) {
                logD("code : $code  result : $result")
                if (code == 1022) {
                    OneKeyLoginManager.getInstance().getPhoneInfo(object : GetPhoneInfoListener {
                        override fun getPhoneInfoStatus(code: Int, result: String) {
                            logD("getPhoneInfo : $result")
                            if (code == 1022) {
                                App.PHONE_INFO_STATE = true
                            }
                        }
                    })
                }
            }
        })

        Tracking.initWithKeyAndChannelId(app, "YOUR_REYUN_APP_KEY", App.channel)

        val strategy = CrashReport.UserStrategy(app).apply {
            setAppChannel(App.channel)
        }
        CrashReport.initCrashReport(app, "YOUR_BUGLY_APP_ID", false, strategy)

        GMAdManagerHolder.init(app)
    }
}
