/*
 * Drives the game acceleration screen: a carousel of game cards, a zone picker, a start/stop
 * button, ping readouts, a wave progress view and a running timer, all tied to the Shadowsocks
 * background service. When the user starts acceleration, accelerateBtnEvent checks login, network,
 * VIP and the selected zone's node. It then builds a single-app profile in saveTestApp and runs
 * the view model's tp progress; when that progress reaches MAX_PROGRESS, toggle launches the
 * service. Service state comes back through ShadowsocksConnection callbacks into changeState,
 * which swaps the view between idle, connecting, connected and stopping layouts. The button look
 * is kept in btnStatus, whose setter re-renders it. selectedAPP always mirrors the centred card
 * and is the shared input for zone, ping host and profile building.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.Typeface
import android.net.NetworkInfo
import android.os.Bundle
import android.os.RemoteException
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.yarolegovich.discretescrollview.DSVScrollConfig
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.Pivot
import com.talnono.gamevpn.Core
import com.talnono.gamevpn.R
import com.talnono.gamevpn.aidl.IShadowsocksService
import com.talnono.gamevpn.aidl.ShadowsocksConnection
import com.talnono.gamevpn.bg.BaseService
import com.talnono.gamevpn.database.Profile
import com.talnono.gamevpn.database.ProfileManager
import com.talnono.gamevpn.game.base.BaseGameVMFragment
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.games.BottomSelectZoneInfoDialog
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.games.getAppPackageList
import com.talnono.gamevpn.game.ui.login.LoginActivity
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import app.download2.NetWorkUtils
import com.talnono.gamevpn.game.utils.TestSpeedUtil
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.launchAPK
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.showAnimate
import com.talnono.gamevpn.game.utils.showRoundToast
import com.talnono.gamevpn.game.utils.showToast
import com.talnono.gamevpn.game.utils.timerFormat
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.game.utils.toastSafe
import com.talnono.gamevpn.preference.DataStore
import com.talnono.gamevpn.utils.DirectBoot
import com.talnono.gamevpn.utils.StartService
import com.talnono.gamevpn.widget.VipTipsDialog
import com.talnono.gamevpn.widget.WaveLoading

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccelerateFragment : BaseGameVMFragment<AccelerateViewModel>(),
    ShadowsocksConnection.Callback {
    /**
     * Registered once in initView, guarded by isInitialized, and unregistered in onDestroy.
     */
    private lateinit var timeChangeReceiver: TimeChangeReceiver
    /**
     * Last state passed to changeState. It is written only at the end of changeState, so the view
     * handlers called from it still see the previous state.
     */
    var state = BaseService.State.Idle
        private set

    /**
     * Every assignment re-renders the button through changeStartBtnStatus, which calls
     * requireView. So this may only be set while the fragment has a view. The initial value does
     * not go through the setter.
     */
    var btnStatus: StartBtnStatus =
        StartBtnStatus.ACCELERATE_INIT //0 开始加速，1 停止加速,2 开始加速按钮disable,3 取消预约，4 预约游戏
        set(value) {
            field = value
            changeStartBtnStatus()

        }

    /**
     * Index of the last centred card, or -1 before any selection. The card click handler uses it
     * to tell a second tap on an edge card from a first one.
     */
    private var prePosition = -1
    /**
     * Cleared while tp progress is above zero and restored when it reaches MAX_PROGRESS. While
     * false, card clicks and item-change callbacks are ignored, so the selected game cannot change
     * mid-connection.
     */
    private var canPressBtn: Boolean = true

    /**
     * Mirrors the scroll config last applied to the carousel. The game-title click handler returns
     * early while it is DISABLED.
     */
    private var rvScrollState: DSVScrollConfig = DSVScrollConfig.ENABLED

    internal lateinit var cardAdapter: CardRecycleAdapter
    private var allPackages: List<PackageInfo> = emptyList()
    /**
     * Launches the service-start contract. A true result forces the view back to the Stopped
     * layout through changeState.
     */
    private val connect = registerForActivityResult(StartService()) {
        "registerForActivityResult: $it".logD()
        if (it) {
            changeState(BaseService.State.Stopped)
        }

    }

    /**
     * The animators are lateinit and created in initView, so this must not run before initView.
     * The isRunning checks keep a running rotation from being restarted or ended twice.
     */
    fun showCycleAnim(show: Boolean) {
        if (show) {
            requireView().findViewById<ImageView>(R.id.ic_cycle_inside)?.show()
            if (!insideCycAnim.isRunning) {
                insideCycAnim.start()
            }
            if (!outsideCycAnim.isRunning) {
                outsideCycAnim.start()
            }

        } else {
            requireView().findViewById<ImageView>(R.id.ic_cycle_inside)?.hide()
            if (insideCycAnim.isRunning) {
                insideCycAnim.end()
            }
            if (outsideCycAnim.isRunning) {
                outsideCycAnim.end()

            }
        }
    }

    lateinit var outsideCycAnim: ObjectAnimator
    lateinit var insideCycAnim: ObjectAnimator

    /**
     * Game of the centred card. The scroll listener updates it continuously and the item-changed
     * listener updates it after settling; zone, ping-host and profile code all read it.
     */
    private var selectedAPP: HomeGameData? = null

    //预约选择好用的游戏后,自动开启加速
    private var addGameAndAccelerate: Boolean = false

    /**
     * Created on first use in initView, connected there, and disconnected in onDestroy.
     */
    val connection by lazy { ShadowsocksConnection(true) }

    // The acceleration timer belongs to the host activity's view model.
    internal val mainViewModel get() = (requireActivity() as GameMainVpActivity).mViewModel


    /**
     * Writes the network type or "网络未连接" into textNet. accelerateBtnEvent later reads that text to
     * decide whether the network is usable, so the two must use the same wording.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //网络环境发生改变回调
            if (intent.action == "android.net.conn.CONNECTIVITY_CHANGE") {
                println("网络状态已经改变")
                val netWorkState: NetworkInfo? = NetWorkUtils.getActiveNetworkInfo2(context)

                if (netWorkState != null && netWorkState.isAvailable) {
                    view?.findViewById<TextView>(R.id.textNet)?.text =
                        "当前网络类型:${netWorkState.typeName}"
                } else {
                    view?.findViewById<TextView>(R.id.textNet)?.text =
                        "网络未连接"
                }
            }
        }
    }

    override fun getLayoutResId(): Int = 2131558428

    override fun providerVMClass(): Class<AccelerateViewModel> =
        AccelerateViewModel::class.java

    /**
     * The animators are built before changeState(Idle), because viewConnectInit calls
     * showCycleAnim(false), which reads both lateinit animators. connection.connect then reports
     * the real service state through onServiceConnected.
     */
    override fun initView() {
        initImageView()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_DATE_CHANGED)
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        if (!::timeChangeReceiver.isInitialized) {
            timeChangeReceiver = TimeChangeReceiver(this)
            context?.registerReceiver(timeChangeReceiver, filter)
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        // Unlike timeChangeReceiver, this registration has no guard, so each initView call
        // registers mReceiver again.
        context?.registerReceiver(mReceiver, intentFilter)
        btnStatus = StartBtnStatus.ACCELERATE_INIT //0 开始加速
        insideCycAnim = ObjectAnimator.ofFloat(
            requireView().findViewById<ImageView>(R.id.ic_cycle_inside),
            "rotation",
            0f,
            360f
        )
        // Inner ring turns clockwise once every 5.5 s; the outer ring turns the other way (360 to
        // 0) once every 10.5 s. Both loop forever until showCycleAnim(false) ends them.
        insideCycAnim.duration = 5_500L
        insideCycAnim.repeatCount = ObjectAnimator.INFINITE
        insideCycAnim.interpolator = LinearInterpolator()

        outsideCycAnim = ObjectAnimator.ofFloat(
            requireView().findViewById<ImageView>(R.id.ic_cycle_outside),
            "rotation",
            360f,
            0f
        )
        outsideCycAnim.duration = 10_500L
        outsideCycAnim.repeatCount = ObjectAnimator.INFINITE
        outsideCycAnim.interpolator = LinearInterpolator()
        // Puts the screen in the idle layout first. The connection callback that follows may
        // replace it with the service's actual state.
        changeState(BaseService.State.Idle)
        connection.connect(activity as GameMainVpActivity, this)

        val tvStartAccelerate = requireView().findViewById<TextView>(R.id.startAccelerate)
        tvStartAccelerate?.click {
            accelerateBtnEvent()
        }


        val llGameText = requireView().findViewById<LinearLayout>(R.id.llGameText)
        // Opens the zone picker for the selected game. It is blocked while the carousel is locked
        // or while connected, because switching zone would not affect a running tunnel.
        llGameText.click {
            "btnStatus : $btnStatus".logD()

            if (rvScrollState == DSVScrollConfig.DISABLED) {
                return@click
            }
            //点击item弹出底sheet
            val view = requireView().findViewById<LinearLayout>(R.id.layoutZone)
            // setDataChange hides layoutZone when a game has zero or one server, so in practice
            // the picker opens only when there is more than one zone to choose from.
            if (view == null || view.visibility != View.GONE) {
                //加速中弹出不可
                if (state == BaseService.State.Connected) {
                    toastSafe(requireContext(), "请断开链接再切换区服")
                    return@click
                }
                selectedAPP?.let {
                    val selectDialog =
                        BottomSelectZoneInfoDialog(it) { which ->
                            //1.修改选中区服信息
                            //2.刷新区服显示，设置的选中的区服
                            //3.选中当前最优质的节点ip

                            btnStatus = StartBtnStatus.ACCELERATE_INIT
                            // Marks only the chosen index as selected and clears the rest, so
                            // setPingHost and accelerateBtnEvent find exactly one selected zone.
                            // The change is then persisted through updateGame.
                            it.servers?.forEachIndexed { index, zoneInfo ->
                                if (index == which) {
                                    zoneInfo?.isSelect = true
                                    requireView().findViewById<TextView>(R.id.textZone).text =
                                        zoneInfo?.zh_name
                                    setPingHost()
                                } else {
                                    zoneInfo?.isSelect = false
                                }

                            }
                            mViewModel.updateGame(context, it)
                        }
                    selectDialog.show(requireActivity().supportFragmentManager, "")
                }


            }

        }

        val stopAccelerate = requireView().findViewById<TextView>(R.id.stopAccelerate)
        // Confirms before stopping. The positive button calls toggle, which stops the service
        // because state.canStop is true while connected.
        stopAccelerate.click {
            val builder = AlertDialog.Builder(requireActivity())
            builder.setMessage("停止加速可能会导致游戏链接中断，是否继续？")
            builder.setNegativeButton(
                "取消"
            ) { dialog, _ -> dialog.dismiss() }

            builder.setPositiveButton(
                "确认"
            ) { _, _ -> toggle() }
            val dialog = builder.create()
            dialog.show()
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(Color.parseColor("#0095CC"))//确定
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(Color.parseColor("#EE4E4A"))//取消
        }

        val tvStartGame = requireView().findViewById<TextView>(R.id.startGame)

        tvStartGame.click {
            addBuriedPointEvent("boost_start_game")
            this@AccelerateFragment.getActivity()?.let {
                // app_name is passed to launchAPK as the app identifier; with no selected game an
                // empty string is passed.
                launchAPK(it, selectedAPP?.app_name ?: "")
            }
        }


        cardAdapter = CardRecycleAdapter()
        val recyclerView = requireView().findViewById<DiscreteScrollView>(R.id.recyclerView)
        recyclerView.setSlideOnFling(true)

        recyclerView.setOverScrollEnabled(true)

        // The centred card is drawn at full size; neighbours shrink to 77% and fade to 30% alpha,
        // pivoting on their bottom edge.
        recyclerView.setItemTransformer(
            ScaleAndAlphaTransformer.Builder().setMaxScale(1f)
                .setMinScale(0.77f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM, requireContext())
                .setMinAlpha(0.3f)
                .build()
        )

        recyclerView.adapter = cardAdapter

        cardAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                //1.两边添加游戏，

                if (prePosition != -1 && prePosition == position && (position == 0 || position == cardAdapter.data.size - 1) && !state.canStop) {
                    var activity = this@AccelerateFragment.getActivity() as GameMainVpActivity
                    activity.goChooseGame()
                    return
                }

                // Any other tap scrolls the tapped card to the centre, unless a connection or tp
                // run is in progress.
                if (position in 0..(cardAdapter.data.size - 1) && !state.canStop) {
                    if (!canPressBtn) {
                        return
                    }
                    val recyclerView =
                        requireView().findViewById<DiscreteScrollView>(R.id.recyclerView)
                    recyclerView?.smoothScrollToPosition(position)
                }


            }
        })

    }

    private fun initImageView() {
        requireView().findViewById<ImageView>(R.id.ivChooseGameBg).load(2131689502)
        requireView().findViewById<ImageView>(R.id.ic_cycle_outside).load(2131689508)
        requireView().findViewById<ImageView>(R.id.ic_cycle_inside).load(2131689507)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<DiscreteScrollView>(R.id.recyclerView)
            .addOnItemChangedListener(object :
                DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder?> {
                // Fires once the carousel settles. This is where the selection is persisted, the
                // ping host is reset, and a pending add-and-accelerate request from
                // startAccelrateFromGames is consumed.
                override fun onCurrentItemChanged(
                    holder: RecyclerView.ViewHolder?,
                    adapterPosition: Int
                ) {
                    if (!canPressBtn) {
                        return
                    }
                    selectedAPP = cardAdapter.data.get(adapterPosition)
                    setDataChange(selectedAPP)
                    "updata Select ".logD()
                    selectedAPP?.let {
                        mViewModel.updateSelectGame(context, it)
                    }
                    //设置选装游戏ping服
                    setPingHost()

                    prePosition = adapterPosition
                    // Cleared only after accelerateBtnEvent has run, so one added game triggers
                    // one start attempt.
                    if (addGameAndAccelerate) {
                        accelerateBtnEvent()
                        addGameAndAccelerate = false
                    }
                }


            })

        requireView().findViewById<DiscreteScrollView>(R.id.recyclerView)
            .addScrollListener(object :
                DiscreteScrollView.ScrollListener<RecyclerView.ViewHolder?> {
                // Runs on every scroll frame and only updates the title, button state and
                // prePosition. Nothing is persisted here; that is left to onCurrentItemChanged.
                override fun onScroll(
                    scrollPosition: Float,
                    currentPosition: Int, //前一个index
                    newPosition: Int,//后一个index
                    currentHolder: RecyclerView.ViewHolder?,
                    newCurrent: RecyclerView.ViewHolder?
                ) {
                    //滚动
                    //从前一个滚动到后一个，根据positon计算出后面滚动到的index
                    var targetPosition = 0;
                    //左滚动
                    if (currentPosition < newPosition) {
                        targetPosition =
                            (currentPosition + (currentPosition - newPosition) * scrollPosition).roundToInt()
                    } else {
                        //右滚动
                        targetPosition =
                            (currentPosition - (currentPosition - newPosition) * scrollPosition).roundToInt()
                    }
                    // Keeps the computed index inside the list. With 5 cards, a result of 6
                    // becomes 4 and a result of -1 becomes 0.
                    if (targetPosition > cardAdapter.data.size - 1) {
                        targetPosition = cardAdapter.data.size - 1
                    } else if (targetPosition < 0) {
                        targetPosition = 0
                    }
                    selectedAPP = cardAdapter.data.get(targetPosition)
                    setDataChange(selectedAPP)
                    prePosition = targetPosition

                }

            })
    }


    /**
     * 取选中区服的测速ip与第一个节点ip，
     * 设置为ping的host
     */
    private fun setPingHost() {
        //     遍历出所有区服
//    遍历获取选择的节点
        var bestIp = ""
        // If several zones are flagged as selected the last one wins. If none is, both values stay
        // empty and are still passed to setHost.
        var bestNodeIp = ""
        selectedAPP?.servers?.let { servers ->
            for (zone in servers) {
                if (zone?.isSelect!!) {
                    zone.speed_ip?.let {
                        bestIp = it
                    }
                    // Only the first node of the selected zone is used as the node IP.
                    zone.nodes?.get(0)?.let {
                        it.ip?.let { ip ->
                            bestNodeIp = ip
                        }
                    }
                }
            }
        }
        //设置host，加速过程中ping该ip
        mViewModel.setHost(bestIp, bestNodeIp)

    }

    /**
     * Decides btnStatus in three passes, where later passes override earlier ones. First
     * game_status picks a YUYUE state or ACCELERATE_INIT, then an empty server list forces
     * ACCELERATE_DISABLE, then an active scroll forces ACCELERATE_DISABLE. Example: game_status 2
     * with no servers ends as ACCELERATE_DISABLE.
     */
    private fun setDataChange(data: HomeGameData?) {
        requireView().findViewById<TextView>(R.id.textGame)?.text =
            data?.zh_name.toString()
        // game_status 2 selects YUYUE_CANCEL when appointment is true and YUYUE otherwise. Every
        // other value, including a null game, gives ACCELERATE_INIT.
        btnStatus = when (data?.game_status) {
            2 -> {
                if (data.appointment!!) {
                    StartBtnStatus.YUYUE_CANCEL
                } else {
                    StartBtnStatus.YUYUE
                }
            }
            else -> {
                StartBtnStatus.ACCELERATE_INIT
            }
        }

        // With no zones there is nothing to accelerate, so the zone row is hidden and the button
        // disabled.
        if (data?.servers.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.layoutZone)?.hide()
            btnStatus = StartBtnStatus.ACCELERATE_DISABLE
        } else if (data?.servers?.size!! > 1) {
            requireView().findViewById<LinearLayout>(R.id.layoutZone)?.show()
            //查询所有是否有选中区服
            var selectedId = -1
            data.servers?.forEachIndexed { index, zoneInfo ->
                if (zoneInfo!!.isSelect!!) {
                    selectedId = index
                }
            }
            //如果没有则选中第一项
            if (selectedId == -1) {
                data.servers?.get(0)?.isSelect = true
                requireView().findViewById<TextView>(R.id.textZone)?.text =
                    selectedAPP?.servers?.get(0)?.zh_name
                mViewModel.updateGame(context, data)
            } else {
                requireView().findViewById<TextView>(R.id.textZone)?.text =
                    selectedAPP?.servers?.get(selectedId)?.zh_name

            }
        } else {
            //只有一个区服则不可切换
            data.servers?.get(0)?.isSelect = true
            mViewModel.updateGame(context, data)
            requireView().findViewById<LinearLayout>(R.id.layoutZone)?.hide()
        }

        var recycler = requireView().findViewById<DiscreteScrollView>(R.id.recyclerView)
        //正在滚动中，设置加速错误禁用
        if (recycler.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            btnStatus = StartBtnStatus.ACCELERATE_DISABLE
        }


    }

    /**
     * 0 开始加速
     * 1 停止加速
     * 2 开始加速disable
     * 3 取消预约
     * 4 预约游戏
     */
    sealed class StartBtnStatus {
        object ACCELERATE_INIT : StartBtnStatus()
        object ACCELERATE_CANCEL : StartBtnStatus()
        object ACCELERATE_DISABLE : StartBtnStatus()
        object YUYUE_CANCEL : StartBtnStatus()
        object YUYUE : StartBtnStatus()
    }

    /**
     * Checks are applied in order: login, network text, then the branch for the current btnStatus.
     * Failing the login check opens LoginActivity and stops here.
     */
    private fun accelerateBtnEvent() {


        val isLogin = UserInfo.isLogin
        if (!isLogin) {
            startActivity(
                Intent(
                    requireActivity(), LoginActivity::class.java
                )
            )
            requireActivity().overridePendingTransition(
                2130771981,
                2130771983
            )
            return
        }
        var text = requireView().findViewById<TextView>(R.id.textNet).text
        // Relies on the text written by mReceiver, not on a fresh network query.
        if (text.contains("网络未连接")) {
            context?.let { "当前网络不可用，请检查网络连接".showToast(it) }
            return
        }
        if (btnStatus == StartBtnStatus.ACCELERATE_INIT) {

            addBuriedPointEvent("boost_click")

            selectedAPP?.let {
                // home_type 2 games require VIP; non-VIP users get the VIP dialog and nothing
                // starts.
                if (it.home_type == 2) {
                    if (!UserInfo.isVip) {
                        addBuriedPointEvent("boost_result", "非vip用户不能加速外服游戏")
                        VipTipsDialog().show(requireActivity().supportFragmentManager, "")
                        return
                    }
                }
            }
            // Collects the selected zone's id, name and first node. If several zones are selected,
            // the last one wins.
            var nodeip = ""
            var nodeName = ""
            var nodeFId = 0
            var zoneName = ""
            selectedAPP?.let { game ->
                //1.查询所有区服信息，获得选中的区服
                game.servers?.forEachIndexed { index, value ->
                    if (value!!.isSelect!!) {
                        //2.基于选中的区服，获取选中的节点ip，进行tp加速测试，获得加速后的ip，进行pingTest测试
                        //ping之前tp加速
                        nodeFId = value.id ?: 0
                        // toString on a null IP yields the text "null". nodeip stays empty only
                        // when no zone is flagged as selected.
                        nodeip = value.nodes?.get(0)?.ip.toString()
                        nodeName = value.nodes?.get(0)?.name.toString()
                        zoneName = value.zh_name.toString()

                    }

                }
            }

            if (nodeip.isEmpty()) {
                "没有加速节点，请稍后重试".showRoundToast(requireContext())
                addBuriedPointEvent("boost_result", "没有获取到加速节点")

                return;
            }

            // The button is disabled and the connecting layout shown before the asynchronous work
            // starts, so repeated taps cannot start a second run.
            btnStatus = StartBtnStatus.ACCELERATE_DISABLE
            viewTpConnecting()
            mViewModel.startTp()
            //ping前加速 tp
            mViewModel.getHostDelay(selectedAPP?.servers?.find { it?.id == nodeFId }, selectedAPP?.home_type ?: 1) { tpIp ->
                if (tpIp.isEmpty()) {
                    //0.tp加速失败
                    //ping测试前使用tp加速ping，没有失败处理，正常拿着节点ping
                    saveTestApp(nodeip, selectedAPP?.home_type)
                    requireView().findViewById<TextView>(
                        R.id.tvTest
                    ).text = "节点IP: ${nodeip},节点名：${nodeName} \n区服 : $zoneName"
                } else {
                    //1.返回加速节点ip，加速得到ip进行ping测试
                    saveTestApp(tpIp, selectedAPP?.home_type)
                    // Looks up the node name for the returned IP across every zone, since the tp
                    // result may not be the first node of the selected zone.
                    selectedAPP?.servers?.forEach { server ->
                        server?.nodes?.forEach { node ->
                            if (node?.ip == tpIp) {
                                nodeName = node?.name.toString()
                            }
                        }
                    }
                    requireView().findViewById<TextView>(
                        R.id.tvTest
                    ).text = "节点IP: ${tpIp},节点名：${nodeName} \n区服 : $zoneName"
                }

                // The connection itself is not started here. The tpProgress observer calls toggle
                // once progress reaches MAX_PROGRESS.
                mViewModel.sendProgressEndMessage()
            }


        } else if (btnStatus == StartBtnStatus.ACCELERATE_CANCEL) {
            // Only resets the button; the service is stopped through the stopAccelerate dialog.
            btnStatus = StartBtnStatus.ACCELERATE_INIT

        } else if (btnStatus == StartBtnStatus.YUYUE) {
            //1.发送预约请求，预约成功，更改预约状态，为已预约
            //预约成功回调，如果刷新里的游戏状态回调
            selectedAPP?.let {
                // 0 makes a reservation and 1 cancels one; on success the callback updates the
                // game, the cards and the button.
                mViewModel.addGame(it, 0, AppointGameSuccessAction(it, this))
            }

        } else if (btnStatus == StartBtnStatus.YUYUE_CANCEL) {
            //这里只有预约中的游戏才可以取消
            selectedAPP?.let {
                // Mode 1 cancels an existing reservation; on success the callback refreshes the
                // game and the button.
                mViewModel.addGame(
                    it,
                    1,
                    CancelAppointGameSuccessAction(it, this)
                )
            }

        } else if (btnStatus == StartBtnStatus.ACCELERATE_DISABLE) {

        }
    }


    override fun onError(t: Throwable) {
        super.onError(t)
        // A Throwable without a message shows the text "null".
        toastSafe(requireContext(), t.message.toString())
    }


    /**
     * Colour and clickability are reset first and overridden only for ACCELERATE_DISABLE. The
     * other states therefore always end up white and clickable.
     */
    private fun changeStartBtnStatus() {
        val tvStartAccelerate = requireView().findViewById<TextView>(R.id.startAccelerate)
        tvStartAccelerate?.setTextColor(Color.parseColor("#ffffff"))
        tvStartAccelerate?.isClickable = true
        if (btnStatus == StartBtnStatus.ACCELERATE_INIT) {
            requireView().findViewById<TextView>(R.id.startAccelerate)
                ?.setBackgroundResource(2131230827)
            requireView().findViewById<TextView>(R.id.startAccelerate)?.text = "开始加速"
        } else if (btnStatus == StartBtnStatus.ACCELERATE_CANCEL) {
            requireView().findViewById<TextView>(R.id.startAccelerate)
                ?.setBackgroundResource(2131230827)
            requireView().findViewById<TextView>(R.id.startAccelerate)?.text = "停止加速"

        } else if (btnStatus == StartBtnStatus.ACCELERATE_DISABLE) {

            requireView().findViewById<TextView>(R.id.startAccelerate)?.text = "开始加速"
            requireView().findViewById<TextView>(R.id.startAccelerate)?.isClickable = false
            requireView().findViewById<TextView>(R.id.startAccelerate)
                ?.setBackgroundResource(2131230828)
            requireView().findViewById<TextView>(R.id.startAccelerate)
                ?.setTextColor(Color.parseColor("#4E6C73"))

        } else if (btnStatus == StartBtnStatus.YUYUE) {
            requireView().findViewById<TextView>(R.id.startAccelerate)
                ?.setBackgroundResource(2131230878)
            requireView().findViewById<TextView>(R.id.startAccelerate)?.text = "预约游戏"

        } else if (btnStatus == StartBtnStatus.YUYUE_CANCEL) {
            requireView().findViewById<TextView>(R.id.startAccelerate)
                ?.setBackgroundResource(2131230877)
            requireView().findViewById<TextView>(R.id.startAccelerate)?.text = "取消预约"
        }


    }

    /**
     * true 出现
     * false 收起
     */
    internal fun showAccelerateSuccessTopTips(start: Boolean) {
        // Pending animations are cleared so a quick show/hide pair does not fight. Showing slides
        // to 0; hiding slides up by the view's own height.
        requireView().findViewById<RelativeLayout>(R.id.rlSucessTips)?.clearAnimation()
        if (start) {
            requireView().findViewById<RelativeLayout>(R.id.rlSucessTips)?.animate()
                ?.setDuration(400L)?.translationY(0f)
        } else {

            requireView().findViewById<RelativeLayout>(R.id.rlSucessTips)?.animate()
                ?.setDuration(400L)?.translationY(
                    -requireView().findViewById<RelativeLayout>(R.id.rlSucessTips).getHeight()
                        .toFloat()
                )
        }
    }

    override fun startObserve() {
        super.startObserve()

        getAppPackageList(requireContext()) {
            allPackages = it
        }

        // Values at or below 0 hide the wave. Positive values lock card selection and show the
        // percentage it*100/MAX_PROGRESS; for example, half of MAX_PROGRESS shows 50%.
        mViewModel.tpProgress.observe(this.viewLifecycleOwner, Observer<Int> {

            if (it <= 0) {
                requireView().findViewById<WaveLoading>(R.id.waterView).hide()

            } else {
                canPressBtn = false
                requireView().findViewById<WaveLoading>(R.id.waterView).show()
                requireView().findViewById<WaveLoading>(R.id.waterView).setProcess(it)
                requireView().findViewById<WaveLoading>(R.id.waterView)
                    .setText(((it * 100f / mViewModel.MAX_PROGRESS).toInt()).toString() + "%")

            }
            // Reaching MAX_PROGRESS unlocks selection, starts the service through toggle and
            // resets progress, so a following run begins from 0.
            if (it >= mViewModel.MAX_PROGRESS) {
                canPressBtn = true
                toggle()
                mViewModel.resetProgress()
                requireView().findViewById<WaveLoading>(R.id.waterView).setProcess(0)
            }

        })

        // Both readouts start as placeholders until TestSpeedUtil posts ping values.
        val tvBefore = requireView().findViewById<TextView>(R.id.lagValueBefore)
        setPingText(tvBefore, null)
        var tvAfter = requireView().findViewById<TextView>(R.id.lagValueAfter)
        setPingText(tvAfter, null, true)
        TestSpeedUtil.pingBeforeAcceleateData.observe(viewLifecycleOwner, Observer {
            setPingText(requireView().findViewById<TextView>(R.id.lagValueBefore), it)
        })

        //需要加速状态改变来影响这个view
        TestSpeedUtil.pingAfterAcceleateData.observe(viewLifecycleOwner, Observer {
            setPingText(requireView().findViewById<TextView>(R.id.lagValueAfter), it, true)
        })

        HomeLiveData.timerLiveData.observe(viewLifecycleOwner, Observer {

            requireView().findViewById<TextView>(R.id.textTimeCount).text =
                it?.let { timerFormat(it) }
        })

        // Scrolling to 0 before it.index makes the item-changed listener fire even when index 0 is
        // requested on a refreshed list. While connected, only the field is set to DISABLED; the
        // carousel config is not changed here.
        mViewModel.accelerateListData.observe(this, Observer<AccelerateViewModel.AccelerListData> {

            cardAdapter.setList(it.list)
            if (!it.list.isNullOrEmpty()) {
                "it.index : ${it.index}".logD()
                rvScrollState = DSVScrollConfig.ENABLED
                //刷新列表时候先滚动到0位置
                requireView().findViewById<DiscreteScrollView>(R.id.recyclerView)
                    .scrollToPosition(0)
                requireView().findViewById<DiscreteScrollView>(R.id.recyclerView)
                    .scrollToPosition(it.index)
                if (state.canStop) {
                    rvScrollState = DSVScrollConfig.DISABLED
                }
            }


        })

        // Requests from the games screen to add, and optionally start, a game are handled by
        // startAccelrateFromGames.
        HomeLiveData.startAccelrate.observeInFragment(this, Observer {
            startAccelrateFromGames(it.first, it.second)
        })

    }


    override fun initData() {
        mViewModel.refreshGames(requireContext())
    }


    /**
     * All service state reports go through changeState together with the optional message.
     */
    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {

        changeState(state, msg, true)
    }

    /**
     * Switches on the current state: a stoppable service is stopped, otherwise the start contract
     * is launched.
     */
    internal fun toggle() {
        if (state.canStop) {
            Core.stopService()
        } else {
            connect.launch(null)
        }
    }

    override fun onServiceConnected(service: IShadowsocksService) {
        // The service reports its state as an ordinal into BaseService.State. A RemoteException is
        // treated as Idle.
        val state = try {
            BaseService.State.values()[service.state] ?: BaseService.State.Idle
        } catch (_: RemoteException) {
            BaseService.State.Idle
        }


        changeState(state)
    }

    override fun onServiceDisconnected() {
        changeState(BaseService.State.Idle)
    }


    private fun changeState(state: BaseService.State, msg: String? = null, tap: Boolean = false) {
        "changeState:$state  $msg".logD()
        when (state) {
            BaseService.State.Connected -> {
                viewTpConnectSuccess()
                val currTime = System.currentTimeMillis()
                // Keeps a saved start stamp unless it is more than 99 hours old (356,400,000 ms).
                // A stored -1 from onDestroy gives a huge difference, so the timer restarts from
                // now.
                if (currTime - UserInfo.timerMills > 3600000 * 99) {
                    UserInfo.timerMills = System.currentTimeMillis()
                }
                mainViewModel.timerStart(UserInfo.timerMills)
                addBuriedPointEvent("boost_result", "加速成功")
            }
            BaseService.State.Stopping -> {
                viewTpConnectStoping()
            }
            BaseService.State.Stopped -> {
                // Stopped also ends pinging and the timer, while Idle only resets the layout.
                mViewModel.stopPing()
                viewConnectInit()
                mainViewModel.timerStop()
            }
            BaseService.State.Idle -> {
                viewConnectInit()
            }
            else -> {
            }
        }
        //加速失败消息处理
        if (msg != null) {
            // Every failure or status message is reported as a boost_result event.
            addBuriedPointEvent("boost_result","${msg}")

            if (msg.contains(resources.getString(R.string.profile_empty))) {
            } else if (msg.contains(resources.getString(R.string.service_failed))) {
            }
        }

        // Assigned after the view updates above, which therefore read the previous state.
        this.state = state

    }

    /**
     * Resets ping readouts, the button and visibility, and unlocks the carousel. Both Stopped and
     * Idle land here.
     */
    private fun viewConnectInit() {
        val tvBefore = requireView().findViewById<TextView>(R.id.lagValueBefore)
        setPingText(tvBefore, null)

        val tvAfter = requireView().findViewById<TextView>(R.id.lagValueAfter)
        setPingText(tvAfter, null, true)

        //tp disable时也改为0，这里是vpn状态回调
        btnStatus = StartBtnStatus.ACCELERATE_INIT //0 开始加速
        requireView().findViewById<TextView>(R.id.startAccelerate)?.show()
        requireView().findViewById<LinearLayout>(R.id.stopLayout).hide()
        requireView().findViewById<TextView>(R.id.textTimeCount).hide()
        showCycleAnim(false)
        requireView().findViewById<WaveLoading>(R.id.waterView).hide()
        requireView().findViewById<DiscreteScrollView>(R.id.recyclerView).apply {
            setScrollConfig(DSVScrollConfig.ENABLED)
            rvScrollState = DSVScrollConfig.ENABLED
        }
    }


    /**
     * Shows the start button again but keeps the rings turning until the service reports Stopped.
     */
    private fun viewTpConnectStoping() {
        requireView().findViewById<TextView>(R.id.startAccelerate)?.show()
        requireView().findViewById<LinearLayout>(R.id.stopLayout).hide()
        showCycleAnim(true)
        requireView().findViewById<WaveLoading>(R.id.waterView).hide()

        requireView().findViewById<DiscreteScrollView>(R.id.recyclerView).apply {
            setScrollConfig(DSVScrollConfig.ENABLED)
            rvScrollState = DSVScrollConfig.ENABLED
        }
    }

    /**
     * tp连接中
     * 1.出现进度弧
     * 2.转盘滚动不可用
     */
    private fun viewTpConnecting() {

        requireView().findViewById<TextView>(R.id.startAccelerate)?.show()
        requireView().findViewById<LinearLayout>(R.id.stopLayout).hide()
        requireView().findViewById<DiscreteScrollView>(R.id.recyclerView).apply {
            setScrollConfig(DSVScrollConfig.DISABLED)
            rvScrollState = DSVScrollConfig.DISABLED
        }
        showCycleAnim(true)
        requireView().findViewById<WaveLoading>(R.id.waterView).showAnimate()


    }

    /**
     * vpn连接成功
     * 1.顶部显示加速成功提示
     * 2.中间变为停止加速按钮
     * 3.显示时间，不可点击
     */
    private fun viewTpConnectSuccess() {

        //加速成功，按钮禁止使用，不可点击
        btnStatus = StartBtnStatus.ACCELERATE_DISABLE

        requireView().findViewById<TextView>(R.id.startAccelerate)?.hide()
        requireView().findViewById<LinearLayout>(R.id.stopLayout).show()
        requireView().findViewById<TextView>(R.id.textTimeCount).show()

        showCycleAnim(true)
        requireView().findViewById<WaveLoading>(R.id.waterView).hide()


        requireView().findViewById<DiscreteScrollView>(R.id.recyclerView).apply {
            setScrollConfig(DSVScrollConfig.DISABLED)
            rvScrollState = DSVScrollConfig.DISABLED
        }

        startPing()

        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                showAccelerateSuccessTopTips(true)
            }
            delay(3000L)
            withContext(Dispatchers.Main) {
                // The view check covers the fragment losing its view during the 3 s delay.
                if (view != null) showAccelerateSuccessTopTips(false)
            }
        }


    }

    /**
     * The ping host is refreshed from the current zone first. Pinging is started with false for
     * home_type 2 games and true for every other value, including a null game.
     */
    private fun startPing() {
        //加速成功，设置ping服
        setPingHost()

        TestSpeedUtil.startPing(selectedAPP?.home_type != 2)
    }


    override fun onStop() {
        // Paired with the 500 set in onStart, so the bandwidth timeout is 500 only while the
        // fragment is started.
        connection.setBandwidthTimeout(0)
        super.onStop()
    }

    override fun onDestroy() {

        //sp记录加速计时起始时间戳
        if (state == BaseService.State.Connected && mainViewModel.getTimerNow() != null) {
            UserInfo.timerMills =
                System.currentTimeMillis() - mainViewModel.getTimerNow()!! * 1000

        } else {
            UserInfo.timerMills = -1L
        }


        // Both receivers are unregistered in one try block; an exception is ignored, and if the
        // first call throws, the second is skipped.
        try {
            activity?.unregisterReceiver(mReceiver)
            activity?.unregisterReceiver(timeChangeReceiver)

        } catch (e: Exception) {
            //反注册失败时忽略
        }

        context?.let { connection.disconnect(it) }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        connection.setBandwidthTimeout(500)


    }

    /**
     * Clears every stored profile and builds one new profile on the given IP and port 8888,
     * copying feature settings from the current profile. For home_type 2 the game's app_name is
     * the single app; other types use a fixed package name. The profile is saved, reloaded,
     * updated and made current, and direct-boot data is refreshed when that profile is active and
     * the setting is on.
     */
    private fun saveTestApp(ip: String, homeType: Int?) {
        val manager = ProfileManager
        manager.clear()
        val profile = Profile()
        Core.currentProfile?.main?.copyFeatureSettingsTo(profile)

        //更改为对应游戏packages
        val name = if (homeType == 2) selectedAPP?.app_name ?: "" else "com.talnono.fake"
        //切换到单应用加速配置
        manager.createTalnonoProfileSingleApp(
            profile,"示例线路", ip, 8888, "PASSWORD_PLACEHOLDER", "all", name
        )

        // The id is read after createTalnonoProfileSingleApp has run on this profile.
        UserInfo.mProfileId = profile.id
        profile.serialize()
        var newProfile = manager.getProfile(profile.id) ?: Profile()
        newProfile.deserialize()
        manager.updateProfile(newProfile)
        Core.switchProfile(UserInfo.mProfileId)
        if (Core.activeProfileIds.contains(profile.id) && DataStore.directBootAware) DirectBoot.update()
    }

    /**
     * 游戏模块添加游戏，按需触发加速。
     */
    fun startAccelrateFromGames(app: HomeGameData, isAccelrate: Boolean) {
        //0.是否处于加速状态，是则提示己连接
        if (state == BaseService.State.Connected) {
            "请先断开加速再添加游戏".showRoundToast(requireContext())
            return
        }


        try {

            mViewModel.addGame(context, app, {

                addBuriedPointEvent("boost_add_game ", "${app.app_name.toString()}")

                // The list is replaced with the one addGame has just posted and the carousel jumps
                // to the added game; auto-start waits for the item-changed callback.
                val list = HomeLiveData.accelerateListData.value
                cardAdapter.setList(list)
                if (list != null) {
                    requireView().findViewById<DiscreteScrollView>(R.id.recyclerView)
                        .scrollToPosition(list.indexOf(app))
                    if (isAccelrate) {
                        addGameAndAccelerate = true
                    }
                }
            }, { it.logD() })

        } catch (e: Exception) {
            // Any exception thrown while the add is set up is only logged.
            e.toString().logD()
        }
    }

    /**
     * An empty or null value shows a bold 30 sp placeholder. Otherwise the last three characters
     * are drawn at 12 sp and everything before them bold at 20 sp, with white or green colour over
     * the whole text; content must therefore have at least three characters. Example: for
     * "123456", "123" is 20 sp bold and "456" is 12 sp.
     */
    private fun setPingText(
        tv: TextView,
        content: String?,
        green: Boolean = false
    ) {
        if (content.isNullOrEmpty()) {
            tv.text = "- -"
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            tv.textSize = 30f
            tv.setTextColor(Color.WHITE)
        } else {
            val spanTxt = SpannableString(content)
            spanTxt.setSpan(
                AbsoluteSizeSpan(20, true), 0, content.length - 3,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spanTxt.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                content.length - 3,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            if (green) {
                spanTxt.setSpan(
                    ForegroundColorSpan(Color.parseColor("#43D68F")), 0, content.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            } else {
                spanTxt.setSpan(
                    ForegroundColorSpan(Color.WHITE), 0, content.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            spanTxt.setSpan(
                AbsoluteSizeSpan(12, true), content.length - 3, content.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            tv.text = spanTxt
            tv.movementMethod = LinkMovementMethod.getInstance()
        }
    }


    /**
     * Listens for date, time-zone and clock changes while registered by initView.
     */
    internal class TimeChangeReceiver(fragment: AccelerateFragment) : BroadcastReceiver() {
        /**
         * Despite its name, this field holds the fragment, not an Android Context.
         */
        private val context = fragment

        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_DATE_CHANGED -> {
                    onChange()
                }
                Intent.ACTION_TIMEZONE_CHANGED -> {
                    onChange()
                }
                Intent.ACTION_TIME_CHANGED -> {
                    onChange()
                }
            }
        }

        /**
         * While the service can be stopped, the timer is restarted with the current time as its
         * start stamp, so a clock change does not produce a jump in the elapsed display.
         */
        fun onChange() {
            if (context.state.canStop) {
                context.mainViewModel.timerStop()
                context.mainViewModel.timerStart(System.currentTimeMillis())
            }
        }
    }


}
