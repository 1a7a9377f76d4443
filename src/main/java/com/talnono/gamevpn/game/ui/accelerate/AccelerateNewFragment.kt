/*
 * Fragment that lists the user's games to accelerate, with a switch for the acceleration mode and
 * a banner carousel. initView builds the adapter, a skeleton placeholder, the empty view and the
 * click handlers, then reconciles the stored mode with the current network through notifyAcMode.
 * startObserve wires the shared HomeLiveData streams and the view model. List data hides the
 * skeleton and fills the adapter. Timer and download updates either redraw matching rows with the
 * "btn" payload or, while the fragment is paused, queue the game ids in listGamesNotify. Every
 * mode change goes through UserInfo.userAccMode, initModeView and HomeLiveData.acModeChanged.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.NetworkUtils
import com.cc.ktx_ext_base.ext.dp2px
import com.cc.ktx_ext_base.ext.loge
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMFragment
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.socks5.ConnectionManager
import com.talnono.gamevpn.game.socks5.Tun2SocksNetUtil
import com.talnono.gamevpn.game.ui.accelerate.adapter.AcGameAdapter
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.games.detail.GameDetailActivity
import com.talnono.gamevpn.game.ui.games.search.SearchActivity
import com.talnono.gamevpn.game.ui.login.LoginViewModel
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import com.talnono.gamevpn.game.ui.user.help.CustomerServiceHelper
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.btnClick
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.showToast
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.game.utils.ZoneClick
import com.talnono.gamevpn.game.utils.showCommonDialog
import com.talnono.gamevpn.game.utils.SpacesItemTopDecoration
import com.talnono.gamevpn.game.utils.toastSafe
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.tasker.QOSConfig
import com.talnono.gamevpn.widget.BottomAcModeDialog
import com.talnono.gamevpn.widget.ModeSwitchDialog
import com.talnono.gamevpn.widget.mzbanner.MZBannerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.talnono.gamevpn.widget.mzbanner.holder.BannerViewHolder

class AccelerateNewFragment :
    BaseGameVMFragment<AccelerateViewModel>() {

    /**
     * Created in initView, so any member that touches it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var acGameAdapter: AcGameAdapter

    /**
     * Time of the previous onResume in milliseconds, used to limit refreshGames to resumes more
     * than 2000 ms after the last one.
     */
    private var lastTime: Long = 0L
    /**
     * Built in initView and shown only while the mode is switched during an active connection.
     */
    var modeSwitchDialog: ModeSwitchDialog? = null

    /**
     * Both network flags are re-read from Tun2SocksNetUtil right before each use, so their stored
     * values matter only until the next read.
     */
    private var isMobileAvailable = false
    private var isWifiAvailable = false
    private var bottomAcModeDialog: BottomAcModeDialog? = null
    /**
     * Placeholder rows laid over rvGameList until the first list emission, which hides them.
     */
    var skeletonAc:RecyclerViewSkeletonScreen? = null
        private set
    /**
     * True between onResume and onPause; while it is false, row updates are queued in
     * listGamesNotify instead of being drawn.
     */
    private var refresh = true

    override fun getLayoutResId() = R.layout.layout_acc


    override fun providerVMClass(): Class<AccelerateViewModel> = AccelerateViewModel::class.java


    override fun initView() {
        acGameAdapter = AcGameAdapter()
        val rvGame = requireView().findViewById<RecyclerView>(R.id.rvGameList)
        rvGame.apply {
            adapter = acGameAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacesItemTopDecoration(dp2px(10), dp2px(0)))

        }

        // Runs before the handlers are attached; it may rewrite the stored mode for the current
        // network and then sets the mode label.
        notifyAcMode()

        logD("notifyAcMode:init1 mode:${UserInfo.userAccMode}  ")

        acGameAdapter.addChildClickViewIds(R.id.iv_icon)
        // Inflated without a parent and handed to the adapter, which shows it when the list is
        // empty.
        var empty = layoutInflater.inflate(R.layout.layout_empty_acc, null)
        val goMain = empty.findViewById<TextView>(R.id.tvGoMain)
        val tvBtnReq = empty.findViewById<TextView>(R.id.tvBtnReq)

        // Binds to the same RecyclerView with five placeholder rows and no shimmer; acGameAdapter
        // is supplied so that hiding the skeleton brings back the real rows.
        skeletonAc = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.rvGameList))
            .adapter(acGameAdapter)
            .load(R.layout.layout_item_home_game2)
            .count(5)
            .shimmer(false)
            .show()

        // Casts the host activity, so this fragment must be hosted by GameMainVpActivity or the
        // click throws ClassCastException.
        goMain.click {
            (activity as GameMainVpActivity).goChooseGame()
        }
        tvBtnReq.click {
            startActivity(Intent(requireActivity(), GameRequireActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
        }

        modeSwitchDialog = ModeSwitchDialog.Builder().apply { setContext(requireActivity()) }.build()

        acGameAdapter.setEmptyView(empty)
        // Returning true consumes the long press, so no ordinary click follows; the dialog
        // receives the adapter and the pressed position.
        acGameAdapter.setOnItemLongClickListener { adapter, view, i ->
            showCommonDialog(DeleteGameDialogBuilder(this@AccelerateNewFragment, adapter, i))
            true
        }

        acGameAdapter.addChildClickViewIds(R.id.content_tip)
        acGameAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data.get(position)
            // The position indexes adapter.data directly, and every item is expected to be a
            // HomeGameData.
            val data = item as HomeGameData
            when (view.id) {
                R.id.content_tip -> {
                    logD("图标点击")
                    // The detail screen receives the id, zh_name as "title" and the whole item as
                    // a serializable extra.
                    val bundle = Bundle().apply {
                        putString("id", data.id);putString(
                        "title",
                        data.zh_name
                    );putSerializable("data", data)
                    }
                    activity?.let {
                        startActivityForResult(Intent(it, GameDetailActivity::class.java).putExtras(bundle), 0)
                    }
                }
            }
        }

        // Hands the tapped item to its btnClick extension together with a DataBoostClick bound to
        // this fragment.
        acGameAdapter.tvTextClick = {//下载安装操作
            logD("tvTextClick click ")
            it.btnClick(requireActivity(), DataBoostClick(this@AccelerateNewFragment, it))

        }
        acGameAdapter.tvZoneClick = {
            it.ZoneClick(requireActivity(), SpeedListBoostClick(this@AccelerateNewFragment, it))

        }
        // Opens the same request screen with the same fade transition as tvBtnReq in the empty
        // view.
        requireView().findViewById<LinearLayout>(R.id.llNativeGame).click {
            startActivity(Intent(requireActivity(), GameRequireActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
        }

        requireView().findViewById<ImageView>(R.id.ivSearch).click {
            addBuriedPointEvent("speedlist_search_click")
            startActivity(Intent(requireActivity(), SearchActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
        }
        requireView().findViewById<ImageView>(R.id.ivContactKefu).click {
            CustomerServiceHelper.startHelperPage(requireActivity())
        }

        requireView().findViewById<LinearLayout>(R.id.layout_mode_bg).click {
            addBuriedPointEvent("speedlist_mode_click")
            // These reads are repeated inside showAcDialog, so the dialog always gets fresh
            // values.
            isMobileAvailable =  Tun2SocksNetUtil.isNetWork4GAvailable()
            isWifiAvailable =  Tun2SocksNetUtil.isNetWorkWifiAvailable()
            logD("layout_mode.click $isMobileAvailable $isWifiAvailable ${UserInfo.userAccMode}")
            showAcDialog()
        }

        // Called last, so the delayed dialog finds the views and the mode label already set up.
        showModeFirst()
    }

    // 引导模式下延迟弹出加速模式选择框
    private fun showModeFirst() {
        // Only in guide mode. showDialog is local to each call, so it guards just the one
        // coroutine launched here; lifecycleScope cancels the 200 ms wait if the fragment is
        // destroyed first.
        if (UserInfo.guideMode) {
            var showDialog = true
            lifecycleScope.launch {
                delay(200)
                withContext(Dispatchers.Main) {
                    if (showDialog) {
                        showDialog = false
                        showAcDialog()
                    }
                }
            }
        }
    }

    internal fun showAcDialog() {
        // The dialog gets the selected app's home_type only while a game is connected; otherwise,
        // or when no app is selected, it gets 2.
        var connectedGame = if (HomeLiveData.connectionState==ConnectionManager.ConnectionState.Connected && HomeLiveData.connectedGameId.isNotEmpty()){
            if ( AcModeUtil.selectApp!=null) AcModeUtil.selectApp?.home_type else 2
        }else{
            2
        }
        isMobileAvailable =  Tun2SocksNetUtil.isNetWork4GAvailable()
        isWifiAvailable =  Tun2SocksNetUtil.isNetWorkWifiAvailable()
        // The lambda receives the mode string picked in the dialog.
        bottomAcModeDialog = BottomAcModeDialog(
            UserInfo.userAccMode,"", isMobileAvailable, isWifiAvailable,connectedGame
        ) {
            // Picking the current mode changes nothing and shows no toast.
            if (UserInfo.userAccMode == it) {
                return@BottomAcModeDialog
            }
            // 加速中切模式
            if (HomeLiveData.connectionState==ConnectionManager.ConnectionState.Connected && HomeLiveData.connectedGameId.isNotEmpty()){
                // While a game is connected, the mode is stored and broadcast without stopping QoS
                // and without the toast or the tracking event; the switch dialog is dismissed in
                // the same coroutine with no delay.
                modeSwitchDialog?.show()
                lifecycleScope.launch {
                    UserInfo.userAccMode = it
                    initModeView(UserInfo.userAccMode)
                    HomeLiveData.acModeChanged.postValue(UserInfo.userAccMode)
                    modeSwitchDialog?.dismiss()
                }
                return@BottomAcModeDialog
            }
            // 从Qos切到基础模式时停止qos
            if (it != AccelerateActivity.MODE_QOS) {
                // QoS is stopped only when leaving MODE_QOS for MODE_BASE or MODE_BASE2 with a
                // stored QoS IP. Example: current mode MODE_QOS, acQosIp non-empty, user picks
                // MODE_BASE: stopQos runs, then the mode becomes MODE_BASE and the toast appears.
                // A switch to MODE_DOUBLE stops nothing.
                if (it == AccelerateActivity.MODE_BASE) { // Qos转基础
                    if (UserInfo.userAccMode == AccelerateActivity.MODE_QOS && UserInfo.acQosIp.isNotEmpty()) {
                        QOSConfig.stopQos()
                    }
                }else if (it == AccelerateActivity.MODE_BASE2){ // Qos转基础
                    if (UserInfo.userAccMode == AccelerateActivity.MODE_QOS && UserInfo.acQosIp.isNotEmpty()) {
                        QOSConfig.stopQos()
                    }
                }
                if (it == AccelerateActivity.MODE_DOUBLE) {
                    // 不开启qos
                }
            }
            // The post reaches the acModeChanged observer in startObserve, which runs initModeView
            // a second time with the same value.
            UserInfo.userAccMode = it
            initModeView(UserInfo.userAccMode)
            HomeLiveData.acModeChanged.postValue(UserInfo.userAccMode)
            "${UserInfo.userAccMode}切换成功".showToast(requireContext())
            addBuriedPointEvent("boost_choose_mode", "手动切换${UserInfo.userAccMode}")

        }
        bottomAcModeDialog?.show(requireActivity().supportFragmentManager, "")
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // Shows the error's message as a toast after the base class handling.
        toastSafe(requireContext(), e.message.toString())
    }

    override fun onPause() {
        super.onPause()
        refresh = false
    }


    override fun onResume() {
        addBuriedPointEvent("main_show")
        refresh = true
        // Posting an empty id makes the download observer run while refresh is already true, so it
        // redraws every row queued in listGamesNotify while paused.
        HomeLiveData.downLoadStatusLiveData.postValue(Pair(0, ""))
        super.onResume()
        addBuriedPointEvent("speedlist_show")
        val currentTimeMillis = System.currentTimeMillis()
        // Example: resumes at 10,000 ms and 11,500 ms give a gap of 1,500, so there is no refresh.
        // lastTime is still updated, so a chain of quick resumes keeps postponing the refresh.
        if (currentTimeMillis - lastTime > 2000) {
            mViewModel.refreshGames(requireContext())
        }
        lastTime = currentTimeMillis
        // Replaced on every resume and emptied in onDestroyView, so the callback never points at a
        // destroyed view.
        Tun2SocksNetUtil.onNetWorkChanged = {
            logD("网络状态已经改变")
            lifecycleScope.launch {
                notifyAcMode()
            }
        }
    }


    override fun startObserve() {
        super.startObserve()
        HomeLiveData.acModeChanged.observe(this) {
            // The posted value is ignored; the label always follows UserInfo.userAccMode.
            initModeView(UserInfo.userAccMode)
        }
        HomeLiveData.accelerateListData.observe(this) {
            logD("")
            skeletonAc?.hide()
            // llNativeGame is hidden only for a non-null empty list; a null emission shows it and
            // is passed to setList.
            if (it?.isEmpty() == true){
               requireView().findViewById<LinearLayout>(R.id.llNativeGame).hide()
            }else{
                requireView().findViewById<LinearLayout>(R.id.llNativeGame).show()
            }
            acGameAdapter.setList(it)
            it?.forEach {
                loge("startObserve:${it.app_name}:${ it.lastAcTime}")
            }
        }
        //更新游戏连接时间
        HomeLiveData.timerLiveData.observe(this) {
            // While paused, only the connected game's id is queued, at most once. While resumed,
            // queued rows and the connected game's row get a partial "btn" update rather than a
            // full rebind.
            if (!refresh) {
                if (!listGamesNotify.contains(HomeLiveData.connectedGameId)) {
                    listGamesNotify.add(HomeLiveData.connectedGameId)
                    logD("时间刷新 listGamesNotify.add ${HomeLiveData.connectedGameId}")
                }
            } else {
                acGameAdapter.data.forEachIndexed { index, item ->
                    if (listGamesNotify.contains(item.id) || item.id == HomeLiveData.connectedGameId) {
                        acGameAdapter.notifyItemChanged(index, "btn")
                        logD("时间刷新 notifyItemChanged" + this.javaClass.name)
                    }
                }
            }
        }
        LoginViewModel.loginDataResult.observeInFragment(this) {
            // The carousel is fetched again only when the pair's second value reports a successful
            // login.
            if (it.second) mViewModel.getCarouselData()
        }
        //下载进度刷新
        HomeLiveData.downLoadStatusLiveData.observe(this) {
            // The pair's second value is the game id. The same queue-or-redraw rule applies as for
            // the timer, and redraws are posted to the UI thread.
            if (!refresh) {
                if (!listGamesNotify.contains(it.second)) {
                    listGamesNotify.add(it.second)
                    logD("下载刷新 listGamesNotify.add ${it.second}")
                }
            } else {
                acGameAdapter.data.forEachIndexed { index, item ->
                    if (listGamesNotify.contains(item.id) || item.id == it.second) {
                        this.requireActivity().runOnUiThread {
                            acGameAdapter.notifyItemChanged(index, "btn")
                        }
                    }
                }
            }
        }
        //刷新服务区
        HomeLiveData.newServerLiveData.observe(this) {
            // Any new-server signal reloads the game servers through the view model.
            mViewModel.refreshGamesServers(requireContext())
        }

        mViewModel.acbannerLiveData.observe(this) { data ->
            if (data == null || data.isEmpty()){
                requireView().findViewById<MZBannerView>(R.id.banner).hide()
            }else{
                requireView().findViewById<MZBannerView>(R.id.banner)!!.show()
                requireView().findViewById<MZBannerView>(R.id.banner)!!.addPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                    override fun onPageSelected(position: Int) {}
                    override fun onPageScrollStateChanged(state: Int) {}
                })
                requireView().findViewById<MZBannerView>(R.id.banner)!!.setBannerPageClickListener { _, position ->
                    logD("banner click ${data[position]}")
                }
                requireView().findViewById<MZBannerView>(R.id.banner)!!.setDuration(1000)
                requireView().findViewById<MZBannerView>(R.id.banner)!!.setPages(data) { BannerViewHolder() }
                requireView().findViewById<MZBannerView>(R.id.banner)!!.start()
            }

        }
    }

    override fun initData() {
        // First carousel load; the login observer in startObserve repeats it after a successful
        // login.
        mViewModel.getCarouselData()
    }

    /**
     * Ids of games that changed while the fragment was paused. An id is added only if absent, so
     * there are no duplicates.
     */
    private val listGamesNotify = mutableListOf<String>()


    internal fun notifyAcMode() {
        // Reconciles the stored mode with the networks now available, and posts acModeChanged only
        // when it rewrites the mode.
        isMobileAvailable =  Tun2SocksNetUtil.isNetWork4GAvailable()
        isWifiAvailable =  Tun2SocksNetUtil.isNetWorkWifiAvailable()
        // 本地存储的模式，有Qos的模式判断存储的Qos是否在可用范围
        if (UserInfo.userAccMode == AccelerateActivity.MODE_DOUBLE) {
            // MODE_DOUBLE needs both mobile and Wi-Fi. Example: Wi-Fi on and mobile off gives
            // MODE_BASE.
            if (!isMobileAvailable || !isWifiAvailable) {
                UserInfo.userAccMode = AccelerateActivity.MODE_BASE
                HomeLiveData.acModeChanged.postValue(UserInfo.userAccMode)
            }
        } else if (UserInfo.userAccMode == AccelerateActivity.MODE_QOS) {
            // MODE_QOS needs active mobile data; otherwise it falls back to MODE_BASE and stops
            // QoS if an IP is stored.
            if (!NetworkUtils.isMobileData()) {
                UserInfo.userAccMode = AccelerateActivity.MODE_BASE
                HomeLiveData.acModeChanged.postValue(UserInfo.userAccMode)
                if (UserInfo.acQosIp.isNotEmpty()) QOSConfig.stopQos()
            }
        }else if (UserInfo.userAccMode == "") {
            // An empty stored mode becomes MODE_BASE on every branch.
            UserInfo.userAccMode = if (isMobileAvailable && isWifiAvailable) {
                AccelerateActivity.MODE_BASE
            } else if (NetworkUtils.isMobileData()) {
                AccelerateActivity.MODE_BASE
            } else AccelerateActivity.MODE_BASE
            HomeLiveData.acModeChanged.postValue(UserInfo.userAccMode)
        }
        initModeView(UserInfo.userAccMode)

    }

    override fun onDestroyView() {
        // The banner is paused before the view is torn down.
        requireView().findViewById<MZBannerView>(R.id.banner)?.pause()
        // The network listener calls back into this view; onResume sets it again.
        Tun2SocksNetUtil.onNetWorkChanged = {}
        super.onDestroyView()
    }


    /**
     * The label shows the mode constant itself; any other value, including an empty string, leaves
     * the label as it was.
     */
    internal fun initModeView(mode: String) {
        when (mode) {
            AccelerateActivity.MODE_BASE -> {
                requireView().findViewById<TextView>(R.id.tvModeStr).let { it?.text = AccelerateActivity.MODE_BASE}
            }
            AccelerateActivity.MODE_BASE2 -> {
                requireView().findViewById<TextView>(R.id.tvModeStr).let { it?.text = AccelerateActivity.MODE_BASE2}
            }
            AccelerateActivity.MODE_QOS -> {
                requireView().findViewById<TextView>(R.id.tvModeStr).let { it?.text = AccelerateActivity.MODE_QOS}
            }
            AccelerateActivity.MODE_DOUBLE -> {
                requireView().findViewById<TextView>(R.id.tvModeStr).let { it?.text = AccelerateActivity.MODE_DOUBLE}
            }
        }
    }

}
