/*
 * Runs the acceleration screen for one game. It reads the game from the intent, fixes which server
 * region is selected and, on start, asks the view model to pre-register the game. It then picks a
 * node, measures delay, fetches socks5 credentials and starts either the OpenVPN mode or a
 * VpnService tunnel through ConnectionManager. Connection states arrive through
 * HomeLiveData.vpnStateLiveData and changeState, which swaps between the idle, connecting, success
 * and failure layouts. The fields host, allowApp and the socks5 values are written before
 * startVpnService reads them, and onActivityResult reuses them after the consent dialog.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.VpnService
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.transform.CircleCropTransformation
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.RomUtils
import com.cc.ktx_ext_base.ext.loge
import com.talnono.gamevpn.App
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.model.PackageListConfig
import com.talnono.gamevpn.game.socks5.ConnectionManager
import com.talnono.gamevpn.game.socks5.Tun2SocksNetUtil
import com.talnono.gamevpn.game.socks5.postDelay
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.games.download.DownLoadListActivity
import com.talnono.gamevpn.game.ui.games.suspendwindow.ViewModleMain
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import com.talnono.gamevpn.game.ui.main.NetTestActivity
import com.talnono.gamevpn.game.ui.user.WebTextActivity
import com.talnono.gamevpn.game.ui.user.help.CustomerServiceHelper
import com.talnono.gamevpn.game.utils.AppInstallReceiver
import com.talnono.gamevpn.game.utils.TestSpeedUtil
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.downLoadInfoDao
import com.talnono.gamevpn.game.utils.dp2px
import com.talnono.gamevpn.game.utils.gameChooseDao
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.invisible
import com.talnono.gamevpn.game.utils.launchAPK
import com.talnono.gamevpn.game.utils.launchAPKIntent
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.showRoundToast
import com.talnono.gamevpn.game.utils.showToast
import com.talnono.gamevpn.game.utils.startLoginActivity
import com.talnono.gamevpn.game.utils.timerFormat
import com.talnono.gamevpn.game.utils.toastSafe
import com.talnono.gamevpn.game.utils.download.DownloadUtil
import com.talnono.gamevpn.tasker.QOSConfig
import com.talnono.gamevpn.widget.AccHelperBottomDialog
import com.talnono.gamevpn.widget.BottomAcModeDialog
import com.talnono.gamevpn.widget.BottomSelectZoneInfoDialog
import com.talnono.gamevpn.widget.DisconnectWarningDialog
import com.talnono.gamevpn.widget.StartGameInfoDialog
import kotlinx.android.synthetic.main.activity_accelerate.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen state lives partly here and partly in the shared HomeLiveData and UserInfo objects, so
 * the same connection can be picked up again when the screen is reopened for the game that is
 * already connected.
 */
class AccelerateActivity : BaseGameVMActivity<AccelerateViewModel>() {

    /**
     * Cleared while the progress view is running and set again once tpProgress reaches
     * MAX_PROGRESS.
     */
    private var canPressBtn: Boolean = false
    /**
     * Created in initViews; showCycleAnim and onDestroy touch it, so neither may run before
     * initViews.
     */
    lateinit var insideCycAnim: ObjectAnimator
    lateinit var outsideCycAnim: ObjectAnimator


    /**
     * These display strings are the values stored in UserInfo.userAccMode, and every mode check in
     * this class compares against them with string equality.
     */
    companion object {
        val MODE_BASE = "基础模式1"
        val MODE_BASE2 = "基础模式2"
        val MODE_QOS = "基站VIP模式"
        val MODE_DOUBLE = "智能双通道模式"

        /**
         * Opens the accelerate screen for the game, passed under "data".
         */
        fun start(activity: Activity, data: HomeGameData) {
            // initViews reads the game back with getSerializableExtra under the same "data" key,
            // so a game passed any other way yields a null selectedAPP.
            activity.startActivity(Intent(activity, AccelerateActivity::class.java).putExtra("data", data))
        }
    }

    /**
     * Rebuilt on every call to showAcModeDialog, so it holds only the latest dialog.
     */
    private var bottomAcModeDialog: BottomAcModeDialog? = null

    override fun getLayoutRes(): Int = R.layout.activity_accelerate

    override fun providerVMClass(): Class<AccelerateViewModel> = AccelerateViewModel::class.java

    /**
     * True when the game has a non-empty game_url. It switches the layout to the H5 variant,
     * narrows allowApp to this app's own package in saveTestApp, and changes what finish reports.
     */
    private var isH5Ac: Boolean = false
    private var gameUrl: String = ""

    /**
     * The game this screen accelerates. setDataChange replaces it with the stored copy from
     * gameChooseDao when one exists, so the server selection it holds is the persisted one.
     */
    var selectedAPP: HomeGameData? = null

    /**
     * Refreshed from Tun2SocksNetUtil each time the mode dialog opens or notifyAcMode runs, never
     * cached across network changes.
     */
    private var isMobileAvailable: Boolean = false
    private var isWifiAvailable: Boolean = false

    /**
     * Set when startVpnService begins. The success view or the Stopped branch of changeState
     * reports the elapsed time and sets it back to 0, so each start is reported at most once.
     */
    private var startLaunchVpnServiceTime: Long = 0L

    /**
     * Keeps the exact lambda this screen installed, so onDestroy clears
     * Tun2SocksNetUtil.onNetWorkChanged only if no other screen has replaced it since.
     */
    private var netWorkChangedCallback: Any? = null

    /**
     * Loads the two ring images through coil; the rotation animators built in initViews turn these
     * same views.
     */
    private fun initImageView() {
        val imgView = findViewById<ImageView>(R.id.ic_cycle_outside)
        imgView.load(R.mipmap.ic_cycle_out)

        val imgViewIn = findViewById<ImageView>(R.id.ic_cycle_inside)
        imgViewIn.load(R.mipmap.ic_cycle_inside)
    }

