/*
 * Network check screen that rates Wi‑Fi and mobile signal quality, picks an animation for
 * whichever networks are usable, and draws a latency area chart from two sample lists. initViews
 * and initDatas start the work: a five-second loop polls checkWifi, a phone-state listener caches
 * the mobile dBm, and checkNet runs once the location permission request returns. checkNet and
 * checkWifi probe on the IO dispatcher and switch to Main for every view change, leaving their
 * results in hasWifi and has4g. changeLottie and initChart read those flags and the sample lists
 * that testNet fills, so checkNet calls them only after both checks finish. onDestroy detaches the
 * native network callback and the phone-state listener.
 */
package com.talnono.gamevpn.game.ui.main

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import android.view.animation.DecelerateInterpolator
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import coil.load
import com.blankj.utilcode.util.NetworkUtils
import com.cc.ktx_ext_base.ext.logd
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartSymbolType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.aachartmodel.aainfographics.aachartcreator.aa_toAAOptions
import com.github.aachartmodel.aainfographics.aatools.AAGradientColor
import com.github.aachartmodel.aainfographics.aatools.AALinearGradientDirection
import com.permissionx.guolindev.PermissionX
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.socks5.Tun2SocksJni
import com.talnono.gamevpn.game.ui.user.LuckyDrawViewModel
import com.talnono.gamevpn.game.utils.NetWorkUtils
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.invisible
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.show
import kotlinx.android.synthetic.main.activity_nettest.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * The view model is used here only for finishTest, which is called before each test run, on retest
 * and on destroy.
 */
class NetTestActivity : BaseGameVMActivity<LuckyDrawViewModel>(true) {

    override fun providerVMClass(): Class<LuckyDrawViewModel> =
        LuckyDrawViewModel::class.java


    private val wificolor =
        AAGradientColor.linearGradient(
            AALinearGradientDirection.ToTop,
            "#FFFFFF",
            "#BCF4EC"
        )
    /**
     * Both stops are equal, so this gradient draws as a solid line colour for the Wi‑Fi series.
     */
    private val wificolor2 =
        AAGradientColor.linearGradient(
            AALinearGradientDirection.ToTop,
            "#00D4B7",
            "#00D4B7"
        )
    private val g4color =
        AAGradientColor.linearGradient(
            AALinearGradientDirection.ToTop,
            "#80FFFFFF",
            "#80AEE2F8"
        )
    private val g4color2 =
        AAGradientColor.linearGradient(
            AALinearGradientDirection.ToTop,
            "#00A5EA",
            "#00A5EA"
        )
    /**
     * Fades from 0.9 to 0.1 opacity top to bottom and is used as the area fill under the mobile
     * series.
     */
    private val g4fillcolor =
        AAGradientColor.linearGradient(
            AALinearGradientDirection.ToBottom,
            "rgba(165, 223, 248,0.9)",
            "rgba(245, 252, 253,0.1)"
        )
    /**
     * Same fade as the mobile fill, used under the Wi‑Fi series.
     */
    private val wififillcolor =
        AAGradientColor.linearGradient(
            AALinearGradientDirection.ToBottom,
            "rgba(181, 243, 234, 0.9)",
            "rgba(245, 252, 253,0.1)"
        )
    /**
     * Replaced by UserInfo.hostIp in initViews before any test runs.
     */
    var testip = "203.0.113.10"
        private set
    /**
     * Latency samples, cleared at the start of each testNet run and appended by its collector only
     * while hasWifi or has4g is true; initChart plots them.
     */
    var wifiItemData = mutableListOf<Long>()
        private set
    var g4ItemData = mutableListOf<Long>()
        private set
    /**
     * Largest sample across both lists, or null when either list is empty; it decides whether
     * initChart caps the y-axis.
     */
    private var maxPoion : Long? = null
    /**
     * Built once, on the first initChart call, and reused afterwards, so options chosen then stay
     * for later redraws.
     */
    private var aaOptions: AAOptions? = null
    private var data = arrayOf<AASeriesElement>()
    var netType: NetType = NetType.DOUBLE
        private set
    /**
     * Both start true so samples are kept before any check has run; checkWifi and checkNet
     * overwrite them.
     */
    private var hasWifi = true
    private var has4g = true

