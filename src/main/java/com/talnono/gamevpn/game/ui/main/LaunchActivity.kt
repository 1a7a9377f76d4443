/*
 * Acts as the splash entry screen: it asks for consent on first open, starts the third-party SDKs,
 * fetches remote start-up config, and then shows a splash ad or goes straight to the main screen.
 * On first open nothing is started until the user agrees in the dialog. Otherwise setup begins at
 * once on a background coroutine. LaunchViewModel observes this activity's lifecycle, loads the
 * splash ad into the inflated root view and does the navigation. Remote config values are written
 * into UserInfo and a static flag on GameMainVpActivity for later screens.
 */
package com.talnono.gamevpn.game.ui.main

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.balsikandar.crashreporter.CrashReporter
import com.cc.ktx_ext_base.ext.loge
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.meituan.android.walle.WalleChannelReader
import com.reyun.tracking.sdk.Tracking
import com.sobot.chat.ZCSobotApi
import com.sobot.chat.api.apiUtils.SobotBaseUrl
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.talnono.gamevpn.App
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.AppConfig
import com.talnono.gamevpn.game.model.ChannelData
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.addChannelActive
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.showInfoDialog
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.game.utils.transToTimeStamp
import com.talnono.gamevpn.game.utils.ad.AdSdkManager
import com.talnono.gamevpn.game.utils.ad.AdType
import com.talnono.gamevpn.game.utils.ad.SdkAdBuild
import com.talnono.gamevpn.game.utils.push.PushHelper
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LaunchActivity : AppCompatActivity(), LifecycleObserver {
    lateinit var mViewModel: LaunchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The root view is kept because loadAdSplash renders the splash ad into it.
        val view = layoutInflater.inflate(R.layout.activity_launch, null)
        setContentView(view)
        mViewModel = ViewModelProvider(this).get(LaunchViewModel::class.java)
        // Lets the view model react to this activity's lifecycle; onDestroy removes the observer
        // again.
        lifecycle.addObserver(mViewModel)
        // The nullable "push" extra is turned into a String with toString before the view model
        // stores it.
        mViewModel.pushBody = (intent.getStringExtra("push") as String?).toString()
        App.APP_STATUS = App.APP_STATUS_NORMAL
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // 解决多次拉起启动页的问题
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            // A copy that was only brought to the front closes at once, before any SDK setup or ad
            // loading.
            finish()
            return
        }
        // First open: all setup waits for the user's answer in the dialog, and the return below
        // keeps the returning-user path from also running.
        if (UserInfo.isFirstOpen) {
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    this@LaunchActivity.showInfoDialog {
                        agreeBtn = {
                            lifecycleScope.launch(Dispatchers.Main) {
                                addBuriedPointEvent("protocol_show")
                                withContext(Dispatchers.IO) {
                                    initAllSdk()
                                }
                                mViewModel.getAppPackageList(this@LaunchActivity) {
                                    allPackages = it
                                }
                                // If all three ad IDs are empty there is no splash ad and the user
                                // goes straight in.
                                if (UserInfo.adIDTT.isEmpty() && UserInfo.adIDGDT.isEmpty() && UserInfo.adIDKS.isEmpty()) {
                                    enterApp()
                                } else {
                                    mViewModel.loadAdSplash(this@LaunchActivity, view)
                                }
                                // Channel activation is reported three seconds later. GlobalScope
                                // keeps it from being cancelled if this activity is destroyed
                                // first.
                                GlobalScope.launch(Dispatchers.IO) {
                                    delay(3000)
                                    addChannelActive(ChannelData.TYPE_ACTIVE)
                                }
                            }
                        }
                        // Declining logs the exit event and closes the screen without starting any
                        // SDK.
                        negativeBtn = {
                            addBuriedPointEvent("protocol_click_exit")
                            finish()
                        }
                    }
                } catch (e: Exception) {
                    // If showing the dialog throws, the user goes to the main screen on the main
                    // thread and SDK setup is skipped.
                    lifecycleScope.launch(Dispatchers.Main) {
                        enterApp()
                    }
                }
            }
            return
        }

        // Returning users get no dialog. Logged-in VIP users also skip the splash ad, just like
        // builds with no ad IDs.
        GlobalScope.launch(Dispatchers.IO) {
            mViewModel.getAppPackageList(this@LaunchActivity) {
                allPackages = it
            }
            initAllSdk()
            if (UserInfo.adIDTT.isEmpty() && UserInfo.adIDGDT.isEmpty() && UserInfo.adIDKS.isEmpty()) {
                enterApp()
            } else if (UserInfo.isLogin && UserInfo.isVip) {
                enterApp()
            } else {
                // lifecycleScope without a dispatcher runs on the main thread, so the ad view is
                // built there and is tied to this activity's lifetime.
                lifecycleScope.launch {
                    mViewModel.loadAdSplash(this@LaunchActivity, view)
                }
            }
        }
    }

    private fun enterApp() {
        mViewModel.goToMainActivity(this)
    }

    override fun onResume() {
        super.onResume()
        // -1 is written on both resume and stop, so this screen never leaves a stop timestamp in
        // UserInfo.
        UserInfo.appStopTime = -1L
    }

    override fun onStop() {
        super.onStop()
        UserInfo.appStopTime = -1L
    }

    override fun finish() {
        super.finish()
        // Turns off the exit animation for every finish, including the early finish of a duplicate
        // launch.
        overridePendingTransition(0, 0)
    }


    override fun onDestroy() {
        // Undoes the registration from onCreate. Any exception is only logged, so super.onDestroy
        // still runs.
        try {
            lifecycle.removeObserver(mViewModel)
        } catch (e: Exception) {
            loge(e.toString())
        }
        super.onDestroy()
    }

    /**
     * 初始化推送的SDK
     */
    private fun initPushSDK() {
        // Push is set up only in the main process, on its own thread so the caller is not blocked.
        if (PushHelper.isMainProcess(this)) {
            Thread {
                PushHelper.init(applicationContext)
            }.start()
        }
    }

    /**
     * Asks the server for the "appConfig" key and copies its payload into UserInfo. A thrown
     * exception becomes null and, like an Error result, leaves stored values as they were.
     * startGameImmediately is written only when isFirstOpen is true, so later config changes do
     * not override the first-launch value.
     */
    private fun getAppConfig(isFirstOpen: Boolean) {
        GlobalScope.launch {
            val result = try {
                HomeRepsitory().getAppStartConfig(AppConfig(listOf("appConfig")))
            } catch (e: Exception) {
                logD("getAppConfig Exception：$e")
                null
            }
            logD("getAppConfig result：${result.toString()}")
            // 获取配置成功后 获取相关的配置
            when (result) {
                is YResult.Success -> {
                    // Only entries keyed "appConfig" are read; a null data list or a null payload
                    // is skipped.
                    result.data?.forEach {
                        if (it.key == "appConfig") {
                            val data = it.payload
                            logD("getAppConfig data：${data.toString()}")
                            data?.let {
                                // The package list is saved as a JSON string; a null list keeps
                                // the earlier value.
                                it.packageList?.let { packages ->
                                    UserInfo.packageList = GsonUtils.toJson(packages)
                                }
                                UserInfo.pushEnableShowInterval = it.pushEnableShowInterval
                                if (isFirstOpen) {
                                    // 首次使用保存首次启动配置
                                    UserInfo.startGameImmediately = it.startGameImmediately
                                }
                                UserInfo.showWxPay = it.showWxPay
                                UserInfo.userRealNameAuth = it.useRealNameAuth
                                // 激励广告开关
                                GameMainVpActivity.isOpenIncentiveAd = it.isOpenIncentiveAd

                                logD("getAppConfig packageList:${UserInfo.packageList} pushEnableShowTime:${UserInfo.pushEnableShowInterval} startGameImmediately:${UserInfo.startGameImmediately}")
                            }
                        }
                    }
                }
                is YResult.Error -> {
                    result.exception.message
                }
                null -> {}
            }
        }
    }

    private fun initAllSdk() {
        // Read first because tracking and crash reporting below tag their data with App.channel.
        // "test" is used when no channel is stored in the APK.
        App.channel = WalleChannelReader.getChannel(this, "test")
        SobotBaseUrl.setApi_Host("https://www.soboten.com")
        ZCSobotApi.initSobotSDK(
            App.application, "YOUR_SOBOT_APP_KEY", ""
        ) //在线客服

        // Pre-initialisation comes before initPushSDK, which does the full push setup.
        PushHelper.preInit(this)

        initPushSDK()

        UMConfigure.setLogEnabled(false)

        addBuriedPointEvent("start_show")
        addBuriedPointEvent("app_open")
        // On first install the current version is saved, so the version check below finds no
        // change and logs no update.
        if (Util.checkIsFirstInstall()){
            addBuriedPointEvent("app_new_install")
            addBuriedPointEvent("new_install_channel", App.channel.toString())
            addBuriedPointEvent("app_new_install_pkgname", Util.getPackgeName())
            UserInfo.version = Util.getVersion()
        }

        // A saved version that differs from the current one counts as an update. For example,
        // saved 5 and current 6 stores 6 and logs the update events; a current version of -1 is
        // stored but not logged.
        if (UserInfo.version != Util.getVersion()){
            UserInfo.version = Util.getVersion()
            if (UserInfo.version != -1){
                addBuriedPointEvent("app_update", App.channel.toString(), Util.getVersion().toString())
                addBuriedPointEvent("app_info_install_pkgname", Util.getPackgeName())
                addBuriedPointEvent("app_info_install_channel", App.channel.toString())
            }
        }

        mViewModel.getColumns(1)
        mViewModel.getAd()

        // getAppConfig launches its own coroutine and returns at once, so it does not delay the
        // SDK setup that follows.
        getAppConfig((UserInfo.isFirstOpen))

        // 初始化取号
        OneKeyLoginManager.getInstance().init(
            applicationContext,
            "YOUR_SHANYAN_APP_ID",
            object : InitListener {
                override fun getInitStatus(code: Int, result: String) {
                    logD("code : $code  result : $result")
                    // 初始化成功后使用 getPhoneInfo() 方法获取本机号码。
                    if (code == 1022) {
                        OneKeyLoginManager.getInstance()
                            .getPhoneInfo(object : GetPhoneInfoListener {
                                override fun getPhoneInfoStatus(code: Int, result: String) {
                                    logD("getPhoneInfo : $result")
                                    // PHONE_INFO_STATE becomes true only when both the init
                                    // callback and the phone-info callback report 1022. A failed
                                    // phone lookup is only logged as an event.
                                    if (code == 1022) {
                                        App.PHONE_INFO_STATE = true
                                        addBuriedPointEvent("oneclick_login_init", "success : $result")
                                    } else {
                                        addBuriedPointEvent("oneclick_login_init", "getPhoneInfo-fail : $result")
                                    }
                                }
                            })
                    }
                }
            })

        Tracking.initWithKeyAndChannelId(
            App.application, "YOUR_REYUN_APP_KEY",
            App.channel
        )

        logD("INIT INIT ${System.currentTimeMillis().transToTimeStamp()}")

        CrashReporter.disableNotification()
        // Crash reports are tagged with the channel read at the start of this method.
        val strategy = CrashReport.UserStrategy(this).apply {
            setAppChannel(App.channel)
        }
        CrashReport.initCrashReport(App.CONTEXT, "YOUR_BUGLY_APP_ID", false, strategy)


        SdkAdBuild().apply {
            type = AdType.ALL
        }.also {
            // Ad SDKs of every type start last; if instance is null the call is skipped.
            AdSdkManager.instance?.initSDKAd(it, this)
        }
    }

    companion object {
        private val liveData = UnPeekLiveData<Any>()

        /**
         * Filled by the getAppPackageList callbacks in onCreate and shared statically; it stays
         * empty until the first callback runs.
         */
        var allPackages: List<PackageInfo> = emptyList()
    }
}