    /**
     * Takes the stored game when gameChooseDao has it, else selectedAPP, and makes sure one server
     * region is marked selected. It then either shows the success view, when that game is already
     * connected, or starts a new acceleration. Opening the screen therefore starts accelerating on
     * its own unless that game is already connected.
     */
    private fun setDataChange(id: String) {
        var selectGame = gameChooseDao(this)?.getGameByIdMain(id)
        if (selectGame == null) {
            selectGame = selectedAPP
        }
        tvTitle?.text = selectGame?.zh_name.toString()

        textTimeCount?.text = "加速启动中..."
        ivGameAc.load(selectGame?.logo) {
            placeholder(R.mipmap.ic_launcher)
            error(R.mipmap.ic_launcher)
            transformations(CircleCropTransformation())
        }


        // Puts a small down arrow at the end of the zone label, sized by setBounds because
        // setCompoundDrawables does not size drawables itself.
        llGameText.setCompoundDrawables(
            null,
            null,
            resources.getDrawable(R.mipmap.ic_arrow_down, theme).apply {
                setBounds(0, 0, dp2px(10), dp2px(6))
            },
            null
        )

        // With no servers or a single one there is nothing to choose, so the zone picker is
        // hidden. If selectGame is null, servers is null as well and the first test short-circuits
        // before the !! is reached.
        if (selectGame?.servers.isNullOrEmpty() || selectGame?.servers!!.size <= 1) {
            llGameText?.hide()
            if (selectGame?.servers.isNullOrEmpty())
                Unit
            else {
                // A lone server is always marked selected and saved through updateGame, so
                // accelerateBtnEvent and setPingHost later find a selected server.
                selectGame?.servers?.get(0)?.isSelect = true
                mViewModel.updateGame(this, selectGame)
                logD("selectGame.servers ${selectGame?.servers}")
            }
        } else {
            llGameText?.show()
            // indexOfLast means the last flagged server wins when several are flagged; with flags
            // [false, true, true] the index is 2 and the third server's name is shown.
            val selectIndex = selectGame.servers!!.indexOfLast { it?.isSelect!! }
            // When no server is flagged, the first one is flagged and saved, so the list always
            // leaves here with a selection.
            if (selectIndex == -1) {
                selectGame.servers!![0]?.isSelect = true
                llGameText?.text = selectGame.servers?.get(0)?.zh_name
                mViewModel.updateGame(this, selectGame)
            } else {
                llGameText?.text = selectGame.servers?.get(selectIndex)?.zh_name
            }
        }
        selectedAPP = selectGame
        // Restores the shared connection state from the values onStop wrote to UserInfo, so a
        // reopened screen recognises a connection made earlier.
        if (UserInfo.acIsConnected) {
            HomeLiveData.connectionState = ConnectionManager.ConnectionState.Connected
            HomeLiveData.connectedGameId = UserInfo.acGameId
        }
        // Only the same game id together with a Connected state counts as already accelerated; any
        // other game triggers startAddGames, which stops the old connection first.
        if (HomeLiveData.connectedGameId.contentEquals(selectGame?.id.toString()) && HomeLiveData.connectionState == ConnectionManager.ConnectionState.Connected) {
            viewTpConnectSuccess()
        } else {
            startAddGames(selectGame)
        }
        // Runs last so the mode label reflects the current network even when acceleration was just
        // started above.
        notifyAcMode()
    }

    /**
     * Wires every shared LiveData this screen reacts to; connection state itself comes in through
     * vpnStateLiveData and changeState.
     */
    override fun startObserve() {
        super.startObserve()
        HomeLiveData.acModeChanged.observe(this) {
            tvModeContent.text = UserInfo.userAccMode
        }

        AccelerateViewModel.refreshGameListLiveData.observeInActivity(this) {
            mViewModel.refreshGames(this)
        }

        // Progress runs from 0 up to MAX_PROGRESS. The label is value*100/MAX_PROGRESS truncated
        // to an int, so with MAX_PROGRESS 200 a value of 50 shows 25%. A value of 0 or less hides
        // the progress view.
        mViewModel.tpProgress.observe(this) {
            if (it <= 0) {
                waterView.hide()
                waterView.clearAnimation()
            } else {
                canPressBtn = false
                waterView.show()
                waterView.setProcess(it)
                waterView.setText(((it * 100) / mViewModel.MAX_PROGRESS.toFloat()).toInt().toString() + "%")
            }
            // Reaching MAX_PROGRESS is the point where the success view is shown. The flags are
            // cleared only after viewTpConnectSuccess, because showDialogGuide inside it still
            // needs startedAcHere to decide on auto-launching the game.
            if (it >= mViewModel.MAX_PROGRESS) {
                canPressBtn = true
                viewTpConnectSuccess()
                mViewModel.resetProgress()
                waterView.setProcess(0)
                waterView.setText("0%")
                isChangedAc = false
                startedAcHere = false
            }
        }

        // Fills the three ping labels with their empty placeholders before any measurement
        // arrives, so they never show stale layout text.
        lagValueBefore?.let {
            setPingText(it)
        }
        lagValueAfter?.let {
            setPingText(it, isWithPlus = true)
        }
        lagValueConpare?.let {
            setPingText(it, isDecImage = true)
        }

        // Before-acceleration values are drawn red with the decrease icon, after-acceleration
        // values green with the plus icon, and the comparison as a percentage.
        TestSpeedUtil.pingBeforeAcceleateData.observe(this) {
            lagValueBefore?.let { it1 -> setPingText(it1, it) }
        }
        TestSpeedUtil.pingAfterAcceleateData.observe(this) {
            lagValueAfter?.let { it1 -> setPingText(it1, it, true) }
        }
        TestSpeedUtil.pingBeforeConpareData.observe(this) {
            lagValueConpare?.let { it1 -> setPingText(it1, it, isDecImage = true) }
        }

        // Timer ticks update the label only while the connection state allows stopping, so they do
        // not overwrite the starting text while connecting.
        HomeLiveData.timerLiveData.observe(this) {
            if (HomeLiveData.connectionState.canStop) {
                textTimeCount?.text = "加速中${it?.timerFormat()}"
            }
        }

        // Shows the floating promotion at most show_num times. Each display appends its id to the
        // comma-separated UserInfo.activityHasShow, and the early return fires once Util.countStr
        // reports at least show_num occurrences. A show_num of 0 is never recorded, so it has no
        // limit.
        mViewModel.showAcMoveLayoutData.observe(this) {
            try {
                if (it?.show_num != null && it.show_num!! > 0 && Util.countStr(UserInfo.activityHasShow, it.id?.toString()) >= it.show_num!!) {
                    //展示次数超过指定次数 返回
                    return@observe
                }
                // The layout is shown only when an image URL is present; without one, the id is
                // still recorded below.
                it.img?.let { img ->
                    moveImg.load(img)
                    moveLayout.show()
                    ivCloseMove.click {
                        it?.let { it1 -> HideMoveLayoutClick(this).invoke(it1) }
                    }
                }
                if (it?.show_num != null && it.show_num == 0) {

                } else {
                    UserInfo.activityHasShow = "${UserInfo.activityHasShow},${it?.id}"
                }
            } catch (e: Exception) {
            }
            // Reached only when the limit check did not return early, so a promotion past its
            // limit gets no click handler either.
            moveLayout.setmListenerClick {
                it?.let { it1 -> AdClickListener(this, it1).onClickMoveLayout() }
            }
        }

        // Closes the screen whenever AppInstallReceiver.removeApp emits true.
        AppInstallReceiver.removeApp.observeInActivity(this) {
            if (it)
                finish()
        }

        // Every tunnel state change goes through changeState, which also writes the state into
        // HomeLiveData.
        HomeLiveData.vpnStateLiveData.observeInActivity(this) {
            changeState(it)
        }

    }