    /**
     * Which networks are usable; DOUBLE means both and is also the value before changeLottie first
     * runs.
     */
    enum class NetType {
        WIFI,
        MOBILE,
        DOUBLE
    }

    fun initChart() {
        // maxOrNull returns null on an empty list, so the !! throws and the catch leaves maxPoion
        // null. Example: wifi [30, 50] and mobile [40] give 50 > 40, so the wifi list is picked
        // and maxPoion is 50.
        maxPoion = try {
            (if (wifiItemData.maxOrNull()!! > g4ItemData.maxOrNull()!!) wifiItemData else g4ItemData).maxOrNull()
        } catch (e: Exception) {
            null
        }

        logd("maxPoion : ${maxPoion}")
        val array = arrayOf(
            AASeriesElement()
                .name("wifi")
                .fillColor(wififillcolor)
                .lineWidth(1.1f)
                .color(wificolor2)
                .enableMouseTracking(false)
                .allowPointSelect(false)
                .data(wifiItemData.toTypedArray()),
            AASeriesElement()
                .name("移动网络")
                .lineWidth(1.1f)
                .fillColor(g4fillcolor)
                .color(g4color2)
                .enableMouseTracking(false)
                .allowPointSelect(false)
                .data(g4ItemData.toTypedArray())
        )
        data = array
        val aaChartModel = AAChartModel().apply {
            this.chartType(AAChartType.Areaspline)
                .title("")
                .apply {
                    // Only a peak under 180 caps the axis at 200, leaving headroom; a null peak or
                    // larger samples leave the axis automatic. With the 50 above, yAxisMax becomes
                    // 200.
                    if (maxPoion?.let { it < 180f } == true) {
                        this.yAxisMax(200f)
                    }
                }
                .subtitle("")
                .tooltipEnabled(true)
                .dataLabelsEnabled(false)
                .markerRadius(0f)
                .xAxisGridLineWidth(0f)
                .yAxisTitle("")
                .xAxisVisible(false)
                .yAxisGridLineWidth(1f)
                .markerSymbol(AAChartSymbolType.Circle)
                .series(data as Array<Any>)
        }

        // Because options are created only here, the axis cap picked on the first call persists;
        // later calls change only the series.
        if (aaOptions == null) {
            aaOptions = aaChartModel.aa_toAAOptions()
            aaOptions!!.touchEventEnabled = false
            aaOptions!!.yAxis?.gridLineDashStyle = "dot"
            aaOptions!!.yAxis?.lineWidth(1.0f)
        }

        // Draws with the cached options, then pushes the current series, so the chart shows the
        // latest samples even though aaOptions still holds the first call's series.
        aa_chart_view.aa_drawChartWithChartOptions(aaOptions!!)
        aa_chart_view.aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(
            data,
            true
        )

    }

