/*
 * Holds the state behind the home, game library, ranking, game detail and splash screens as
 * StateFlows and Compose state. Coroutines in viewModelScope fill it by calling ApiRepository or
 * UserRepository, and they write shared state only from YResult.Success results, so failed or
 * empty responses leave earlier values in place. The paged ranking lists append each non-empty
 * page and then advance their own page counter, so repeated calls load the next page. Game detail
 * publishes one value after three concurrent requests finish.
 */
package com.talnono.gamevpn.viewmodel

import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.splash.SplashAdLoader
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.ad.splash.GMAdSplash
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.ActivityGetData
import com.talnono.gamevpn.mode.AppointmentGameReq
import com.talnono.gamevpn.mode.GameColumRespData
import com.talnono.gamevpn.mode.GameDetailDataV2
import com.talnono.gamevpn.mode.GameDetailResp
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.ToolDataResultV2
import com.talnono.gamevpn.ui.dialog.Dialog
import com.talnono.gamevpn.ui.screen.SplashViewData
import com.talnono.gamevpn.util.gameAccListDao
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.repository.suspend.UserRepository as ApiRepository

/**
 * 首页、游戏库、榜单、游戏详情与开屏广告共用的 ViewModel。
 * Requests go through the J repository ([apiService]); the ranking, category and column lists use
 * the K [UserRepository], which holds those endpoints.
 */
class TalnonoMainViewModel : ViewModel() {

    /**
     * One repository instance is reused by every request that goes through it, while the other
     * list loaders create a new UserRepository on each call.
     */
    val apiService = ApiRepository()

    // 开屏：默认、自有广告或聚合广告
    val splashViewType = MutableStateFlow<SplashViewData>(SplashViewData.Default)
    /**
     * The self-run splash ad; getOpenAd sets it just before switching splashViewType to SelfAd.
     */
    var adData: ActivityGetData.Data? = null
    // 自有开屏广告右上角的倒计时文字，"X" 时可点击关闭
    val networkSignal = mutableStateOf("")
    // 游戏详情第一张截图是否为横图
    val loadingVisible = mutableStateOf(false)

    /**
     * Written once per getGameDetail call, after all three detail requests have finished.
     */
    val gameDetailStateData = MutableStateFlow<GameDetailResp?>(null)

    // 游戏库栏目
    val gameColumList = MutableStateFlow<List<GameColumRespData>>(listOf())
    /**
     * Compose snapshot list of one column's games; each successful getGameListByColumID replaces
     * its contents instead of appending.
     */
    val moreGameList = mutableStateListOf<GameColumRespData>()
    /**
     * Page used by getGameListByColumID; only setMoreListPage changes it.
     */
    private var moreListPage = 1

    // 游戏工具
    val toolGameListData = MutableStateFlow<List<ToolDataResultV2>?>(listOf())

    // 榜单
    val hotGameListData = MutableStateFlow<List<ServerData>?>(null)
    val newGameListData = MutableStateFlow<List<ServerData>?>(null)
    val cnGameListData = MutableStateFlow<List<ServerData>?>(null)
    val foreignGameListData = MutableStateFlow<List<ServerData>?>(null)
    /**
     * Next page for each ranking list, advanced only after a non-empty page arrives, so an empty
     * or failed fetch asks for the same page again.
     */
    private var newListPage = 1
    private var cnListPage = 1
    private var foreignListPage = 1

    /**
     * 获取开屏广告：有自有广告时展示并开始关闭倒计时，否则回调 dataFetchedListener；请求出错时回调 onError。
     */
    fun getOpenAd(dataFetchedListener: () -> Unit, onError: () -> Unit) {
        viewModelScope.launch {
            // If the request throws, openAdErrorHandler reports it and the coroutine ends, so
            // neither branch below runs.
            val result = try {
                apiService.getActivity(OPEN_AD_TYPE)
            } catch (e: Exception) {
                openAdErrorHandler(onError)(this, e)
                return@launch
            }
            // Only the first item of a successful result counts; an error result, an empty list or
            // an item with no image all take the no-ad branch.
            val data = (result as? YResult.Success)?.data?.list?.firstOrNull()
            if (data?.img.isNullOrEmpty()) {
                SplashAdDelayCoroutine(dataFetchedListener)
            } else {
                adData = data
                splashViewType.value = SplashViewData.SelfAd
                // Starts the AD_CLOSE_SECONDS close countdown for the self-run ad, with an empty
                // completion callback.
                AdCloseTimeJob(AD_CLOSE_SECONDS, this@TalnonoMainViewModel) {}.run()
            }
        }
    }

