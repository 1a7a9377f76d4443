/*
 * A view model for the game screens. It calls the HomeRepsitory for game lists, game details,
 * search, activity banners, tags, game applications and heartbeats, and it publishes the results
 * through LiveData fields and callbacks. Each public method starts its own coroutine with launch
 * from BaseGameViewModel and branches on YResult.Success or YResult.Error. The mException channel
 * carries user-visible messages, both failures and confirmations. homeData lives in the companion
 * object, so every instance writes to and reads from the same home payload. getHeartBeat keeps a
 * single polling job alive in the private job field.
 */
package com.talnono.gamevpn.game.ui.games

import android.content.Context
import android.content.pm.PackageInfo
import androidx.lifecycle.MutableLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.model.ActivityGetData
import com.talnono.gamevpn.game.model.AddGame
import com.talnono.gamevpn.game.model.GameDetailId
import com.talnono.gamevpn.game.model.GamesApplyFor
import com.talnono.gamevpn.game.model.HeartBeatResult
import com.talnono.gamevpn.game.model.HomeGamesListData
import com.talnono.gamevpn.game.model.QQApply
import com.talnono.gamevpn.game.model.TagData
import com.talnono.gamevpn.game.model.ToolData
import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.checkResultCS
import com.talnono.gamevpn.game.utils.logD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class GamesViewModel : BaseGameViewModel() {
    companion object {
        /**
         * Shared by all GamesViewModel instances, so a post from getHomeData or getColumns on one
         * instance reaches observers of every instance.
         */
        val homeData = MutableLiveData<HomeDatas>()
        val launchHomeData = UnPeekLiveData<Pair<List<HomeGamesListData>, Boolean>>()
    }

    var gameDetailLiveData = MutableLiveData<GameDetailId>()
    var gameDetailToolLiveData = MutableLiveData<List<ToolData>>()
    /**
     * Submits a QQ application. On success it posts a confirmation through mException and then
     * calls success. On a server error it posts the server message and records it as the
     * apply_submit_result event.
     */
    fun qqEnter(data: QQApply, success: () -> Unit) {
        showLoadingData.postValue(true)
        launch({
            // This first block passed to launch posts a generic network error and records the same
            // text as an event, independent of the server's own message.
            mException.postValue(Throwable("网络错误"))
            addBuriedPointEvent("apply_submit_result","网络错误")
        }) {
            when (val result = homeRepsitory.qqEnterApply(data)) {
                is YResult.Success -> {
                    result.data?.toString()?.let {
                        logD(it)
                    }
                    // The success text goes through the same mException channel as errors, so
                    // observers treat it as a toast-style message rather than a failure.
                    mException.postValue(Throwable("申请成功"))
                    success()
                }
                is YResult.Error -> {
                    result.exception.message?.let {
                        logD(it)
                    }
                    mException.postValue(Throwable(result.exception.message))
                    result.exception.message?.let {
                        addBuriedPointEvent("apply_submit_result",it)
                    }
                }


            }
        }
    }

    /**
     * Handle of the heartbeat collection coroutine. getHeartBeat reads it to avoid starting a
     * second poller.
     */
    private var job: Job? = null
    /**
     * Posts the detail to gameDetailLiveData on success. fail can be reached both from the first
     * launch block and from the Error branch.
     */
    fun getGameDetail(id: String, fail: () -> Unit) {
        showLoadingData.postValue(true)
        launch({
             fail()
        }) {
            when (val result = homeRepsitory.getGameDetail(id)) {
                is YResult.Success -> {
                    result.data?.toString()?.let {
                        logD(it)
                    }
                    gameDetailLiveData.postValue(result.data)
                }
                is YResult.Error -> {
                    result.exception.message?.let {
                        logD(it)
                    }
                    mException.postValue(Throwable(result.exception.message))
                    // On a server error, fail is dispatched to the main thread, so the callback
                    // can touch UI directly.
                    launch(Dispatchers.Main) {
                        fail()
                    }

                }
            }

        }
    }

    /**
     * Requests tools for a single id and keeps only the entry whose id matches. If several entries
     * match, each is posted and observers may see only the last. Errors are ignored.
     */
    fun getToolGames(id: Int) {
        launch {
            val toolDataResult = homeRepsitory.getToolGames(listOf(id))
            when (toolDataResult) {
                is YResult.Success -> {
                    logD("getToolGames: ${toolDataResult.data}")
                    toolDataResult.data?.forEach {
                        if (it.id == id){
                           gameDetailToolLiveData.postValue(it.items)
                        }
                    }
                }
                is YResult.Error -> {
                    toolDataResult.exception.message
                }
            }
        }
    }


    //首页动画是1，其余的动画是4
    val acMoveLayoutMain = 1
    val acCarouse = 4
    /**
     * Holds the single banner item for the main slide, fetched with activity type
     * acMoveLayoutMain.
     */
    var acMoveLayoutMainLiveData = MutableLiveData<ActivityGetData.Data>()
    var acCarouselLiveData = MutableLiveData<List<ActivityGetData.Data>>()

    /**
     * Records main_slide_load before the request, then either main_slide_load_suc or
     * main_slide_load_fail. An empty or null list posts nothing and records neither result event.
     */
    fun getActivityData() {
        launch({ }) {
            addBuriedPointEvent("main_slide_load")
            val homeActivityData = homeRepsitory.activityGet(acMoveLayoutMain)
            when (homeActivityData) {
                is YResult.Success -> {
                    val dataList = homeActivityData.data?.list
                    //有数据时展示第一条
                    if (dataList != null&& dataList.size > 0){
                        // Only the first item is used, even when the server returns several.
                        acMoveLayoutMainLiveData.postValue(dataList[0])
                        addBuriedPointEvent("main_slide_load_suc")
                    }
                }
                is YResult.Error -> {
                    addBuriedPointEvent("main_slide_load_fail",homeActivityData.exception.message.toString())
                }
            }
        }
    }

    /**
     * Fetches activity type acCarouse. A null list is not posted, so observers keep their previous
     * value. Errors are ignored.
     */
    fun getCarouselData(){
        launch {
            val homeActivityData = homeRepsitory.activityGet(acCarouse)
            when (homeActivityData) {
                is YResult.Success -> {
                    val dataList = homeActivityData.data?.list
                    if (dataList != null) {
                        acCarouselLiveData.postValue(dataList)
                    }
                }
                is YResult.Error -> {
                    homeActivityData.exception.message
                }
            }
        }
    }

    //首页展示信息列表
    val homeDataV2 = UnPeekLiveData<Pair<List<HomeGamesListData>, Boolean>>()

    //更多的数据列表
    val moreListData = MutableLiveData<List<HomeGameData>>()

    //分类
    val borderListData = MutableLiveData<List<HomeGameData>>()

    //搜索游戏
    val searchLiveData = MutableLiveData<List<HomeGameData>?>()

    //首页列表
    fun getMoreListData(pid: Int, page: Int) {
        // Loads one page of games for column pid into moreListData. Any error shows a generic
        // network message.
        launch {
            val moreData = homeRepsitory.getColumnGames(pid, page)
            when (moreData) {
                is YResult.Success -> {
                    moreListData.postValue(moreData.data)
                }
                is YResult.Error -> {
                    moreData.exception.message
                    mException.postValue(Throwable("网络请求错误"))
                }
            }
        }
    }

    /**
     * Unlike applyGame, this calls success before posting the thank-you message, and only on
     * Success. An error with a null message posts nothing.
     */
    fun gamesApplyFor(data: GamesApplyFor, success: () -> Unit) {
        showLoadingData.postValue(true)
        launch {
            when (val moreData = homeRepsitory.gameApplyFor(data)) {
                is YResult.Success -> {
                    moreData.data
                    success()
                    mException.postValue(Throwable("已收到您的申请，感谢您的反馈"))
                }
                is YResult.Error -> {
                    moreData.exception.message?.apply {
                        mException.postValue(Throwable(this))

                    }
                }
            }

        }
    }


    //列表点击展示的列表
    fun getBoardListData(type: String, page: Int, error: () -> Unit) {
        launch({ error() }) {
            // The type string picks the endpoint: appointment, hottest or newest. Any other string
            // falls back to the newest list, the same as the newest label.
            when (val moreData = when (type) {
                "预约" -> {
                    homeRepsitory.getAppointment(page)
                }
                "最热" -> {
                    homeRepsitory.getHotGame(page)
                }
                "最新" -> {
                    homeRepsitory.getNewGame(page)
                }
                else -> {
                    homeRepsitory.getNewGame(page)
                }
            }) {
                is YResult.Success -> {
                    borderListData.postValue(moreData.data)
                }
                is YResult.Error -> {
                    moreData.exception.message
                    mException.postValue(Throwable("网络请求错误"))
                }
            }
        }
    }


    //根据关键字搜索关联的游戏列表
    fun search(key: String, page: Int) {
        showLoadingData.postValue(true)
        launch {
            // The repository takes page first and key second. Null or empty results are still
            // posted so the UI can clear itself; they also record main_search_fail with the key.
            when (val moreData = homeRepsitory.searchGame(page, key)) {
                is YResult.Success -> {
                    val data = moreData.data
                    searchLiveData.postValue(data)
                    if (data == null || data.size == 0){
                        addBuriedPointEvent("main_search_fail",key)
                    }else{
                        addBuriedPointEvent("main_search_suc")
                    }
                }
                is YResult.Error -> {
                    moreData.exception.message
                    mException.postValue(Throwable("网络错误，请重试"))
                }
            }
        }
    }



    /**
     * Fetches hot games at page 0 with a default size of 12. The lambda forwards data to result
     * only when it is non-null.
     */
    fun getSearchHotData(size:Int = 12, result: (List<HomeGameData>) -> Unit) {
        launch(){
            val classifyResult = homeRepsitory.getHotGame(0, size)
            classifyResult.checkResultCS { it?.let(result) }

        }
    }



    /**
     * Aggregates the home sections. A field stays null when its request failed, and getColumns
     * posts an instance with only tagResult set, so observers must null-check every field.
     */
    class HomeDatas {
        var tagResult: List<TagData>? = null
        var recommendResult: List<HomeGameData>? = null
        var newGameResult: List<HomeGameData>? = null
        var hotGameResult: List<HomeGameData>? = null
        var carouselResult: ActivityGetData? = null
    }

    /**
     * 首页数据：推荐（首页栏目里的游戏）、最新、热门、轮播图与标签，一起发到 homeData
     */
    fun getHomeData() {
        // The five requests run one after another, and one failing leaves only its field null
        // without stopping the rest. homeData is posted once at the end. For example, columns
        // holding 3 and 2 games give a recommendResult of 5 games, and a column with null games
        // adds none.
        launch {
            val data = HomeDatas()
            val columns = homeRepsitory.getColumns(1)
            if (columns is YResult.Success) data.recommendResult = columns.data?.flatMap { it.games.orEmpty() }
            val newGames = homeRepsitory.getNewGame(0)
            if (newGames is YResult.Success) data.newGameResult = newGames.data
            val hotGames = homeRepsitory.getHotGame(0)
            if (hotGames is YResult.Success) data.hotGameResult = hotGames.data
            val carousel = homeRepsitory.activityGet(acCarouse)
            if (carousel is YResult.Success) data.carouselResult = carousel.data
            val tags = homeRepsitory.getTag(0)
            if (tags is YResult.Success) data.tagResult = tags.data
            homeData.postValue(data)
        }
    }

    /**
     * 预约游戏：type 0 预约，1 取消预约；在主线程把服务端返回的内容交给 callback，失败时为 null
     */
    fun addGame(app: HomeGameData, type: Int, callback: RequestCallback) {
        // An Error result, or a Success with null data, gives the callback null. Otherwise it gets
        // the data's toString.
        launch {
            val result = homeRepsitory.addGame(AddGame(app.id.toInt(), "android", type))
            withContext(Dispatchers.Main) {
                callback.onResponse((result as? YResult.Success<*>)?.data?.toString())
            }
        }
    }


    /**
     * Created on first access, so declaring it after the methods that use it is fine.
     */
    private val homeRepsitory: HomeRepsitory by lazy {
        HomeRepsitory()
    }

    /**
     * Waits 1 s, then loops forever. It emits a heartbeat only while the user is logged in,
     * checked at each pass, and then waits 60 s plus 1 s, about 61 s between requests. The flow
     * ends only when the collecting coroutine is cancelled.
     */
    private fun heartBeat(): Flow<YResult<HeartBeatResult>> = flow {
            delay(1000)
        while (true) {
            if (UserInfo.isLogin) {
                emit(homeRepsitory.getHeartBeat())
            }
            delay(60000L * 1)
            delay(1000)

        }
    }


    /**
     * Login is checked only at call time. If the user is logged out, no coroutine is started.
     */
    fun refreshToken() {
        if (UserInfo.isLogin) {
            launch {
                homeRepsitory.refreshToken()
            }
        }
    }

    /**
     * Three cases: with no job it starts one and returns; with a finished or cancelled job it
     * starts a new one; with an active job it does nothing. This keeps at most one poller per
     * instance.
     */
    fun getHeartBeat() {
        job?.apply {

        } ?: kotlin.run {
            initHeartBeatJob()
            return
        }
        if (!(job?.isActive ?: true)) {
            initHeartBeatJob()
        }
    }

    private fun initHeartBeatJob() {
        job = launch {
            // The collected results are discarded, so the flow runs only for the side effect of
            // sending heartbeats.
            heartBeat().collect { }
        }
    }


    //首页展示获取应用信息的操作
    fun getAppPackageList(context: Context, result: (MutableList<PackageInfo>) -> Unit) {
        // Flag 0 asks for plain PackageInfo without extra details. On newer Android versions the
        // list is limited by package visibility rules. result runs inside the coroutine, not
        // necessarily on the main thread.
        launch {
            result(context.packageManager.getInstalledPackages(0))
        }
    }


    /**
     * Wraps the single name in a one-game request, with an empty second field. There is no success
     * callback: the outcome is shown only through mException.
     */
    fun applyGame(name: String) {

        showLoadingData.postValue(true)
        launch {
            val data = GamesApplyFor(
                listOf(
                    GamesApplyFor.Games(
                        name,
                        ""
                    )
                )
            )
            when (val moreData = homeRepsitory.gameApplyFor(data)) {
                is YResult.Success -> {
                    moreData.data
                    mException.postValue(Throwable("已收到您的申请，感谢您的反馈"))

                }
                is YResult.Error -> {
                    moreData.exception.message?.apply {
                        mException.postValue(Throwable(this))
                    }
                }
            }

        }
    }


    //手动刷新最新数据
    fun getNewestGameInfoIgnoreVip(id: Int, sucess: (HomeGameData?) -> Unit) {
        // Refreshes one id and passes the first returned game, or null when the list is empty or
        // missing.
        launch {

            val result = homeRepsitory.refreshGamesIgnoreVip(listOf(id))
            result.checkResultCS { sucess(it?.firstOrNull()) }
        }
    }

    //首页列表获取
    fun getColumns(page: Int){
        // Posts the column page with false as the second value of the pair. The tag request below
        // always runs, whatever the column result.
        launch {
            val columnResult = homeRepsitory.getColumns(page)
            when(columnResult){
                is YResult.Success -> {
                    columnResult.data?.let {
                        homeDataV2.postValue(Pair(it,false))
                    }
                }
                is YResult.Error -> {
                    columnResult.exception.message
                    mException.postValue(Throwable("网络请求错误"))
                }
            }
            //热门标签以及分类
            when(val tagResult = homeRepsitory.getTag(0)) {
                is YResult.Success -> {
                    // A fresh HomeDatas replaces any earlier home payload in the shared homeData,
                    // leaving recommend, new, hot and carousel fields null.
                    val data = HomeDatas()
                    data.tagResult = tagResult.data
                    homeData.postValue(data)
                }
                is YResult.Error -> {
                    tagResult.exception.message
                }
            }
        }
    }
}