    private fun testNet() {
        // Runs in lifecycleScope, so collection and its delays stop when the activity is
        // destroyed.
        lifecycleScope.launch {
            var progressAnimator: ObjectAnimator? = null
            flow<Int> {
            }.flowOn(Dispatchers.Main)
                .onStart {
                    // Resets the screen before sampling: hides the result views, clears both
                    // sample lists and starts a 16 s decelerating animation of the bar from 0 to
                    // 1000, the max set in initViews.
                    mViewModel.finishTest()
                    ivWifiState.invisible()
                    iv_data_state.invisible()
                    current_date.invisible()
                    tvWifiSignalIntensity.invisible()
                    tv_data_sinngle_intensity.invisible()
                    tv_data_speed.invisible()
                    tvResult.invisible()
                    git_feedback1.invisible()
                    git_feedback2.invisible()
                    tvReTest.invisible()
                    aa_chart_view.apply {
                        invisible()
                    }
                    tvMark1.invisible()
                    val progressATP: ObjectAnimator =
                        ObjectAnimator.ofInt(progressbar, "progress", 0, 1000)
                    wifiItemData.clear()
                    g4ItemData.clear()
                    progressATP.interpolator = DecelerateInterpolator()
                    progressATP.duration = 1600L * 10
                    progressATP.start()
                    progressAnimator = progressATP
                }.onCompletion {
                    // Whether the flow completes or is cancelled, the animation stops and the bar
                    // jumps to full.
                    progressAnimator?.cancel()
                    progressbar.progress = progressbar.max
                }.collect {
                    logd("ping : $it")
                    // The lists are changed on Main, the same thread initChart reads them on.
                    withContext(Dispatchers.Main) {
                        if (hasWifi) {
                            wifiItemData.add(it.toLong())
                        }
                        if (has4g) g4ItemData.add(it.toLong())
                    }
                    // Spaces samples 1.6 s apart, one tenth of the progress animation's duration.
                    delay(1600)
                }
        }
    }

    override fun initViews() {
        setToolBarTitle("网络监测")

        aa_chart_view.invisible()

        testip = UserInfo.hostIp
        logd("testip : ${testip}")

        // Must match the end value of 1000 that testNet animates to.
        progressbar.max = 1000
        progressbar.progress = 0

        lottieView.apply {
// 设置资源文件夹
            imageAssetsFolder = "Lottie/images"
            setAnimation("Lottie/normal.json")
            frame = 1
        }

        // A retest clears the view model's test, restarts sampling and reruns the network checks.
        tvReTest.click {
            mViewModel.finishTest()
            testNet()
            checkNet()
        }

        // Polls Wi‑Fi every 5 s for the life of the activity; the loop ends when lifecycleScope is
        // cancelled during delay.
        lifecycleScope.launch(Dispatchers.IO) {
            while (true) {
                checkWifi()
                delay(5000)
            }
        }

        testNet()
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun initDatas() {
        // Any network change reported by the native layer reruns the full check.
        Tun2SocksJni.onNetWorkChanged = {
            checkNet()
        }

        // Registers the signal listener early, on Main where the no-argument PhoneStateListener
        // takes the calling thread's looper, so a dBm reading can already be cached in mLastDbm
        // when checkNet asks for one.
        lifecycleScope.launch(Dispatchers.Main) {
            if (Tun2SocksJni.isNetWork4GAvailable()) {
                getMobileNetworkSignal(this@NetTestActivity) {
                }
            }

        }

        // ACCESS_BACKGROUND_LOCATION exists only from API 29, matching the RequiresApi(Q) on this
        // method.
        val builder = PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        builder.onForwardToSettings { scope, deniedList ->
            logd("message 222 ：${scope}")
            logd("message 222 ${deniedList}")
        }
        // checkNet runs whether or not every permission is granted; only the log line differs.
        builder.request { allGranted, grantedList, deniedList ->
            logd("grantedList ${grantedList}")
            logd("deniedList ${deniedList}")
            if (allGranted) {
                checkNet()
                logd("PermissionX allGranted")
            } else {
                checkNet()
                logd("PermissionX allGranted else ")
            }

        }


    }


    override fun getLayoutRes(): Int = R.layout.activity_nettest


    /**
     * The manager doubles as the "already registered" flag, and onDestroy uses it with the
     * listener to unregister.
     */
    private var mTelephonyManager: TelephonyManager? = null
    private var mPhoneStateListener: PhoneStateListener? = null
    /**
     * mOnDbm is the latest consumer and mLastDbm the last reading, which is replayed to each new
     * consumer.
     */
    private var mOnDbm: ((Int) -> Unit)? = null
    private var mLastDbm: Int? = null
    fun getMobileNetworkSignal(mContext: Context, getDbm: (dbm: Int) -> Unit) {
        // Only the first call registers a listener. Each call replaces the getDbm that the
        // listener invokes.
        mOnDbm = getDbm
        // Replays the cached reading at once, so a caller does not wait for the next signal
        // change.
        mLastDbm?.let(getDbm)
        if (mTelephonyManager == null) {
            mTelephonyManager =
                mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val listener = object : PhoneStateListener() {
                override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
                    super.onSignalStrengthsChanged(signalStrength)
                    signalStrength ?: return
                    // Converts GSM ASU (0–31) to dBm: ASU 20 gives -113 + 40 = -73. The unknown
                    // value 99 gives 85, which matches no range in checkNet.
                    val dbm = -113 + 2 * signalStrength.gsmSignalStrength
                    mLastDbm = dbm
                    mOnDbm?.invoke(dbm)
                }
            }
            mPhoneStateListener = listener
            mTelephonyManager?.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
        }

    }