    // 聚合（GroMore）开屏广告
    fun showGmAdSplash(container: FrameLayout, enterApp: () -> Unit) {
        GMAdSplash(MainActivity.mainActivity!!, container, enterApp).showSplashAd()
    }

    // 穿山甲开屏广告
    fun showSplashAd(container: FrameLayout, enterApp: () -> Unit) {
        SplashAdLoader(MainActivity.mainActivity!!, container, enterApp).loadSplash(MainActivity.mainActivity!!, container)
    }

    // 活动弹窗、首页、充值、加速页横幅与游戏市场图标
    fun getBanner() {
        // Five child coroutines on IO, one per banner type, so the banner requests run at the same
        // time.
        viewModelScope.launch(Dispatchers.IO) {
            launch { BannerLoad3Coroutine(this@TalnonoMainViewModel) }
            launch { BannerLoad4Coroutine(this@TalnonoMainViewModel) }
            launch { BannerLoad5Coroutine(this@TalnonoMainViewModel) }
            launch { BannerLoad7Coroutine(this@TalnonoMainViewModel) }
            launch { BannerLoad10Coroutine(this@TalnonoMainViewModel) }
        }
    }

    // 首页数据：横幅、公告与游戏库栏目
    fun loadGameColumns() {
        getBanner()
        getAnnouncement()
        viewModelScope.launch(Dispatchers.IO) {
            // Runs alongside the banner and announcement requests started above; a null or error
            // result keeps the previous columns.
            val result = apiService.getGameColumns()
            if (result is YResult.Success) {
                result.data?.let { gameColumList.value = it }
            }
        }
    }

    // 公告：内容不为空时弹出公告弹窗
    fun getAnnouncement() {
        viewModelScope.launch {
            val text = (apiService.getAnnouncement() as? YResult.Success)?.data?.context
            // This launch sets no IO dispatcher, so the dialog is shown from viewModelScope's main
            // dispatcher.
            if (!text.isNullOrEmpty()) Dialog.showGonggao(text)
        }
    }

