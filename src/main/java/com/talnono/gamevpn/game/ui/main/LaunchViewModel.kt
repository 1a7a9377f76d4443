/*
 * Drives the launch screen: it loads splash-ad settings and home data through HomeRepsitory, lists
 * user-installed apps, and decides when to open GameMainVpActivity. getAd writes a sort value and
 * an ad ID for each platform into UserInfo, and loadAdSplash reads them to build a priority list.
 * SplashAdCompat callbacks record each platform in listLoaded or listTimeOutOrError. An ad is
 * shown only when the platform at the head of the sorted list has loaded, and failed platforms are
 * dropped from that head. The screen is left when all three platforms fail, when the ad is skipped
 * or ends, or when AD_TIME_OUT passes with nothing shown.
 */
package com.talnono.gamevpn.game.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.ui.games.GamesViewModel
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.game.utils.ad.AdSdkManager
import com.talnono.gamevpn.game.utils.ad.AdType
import com.talnono.gamevpn.game.utils.ad.SdkAdBuild
import com.talnono.gamevpn.game.utils.ad.SdkSplashIpc
import com.talnono.gamevpn.game.utils.ad.SplashAdCompat
import com.talnono.gamevpn.game.utils.ad.TTAdManagerHolder
import java.util.stream.Collectors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LaunchViewModel : BaseGameViewModel() {

    /**
     * Lazy, so the repository is created on the first call that uses it.
     */
    private val homeRepsitory by lazy { HomeRepsitory() }
    private var bottomCl: ConstraintLayout? = null


    /** 广告最长等待时间,然后进入主页面 */
    val AD_TIME_OUT = 3500
    /**
     * Recreated on every loadAdSplash call, so the callbacks and showSplashAd always refer to the
     * latest instance.
     */
    private var splashAdCompat: SplashAdCompat? = null

    /** 是否加载了开屏页广告 */
    var hasLoaded = false


    /** 开屏广告容器 */
    private var mSplashHalfContainer: FrameLayout? = null
    private var mSplashContainer: FrameLayout? = null
    private var mSplashHalfSizeLayout: LinearLayout? = null

    /** 外部推送的内容 */
    var pushBody: String = ""

    /**
     * listTimeOutOrError holds platforms that are unconfigured, failed or timed out, and
     * listLoaded holds platforms whose splash completed; loadAdSplash clears both at its start.
     */
    val listTimeOutOrError = mutableListOf<AdType>()
    val listLoaded = mutableListOf<AdType>()
    /**
     * Pairs of platform and sort value. After loadAdSplash sorts it in ascending order, index 0 is
     * the platform whose ad may be shown.
     */
    private var listAdConfig = mutableListOf<Pair<AdType, Int>>()

    fun getAppPackageList(context: Context, result: (List<PackageInfo>) -> Unit) {
        // The first block is the error handler given to the base launch; it logs and records a
        // buried-point event with the device brand.
        launch({ _ ->
            logD("getAppPackageList error")
            addBuriedPointEvent("获取本地已安装应用失败", Util.getDeviceBrand())
        }) {
            // The filter keeps a package only if its FLAG_SYSTEM bit is clear. For example, flags
            // of 0x1 give 0x1 and 1 = 1, so that package is dropped.
            val hookedList = context.packageManager.getInstalledPackages(0).stream()
                .filter {
                    //过滤掉系统应用
                    it.applicationInfo.flags and (ApplicationInfo.FLAG_SYSTEM) == 0
                }.collect(Collectors.toList())

            logD("getAppPackageList : $hookedList")
            result.invoke(hookedList)
        }
    }

    fun getAd() {


        launch {
            val ad = homeRepsitory.getAd()
            ad?.let {
                when (it) {
                    is YResult.Error -> {
                        // The Error branch only reads the message and discards it, so UserInfo
                        // keeps the values it already had.
                        it.exception.message
                    }
                    is YResult.Success -> {
                        val data = it.data
                        logD("ADAD 获取开屏广告配置:$data")

                        // Each platform is reset to sort 999 and an empty ID first. A platform
                        // that is missing from the response therefore ends with an empty ID, which
                        // loadAdSplash treats as unavailable.
                        UserInfo.adConfigTT = 999
                        UserInfo.adIDTT = ""

                        UserInfo.adConfigGDT = 999
                        UserInfo.adIDGDT = ""

                        UserInfo.adConfigKS = 999
                        UserInfo.adIDKS = ""

                        // platform_type 10, 20 and 30 fill the TT, GDT and KS fields, and any
                        // other type is ignored. If a type appears twice, the last entry wins.
                        data?.filterNotNull()?.forEach { p ->
                            when (p.platform_type) {
                                10 -> {
                                    UserInfo.adConfigTT = p.sort
                                    UserInfo.adIDTT = p.ad_id
                                }
                                20 -> {
                                    UserInfo.adConfigGDT = p.sort
                                    UserInfo.adIDGDT = p.ad_id
                                }
                                30 -> {
                                    UserInfo.adConfigKS = p.sort
                                    UserInfo.adIDKS = p.ad_id
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    fun getColumns(page: Int) {
        launch {
            // Tags are fetched after columns whatever the columns result was, and the tag request
            // always uses 0.
            val columns = homeRepsitory.getColumns(page)
            columns?.let {
                when (it) {
                    is YResult.Error -> {
                        it.exception.message
                    }
                    is YResult.Success -> {
                        it.data?.let { it1 -> GamesViewModel.launchHomeData.postValue(Pair(it1, true)) }
                    }
                }
            }


            val tags = homeRepsitory.getTag(0)
            tags?.let {
                when (it) {
                    is YResult.Error -> {
                        it.exception.message
                    }
                    is YResult.Success -> {
                        // A fresh HomeDatas with only tagResult set is posted, replacing whatever
                        // homeData held before.
                        var homeDatas = GamesViewModel.HomeDatas()
                        homeDatas.tagResult = it.data
                        GamesViewModel.homeData.postValue(homeDatas)
                    }
                }
            }
        }
    }


    /**
     * 跳转到主界面
     */
    fun goToMainActivity(activity: Activity) {
        logD("pushBody $pushBody")
        activity.startActivity(Intent(activity, GameMainVpActivity::class.java).apply {
            // The push extra is added only when a push body was stored, so GameMainVpActivity sees
            // no "push" key otherwise.
            if (pushBody.isNotEmpty())
                putExtra("push", pushBody)
        })
        activity.overridePendingTransition(2130771981, 2130771983)
        activity.overridePendingTransition(0, 0)
        // Finishing removes the launch screen, so Back from the main screen does not return to it.
        activity.finish()
    }

    /**
     * 获取开屏广告
     */
    fun loadAdSplash(activity: Activity, view: View) {

        //sdk都还没初始化成功，就不加载开屏广告了
        if (!TTAdManagerHolder.sInit) {
            logD("ADAD sdk未初始化")
            // Without an initialised SDK, an init of all ad types is requested for later use and
            // the app goes straight to the main screen. If instance is null, the init is skipped.
            AdSdkManager.instance?.apply {
                var config = SdkAdBuild().apply {
                    type = AdType.ALL
                }
                initSDKAd(config, activity)
            }
            goToMainActivity(activity)
            return
        }

        addBuriedPointEvent("start_ad_load")
        // These casts throw if a view is missing or has another type. The full-size container is
        // hidden and only the half-size one is used.
        mSplashContainer = view.findViewById<View>(R.id.splashFl) as FrameLayout
        mSplashHalfSizeLayout = view.findViewById<View>(R.id.splashFlLl) as LinearLayout
        mSplashHalfContainer = view.findViewById<View>(R.id.splashFlHalf) as FrameLayout
        bottomCl = view.findViewById(R.id.bottom_cl)

        mSplashContainer!!.visibility = View.GONE
        mSplashHalfSizeLayout!!.visibility = View.VISIBLE
        mSplashHalfContainer!!.visibility = View.VISIBLE


        // The lists are cleared so that a repeated call does not inherit results from an earlier
        // one.
        listTimeOutOrError.clear()
        listLoaded.clear()

        listAdConfig = mutableListOf<Pair<AdType, Int>>()
        // TT needs both an ID and an initialised SDK, while the others need only an ID. An
        // unusable platform is marked failed in advance, so isAdAllTimeOutOrError can still become
        // true. For example, with only GDT configured, listTimeOutOrError starts as [TT, KS].
        if (UserInfo.adIDTT.isNotEmpty() && TTAdManagerHolder.sInit) {
            listAdConfig.add(Pair(AdType.AD_TT, UserInfo.adConfigTT))
        } else {
            listTimeOutOrError.add(AdType.AD_TT)
        }
        if (UserInfo.adIDGDT.isNotEmpty()) {
            listAdConfig.add(Pair(AdType.AD_GDT, UserInfo.adConfigGDT))
        } else {
            listTimeOutOrError.add(AdType.AD_GDT)
        }
        if (UserInfo.adIDKS.isNotEmpty()) {
            listAdConfig.add(Pair(AdType.AD_KUAISHOU, UserInfo.adConfigKS))
        } else {
            listTimeOutOrError.add(AdType.AD_KUAISHOU)
        }

        if (listAdConfig.size > 1) {
            // sortBy is stable and ascending, so equal sort values keep the TT, GDT, KS order. For
            // example, TT 3, GDT 1 and KS 2 become GDT, KS, TT.
            listAdConfig.sortBy { p ->
                p.second
            }
        }


        splashAdCompat = SplashAdCompat(activity)
        hasLoaded = false
        splashAdCompat?.loadSplash(
            "", AD_TIME_OUT,
            object : SdkSplashIpc() {
                override fun splashOnError(errorCode: Int, errorStr: String?, adType: AdType) {

                    logD("ADAD splashOnError $errorCode $errorStr $adType")
                    addBuriedPointEvent("start_ad_load", adType.name, "fail:${errorStr.toString()}")
                    listTimeOutOrError.add(adType)
                    // Navigation happens only when all three platforms are recorded as failed.
                    if (isAdAllTimeOutOrError(adType)) {
                        goToMainActivity(activity)
                    }
                }

                override fun splashOnTimeout(adType: AdType) {
                    addBuriedPointEvent("start_ad_load", adType.name, "fail:timeout")
                    logD("ADAD splashOnTimeout $adType")
                    listTimeOutOrError.add(adType)
                    if (isAdAllTimeOutOrError(adType)) {
                        goToMainActivity(activity)
                    }
                }

                override fun splashComplete(adType: AdType) {
                    listLoaded.add(adType)
                    addBuriedPointEvent("start_ad_load", adType.name, "suc")
                    logD("ADAD splashComplete $adType")

                    // A completed lower-priority ad waits. With the order GDT, KS, a KS completion
                    // returns null here; when GDT later fails, isAdAllTimeOutOrError removes it,
                    // KS becomes the head and is shown.
                    loadedAd()?.let {
                        hasLoaded = true

                            bottomCl?.let {
                                it.show()
                            }

                            splashAdCompat?.showSplashAd(
                                mSplashHalfContainer!!,
                                it
                            )

                            addBuriedPointEvent("start_ad_show", adType.name, "suc")
                        }

                }

                override fun OnAdSkip() {
                    logD("ADAD OnAdSkip")
                    goToMainActivity(activity)
                }

                override fun OnAdTimeOver() {
                    logD("ADAD OnAdTimeOver")
                    goToMainActivity(activity)
                }


            }

        )

        // This is a fallback timer: after AD_TIME_OUT ms it leaves the screen if no ad has been
        // shown yet.
        viewModelScope.launch(Dispatchers.IO) {
            delay(AD_TIME_OUT.toLong())
            if (!hasLoaded) {
                goToMainActivity(activity)
            }
        }
    }

    fun loadedAd(): AdType? {
        // Returns the head platform only if it has loaded and no ad is shown yet, which keeps an
        // ad from being shown twice.
        if (listAdConfig.size != 0 && listLoaded.contains(listAdConfig[0].first) && !hasLoaded) {
            return listAdConfig[0].first
        }
        return null
    }

    fun isAdAllTimeOutOrError(adType: AdType): Boolean {

        // Removing the failed platform lets the next-priority platform become the head, and the
        // check below shows it if it already loaded.
        listAdConfig.removeIf { p ->
            p.first == adType
        }

        loadedAd()?.let {
                hasLoaded = true
                bottomCl?.let {
                    it.show()
                }
                splashAdCompat?.showSplashAd(
                    mSplashHalfContainer!!,
                    it
                )
                addBuriedPointEvent("start_ad_show", it.name, "suc")
        }


        // Returns true only when all three types are in the list, whatever adType was passed.
        // Duplicate entries do not change the result.
        return listTimeOutOrError.contains(AdType.AD_TT) &&
                listTimeOutOrError.contains(AdType.AD_GDT) &&
                listTimeOutOrError.contains(AdType.AD_KUAISHOU)
    }

}
