/*
 * Runs the main screen: three pages (game list, accelerate, mine) in a ViewPager2 that changes
 * page only through the bottom tabs or setCurrentSelect. On creation it restores the page index,
 * routes a push payload from the launching intent to a detail activity, and binds the VPN service
 * a moment later. Service status codes pass through the companion callback, are posted to
 * HomeLiveData.vpnStateLiveData, and come back to the instance changeState, which updates the
 * shared connection state in HomeLiveData and UserInfo. Startup dialogs run in order: an update
 * check, then activity data, an optional ad dialog and finally the push-permission prompt.
 */
package com.talnono.gamevpn.game.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ServiceUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.permissionx.guolindev.PermissionX
import com.reyun.tracking.sdk.Tracking
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.model.PushBody
import com.talnono.gamevpn.game.model.SysMessageData
import com.talnono.gamevpn.game.model.const_.WebDataConst
import com.talnono.gamevpn.game.socks5.ConnectionManager
import com.talnono.gamevpn.game.socks5.Tun2SocksJni
import com.talnono.gamevpn.game.socks5.postDelay
import com.talnono.gamevpn.game.ui.accelerate.AccelerateActivity
import com.talnono.gamevpn.game.ui.accelerate.AccelerateNewFragment
import com.talnono.gamevpn.game.ui.games.HomeGamesFragmentV2
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.games.detail.GameDetailActivity
import com.talnono.gamevpn.game.ui.login.LoginViewModel
import com.talnono.gamevpn.game.ui.user.UserCenterFragment
import com.talnono.gamevpn.game.ui.user.UserLiveData
import com.talnono.gamevpn.game.ui.user.WebViewActivity
import com.talnono.gamevpn.game.ui.user.message.MessageContentActivity
import com.talnono.gamevpn.game.ui.user.message.MsgOrderDetailActivity
import com.talnono.gamevpn.game.utils.DensityUtil
import com.talnono.gamevpn.game.utils.TimeChangeReceiver
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.download.DownloadUtil
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.initDownLoadStatus
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.push.PushHelper
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.showToast
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.game.utils.toastSafe
import com.talnono.gamevpn.game.utils.transToTimeStamp
import com.talnono.gamevpn.tasker.QOSConfig
import com.talnono.gamevpn.tasker.ScreenRecordService
import com.talnono.gamevpn.widget.AdDialog
import com.talnono.gamevpn.widget.PushEnableDialog
import com.talnono.gamevpn.widget.UpdateDialog
import java.util.ArrayList
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GameMainVpActivity : BaseGameVMActivity<MainViewModel>(),
    ConnectionManager.BindCallback {
    override fun providerVMClass() = MainViewModel::class.java
    /**
     * Assigned only on the record-permission grant path, just before the screen-capture intent is
     * created from it.
     */
    var mMediaProjectionManager: MediaProjectionManager? = null
    override fun getLayoutRes(): Int = 2131558658
    /**
     * Selects the page from the shared static currentIndex, which onCreate may already have
     * restored from the saved bundle; otherwise it is 1.
     */
    override fun initDatas() {
        mViewModel.checkAndUploadSpeedData()
        setCurrentSelect(currentIndex)
    }

    // 记录上次是那个页面
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the restored index and the density setting are in place
        // for anything the base class does during creation; saved values outside 0..2 are ignored
        // and the static value stays.
        savedInstanceState?.let {
            val index = it.getInt("index")
            if (index in 0..2) {
                setCurrentIndex(index)
            }
        }
        //界面适配
        DensityUtil.setDensity(application, this)
        super.onCreate(savedInstanceState)
        UserInfo.isFirstOpen = false
        // Every creation starts as not connected; the flag turns true again only when the VPN
        // callback path reports a timer tick or a Connected state.
        UserInfo.acIsConnected = false
        // The persisted id is used only when nothing is held in memory, so an id kept by an
        // earlier instance in the same process wins.
        if (HomeLiveData.connectedGameId.isEmpty()) {
            HomeLiveData.connectedGameId = UserInfo.acGameId  // 恢复加速中的游戏Id
        }
        // The service is bound 100 ms later through postDelay rather than inline; its status then
        // arrives through the companion callback.
        postDelay(100) {
            bindVpnService()
        }
        //处理推送的消息
        PushHelper.pushAdvancedFunction(this)
        handlePush()
    }

    /**
     * Reads the "push" extra of the intent that created this activity, parses it as PushBody and
     * opens one screen chosen by extra.type; every target is started with FLAG_ACTIVITY_NEW_TASK.
     */
    private fun handlePush() {
        val pushMsg: String? = intent.getStringExtra("push")
        logD("pushMsg " + pushMsg)
        // A literal "null" string is rejected along with a missing or empty extra, so a
        // stringified null payload opens nothing.
        if ((pushMsg?.isNotEmpty() == true) && (pushMsg != "null")) {
            try {
                val msg = GsonUtils.fromJson(pushMsg, PushBody::class.java)
                val data = msg.extra?.data
                logD("msg.extra[\"type\"] :${msg.extra?.type}")
                // An unknown or missing type falls into the empty else branch; a JSON or start
                // failure is caught below and only logged.
                when (msg.extra?.type) {
                    "1" -> { //跳转到Url
                        // Missing fields fall back to not-login-required, no sharing and id -1.
                        val bundle = Bundle()
                        bundle.putString(
                            "title",
                            toString(data?.title)
                        )
                        bundle.putString("url", data?.link_html)
                        bundle.putInt(
                            "is_login",
                            data?.is_login ?: WebDataConst.NEED_LOGIN_NOT
                        )
                        bundle.putInt(
                            "share",
                            data?.share_type
                                ?: WebDataConst.SHARE_NOT
                        )
                        bundle.putInt(
                            "id",
                            data?.id ?: -1
                        )
                        startActivity(
                            Intent(
                                this,
                                WebViewActivity::class.java
                            ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle)
                        )
                    }
                    "2" -> {
                        val bundle = Bundle()
                        bundle.putString("id", data?.gameId)
                        bundle.putString("title", data?.gameName)
                        startActivity(
                            Intent(
                                this,
                                GameDetailActivity::class.java
                            ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle)
                        )
                    }
                    "3" -> {
                        // Types 3 and 4 wrap the same fields into SysMessageData.Msg; they differ
                        // only in the "type" extra (10 or 20) and in the target activity.
                        val bundle = Bundle()
                        bundle.putParcelable(
                            "data",
                            SysMessageData.Msg(
                                data?.context, data?.create_at, data?.id,
                                title = data?.title
                            )
                        )
                        bundle.putInt("type", 10)
                        startActivity(
                            Intent(
                                this,
                                MessageContentActivity::class.java
                            ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle)
                        )
                    }
                    "4" -> {
                        val bundle = Bundle()
                        bundle.putParcelable(
                            "data",
                            SysMessageData.Msg(
                                data?.context, data?.create_at, data?.id,
                                title = data?.title
                            )
                        )
                        bundle.putInt("type", 20)
                        startActivity(
                            Intent(
                                this,
                                MsgOrderDetailActivity::class.java
                            ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle)
                        )
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                logD(" error : " + e.message)
            }
        }
    }

    /**
     * Kept so the pager list is built from these exact instances; all three are cleared in
     * onDestroy.
     */
    private var fragment1: HomeGamesFragmentV2? = null
    private var fragment2: AccelerateNewFragment? = null
    private var fragment3: UserCenterFragment? = null
    override fun initViews() {
        fragment1 = HomeGamesFragmentV2()
        fragment2 = AccelerateNewFragment()
        fragment3 = UserCenterFragment()
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(fragment1!!)
        fragmentList.add(fragment2!!)
        fragmentList.add(fragment3!!)
        findViewById<ViewPager2>(R.id.pager).adapter = ViewPagerAdapter(this, fragmentList)
        // Starts at the default limit; the coroutine below raises it to the list size (3) after
        // one second, and lifecycleScope cancels that step if the activity is destroyed first.
        findViewById<ViewPager2>(R.id.pager).offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        // With swiping off, the only way to change page is setCurrentSelect.
        findViewById<ViewPager2>(R.id.pager).isUserInputEnabled = false
        findViewById<ViewPager2>(R.id.pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})
        lifecycleScope.launch {
            delay(1000)
            withContext(Dispatchers.Main) {
                // 延迟后预加载全部页面
                findViewById<ViewPager2>(R.id.pager).offscreenPageLimit = fragmentList.size
            }
        }
        // Each tab click selects its page and records a tracking event; the first tab logs before
        // switching, the other two after.
        findViewById<LinearLayout>(R.id.llBottomTab1).setOnClickListener {
            addBuriedPointEvent("main_click_game")
            setCurrentSelect(0)
        }
        findViewById<LinearLayout>(R.id.llBottomTab2).setOnClickListener {
            setCurrentSelect(1)
            addBuriedPointEvent("main_click_boost")
        }
        findViewById<ConstraintLayout>(R.id.llBottomTab3).setOnClickListener {
            setCurrentSelect(2)
            addBuriedPointEvent("main_click_mine")
        }
        // The answer arrives in updateLiveData, observed in startObserve.
        mViewModel.getUpdate()
        //添加系统监听，用来实时监听系统时间变化。
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        // Registered here and unregistered in onDestroy; the field is lateinit, so onDestroy
        // relies on initViews having run.
        timeChangeReceiver = TimeChangeReceiver(this)
        registerReceiver(timeChangeReceiver, intentFilter)
        // Builds the local list once; later package installs are added one by one through the
        // appReceiverData observer.
        mViewModel.updateLocalList()
        initDownLoadStatus()
    }

    private lateinit var timeChangeReceiver: TimeChangeReceiver
    /**
     * Kept so onDestroy can remove this exact instance from the forever-observed LiveData.
     */
    private var startRecordObserver: Observer<Boolean>? = null
    // 保存当前页面

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate, which accepts only values in 0..2.
        outState.putInt("index", currentIndex)
    }

    override fun startObserve() {
        super.startObserve()
        logD(Tun2SocksJni.isNetWork4GAvailable().toString())
        logD(Tun2SocksJni.isNetWorkWifiAvailable().toString())
        DownloadUtil.initDownloadNotification(this)
        // An update dialog shows only when the server build number is newer and need_update is 20;
        // e.g. build_num 120 against version 118 with need_update 20 shows it, while need_update
        // 10 does not. update_logic 10 is tracked as "man", any other value as "sug".
        mViewModel.updateLiveData.observe(this) {
            if ((it.build_num!! > Util.version) && (it.need_update == 20)) {
                addBuriedPointEvent(
                    "update_show",
                    if (it.update_logic == 10) "man" else "sug"
                )
                UpdateDialog(this, mViewModel).show()
                HomeLiveData.showUpdateRedNodeLiveData.postValue(true)
            } else {
                HomeLiveData.showUpdateRedNodeLiveData.postValue(false)
                // getActivityData is called here only when no update dialog is shown, or after a
                // successful login result.
                mViewModel.getActivityData()//无需更新时获取活动数据
            }
        }
        LoginViewModel.loginDataResult.observeInActivity(this) {
            logD(" LoginViewModel.isLoginLiveData " + it.second)
            if (it.second) {
                mViewModel.getActivityData()
            }
        }
        // The red dot on the mine tab needs both the posted flag and UserInfo.showMineUpdateRed.
        HomeLiveData.showUpdateRedNodeLiveData.observe(this) {
            if (it && UserInfo.showMineUpdateRed) {
                findViewById<ImageView>(R.id.redNodeMine).show()
            } else {
                findViewById<ImageView>(R.id.redNodeMine).hide()
            }
        }
        // This observer is not tied to the activity lifecycle, so a tap on the record overlay is
        // handled while a game is in front; onDestroy removes it. A true value asks for storage
        // and audio permissions, then requests screen capture.
        startRecordObserver = Observer<Boolean> {
            if(it){
                checkRecordPermission({
                    // 申请录屏
                    mMediaProjectionManager =
                        getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                    startActivityForResult(
                        mMediaProjectionManager!!.createScreenCaptureIntent(),
                        54595909
                    )
                }, {
                    logD("checkRecordPermission denied")
                })
            }
        }
        HomeLiveData.startRecordAndTransData.observeForever(startRecordObserver!!)
        UserLiveData.logOutData.observeInActivity(this) {
            if (it != null)
                it.showToast(this)
        }
        UserLiveData.goUserCenter.observeInActivity(this) {
            if (it)
                goUserCenter()
        }
        // Lets other code switch tabs by posting an index to the companion LiveData.
        changeVpLivedata.observeInActivity(this) {
            setCurrentSelect(it)
        }

        // A null layout goes straight to the push prompt. Otherwise the ad dialog shows unless its
        // display cap is reached, and dismissing it leads to the push prompt. Only the exception
        // path below ends without showPushEnableDialog.
        mViewModel.acStartLayoutLiveData.observe(this) {
            if (it == null) {
                showPushEnableDialog()
                return@observe
            }
            try {
                // A null or non-positive show_num skips the cap check, so the dialog is always
                // shown.
                if (it.show_num != null) {
                    if (it.show_num!! > 0) {
                        val id = it.id
                        val actID = Util.countStr(
                            UserInfo.activityHasShow,
                            id?.toString()
                        ) // 以","分割为元素，看本次活动是否该弹出
                        // Example: show_num 2 and a count of 2 for this id from Util.countStr
                        // means the cap is reached; the ad is skipped and only the push prompt may
                        // show.
                        if (actID >= it.show_num!!) { //已经弹出过 >= 最大展示数，
                            showPushEnableDialog()
                            return@observe
                        }
                    }
                }
                AdDialog(this).apply {
                    this.setOnDismissListener {
                        logD(" 弹框消失了")
                        showPushEnableDialog()
                    }
                    show()
                    initData(it)
                }
                addBuriedPointEvent("main_in_show_suc")

                // Any show_num other than 0, null included, appends ",id", so the history grows by
                // one entry per showing; "" becomes ",5", then ",5,5".
                if (it.show_num != 0) { //记录已展示的活动
                    UserInfo.activityHasShow = UserInfo.activityHasShow + "," + it.id
                }
            } catch (e: Exception) {

                addBuriedPointEvent(
                    "main_in_show_fail",
                    toString(e.message)
                )
            }
        }
        LoginViewModel.oneKeyloginSucessData.observeInActivity(this) {
            UserInfo.isLogin = true
            toastSafe(
                "登录成功！"
            )
            addBuriedPointEvent("login_result_suc")
        }
        // Inside the activity this call resolves to the instance changeState, which is where
        // posted VPN states take effect.
        HomeLiveData.vpnStateLiveData.observeInActivity(this) {
            changeState(it)
        }
        HomeLiveData.appReceiverData.observeInActivity(this) {
            logD("appReceiverData " + it.second)
            // Only package additions are handled; other receiver actions are logged and dropped.
            if (it.second == Intent.ACTION_PACKAGE_ADDED) {
                mViewModel.updateAddLocalList(it.first)
            }
        }
    }

    /**
     * The prompt shows when the interval (in days) has passed since appOpenTime and notifications
     * are off. Example: an interval of 3 gives 3 × 86,400,000 = 259,200,000 ms. Both paths reset
     * appOpenTime to now, so the interval counts from the last call of this method, not from the
     * last prompt shown.
     */
    fun showPushEnableDialog() {
        if ((UserInfo.appOpenTime + (UserInfo.pushEnableShowInterval * 24 * 60 * 60 * 1000)) < System.currentTimeMillis() &&
            !isNotificationEnable()
        ) {
            logD("showPushEnableDialog yes")
            PushEnableDialog.Builder().apply {
                this.context = this@GameMainVpActivity
                this.clickCancel = true
                this.setNegativeBtn {
                }
                this.setAgreeBtn {
                    addBuriedPointEvent("push_enable_dialog", "agree")
                    // 未开启通知
                    PermissionX.init(this@GameMainVpActivity)
                        .permissions(Manifest.permission.POST_NOTIFICATIONS)
                        .onForwardToSettings { scope, deniedList ->
                            val message = "您需要去应用程序设置当中手动开启读写权限"
                            toastSafe(message)
                            scope.showForwardToSettingsDialog(
                                deniedList,
                                message, "确定", "取消"
                            )
                        }
                        .request { allGranted, _, _ ->
                            if (allGranted) {
                                toastSafe("开启消息通知成功")
                                addBuriedPointEvent("auth_ok", "push")
                            } else {
                                toastSafe("开启消息通知失败")
                                addBuriedPointEvent("auth_fail", "push")
                            }
                        }
                }
            }.build().show(this.supportFragmentManager, "")
            UserInfo.appOpenTime = System.currentTimeMillis()
            return
        }
        logD("showPushEnableDialog not ：${UserInfo.appOpenTime + (UserInfo.pushEnableShowInterval * 24 * 60 * 60 * 1000)}")
        UserInfo.appOpenTime = System.currentTimeMillis()
    }

    /**
     * Any exception counts as disabled, which lets showPushEnableDialog show its prompt.
     */
    private fun isNotificationEnable(): Boolean {
        try {
            return NotificationManagerCompat.from(this).areNotificationsEnabled()
        } catch (e: Exception) {
            logD("isNotificationEnable: e:$e")
        }
        return false
    }

    companion object {
        /**
         * Static, so the selected page outlives a recreated instance in the same process; 1 is the
         * accelerate page, and onDestroy resets it to 1.
         */
        private var currentIndex = 1
        var isMeizu = false
        var isOpenIncentiveAd = false
        @SuppressLint("StaticFieldLeak")
        var mGameMainVpActivity: FragmentActivity? = null
        /**
         * Clamps instead of rejecting: 3 or -1 becomes 0.
         */
        private fun setCurrentIndex(currentIndex: Int) {
            GameMainVpActivity.currentIndex =
                if (currentIndex > 2 || currentIndex < 0) 0 //默认显示的item
                else
                    currentIndex
        }

        fun bindVpnService() {
            ConnectionManager.bindService(
                callback
            )
        }

        private fun changeState(
            it: ConnectionManager.ConnectionState
        ) {
            HomeLiveData.vpnStateLiveData.postValue(it)
        }


        /**
         * Maps raw service codes to states and posts them through changeState: 10 and 11 become
         * Connecting, 14 Connected, and 30 plus 20–24 and 40 Stopped. Any other code is only
         * logged.
         */
        val callback: ConnectionManager.BindCallback = object : ConnectionManager.BindCallback {
            override fun onStatusChanged(status: Int) {
                logD("ConnectionManager : $ConnectionManager")
                logD("status : $status")
                when (status) {
                    10, 11 -> {
                        changeState(
                            ConnectionManager.ConnectionState.Connecting
                        )
                    }
                    14 -> {
                        changeState(
                            ConnectionManager.ConnectionState.Connected
                        )
                    }
                    30 -> {
                        logD("SERVICE_STATUS_SERVICE_STOP ")
                        changeState(
                            ConnectionManager.ConnectionState.Stopped
                        )
                    }
                    20, 21, 22, 23, 24, 40 -> {
                        changeState(
                            ConnectionManager.ConnectionState.Stopped
                        )
                    }
                }
            }

            // The two marker values from the existing note control QoS; any other value is treated
            // as the running timer count.
            override fun onTpTimeChanged(tpTime: Int) {
                with(UserInfo) {
                    // 98777899：进入游戏，98777898：不在游戏中
                    if ((acQosIp.isNotEmpty()) && acQosStopTime < System.currentTimeMillis() && tpTime == 98777899) {
                        logD("QOSConfig startQos ENTER_GAME_STATUS success stoptime:" + transToTimeStamp(acQosStopTime), "qos")
                        if(userAccMode == AccelerateActivity.MODE_QOS) {
                            QOSConfig.startQos(acQosIp, null)
                        }else{
                            logD("QOSConfig startQos ENTER_GAME_STATUS not qos mode", "qos")
                        }
                    } else if (acQosStopTime != -1L && tpTime == 98777898) {
                        logD("QOSConfig stopQos NOT_IN_GAME_STATUS ", "qos")
                        QOSConfig.stopQos()
                    } else if (tpTime != 98777899 && tpTime != 98777898) {
                        HomeLiveData.apply {
                            timerCount = tpTime
                            timerLiveData.postValue(tpTime)
                            UserInfo.acIsConnected = true //计时回调说明已经连接
                            HomeLiveData.connectionState = ConnectionManager.ConnectionState.Connected
                            logD("QOSConfig timer " + (connectionState.toString() + " id:" + HomeLiveData.connectedGameId + " --- " + UserInfo.acQosIp + "  " + UserInfo.acQosStopTime + " " + UserInfo.userAccMode), "qos")
                        }
                    }
                }
            }
        }
        val changeVpLivedata = UnPeekLiveData<Int>() // 0.game_list 1.accelerate 2.mine
    }

    /**
     * Switches to the accelerate page first, then posts the game and the add-to-library flag for
     * that page to pick up.
     */
    fun addGameToAccelerate(app: HomeGameData, isAddLibrary: Boolean) {
        setCurrentSelect(1)
        HomeLiveData.startAccelrate.postValue(
            Pair(app, isAddLibrary)
        )
    }

    fun goChooseGame() {
        setCurrentSelect(0)
    }

    /**
     * Returns the shared static index, not a per-instance value.
     */
    fun getCurrentIndex(): Int = currentIndex

    fun goUserCenter() {
        setCurrentSelect(2)
    }

    /**
     * Updates the shared index, jumps the pager without animation, then gives each tab icon its
     * variant for the chosen page and colors only the chosen tab's label as selected.
     */
    private fun setCurrentSelect(index: Int) {
        setCurrentIndex(index)
        findViewById<ViewPager2>(R.id.pager).setCurrentItem(index, false)
        // 图标与文字颜色：2131100121 选中，2131100122 未选中
        when (index) {
            0 -> {
                findViewById<ImageView>(R.id.ivTab1Icon)
                    .setImageResource(2131231123)
                findViewById<ImageView>(R.id.ivTab2Icon)
                    .setImageResource(2131231126)
                findViewById<ImageView>(R.id.ivTab3Icon)
                    .setImageResource(2131231128)
                findViewById<TextView>(R.id.tvTab1).setTextColor(
                    resources.getColor(
                        2131100121,
                        null
                    )
                )
                findViewById<TextView>(R.id.tvTab2).setTextColor(
                    resources.getColor(
                        2131100122,
                        null
                    )
                )
                findViewById<TextView>(R.id.tvTab3).setTextColor(
                    resources.getColor(
                        2131100122,
                        null
                    )
                )
            }
            1 -> {
                findViewById<ImageView>(R.id.ivTab1Icon)
                    .setImageResource(2131231124)
                findViewById<ImageView>(R.id.ivTab2Icon)
                    .setImageResource(2131231125)
                findViewById<ImageView>(R.id.ivTab3Icon)
                    .setImageResource(2131231128)
                findViewById<TextView>(R.id.tvTab1).setTextColor(
                    resources.getColor(
                        2131100122,
                        null
                    )
                )
                findViewById<TextView>(R.id.tvTab2).setTextColor(
                    resources.getColor(
                        2131100121,
                        null
                    )
                )
                findViewById<TextView>(R.id.tvTab3).setTextColor(
                    resources.getColor(
                        2131100122,
                        null
                    )
                )
            }
            2 -> {
                findViewById<ImageView>(R.id.ivTab1Icon)
                    .setImageResource(2131231124)
                findViewById<ImageView>(R.id.ivTab2Icon)
                    .setImageResource(2131231126)
                findViewById<ImageView>(R.id.ivTab3Icon)
                    .setImageResource(2131231127)
                findViewById<TextView>(R.id.tvTab1).setTextColor(
                    resources.getColor(
                        2131100122,
                        null
                    )
                )
                findViewById<TextView>(R.id.tvTab2).setTextColor(
                    resources.getColor(
                        2131100122,
                        null
                    )
                )
                findViewById<TextView>(R.id.tvTab3).setTextColor(
                    resources.getColor(
                        2131100121,
                        null
                    )
                )
            }
        }
    }

    private var mFirstTime: Long = 0
    /**
     * Back must be pressed twice within 2000 ms to leave. Example: with mFirstTime 0, a press at
     * 10,000 shows the toast and stores 10,000; a press at 11,500 (1,500 ms later) calls
     * onBackPressed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val mSecondTime = System.currentTimeMillis()
            if (mSecondTime - mFirstTime > 2000) {
                toastSafe(
                    "再按一次退出应用"
                )
                mFirstTime = mSecondTime
                return true
            } else {
                onBackPressed()
            }
        }
        // Keys other than back, and the second back press, return false.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Read before timerStop is called. When connected, the timer's start time in wall-clock ms
        // is saved: timerNow 90 s at now 1,000,000 ms stores 910,000. Otherwise -1 is saved.
        val timerNow = mViewModel.getTimerNow()
        mViewModel.timerStop()
        if (((HomeLiveData.connectionState == ConnectionManager.ConnectionState.Connected)) && timerNow != null) {
            UserInfo.timerMills = System.currentTimeMillis() - timerNow * 1000
        } else {
            UserInfo.timerMills = -1L
        }
        currentIndex = 1 //销毁时恢复默认页
        Tracking.exitSdk();
        unregisterReceiver(timeChangeReceiver)
        // The forever observer would otherwise stay attached to the shared LiveData after this
        // activity is gone.
        startRecordObserver?.let { HomeLiveData.startRecordAndTransData.removeObserver(it) }
        fragment1 = null
        fragment2 = null
        fragment3 = null
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        //返回桌面的时候不代表断开Vpn的时候
        UserInfo.acIsConnected = HomeLiveData.connectionState == ConnectionManager.ConnectionState.Connected
        //退到后台时结束进程
        if (isMeizu) {
            exitProcess(0)
        }
    }

    /**
     * Asks for storage read and write plus audio recording together; if the user must go to
     * settings, only a toast is shown. The grant callback runs only when all three are granted.
     */
    private fun checkRecordPermission(grantCallBack: () -> Unit, denyCallBack: () -> Unit) {
        PermissionX.init(this)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            )
            .onForwardToSettings { _, _ ->
                toastSafe(
                    this@GameMainVpActivity,
                    "您需要去应用程序设置当中手动开启读写权限"
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    grantCallBack()
                } else {
                    denyCallBack()
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 54595909：录屏请求码
        if (requestCode == 54595909 && resultCode == RESULT_OK) {
            //启动录屏服务
            try {
                val intent = Intent(this, ScreenRecordService::class.java)
                intent.putExtra("resultCode", resultCode)
                intent.putExtra("data", data)
                // A running service is told to record; otherwise it is started with the start
                // action. Both get the same result code and capture data.
                intent.action = if (ServiceUtils.isServiceRunning(ScreenRecordService::class.java)) {
                    "record_video"
                } else {
                    "start_record_service"
                }
                startService(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Receives states posted to vpnStateLiveData. It updates HomeLiveData.connectionState and the
     * persisted connected flag, which onStop and onDestroy read later.
     */
    private fun changeState(state: ConnectionManager.ConnectionState, msg: String? = null) {
        logD("MainActivity--changeState:$state  $msg")
        when (state) {
            ConnectionManager.ConnectionState.Connected,
            ConnectionManager.ConnectionState.Stopped -> {
                // On Connected or Stopped, status 0 is posted for the connected game id;
                // Connecting posts nothing.
                HomeLiveData.downLoadStatusLiveData.postValue(Pair(0, HomeLiveData.connectedGameId))
            }
            else -> {
            }
        }
        if (msg != null) {
            logD("changeState--$msg")
        }
        HomeLiveData.connectionState = state
        UserInfo.acIsConnected = state == ConnectionManager.ConnectionState.Connected
    }

    override fun onStatusChanged(status: Int) {
        TODO("Not yet implemented")
    }

    override fun onTpTimeChanged(tpTime: Int) {
        TODO("Not yet implemented")
    }

}