    fun checkNet() {
        // Probes off the main thread, and every view change is wrapped in withContext(Main).
        lifecycleScope.launch(Dispatchers.IO) {
            if (!Tun2SocksJni.isNetWork4GAvailable()) {
                withContext(Dispatchers.Main) {
                    git_feedback2.show()
                    git_feedback1.invisible()
                    iv_data_signal_intensity.load(
                        R.mipmap.ic_data_signal4,
                    )
                }
                // The flags are written on the IO thread after the UI switch and read later by
                // changeLottie and the sample collector.
                has4g = false
            } else {
                withContext(Dispatchers.Main) {
                    git_feedback2.invisible()
                    git_feedback1.show()
                    iv_data_signal_intensity.load(
                        R.mipmap.ic_data_signal1,
                    )
                    // Swaps the consumer for one that labels the reading, and with a cached dBm it
                    // runs immediately. Example: -73 falls in -2000..-71 and shows the weak label
                    // in red; -55 falls in -60..-51 and shows the middle label in yellow.
                    getMobileNetworkSignal(this@NetTestActivity) {
                        tv_data_sinngle_intensity.text = "信号"
                        tv_data_speed.apply {
                            text = ""
                            show()
                        }
                        when (it) {
                            in -50..0 -> {
                                tv_data_speed.text = "信号较强"
                                tv_data_sinngle_intensity.setTextColor(Color.parseColor("#00D4B7"))
                            }

                            in -60..-51 -> {
                                tv_data_speed.text = "信号良好"
                                tv_data_sinngle_intensity.setTextColor(Color.parseColor("#FFC207"))
                            }

                            in -70..-61 -> {
                                tv_data_speed.text = "信号较弱"
                                tv_data_sinngle_intensity.setTextColor(Color.RED)
                            }

                            in -2000..-71 -> {
                                tv_data_speed.text = "信号较弱"
                                tv_data_sinngle_intensity.setTextColor(Color.RED)
                            }
                        }
                    }
                }
                has4g = true
            }
            // Wi‑Fi is checked after the mobile flag is set, so changeLottie below sees both
            // results.
            checkWifi()
            withContext(Dispatchers.Main) {
                changeLottie()
                initChart()
                // Fills the bar and reveals the chart, result and retest views that testNet's
                // onStart hid.
                progressbar.progress = progressbar.max
                aa_chart_view.apply {
                    show()
                }
                tvMark1.apply {
                    text = "延迟(ms)"
                    show()
                }
                tvResult.show()
                tvReTest.show()
            }


        }
    }