    /**
     * Safe to call repeatedly, since it starts or ends each animator only when its running state
     * differs. end() snaps the rotation to its final value instead of leaving it mid-turn.
     */
    fun showCycleAnim(b: Boolean) {
        if (b) {
            ic_cycle_inside?.show()
            if (!insideCycAnim.isRunning) {
                insideCycAnim.start()
            }
            if (!outsideCycAnim.isRunning) {
                outsideCycAnim.start()
            }
        } else {
            ic_cycle_inside?.hide()
            if (insideCycAnim.isRunning) {
                insideCycAnim.end()
            }
            if (outsideCycAnim.isRunning) {
                outsideCycAnim.end()
            }
        }
    }


    /**
     * Runs before initDatas reads selectedAPP, which this method fills from the intent. The
     * animators must also be built here, before any state change calls showCycleAnim.
     */
    override fun initViews() {
        GameMainVpActivity.bindVpnService()
        iv_back.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                androidx.appcompat.R.drawable.abc_ic_ab_back_material
            )!!.apply { setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP) }
        )

        initImageView()

        logD("notifyAcMode:init mode:${UserInfo.userAccMode}  ")
        // Re-checks the acceleration mode on every network change. The work is launched in
        // lifecycleScope, so it is dropped once this screen is destroyed.
        Tun2SocksNetUtil.onNetWorkChanged = {
            logD("网络状态已经改变")
            lifecycleScope.launch {
                notifyAcMode()
            }
        }
        netWorkChangedCallback = Tun2SocksNetUtil.onNetWorkChanged
        lifecycleScope.launch {
            AcModeUtil.initProfile(this@AccelerateActivity)
        }

        // The inner ring turns clockwise once every 5.5 seconds and the outer ring turns the other
        // way once every 10.5 seconds, both forever at constant speed.
        insideCycAnim = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.ic_cycle_inside),
            "rotation",
            0f,
            360f
        ).apply {
            duration = 5500L
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }

        outsideCycAnim = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.ic_cycle_outside),
            "rotation",
            360f,
            0f
        ).apply {
            duration = 10500L
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }

        // A missing or mistyped extra gives null through as?, which leaves gameUrl empty and the
        // screen in normal, non-H5 mode.
        selectedAPP = intent.getSerializableExtra("data") as? HomeGameData
        logD("selectedAPP ：\$${selectedAPP}")
        gameUrl = selectedAPP?.game_url ?: ""
        isH5Ac = gameUrl.length > 0
        if (isH5Ac) {
            // H5 games get their own background and a stop panel that opens the game page in
            // WebTextActivity instead of launching an installed app.
            layoutBg.setBackgroundColor(resources.getColor(R.color.color_4A5066))
            stopLayoutAc.hide()
            stopLayoutH5.show()
        } else {
            layoutBg.setBackgroundColor(resources.getColor(R.color.color_283D47))
            stopLayoutAc.show()
            stopLayoutH5.hide()
        }

        tvStartH5.click {
            val intent = Intent(this, WebTextActivity::class.java)
            intent.putExtra("url", gameUrl)
            intent.putExtra("title", selectedAPP?.zh_name)
            intent.putExtra("share", true)
            this.startActivity(intent)
            overridePendingTransition(2130771981, 2130771983)
        }

        ivKefu.click {
            CustomerServiceHelper.startHelperPage(this)
        }

        tvTestSpeed.click {
            this@AccelerateActivity.startActivity(Intent(this, NetTestActivity::class.java))
            overridePendingTransition(2130771981, 2130771983)
        }

        // A manual start reuses the same path as the automatic one in setDataChange.
        startAccelerate?.click {
            this@AccelerateActivity.startAddGames(selectedAPP)
        }
        addBuriedPointEvent("boost_feedback_show")
        tvFeedback.click {
            CustomerServiceHelper.startHelperPage(it.context)
        }
        ivAccHelper.click {
            addBuriedPointEvent("boost_click_helper")
            AccHelperBottomDialog().show(this@AccelerateActivity.supportFragmentManager, "")
        }
        tvGameManager.click {
            addBuriedPointEvent("game_setting_click")
            this.startActivity(Intent(this, GameManagerActivity::class.java))
            overridePendingTransition(2130771981, 2130771983)
        }

        iv_back.click {
            finish()
        }

        // Re-reads the stored game so the dialog sees the latest saved selection. Its callback
        // re-runs setDataChange, which restarts acceleration with the new zone unless that game is
        // still connected.
        llGameText.click {
            val selectGame = gameChooseDao(this)?.getGameByIdMain(
                selectedAPP?.id.toString()
            ) ?: selectedAPP
            selectGame?.let {
                BottomSelectZoneInfoDialog(selectGame) {
                    setDataChange(selectGame.id.toString())
                }.show(this.supportFragmentManager, "")
            }
        }

        // Stopping needs a confirmation; a negative answer does nothing.
        stopAccelerate.click {
            DisconnectWarningDialog.Builder().apply {
                context = this@AccelerateActivity
                setAgreeBtn { stopAccelerationAndOpenFeedback() }
                setNegativeBtn {}
            }.build().show()
        }

        val deviceBrand = Util.getDeviceBrand().lowercase()
        logD("deviceBrand:$deviceBrand")

        startGame.click {
            startGame()
        }

        // Stays hidden even though saveTestApp later writes the node IP into it.
        tvTest.hide()
        tvMode.click {
            showAcModeDialog()
        }
    }

    /**
     * Launches the installed game only when launchAPKIntent finds a launch intent for its package.
     * Any running downloads are cancelled first.
     */
    internal fun startGame() {
        addBuriedPointEvent("boost_start_game", selectedAPP?.app_name.toString())
        val result = launchAPKIntent(this@AccelerateActivity, selectedAPP?.app_name ?: "")
        if (result == null) {
            toastSafe(this@AccelerateActivity, "未安装应用")
            return
        }
        if (DownloadUtil.hasDownLoadTask()) {
            try {
                kotlin.run {
                    /**停止所有下载任务*/
                    val iterator = DownLoadListActivity.callList.iterator()
                    while (iterator.hasNext()) {
                        val downloadInfoCall = iterator.next()
                        iterator.remove()
                        downloadInfoCall.call.cancel()
                        val gameById =
                            this@AccelerateActivity.downLoadInfoDao()?.getGameById(downloadInfoCall.id)
                        gameById?.let {
                            it.downLoadState = 77
                            it?.let { it1 ->
                                App.CONTEXT.downLoadInfoDao()?.update(it1)
                            }
                        }
                        HomeLiveData.downLoadStatusLiveData.postValue(
                            Pair(
                                0,
                                downloadInfoCall.id
                            )
                        )
                    }
                }

                // Sits inside the try, so an exception while cancelling downloads is only logged
                // and the game is not launched.
                launchAPK(
                    this@AccelerateActivity,
                    selectedAPP?.app_name ?: ""
                )
            } catch (e: Exception) {
                e.message.toString().loge()
            }
        } else {
            launchAPK(this@AccelerateActivity, selectedAPP?.app_name ?: "")
        }
    }


    /**
     * Offers the mode choice with the current mode, the game's turbo_mode and home_type, and the
     * live mobile and Wi-Fi availability. The callback ignores picking the mode already in use.
     */
    private fun showAcModeDialog() {
        isMobileAvailable = Tun2SocksNetUtil.isNetWork4GAvailable()
        isWifiAvailable = Tun2SocksNetUtil.isNetWorkWifiAvailable()
        logD("tvMode.click $isMobileAvailable $isWifiAvailable ${UserInfo.userAccMode}")

        bottomAcModeDialog = BottomAcModeDialog(
            UserInfo.userAccMode,
            selectedAPP?.turbo_mode,
            isMobileAvailable,
            isWifiAvailable,
            selectedAPP?.home_type
        ) {
            if (UserInfo.userAccMode == it) {
                return@BottomAcModeDialog
            }
            when (it) {
                // Choosing the QOS mode only stores the new mode and does not restart
                // acceleration.
                MODE_QOS -> {
                }
                MODE_BASE2 -> {
                    // Leaving the QOS mode stops QoS, but only when a QoS IP was recorded by a
                    // previous start.
                    if (UserInfo.userAccMode == MODE_QOS && UserInfo.acQosIp.isNotEmpty()) {
                        QOSConfig.stopQos()
                    }
                    this.startAddGames(selectedAPP)
                }
                MODE_BASE -> {
                    if (UserInfo.userAccMode == MODE_QOS && UserInfo.acQosIp.isNotEmpty()) {
                        QOSConfig.stopQos()
                    }
                    this.startAddGames(selectedAPP)
                }
                MODE_DOUBLE -> {
                    this.startAddGames(selectedAPP)
                }
            }
            // Written after startAddGames returns but before its 300 ms delayed coroutine runs, so
            // the restarted acceleration and startVpnService already see the new mode.
            UserInfo.userAccMode = it
            tvModeContent.text = UserInfo.userAccMode
            HomeLiveData.acModeChanged.postValue(UserInfo.userAccMode)
            (UserInfo.userAccMode + "切换成功").showToast(this)
            addBuriedPointEvent("boost_mode_click", "${UserInfo.userAccMode}切换成功")
        }
        bottomAcModeDialog?.show(supportFragmentManager, "")

    }


    /**
     * isShowTip is set by accelerateBtnEvent, so the guide or auto-launch is considered only after
     * an acceleration that actually ran its node selection.
     */
    fun initGuideView() {
        if (isShowTip) {
            showDialogGuide()
        }
    }

    /**
     * Resolves the device brand through RomUtils first and falls back to the raw brand in lower
     * case. Listed brands with the guide enabled get a dialog whose two buttons both launch the
     * game.
     */
    private fun showDialogGuide() {
        logD("showDialogGuide")
        val deviceBrand = if (RomUtils.isHuawei()) {
            "huawei"
        } else if (RomUtils.isMeizu()) {
            "meizu"
        } else if (RomUtils.isVivo()) {
            "vivo"
        } else if (RomUtils.isXiaomi()) {
            "xiaomi"
        } else if (RomUtils.isOppo()) {
            "oppo"
        } else
            Util.getDeviceBrand().lowercase()
        if (UserInfo.gameShowGuide && "meizu xiaomi huawei vivo realme oppo".split(" ").contains(
                deviceBrand
            )
        ) {
            StartGameInfoDialog.Builder().apply {
                context = this@AccelerateActivity
                setAgreeBtn {
                    logD("showDialogGuide agree $deviceBrand")
                    startGame()
                }
                setNegativeBtn {
                    logD("showDialogGuide cancel $deviceBrand")
                    startGame()
                }
            }.build().show()
            addBuriedPointEvent("boost_lead_show")
        } else {
            // Without the dialog, the game starts on its own only when the user asked for it and
            // this screen itself started the acceleration; reopening an already connected game
            // never auto-launches.
            logD("startGame $isChangedAc")
            if (UserInfo.startGameImmediately && startedAcHere) {
                startGame()
            }
        }
    }

    /**
     * Keeps the stored mode valid for the current network and posts every change on acModeChanged.
     * The dual-channel mode needs both mobile and Wi-Fi, otherwise it falls back to the basic
     * mode. QOS needs mobile data, and on fallback a recorded QoS IP is stopped. An empty mode
     * becomes the basic mode in all three branches.
     */
    internal fun notifyAcMode() {
        logD("notifyAcMode: mode:${UserInfo.userAccMode}  ")
        isMobileAvailable = Tun2SocksNetUtil.isNetWork4GAvailable()
        isWifiAvailable = Tun2SocksNetUtil.isNetWorkWifiAvailable()
        if (UserInfo.userAccMode == MODE_DOUBLE) {
            if (!isMobileAvailable || !isWifiAvailable) {
                UserInfo.userAccMode = MODE_BASE
                HomeLiveData.acModeChanged.postValue(UserInfo.userAccMode)
            }
        } else if (UserInfo.userAccMode == MODE_QOS) {
            if (!NetworkUtils.isMobileData()) {
                UserInfo.userAccMode = MODE_BASE
                HomeLiveData.acModeChanged.postValue(UserInfo.userAccMode)
                if (UserInfo.acQosIp.isNotEmpty()) {
                    QOSConfig.stopQos()
                }
            }
        } else if (UserInfo.userAccMode == "") {
            UserInfo.userAccMode = if (isMobileAvailable && isWifiAvailable) {
                MODE_BASE
            } else if (NetworkUtils.isMobileData()) {
                MODE_BASE
            } else {
                MODE_BASE
            }
            HomeLiveData.acModeChanged.postValue(UserInfo.userAccMode)
        }
        tvModeContent.text = UserInfo.userAccMode
    }

    /**
     * Snapshots the connected game id before setDataChange can start a new acceleration, because
     * startAddGames clears connectedGameId and then posts the old id through preGameId.
     */
    override fun initDatas() {
        preGameId = HomeLiveData.connectedGameId
        setDataChange(selectedAPP?.id.toString())
        mViewModel.getAcMoveLayout()
    }

    /**
     * Uses the speed_ip of the last selected server that has one; with no such server the host
     * stays empty.
     */
    private fun setPingHost() {
        var host = ""
        selectedAPP?.servers?.forEach { server ->
            if (server?.isSelect!!) {
                server?.speed_ip?.let { host = it }
            }
        }
        mViewModel.setHost(host)
    }

    /**
     * Any view model error ends in the failure view after its message is shown as a toast.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        toastSafe(this, e.message.toString())
        viewDisConnected()
    }

    /**
     * Newline-separated package names handed to the tunnel. Other classes may read it, but only
     * saveTestApp writes it.
     */
    var allowApp: String = ""
        private set

    /**
     * Shows the connecting view and reports the start. Game ids must be numeric strings here,
     * because Integer.parseInt throws NumberFormatException otherwise. The host and node start as
     * the first node of the selected server, and the delay test may replace them.
     */
    internal fun accelerateBtnEvent() {
        viewTpConnecting()
        mViewModel.getVisitControlData(selectedAPP?.id?.let { Integer.parseInt(it) })
        mViewModel.upAccelerate(selectedAPP?.id?.let { Integer.parseInt(it) })
        host = ""
        var selectNode: HomeGameData.Server.Node? = null
        var selectServer: HomeGameData.Server? = null
        logD("selectedAPP : ${selectedAPP}")
        // When several servers are flagged, the last flagged one with nodes wins; servers without
        // nodes leave the host empty.
        selectedAPP?.servers?.forEach { server ->
            if (server?.isSelect == true) {
                if (!server?.nodes.isNullOrEmpty()) {
                    host = server.nodes!![0]?.ip.toString()
                    selectNode = server.nodes!![0]
                    selectServer = server
                }
            }
        }
        logD("selectNode : $selectNode")
        logD("selectServer : $selectServer")
        // Shared with TestSpeedUtil and AcModeUtil so the ping screen and the OpenVPN mode work on
        // the same server and node.
        TestSpeedUtil.area_id = selectServer?.id
        AcModeUtil.selectApp = selectedAPP
        AcModeUtil.node = selectNode

        mViewModel.startTp()
        val timeBee = System.currentTimeMillis()
        mViewModel.getHostDelay(selectServer, selectedAPP?.home_type ?: 1) {
            logD(
                "获取延迟，udp测速耗时:${System.currentTimeMillis() - timeBee}",
                "api_time"
            )
            addBuriedPointEvent(
                "boost_api_time",
                "获取延迟，udp测速耗时:${System.currentTimeMillis() - timeBee}"
            )
            // An empty delay result falls back to the first node. If even that is missing, the
            // attempt ends with a toast, a progress reset and the failure view.
            if (it.isEmpty()) {
                if (host.isEmpty() || selectNode == null) {
                    "没有获取到加速节点，请稍后重试".showRoundToast(this@AccelerateActivity)
                    addBuriedPointEvent(
                        "boost_result",
                        "没有获取到加速节点",
                        "${selectedAPP?.zh_name}--" + "${UserInfo.userAccMode}--" + "${llGameText.text}",
                        selectedAPP?.id.toString()
                    )
                    mViewModel.resetProgress()
                    viewDisConnected()
                    return@getHostDelay
                }
                saveTestApp(host, selectedAPP, selectNode)
            } else {
                /**匹配udp测速的最快节点 和配置里面的节点*/
                selectServer?.nodes?.forEach { node ->
                    if (it == node?.ip) {
                        selectNode = node
                    }
                }
                // The callback passes an IP. If it matches none of the server's nodes, selectNode
                // stays the first node while the tunnel is pointed at the returned IP.
                saveTestApp(it, selectedAPP, selectNode)
                AcModeUtil.node = selectNode
                selectedAPP?.servers?.forEach { server ->
                    server?.nodes?.forEach { node ->
                        if (node?.ip == it) {
                            node?.name.toString()
                        }
                    }
                }
            }
        }
        // Set synchronously, before the delay callback fires, so the later success view shows the
        // tip banner and runs the guide check.
        isShowTip = true
    }


    /**
     * Slides the success banner to its resting place or up by its own height over 400 ms; a banner
     * not yet laid out has height 0 and does not move.
     */
    internal fun showAccelerateSuccessTopTips(isShow: Boolean) {
        rlSucessTips?.clearAnimation()
        if (isShow) {
            rlSucessTips?.animate()?.apply { duration = 400L }?.translationY(0f)
        } else {
            rlSucessTips?.animate()?.apply { duration = 400L }
                ?.translationY(-(rlSucessTips?.height ?: 0).toFloat())
        }
    }

    /**
     * Shows the failure panel. Its action button is replaced on every call: with a network it
     * opens the mode dialog, without one it opens the airplane-mode settings. Animations and
     * progress are stopped.
     */
    internal fun viewDisConnected() {
        logD("viewDisConnected")
        if (NetworkUtils.isConnected()) {
            failContent?.text = "请重置网络后重试"
            tvBtnFailAction?.text = "切换模式"
            tvBtnFailAction.click {
                showAcModeDialog()
            }
        } else {
            failContent?.text = "当前没有网络连接，请设置"
            tvBtnFailAction?.text = "去设置"
            tvBtnFailAction.click {
                startActivity(Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS))
            }
        }
        ivAccHelper.hide()
        stopLayout?.invisible()
        failLayout?.show()
        tvLoading?.hide()
        showCycleAnim(false)
        waterView?.hide()
        waterView?.setProcess(0)
        textTimeCount.hide()
    }


    /**
     * Idle state view. Both lag labels must exist here, because the !! makes a missing view throw.
     */
    private fun viewConnectInit() {
        logD("viewConnectInit")
        setPingText(lagValueBefore!!)
        setPingText(lagValueAfter!!, isWithPlus = true)
        stopLayout?.show()
        stopAccelerate?.hide()
        startGame?.invisible()
        tvStartH5?.invisible()
        failLayout?.invisible()
        tvLoading?.show()
        textTimeCount?.text = "加速启动中.."
        textTimeCount?.show()

        showCycleAnim(false)
        waterView?.hide()
        waterView?.setProcess(0)
    }

    /**
     * Shows the spinning rings and progress view while the tunnel is being set up; the stop and
     * start-game buttons stay hidden until success.
     */
    private fun viewTpConnecting() {
        logD("viewTpConnecting")
        stopLayout?.show()
        ivAccHelper.show()
        stopAccelerate?.hide()
        startGame?.invisible()
        tvStartH5?.invisible()
        failLayout?.invisible()
        tvLoading?.show()
        showCycleAnim(true)
        waterView?.show()
        textTimeCount?.text = "加速启动中..."
        textTimeCount?.show()
    }

    /**
     * Reached from the tpProgress observer and from setDataChange. It starts pinging in VPN mode
     * unless home_type is 2, then checks the guide or auto-launch before isShowTip is cleared
     * below.
     */
    private fun viewTpConnectSuccess() {
        logD("viewTpConnectSuccess")
        stopLayout?.show()
        stopAccelerate?.show()
        startGame?.show()
        tvStartH5?.show()
        waterView?.hide()
        failLayout?.invisible()
        tvLoading?.hide()
        textTimeCount?.text = "加速中"
        textTimeCount?.show()

        showCycleAnim(true)

        startPing(selectedAPP?.home_type != 2)
        initGuideView()

        if (startLaunchVpnServiceTime != 0L) {
            addBuriedPointEvent(
                "boost_api_time",
                "启动vpnserevice加速成功耗时${System.currentTimeMillis() - startLaunchVpnServiceTime}"
            )
            logD(
                "启动vpnserevice加速成功耗时${System.currentTimeMillis() - startLaunchVpnServiceTime}",
                "api_time"
            )
            startLaunchVpnServiceTime = 0L
        }

        // The flag is cleared before the delay, so another success call within the 3 seconds does
        // not queue a second banner.
        if (isShowTip) {
            lifecycleScope.launch {
                isShowTip = false
                withContext(Dispatchers.Main) {
                    showAccelerateSuccessTopTips(true)
                }

                delay(3000L)

                withContext(Dispatchers.Main) {
                    showAccelerateSuccessTopTips(false)
                }
            }
        }
    }

    /**
     * True between a node selection in accelerateBtnEvent and the next success view.
     */
    var isShowTip = false

    /**
     * Sets the host first, because TestSpeedUtil pings whatever host setPingHost chose for the
     * selected server.
     */
    private fun startPing(isVpn: Boolean) {
        setPingHost()
        TestSpeedUtil.startPing(isVpn)
    }


    /**
     * Set while this screen runs a new acceleration. It suppresses Stopped events.
     */
    var isChangedAc: Boolean = false

    /**
     * Set when this screen starts a new acceleration, and allows auto-launching the game.
     */
    private var startedAcHere: Boolean = false

    /**
     * Requires a logged-in user, otherwise it opens login and closes this screen. A live
     * connection is stopped before the new one starts. The work waits 300 ms, then calls addGame;
     * success and failure both continue into accelerateBtnEvent, and failure also starts the
     * progress first.
     */
    fun startAddGames(server: HomeGameData?) {
        if (!UserInfo.isLogin) {
            startLoginActivity()
            finish()
            return
        }
        mViewModel.resetProgress()
        addBuriedPointEvent("boost_click", selectedAPP?.app_name.toString())
        waterView?.setProcess(0)
        waterView.setText("0%")
        if (!NetworkUtils.isConnected()) {
            viewDisConnected()
            "当前没有网络连接，请设置".showToast(this)
            isChangedAc = false
        } else {
            // isChangedAc is set right after stopService, so the Stopped event from the old
            // connection, if it arrives after this point, is ignored by changeState while progress
            // is below 200.
            if (HomeLiveData.connectionState == ConnectionManager.ConnectionState.Connected) {
                ConnectionManager.stopService()
                HomeLiveData.connectedGameId = ""
                HomeLiveData.downLoadStatusLiveData.postValue(Pair(0, preGameId))
            }
            isChangedAc = true
            startedAcHere = true
            viewTpConnecting()
            logD("startAddGames : $server")
            lifecycleScope.launch {
                delay(300)
                try {
                    server?.let {
                        val startDotTime = System.currentTimeMillis()
                        mViewModel.addGame(
                            this@AccelerateActivity,
                            it,
                            getData = {
                                addBuriedPointEvent(
                                    "boost_api_time",
                                    "服务器预加速耗时${System.currentTimeMillis() - startDotTime}"
                                )
                                logD(
                                    "服务器预加速耗时${System.currentTimeMillis() - startDotTime}",
                                    "api_time"
                                )
                                accelerateBtnEvent()
                            },
                            onFail = {
                                addBuriedPointEvent(
                                    "boost_api_time",
                                    "服务器预加速耗时${System.currentTimeMillis() - startDotTime}"
                                )
                                logD(
                                    "服务器预加速耗时${System.currentTimeMillis() - startDotTime}",
                                    "api_time"
                                )
                                addBuriedPointEvent(
                                    "boost_api_time",
                                    "预加速失败"
                                )
                                logD(
                                    "预加速失败",
                                    "api_time"
                                )
                                this@AccelerateActivity.lifecycleScope.launch {
                                    mViewModel.startTp()
                                    accelerateBtnEvent()
                                }
                            })
                    }
                } catch (e: Exception) {
                    // An exception while registering clears isChangedAc and retries node selection
                    // after 600 ms without the pre-acceleration step.
                    logD(e.toString())
                    isChangedAc = false
                    this@AccelerateActivity.lifecycleScope.launch {
                        delay(600)
                        mViewModel.startTp()
                        accelerateBtnEvent()
                    }
                }
            }
        }
    }

    /**
     * Builds the package allow-list for the tunnel. home_type 2 or is_speed 1 gives the game's
     * package plus the two Google services packages, H5 mode gives this app's own package, and all
     * other cases get the fixed name shown. It then fetches socks5 credentials for host.
     */
    private fun saveTestApp(
        host: String,
        server: HomeGameData?,
        selectNode: HomeGameData.Server.Node?
    ) {
        TestSpeedUtil.nodeDetail = selectNode
        allowApp = if (server?.home_type == 2) {
            "${selectedAPP?.app_name.toString()}\n" + "com.google.android.gms\n" + "com.google.android.gsf"
        } else if (selectedAPP?.is_speed == 1) {
            "${selectedAPP?.app_name.toString()}\n" + "com.google.android.gms\n" + "com.google.android.gsf"
        } else {
            "com.talnono.fake"
        }
        if (isH5Ac)
            allowApp = "com.talnono.gamevpn"
        // Adds extra packages from the JSON in UserInfo.packageList whose gameId matches this
        // game. For example, game package a.b and a matching entry c.d under home_type 2 give four
        // lines ending in c.d. A JSON parse failure is only logged and adds nothing.
        if (UserInfo.packageList.isNotEmpty()) {
            var data: PackageListConfig? = null
            try {
                data = GsonUtils.fromJson(UserInfo.packageList, PackageListConfig::class.java)
            } catch (e: Exception) {
                logD("packageList e:$e")
            }
            logD(" data?.packageList :${data}")
            data?.forEach {
                if (it.gameId == selectedAPP?.id) {
                    allowApp += "\n${it.packageName}"
                }
            }
        }
        logD("allowApp:$allowApp")

        val timeBee = System.currentTimeMillis()
        // The callbacks use the host parameter, not the host field. Credentials are stored before
        // the isFinishing check, so a closed screen keeps them but starts no tunnel.
        // UserInfo.acQosIp set here is what later QoS stops check for.
        mViewModel.getSocks5Info(host,
            selectNode,
            server,
            onGetInfoSucess = { user, pwd ->
                addBuriedPointEvent(
                    "boost_api_time",
                    "dbserverApi耗时${System.currentTimeMillis() - timeBee}"
                )
                logD(
                    "dbserverApi耗时${System.currentTimeMillis() - timeBee}",
                    "api_time"
                )
                socks5ip = host
                socks5Name = user
                socks5Pass = pwd

                if (isFinishing || isDestroyed) {
                    return@getSocks5Info
                }
                startVpnService(allowApp)
                tvTest.text = "节点IP: $host"
                TestSpeedUtil.nodeInfo.nodeIp = host
                TestSpeedUtil.nodeInfo.nodeName = selectNode?.name
                TestSpeedUtil.nodeInfo.speedMode = UserInfo.userAccMode
                TestSpeedUtil.nodeInfo.gameName = server?.zh_name
                UserInfo.acQosIp = host
                UserInfo.hostIp = host
            },
            onGetInfoFail = {
                addBuriedPointEvent(
                    "boost_api_time",
                    "dbserverApi失败耗时${System.currentTimeMillis() - timeBee}"
                )
                logD(
                    "dbserverApi失败耗时${System.currentTimeMillis() - timeBee}",
                    "api_time"
                )
                mViewModel.resetProgress()
                viewDisConnected()
            })
    }

    /**
     * Written by accelerateBtnEvent and used for the pre-delay fallback; the socks5 fields below
     * are filled by saveTestApp and read again in onActivityResult after the consent dialog.
     */
    private var host: String = ""
    private var socks5ip: String = ""
    private var socks5Name: String = ""
    private var socks5Pass: String = ""

    /**
     * In the second basic mode the tunnel is handed to AcModeUtil's OpenVPN switch. Otherwise
     * VpnService.prepare returns an intent while the user still has to consent; that intent is
     * launched with request code 12333 and the start resumes in onActivityResult.
     */
    private fun startVpnService(allowApps: String) {
        val isOpenVPN = UserInfo.userAccMode == MODE_BASE2

        logD("startVpnService isOpenVPN：$isOpenVPN")
        logD("socks5ip : $socks5ip")
        startLaunchVpnServiceTime = System.currentTimeMillis()
        logD("UserInfo.userAccMode : ${UserInfo.userAccMode}")

        // QOS mode sets up QoS and then still starts the normal tunnel below.
        if (UserInfo.userAccMode == MODE_QOS) {
            QOSConfig.initQos(this)
        }
        if (isOpenVPN) {
            lifecycleScope.launch {
                AcModeUtil.changeModeToOpenVpn(this@AccelerateActivity)
            }
        } else {
            val intevt = VpnService.prepare(this)
            if (intevt != null) {
                startActivityForResult(intevt, 12333)
            } else {
                ConnectionManager.startService(ConnectionManager.StartParams().apply {
                    ip = socks5ip
                    username = socks5Name
                    password = socks5Pass
                    allowApp = allowApps
                    // TCP port 2082 applies only when domain_confuse is 20, otherwise 9999; UDP
                    // port 2086 applies only in the first basic mode, otherwise 8001. With the
                    // dual-channel mode and domain_confuse 0 the tunnel gets 9999 and 8001.
                    tcpPort = if (UserInfo.domain_confuse == 20) 2082 else 9999
                    udpPort = if (UserInfo.userAccMode == MODE_BASE) 2086 else 8001
                })
                postDelay(100L) {
                    logD("vpn service started")
                }
            }
        }
    }

    /**
     * Finishes the tunnel start after the VPN consent dialog, with the same parameters as
     * startVpnService and the allowApp field saveTestApp built. A refusal is treated as a Stopped
     * state. Request 1001 turns on the floating window once overlay permission is granted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            12333 -> {
                if (resultCode == Activity.RESULT_OK) {
                    ConnectionManager.startService(ConnectionManager.StartParams().apply {
                        ip = socks5ip
                        username = socks5Name
                        password = socks5Pass
                        allowApp = this@AccelerateActivity.allowApp
                        tcpPort = if (UserInfo.domain_confuse == 20) 2082 else 9999
                        udpPort = if (UserInfo.userAccMode == MODE_BASE) 2086 else 8001
                    })
                    postDelay(100L) {
                        logD("vpn service started")
                    }
                } else {
                    logD("cancel vpn dialog")
                    changeState(ConnectionManager.ConnectionState.Stopped)
                }
            }
            1001 -> {
                if (Settings.canDrawOverlays(this)) {
                    ViewModleMain.isShowSuspendWindow.postValue(true)
                }
            }
        }
    }


    /**
     * Maps tunnel states to views and mirrors the state into HomeLiveData and
     * UserInfo.acIsConnected at the end. It reads tpProgress.value with !!, so the progress
     * LiveData must already hold a value.
     */
    private fun changeState(state: ConnectionManager.ConnectionState, text: String? = null) {
        logD("AcActivity--changeState:$state  $text")
        logD("AcActivity--progress:${mViewModel.tpProgress.value}")
        when (state) {
            ConnectionManager.ConnectionState.Idle -> {
                viewConnectInit()
            }
            ConnectionManager.ConnectionState.Connecting -> {
                // Connecting is drawn only while progress is below 200. Clearing isChangedAc here
                // means later Stopped events are no longer suppressed.
                if (mViewModel.tpProgress.value!! < 200)
                    viewTpConnecting()
                isChangedAc = false
            }
            ConnectionManager.ConnectionState.Connected -> {
                logD("Connected  mViewModel.tpProgress.value  ${mViewModel.tpProgress.value} ")
                // Connected does not draw the success view itself; it asks the view model to
                // finish the progress, and the tpProgress observer shows success once MAX_PROGRESS
                // is reached.
                mViewModel.sendProgressEndMessage()
                addBuriedPointEvent(
                    "boost_result",
                    "加速成功",
                    "${selectedAPP?.zh_name}--" + "${UserInfo.userAccMode}--"
                            + "${llGameText.text}" + "--${UserInfo.hostIp}--${socks5Name}--是否立刻打开游戏 :${UserInfo.startGameImmediately}",
                    selectedAPP?.id.toString()
                )
                UserInfo.acQosStopTime = -1L
            }
            ConnectionManager.ConnectionState.Stopped -> {
                // A Stopped event while this screen is still setting up a new acceleration, with
                // progress below 200, is skipped in the UI. The QoS stop and failure timing below
                // still run either way.
                runOnUiThread {
                    logD("isChangedAc ${isChangedAc}")
                    if (isChangedAc && mViewModel.tpProgress.value!! < 200) {
                        return@runOnUiThread
                    }
                    mViewModel.stopPing()
                    viewDisConnected()
                }
                if (UserInfo.acQosIp.isNotEmpty()) {
                    QOSConfig.stopQos()
                }
                if (startLaunchVpnServiceTime != 0L) {
                    addBuriedPointEvent(
                        "boost_api_time",
                        "启动vpnservice失败耗时${System.currentTimeMillis() - startLaunchVpnServiceTime}"
                    )
                    logD(
                        "启动vpnservice失败耗时${System.currentTimeMillis() - startLaunchVpnServiceTime}",
                        "api_time"
                    )
                    startLaunchVpnServiceTime = 0L
                }
            }
            else -> {

            }
        }
        if (text != null) {
            addBuriedPointEvent(
                "boost_result",
                text,
                "${selectedAPP?.zh_name}--" + "${UserInfo.userAccMode}--" + "${llGameText.text}",
                selectedAPP?.id.toString()
            )
            if (text.contains(resources.getString(R.string.profile_empty)) || text.contains(resources.getString(R.string.service_failed))) {
            }
        }
        // Written last, so every branch above still sees the previous connection state.
        HomeLiveData.connectionState = state
        UserInfo.acIsConnected = state == ConnectionManager.ConnectionState.Connected
    }

    /**
     * Connected game id captured in initDatas, used to refresh that game's download status when
     * its connection is replaced.
     */
    internal var preGameId = ""

    /**
     * H5 mode reports the stop and launches finishAccelerate on GlobalScope, so that work outlives
     * this activity. A visible loading indicator means the tunnel is still connecting, so pending
     * work is cancelled and the service stopped instead of leaving a half-built connection.
     */
    override fun finish() {
        if (isH5Ac) {
            addBuriedPointEvent(
                "boost_stop_click",
                "com.talnono.gamevpn",
                HomeLiveData.timerCount.toString()
            )
            GlobalScope.launch(Dispatchers.Main) { finishAccelerate() }
        }
        if (tvLoading.visibility == View.VISIBLE) {
            //vpn 在链接中 返回直接关闭
            lifecycleScope.cancel()
            ConnectionManager.stopService()
        }
        super.finish()
    }

    /**
     * Saves the connection flag, and the game id when connected, so setDataChange can rebuild
     * HomeLiveData on a later open.
     */
    override fun onStop() {
        super.onStop()
        UserInfo.acIsConnected = HomeLiveData.connectionState == ConnectionManager.ConnectionState.Connected
        if (HomeLiveData.connectionState == ConnectionManager.ConnectionState.Connected) {
            UserInfo.acGameId = HomeLiveData.connectedGameId
        }
    }

    /**
     * Stops both infinite animators and removes the network callback only if it is still the one
     * this screen installed.
     */
    override fun onDestroy() {
        mViewModel.resetProgress()
        waterView.clearAnimation()
        insideCycAnim.cancel()
        outsideCycAnim.cancel()
        if (Tun2SocksNetUtil.onNetWorkChanged === netWorkChangedCallback) {
            Tun2SocksNetUtil.onNetWorkChanged = {}
        }
        super.onDestroy()
    }

    fun setJob(job: Job) {}

    /**
     * Draws a ping value as large bold digits with a small unit tail. Percent mode enlarges all
     * but the last character, so "35.20%" shows "35.20" big and "%" small. Other values get a
     * trailing space that becomes a 16x24 dp icon, and the last two real characters are the small
     * unit, so "45ms" shows "45" big. That text needs at least two characters, otherwise the span
     * range goes negative.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setPingText(
        textView: TextView,
        text: String? = null,
        isWithPlus: Boolean = false,
        isDecImage: Boolean = false
    ) {
        if (text != null && text.isNotEmpty()) {
            if (isDecImage) {
                val stringBuilder = SpannableString(text.toString())
                stringBuilder.setSpan(
                    AbsoluteSizeSpan(30, true),
                    0,
                    stringBuilder.length - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                stringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    stringBuilder.length - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                stringBuilder.setSpan(
                    ForegroundColorSpan(textView.resources.getColor(R.color.text_dark)),
                    0,
                    stringBuilder.length - 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                stringBuilder.setSpan(
                    AbsoluteSizeSpan(12, true),
                    stringBuilder.length - 1,
                    stringBuilder.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                textView.text = stringBuilder
                textView.movementMethod = LinkMovementMethod.getInstance()
            } else {
                textView.setTextColor(textView.resources.getColor(R.color.text_dark))
                val positiveText = "$text "
                val stringBuilder = SpannableString(positiveText)
                stringBuilder.setSpan(
                    AbsoluteSizeSpan(30, true),
                    0,
                    positiveText.length - 3,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                stringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    positiveText.length - 3,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Green with the plus icon for after-acceleration values, the fixed red with the
                // decrease icon for before-acceleration values.
                if (isWithPlus) {
                    stringBuilder.setSpan(
                        ForegroundColorSpan(textView.resources.getColor(R.color.color_FF7BCA8E)),
                        0,
                        positiveText.length - 3,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                } else {
                    stringBuilder.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FFF36A80")),
                        0,
                        positiveText.length - 3,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                stringBuilder.setSpan(
                    AbsoluteSizeSpan(12, true),
                    positiveText.length - 3,
                    positiveText.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                var drawable = if (isWithPlus) {
                    textView.resources.getDrawable(R.mipmap.ic_delay_plus, null)
                } else
                    textView.resources.getDrawable(R.mipmap.ic_delay_dec, null)
                drawable.setBounds(
                    0,
                    0,
                    textView.dp2px(16),
                    textView.dp2px(24)
                )
                stringBuilder.setSpan(
                    ImageSpan(drawable, ImageSpan.ALIGN_CENTER),
                    stringBuilder.length - 1,
                    stringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                textView.text = stringBuilder
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
        } else {
            // Null or empty text shows "0.00%" in percent mode, styled like a real percentage, and
            // "- -" in bold 30 sp otherwise.
            if (isDecImage) {
                val stringBuilder = SpannableString("0.00%")
                stringBuilder.setSpan(
                    AbsoluteSizeSpan(30, true),
                    0,
                    stringBuilder.length - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                stringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    stringBuilder.length - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                stringBuilder.setSpan(
                    ForegroundColorSpan(textView.resources.getColor(R.color.text_dark)),
                    0,
                    stringBuilder.length - 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                stringBuilder.setSpan(
                    AbsoluteSizeSpan(12, true),
                    stringBuilder.length - 1,
                    stringBuilder.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                textView.text = stringBuilder
                textView.movementMethod = LinkMovementMethod.getInstance()
            } else {
                textView.text = "- -"
                textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                textView.textSize = 30f
                textView.setTextColor(textView.resources.getColor(R.color.text_dark))
            }
        }
    }
}