    // 预约游戏，分页追加
    fun getBookGameList() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.getAppointmentServers(AppointmentGameReq(page = bookListPage))
            if (result is YResult.Success) {
                val list = result.data
                if (!list.isNullOrEmpty()) {
                    // The list is copied before appending so the StateFlow receives a new object
                    // and emits; changing the same list in place would compare equal and not
                    // notify collectors.
                    bookGameListData.value = ArrayList(bookGameListData.value).apply { addAll(list) }
                    bookListPage++
                }
            }
        }
    }

    fun loadGoogleHelper() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.getGoogleHelper()
            if (result is YResult.Success) {
                // The result is stored on Dialog for later use rather than kept as ViewModel
                // state.
                Dialog.googleHelperData = result.data
            }
        }
    }

    fun getGameDetail(gid: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val gameInfo = Ref.ObjectRef<GameDetailDataV2?>()
            val gameSize = Ref.ObjectRef<GameDetailResp?>()
            val toolDataResultV2 = Ref.ObjectRef<List<ToolDataResultV2>?>()
            // Detail info and tool data load in parallel with the gameSize request below, and all
            // three finish before anything is published.
            val info = async { loadGameDetailAction(gid, gameInfo) }
            val tools = async { loadToolDataAction(gid, toolDataResultV2) }
            loadGameDetailResultAction(gid, gameSize)
            info.await()
            tools.await()
            // When both are present, the first tool entry's list is attached to the response; for
            // tool results [A, B], A.list becomes toolData.
            gameSize.element?.let { resp ->
                toolDataResultV2.element?.firstOrNull()?.let { resp.toolData = it.list }
            }
            // Publishes null if gameSize.element was never set, replacing any earlier detail.
            gameDetailStateData.value = gameSize.element
        }
    }

    // 游戏工具：加速列表中各游戏的工具
    fun getToolList() {
        viewModelScope.launch(Dispatchers.IO) {
            // If there is no DAO or no accelerated-games list, the coroutine ends without a
            // request.
            val ids = gameAccListDao()?.getAllList()?.map { it.game_id } ?: return@launch
            val result = apiService.getToolDataV2(ids)
            if (result is YResult.Success) {
                // Games with an empty tool list are dropped; for ids [1, 2] where only 1 has
                // tools, just game 1 is published.
                result.data?.let { data -> toolGameListData.value = data.filter { it.list.isNotEmpty() } }
            }
        }
    }

    /**
     * Call this before getGameListByColumID to choose the page; that call never advances it.
     */
    fun setMoreListPage(page: Int) {
        moreListPage = page
    }

    fun getGameListByColumID(id: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = UserRepository().getGameListByColumID(id, moreListPage)
            if (result is YResult.Success) {
                result.data?.let {
                    // Clearing and refilling happens only on success, so a failed request keeps
                    // the games already shown.
                    moreGameList.clear()
                    moreGameList.addAll(it)
                }
            }
        }
    }

    fun getHotGameList() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.getAllServers()
            if (result is YResult.Success) {
                // The hot list is not paged: each success replaces it completely.
                result.data?.let { hotGameListData.value = ArrayList(it) }
            }
        }
    }

    fun getNewGameList() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = UserRepository().getGameListByTypeName(NEW_GAME_COLUMN, newListPage)
            if (result is YResult.Success) {
                // The games of every returned column are flattened into one page before appending.
                val list = result.data?.flatMap { it.games }
                if (!list.isNullOrEmpty()) {
                    newGameListData.value = ArrayList(newGameListData.value ?: listOf()).apply { addAll(list) }
                    newListPage++
                }
            }
        }
    }

    fun getCnGameList() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = UserRepository().getCnForGameList(HOME_TYPE_CN, cnListPage)
            if (result is YResult.Success) {
                val list = result.data
                if (!list.isNullOrEmpty()) {
                    cnGameListData.value = ArrayList(cnGameListData.value ?: listOf()).apply { addAll(list) }
                    cnListPage++
                }
            }
        }
    }

    fun getForeignGameList() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = UserRepository().getCnForGameList(HOME_TYPE_FOREIGN, foreignListPage)
            if (result is YResult.Success) {
                val list = result.data
                if (!list.isNullOrEmpty()) {
                    foreignGameListData.value = ArrayList(foreignGameListData.value ?: listOf()).apply { addAll(list) }
                    foreignListPage++
                }
            }
        }
    }

    companion object {
        // activity 接口中开屏自有广告的类型
        const val OPEN_AD_TYPE = 2
        /**
         * Countdown length passed to AdCloseTimeJob for the self-run splash ad.
         */
        const val AD_CLOSE_SECONDS = 3
        // home_type：1 国服，2 外服
        const val HOME_TYPE_CN = 1
        const val HOME_TYPE_FOREIGN = 2
        const val NEW_GAME_COLUMN = "最新"
    }
}

/**
 * Sends an upload of the given type on the IO dispatcher in a new MainScope and throws away both
 * the result and any exception, so callers never learn the outcome.
 */
fun oppoUpLoad(type: Int) {
    MainScope().launch(Dispatchers.IO) {
        try {
            when(val result = UserRepository().oppoUpload(type)) {
                is YResult.Success -> {
                    result.data
                }
                is YResult.Error -> {
                    result.exception.message
                }
                else->{
                }
            }
        } catch (e: Exception) {
        }

    }
}