    /**
     * Called from the 5 s poll and from checkNet; it is a suspend function so it can switch to
     * Main for each view update.
     */
    suspend fun checkWifi() {

        // With Wi‑Fi off, the signal views are hidden and hasWifi is cleared before returning,
        // skipping the RSSI and connection checks.
        if (!NetworkUtils.isWifiAvailable()) {
            withContext(Dispatchers.Main) {
                ivWifiState.invisible()
                tvWifiName.text = "未开启"
                tvWifiSignalIntensity.invisible()
            }
            hasWifi = false
            return
        }
        val rssi = NetWorkUtils.getCurrentNetworkRssi(this).toInt()
        logD("getCurrentNetworkRssi : ${rssi}")
        withContext(Dispatchers.Main) {
            ivWifiState.show()
            // RSSI buckets in dBm: -70 matches -78..-68 and shows the third icon with the weak
            // label. Readings below -200 or above 0 match nothing and leave the previous icon and
            // text.
            when (rssi) {
                in -200..-79 -> {
                    ivWifiState.load(R.mipmap.ic_wifi_sinnale2)
                    tvWifiSignalIntensity.apply {
                        text = "信号较弱"
                        setTextColor(Color.RED)

                    }
                }

                in -78..-68 -> {
                    ivWifiState.load(R.mipmap.ic_wifi_sinnale3)
                    tvWifiSignalIntensity.apply {
                        text = "信号较弱"
                        setTextColor(Color.RED)

                    }
                }

                in -67..-56 -> {
                    ivWifiState.load(R.mipmap.ic_wifi_sinnale4)
                    tvWifiSignalIntensity.apply {
                        text = "信号良好"
                        setTextColor(Color.parseColor("#FFC207"))
                    }
                }

                in -55..0 -> {
                    ivWifiState.load(R.mipmap.ic_wifi_sinnale5)
                    tvWifiSignalIntensity.apply {
                        text = "信号较强"
                        setTextColor(Color.parseColor("#00D4B7"))

                    }
                }
            }
        }
        // Wi‑Fi can be available but not connected; only a connection sets hasWifi, which decides
        // whether Wi‑Fi samples are kept.
        if (!NetworkUtils.isWifiConnected()) {
            withContext(Dispatchers.Main) {
                git_feedback1.invisible()
                git_feedback2.show()
                tvWifiName.text = "未连接"
            }
            hasWifi = false
        } else {
            withContext(Dispatchers.Main) {
                git_feedback1.show()
                git_feedback2.invisible()
                tvWifiName.text = "已连接"
            }
            hasWifi = true
        }
    }

    fun changeLottie() {
        // Later lines override earlier ones: both flags give DOUBLE, and one flag gives WIFI or
        // MOBILE. With neither flag set, netType keeps its previous value.
        if (hasWifi) netType = NetType.WIFI
        if (has4g) netType = NetType.MOBILE
        if (has4g && hasWifi) netType = NetType.DOUBLE
        logd("hasWifi : $hasWifi")
        logd("has4g : $has4g")
        logd("nettype : $netType")
        when (netType) {
            NetType.WIFI -> {
                setLottieAni("Lottie/WiFi.json")
            }

            NetType.MOBILE -> {
                setLottieAni("Lottie/jizhan.json")
            }

            NetType.DOUBLE -> {
                setLottieAni("Lottie/normal.json")
            }

            else -> {}
        }
    }

    private fun setLottieAni(path:String) {
        // A running animation is cancelled and the new file is played from frame 1; an idle view
        // only loads the file and rests on frame 1.
        if (lottieView.isAnimating) {
            lottieView.cancelAnimation()
            lottieView.setAnimation(path)
            lottieView.frame = 1
            lottieView.playAnimation()
        } else {
            lottieView.setAnimation(path)
            lottieView.frame = 1
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mViewModel.finishTest()
        // Replaces the native callback with a no-op, so later network changes no longer call
        // checkNet on this destroyed activity.
        Tun2SocksJni.onNetWorkChanged = {}
        // LISTEN_NONE unregisters the signal listener, which exists only if getMobileNetworkSignal
        // ran.
        mPhoneStateListener?.let { mTelephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE) }
    }
}
