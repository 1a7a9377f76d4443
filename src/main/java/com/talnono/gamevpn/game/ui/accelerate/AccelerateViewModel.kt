/*
 * Backs the game acceleration screen: it runs a simulated test progress bar on a main-thread
 * Handler, measures node delays concurrently to pick the fastest host, requests signed socks5
 * credentials, and keeps the locally stored list of boosted games in step with the server. Game
 * list changes go through the shared HomeLiveData.accelerateListData, which accelerateListData
 * maps into an AccelerListData carrying the selected game's position. NodeDelayCollector instances
 * fill nodeAndDelayList and nodeAnd2PartDelay; getAllNodeDelay clears both before each run, and
 * getHostDelay reads them only after every collector has finished. Most work runs inside launch,
 * and the lambda passed first to it takes a Throwable and serves as that call's failure path.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.cc.ktx_ext_base.ext.loge
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.model.AccelerateAction
import com.talnono.gamevpn.game.model.ActivityGetData
import com.talnono.gamevpn.game.model.AddGame
import com.talnono.gamevpn.game.model.CommitScoreReqData
import com.talnono.gamevpn.game.model.FAQListRespData
import com.talnono.gamevpn.game.model.HotQuestionRespData
import com.talnono.gamevpn.game.model.Socks5ReqData
import com.talnono.gamevpn.game.model.ToolDataResult
import com.talnono.gamevpn.game.model.VisitControlReqData
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import com.talnono.gamevpn.game.utils.TestSpeedUtil
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.checkResultCS
import com.talnono.gamevpn.game.utils.gameChooseDao
import com.talnono.gamevpn.game.utils.gameDataDao
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.md5
import com.talnono.gamevpn.game.utils.toJsonString
import com.talnono.gamevpn.game.utils.toString
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import java.util.Locale

class AccelerateViewModel : BaseGameViewModel() {


    /**
     * Created lazily and shared by every request this view model makes.
     */
    private val homeRepsitory by lazy { HomeRepsitory() }

    val acbannerLiveData = MutableLiveData<List<ActivityGetData.Data>>()
    /**
     * Holds a value from 0 to MAX_PROGRESS. It is written with setValue, so resetProgress and the
     * handler must run on the main thread.
     */
    private val _tpProgress = MutableLiveData(0)
    val tpProgress: LiveData<Int> = _tpProgress
    val showAcMoveLayoutData = MutableLiveData<ActivityGetData.Data>()
    /**
     * With steps of 5, the slow mode needs 180 ticks to reach the 900 stop point; the fast mode
     * then needs 10 more ticks of 10 to reach 1000.
     */
    val MAX_PROGRESS = 1000

    /**
     * Both maps are cleared in getAllNodeDelay and filled by the NodeDelayCollector instances that
     * receive this view model.
     */
    internal val nodeAndDelayList = mutableMapOf<String, Long>() // <nodeDsn, delay>
    internal val nodeAnd2PartDelay = mutableMapOf<String, Long>()// <nodeDsn，2partDealy>

    fun startTp() {
        startTpProgress()
    }

    /**
     * arg1 0 selects the slow mode. Pending what=400 messages are removed so that only one
     * self-rescheduling chain runs at a time.
     */
    private fun startTpProgress() {
        val message = Message()
        message.what = 400
        message.arg1 = 0
        resetProgress()
        handler.removeMessages(400)
        handler.sendMessage(message)
    }

    /**
     * 让进度条快速走到最大值
     */
    fun sendProgressEndMessage() {
        // arg1 1 selects the fast mode, which continues from the current value. The slow chain is
        // removed first so the two modes never interleave.
        val message = Message()
        message.what = 400
        message.arg1 = 1
        handler.removeMessages(400)
        handler.sendMessage(message)
    }

    /**
     * Besides zeroing the value, this drops any queued tick so a running chain stops.
     */
    fun resetProgress() {
        handler.removeMessages(400)
        _tpProgress.value = 0
    }

    /**
     * Each what=400 message advances the bar once and, unless a stop point is reached, posts the
     * next tick 1 ms later with the same arg1.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 400) {
                if (msg.arg1 == 1) {
                    // _tpProgress starts at 0 and is only ever set to Int values, so its value is
                    // non-null here.
                    val newProgress = _tpProgress.value?.plus(10)!!
                    // Clamps overshoot. For example, 995 + 10 = 1005 is stored as 1000, and the
                    // chain ends.
                    if (newProgress >= MAX_PROGRESS) {
                        _tpProgress.value = MAX_PROGRESS
                    } else {
                        _tpProgress.value = newProgress
                        val message = Message()
                        message.what = 400
                        message.arg1 = 1
                        this.sendMessageDelayed(message, 1)
                    }
                } else {
                    // The slow mode adds 5 per tick and has no clamp of its own; it relies on the
                    // 90% check below.
                    val newProgress = _tpProgress.value?.plus(5)!!
                    _tpProgress.value = newProgress
                    val message = Message()
                    message.what = 400
                    message.arg1 = 0
                    // 到达最大值的 90% 后停住，等待结束消息
                    if (newProgress.toDouble() < MAX_PROGRESS * 0.5) {
                        // Both branches reschedule with the same 1 ms delay, so the only real stop
                        // is 900. For example, 895 + 5 = 900 fails both tests, no tick is posted,
                        // and the bar waits there for sendProgressEndMessage.
                        this.sendMessageDelayed(message, 1)
                    } else if (newProgress.toDouble() < MAX_PROGRESS * 0.9) {
                        this.sendMessageDelayed(message, 1)
                    }
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Requests activity type 6 and posts only the first entry. An empty list, null data or an
     * error leaves showAcMoveLayoutData unchanged.
     */
    fun getAcMoveLayout() {
        launch {
            homeRepsitory.activityGet(6)?.let { result ->
                if (result is YResult.Success) {
                    val data = result.data
                    logD("showAcMoveLayoutData: $data")
                    data?.list?.let {
                        if (it.isNotEmpty()) {
                            showAcMoveLayoutData.postValue(it[0])
                        }
                    }
                } else if (result is YResult.Error) {
                    val msg = result.exception.message
                }
            }
        }
    }

    /**
     * Reports an accelerate action for gameId. Both the success data and the error message are
     * only logged.
     */
    fun upAccelerate(gameId: Int?) {
        launch {
            val accelerateActionrq = AccelerateAction(gameId)
            homeRepsitory.accelerateAction(accelerateActionrq)?.let { result ->
                if (result is YResult.Success) {
                    logD(result.data.toString())
                } else if (result is YResult.Error) {
                    logD(result.exception.message.toString())
                }
            }
        }
    }

    /**
     * Callers receive the lowest-delay node key, or an empty string when anything fails. For
     * example, an empty node list makes first() throw, and finish("") is called.
     */
    fun getHostDelay(server: HomeGameData.Server?, homeType: Int, finish: (host: String) -> Unit) {
        launch({ finish("") }) {
            getAllNodeDelay(server, homeType)//获取所有节点的延时

            // The list is sorted ascending by delay, and associate keeps that order. For example,
            // {a=80, b=35} becomes {b=35, a=80}, so b is picked.
            val sortResul = nodeAndDelayList.entries.sortedBy {
                it.value
            }.associate { Pair(it.key, it.value) }

            logD("sortResult resutl : $sortResul")

            val hostIp = sortResul.keys.first()//获取最小延时的节点ip
            // The recorded ping comes from the second map and falls back to 40 when the chosen
            // node has no entry there. abs turns -25 into 25.
            val delyTime = nodeAnd2PartDelay[hostIp] ?: 40
            TestSpeedUtil.nodePing = kotlin.math.abs(delyTime).toInt()
            //记录ping节点的延时
            logD("sortResult ip $hostIp nodePing ${TestSpeedUtil.nodePing}")

            // The success callback is switched to the main thread.
            withContext(Dispatchers.Main) {
                finish(hostIp)
            }
        }
    }

    /**
     * 加速轮播栏图
     */
    fun getCarouselData() {
        // Loads activity type 7 for the carousel. A null list is ignored.
        launch {
            //请求轮播栏图
            homeRepsitory.activityGet(7)?.let { result ->
                logD("acbannerLiveData $result")
                if (result is YResult.Success) {
                    result.data?.let {
                        it.list?.let { it1 -> acbannerLiveData.postValue(it1) }
                    }
                } else if (result is YResult.Error) {
                    val msg = result.exception.message
                }
            }
        }
    }

    /**
     * 取所有节点的平均延时
     */
    suspend fun getAllNodeDelay(server: HomeGameData.Server?, homeType: Int) {
        // Results of an earlier run are cleared so they cannot win the sort in getHostDelay.
        nodeAndDelayList.clear()
        nodeAnd2PartDelay.clear()
        // This list is also handed to every collector while it is still being filled.
        val farr = arrayListOf<Deferred<Unit>>()

        server?.nodes?.forEach {
            // Every node is measured concurrently on the IO dispatcher in viewModelScope, so the
            // work is cancelled when the view model is cleared.
            val farrItem = viewModelScope.async(Dispatchers.IO) {
                NodeDelayCollector(it, this@AccelerateViewModel, homeType, farr).invoke()
            }
            farr.add(farrItem)
        }
        // Awaiting every job makes the maps complete before the caller reads them. A collector
        // that throws rethrows here, into the caller's launch.
        farr.forEach {
            it.await()
        }
        logD("average allNodeDelayResult : $nodeAndDelayList")

    }


    /**
     * A null s leaves the previous UserInfo.hostIp in place.
     */
    fun setHost(testSpeedHost: String, s: String? = null) {
        TestSpeedUtil.testSpeedHost = testSpeedHost
        // s is the node ip the ping measures; TestSpeedUtil reads it from UserInfo.hostIp.
        s?.let { UserInfo.hostIp = it }
    }

    /**
     * Cancels the speed test job only while it is active; a null or finished job is left alone.
     */
    fun stopPing() {
        TestSpeedUtil.job?.let {
            if (it.isActive) {
                TestSpeedUtil.job?.cancel("cancel", Throwable("cancel"))
            }
        }
    }

    /**
     * With a null context, null is posted, and observers of the shared list receive null.
     */
    fun refreshGamesServers(context: Context?) {
        val allGames = context?.let { gameChooseDao(it) }?.getAll()
        HomeLiveData.accelerateListData.postValue(allGames)
    }

    /**
     * 静默添加游戏
     */
    fun addGame(
        context: Context?,
        app: HomeGameData,
        getData: (HomeGameData) -> Unit,
        onFail: (error: String) -> Unit
    ) {
        // The timestamp is set before the request, so app keeps it even if the refresh fails.
        app.lastAcTime = System.currentTimeMillis()
        launch({
            mException.postValue(Throwable("更新游戏信息失败"))
            onFail(it.message.toString())
        }) {
            // -99 means no server of app was marked selected.
            var id = -99
            //获取节点
            homeRepsitory.refreshGames(listOf(app.id.toInt()))?.let { result ->
                if (result is YResult.Success) {
                    val data = result.data
                    logD(data.toString())
                    // If several servers are marked selected, the last one wins.
                    app.servers?.forEach {
                        if (it?.isSelect == true) {
                            id = it.id ?: -99
                        }
                    }
                    // With no prior selection, the servers of the first returned game are taken
                    // and the first one is selected. The UserInfo transport settings below are
                    // updated only when a selection already existed.
                    if (id == -99) {
                        app.servers = data?.get(0)?.servers
                        app.servers?.get(0)?.isSelect = true
                    } else {
                        UserInfo.domain_confuse = data?.get(0)?.domain_confuse ?: 10
                        // A udp_size of 0 or a missing one becomes 1500, while a value such as
                        // 1400 is kept.
                        UserInfo.udp_size = if (data?.get(0)?.udp_size == 0) {
                            1500
                        } else {
                            data?.get(0)?.udp_size ?: 1500
                        }
                        UserInfo.up_stream = data?.get(0)?.up_stream ?: 600
                        UserInfo.down_stream = data?.get(0)?.down_stream ?: 600

                        // The new server list replaces the old one, and the selection is restored
                        // by id. If that id is no longer returned, no server ends up selected.
                        app.servers = data?.get(0)?.servers
                        app.servers?.forEach {
                            if (it?.id == id) {
                                it?.isSelect = true
                            }
                        }
                    }

                } else if (result is YResult.Error) {
                    // On error the exception is posted, onFail is called, and the block returns
                    // before any database write.
                    val msg = result.exception.message
                    mException.postValue(Throwable(msg))
                    onFail(msg.toString())
                    return@launch
                }
            }
            //查询数据库 是否已经有该游戏
            val oldData = context?.let { gameDataDao(it) }?.getGameById(app.id)
            //加入游戏
            logD("addGame $app")
            // Existence is checked through gameDataDao, but the write goes through gameChooseDao:
            // an update if the game exists, otherwise an insert plus a boost_add_game event.
            val gameList = if (null != oldData) {
                context?.let { gameChooseDao(it) }?.update(app)
                gameChooseDao(context)?.getAll()
            } else {
                context?.let { gameChooseDao(it) }?.insert(app)
                val allGames = context?.let { gameChooseDao(it) }?.getAll()
                addBuriedPointEvent("boost_add_game", app.app_name.toString())
                allGames
            }
            // A null list is posted as an empty list to the shared game list.
            val listBean = (gameList ?: arrayListOf()).toMutableList()
            listBean.forEach {
                loge("addGame:" + it.app_name + ":" + it.lastAcTime)
            }
            HomeLiveData.accelerateListData.postValue(listBean)
            // getData receives the same app instance, mutated above, on the main thread.
            withContext(Dispatchers.Main) {
                getData(app)
            }
        }
    }


    /**
     * Persists selectGame inside launch; a null context skips the write.
     */
    fun updateGame(context: Context?, selectGame: HomeGameData) {
        launch {
            context?.let { gameChooseDao(it) }?.update(selectGame)
        }
    }

    /**
     * 加速游戏列表，index 为轮播中选中游戏的位置（没有则为 0）
     */
    class AccelerListData(val list: List<HomeGameData>?, val index: Int)

    /**
     * Set by updateSelectGame and read only when accelerateListData maps a new emission.
     */
    private var selectGameId: String? = null

    /**
     * A missing selection or a null list gives index 0. For example, with [A, B, C] and B selected
     * the index is 1, and with an id not in the list it is 0.
     */
    val accelerateListData = HomeLiveData.accelerateListData.map { list ->
        AccelerListData(list, list?.indexOfFirst { it.id == selectGameId }?.coerceAtLeast(0) ?: 0)
    }

    /**
     * Changing the id does not re-emit by itself; the new index appears on the next emission of
     * HomeLiveData.accelerateListData.
     */
    fun updateSelectGame(context: Context?, selectGame: HomeGameData) {
        selectGameId = selectGame.id
    }

    /**
     * 预约游戏：type 0 预约，1 取消预约；成功后在主线程回调
     */
    fun addGame(app: HomeGameData, type: Int, success: () -> Unit) {
        // Sends the game id with the "android" platform and type unchanged. Errors go to
        // mException, and success is called on the main thread.
        launch {
            when (val result = homeRepsitory.addGame(AddGame(app.id.toInt(), "android", type))) {
                is YResult.Success -> withContext(Dispatchers.Main) { success() }
                is YResult.Error -> mException.postValue(result.exception)
            }
        }
    }

    /**
     * Reads the stored games on the caller's thread before launching, so the ids are taken from
     * that moment's database content.
     */
    fun refreshGames(context: Context?) {
        var gameIds = arrayListOf<Int>()
        //查询数据库中已添加的游戏
        val AllGameList = context?.let { gameChooseDao(it) }?.getAll()
        val gameServers = ArrayList<HomeGameData>()
        AllGameList?.forEach {
            gameIds.add(it.id.toInt())
        }
        // If the block fails, the stored list is posted unchanged.
        launch({ HomeLiveData.accelerateListData.postValue(AllGameList) }) {
            // The three requests run one after another. Tool and activity results are used only
            // when the games request succeeds.
            val gamesResult = homeRepsitory.refreshGames(gameIds)
            val toolResult = homeRepsitory.getToolGames(gameIds)
            val activityResult = homeRepsitory.getGamesActivitys(gameIds)
            gamesResult?.let { result ->
                if (result is YResult.Success) {
                    // Stored games are found in the server list with indexOf, so matching follows
                    // HomeGameData's equals. Stored games the server does not return are left out
                    // of gameServers.
                    val sortGameList = result.data?.toMutableList()
                    // 更新历史数据  游戏名、游戏ico/游戏最后一次使用时间戳
                    AllGameList?.forEach { old ->
                        val sortIndex = sortGameList?.indexOf(old)
                        if (sortIndex != -1) {
                            // Carries each old server's isSelect over to the matching new server,
                            // again matched through equals.
                            sortGameList?.get(sortGameList.indexOf(old))?.servers?.forEach { new ->
                                if (old.servers?.contains(new)!! && new != null) {
                                    new.isSelect = old.servers?.get(old.servers!!.indexOf(new))?.isSelect!!
                                }

                            }
                            val game = sortGameList?.get(sortGameList.indexOf(old))!!
                            // The merged game keeps the locally stored lastAcTime.
                            game.lastAcTime = old.lastAcTime
                            gameServers.add(game)
                        }
                    }

                    logD("result3 $activityResult")
                    // Keeps only tool groups with non-empty items. toolData stays null when the
                    // request failed or returned null data.
                    var toolData: ArrayList<ToolDataResult>? = null
                    if (toolResult is YResult.Success) {
                        val data2 = toolResult.data
                        data2?.let { listData2 ->
                            toolData = arrayListOf()
                            listData2.forEach { data2 ->
                                if (data2.items.isNotEmpty()) {
                                    toolData?.add(data2)
                                }
                            }
                        }
                    }

                    // Activity groups are filtered the same way as the tool groups.
                    var activityData: ArrayList<ToolDataResult>? = null
                    if (activityResult is YResult.Success) {
                        val data2 = activityResult.data
                        data2?.let { listData2 ->
                            activityData = arrayListOf()
                            listData2.forEach { it ->
                                if (it.items.isNotEmpty()) {
                                    activityData?.add(it)
                                }
                            }
                        }
                    }
                    // Each merged game is persisted if it has a name. Activity and tool groups
                    // attach where the group id, as a string, equals game.id, and the last
                    // matching group wins.
                    gameServers.forEach { game ->
                        if (!game.app_name.isNullOrEmpty()) {
                            updateGame(context, game)
                        }
                        activityData?.let { listData2 ->
                            listData2.forEach { data ->
                                if (data.id.toString() == (game.id)) {
                                    game.activityList = data.items
                                }
                            }
                        }

                        toolData?.let { listData2 ->
                            listData2.forEach { data ->
                                if (data.id.toString() == (game.id)) {
                                    game.toolDatas = data.items
                                }
                            }
                        }

                    }
                    // The posted list can be shorter than the stored list, because unmatched games
                    // are dropped.
                    HomeLiveData.accelerateListData.postValue(gameServers)
                } else if (result is YResult.Error) {
                    val msg = result.exception.message
                    // On error the stored list is posted so the screen still shows the saved
                    // games.
                    HomeLiveData.accelerateListData.postValue(AllGameList)
                }
            }
        }
    }

    /**
     * On success, callers receive the username and password after reversal. onGetInfoFail runs on
     * block failure and whenever the username comes back empty.
     */
    fun getSocks5Info(host: String, node: HomeGameData.Server.Node?, data: HomeGameData?,
        onGetInfoSucess: (username: String, password: String) -> Unit, onGetInfoFail: () -> Unit) {
        var user = ""
        var passwrod = ""
        // These defaults are sent only when node is null. With a node, each value is replaced from
        // node and data, and gameId and gameName become null when data is null.
        var nodeName: String? = "default"
        var nodeId: Int? = 1
        var nodeHost: String? = host
        var hostName: String? = "node" + "203.0.113.42"
        var gameName: String? = "gameName"
        var gameId: Int? = 100
        var serverId: Int? = 1000
        var serviceName = ""
        if (null != node) {
            nodeId = node.id
            nodeHost = node.ip
            // The node ip is also handed to TestSpeedUtil for the speed test.
            node.ip?.let { TestSpeedUtil.setNodeHost(it) }
            nodeName = node.name
            hostName = node.host_name
            gameId = data?.id?.toInt()
            gameName = data?.zh_name
            // The last selected server wins. serverId keeps its default when no server is
            // selected.
            data?.servers?.forEach {
                if (it?.isSelect == true) {
                    serverId = it.id
                    serviceName = it.zh_name.toString()
                }
            }
        }

        val socks5ReqData = Socks5ReqData(nodeName = nodeName, nodeId = nodeId, nodeIp = nodeHost,
            nodeMachineId = hostName, gameId = gameId, gameName = gameName, gameAreaId = serverId)
        // The signature is computed over the request object's fields before it is sent.
        socks5ReqData.sign = getSign(socks5ReqData)
        launch({
            addBuriedPointEvent("boost_result", it.message.toString(),
                data?.zh_name + "--" + UserInfo.userAccMode + "--" + serviceName, data?.id.toString())
            onGetInfoFail()
        }) {
            homeRepsitory.getSocks5Info(socks5ReqData).let {
                if (it is YResult.Success) {
                    val ok = it.data
                    user = ok?.username?.toString() ?: ""
                    passwrod = ok?.password?.toString() ?: ""
                    // The server returns both values reversed, so each is reversed back. For
                    // example, "cba" becomes "abc".
                    user = user.reverseString()
                    passwrod = passwrod.reverseString()
                    logD("username : $user")
                } else if (it is YResult.Error) {
                    val msg = it.exception.message
                    // On error the event is logged and the exception posted. user stays empty, so
                    // onGetInfoFail is also called below.
                    addBuriedPointEvent("boost_result", msg.toString(),
                        data?.zh_name+ "--" + UserInfo.userAccMode + "--" + serviceName, data?.id.toString())
                    mException.postValue(Throwable(msg))
                }
            }
            // An empty username counts as failure even when a password was returned.
            if (user.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    onGetInfoSucess(user, passwrod)
                }
            } else {
                withContext(Dispatchers.Main) {
                    onGetInfoFail()
                }
            }
        }
    }

    /**
     * A member extension, so it is usable only inside this class. For example, "ab1" gives "1ba".
     */
    fun String.reverseString(): String {
        // 处理空字符串情况
        if (this.isEmpty()) {
            return this
        }
        // 将字符串转换为字符数组
        val orig = this.toCharArray()
        // 创建 StringBuilder 用于拼接反转后的字符
        val sb = StringBuilder()
        for (i in orig.size - 1 downTo 0) {
            sb.append(orig[i])
        }
        return sb.toString()
    }

    /**
     * Builds a sorted name=value string from every declared field of obj's runtime class, appends
     * the key suffix, hashes it with md5 and upper-cases it. A null field prints as "null", so it
     * is still included.
     */
    private fun getSign(obj: Any): String {
        val params = ArrayList<String>()
        for (field in obj.javaClass.declaredFields) {
            try {
                field.isAccessible = true
                val name = field.name
                // 属性值为空的以及 publicIp、nodeName、gameName 不参与签名
                if (field.get(obj).toString().isNotEmpty() && name != "publicIp"
                    && name != "nodeName" && name != "gameName") {
                    params.add("$name=${field.get(obj)}")
                }
                logD("属性名称：" + name + "  field.get(obj)= " + field.get(obj))
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        // Sorting makes the string independent of the order reflection returns fields. For
        // example, nodeId=2 and gameId=5 always join as gameId=5&nodeId=2.
        params.sort()

        var s = params.joinToString("&", postfix = "&key=YOUR_SIGN_KEY")
        s = s.md5()
        // Locale.US keeps the upper-casing independent of the device locale.
        s = s.uppercase(Locale.US)
        logD(s)
        return s
    }

    /**
     * onSucess is handed to checkResultCS; a null result does nothing.
     */
    fun getHotQuestion(onSucess: (data: HotQuestionRespData) -> Unit) {
        launch {
            val result = homeRepsitory.getHotQuestion()
            result?.checkResultCS { onSucess(it) }
        }
    }

    /**
     * The callback receives the FAQ list response.
     */
    fun getHotQuestionDetail(onSucess: (data: FAQListRespData) -> Unit) {
        launch {
            val result = homeRepsitory.getFAQList()
            result?.checkResultCS { onSucess(it) }
        }
    }


    val commitScoreLiveData = MutableLiveData<Boolean>()
    /**
     * The stopboost_score event is logged before the request. The session stats come from
     * HomeLiveData.timerCount and TestSpeedUtil at call time, and only success posts true.
     */
    fun commitScore(id: Int, score: Int = 1, problem: String = "") {
        launch {
            addBuriedPointEvent("stopboost_score", score.toString())
            val data = CommitScoreReqData(id,
                score,
                problem,
                UserInfo.phone,
                accel_time = HomeLiveData.timerCount,
                avg_ping = TestSpeedUtil.averagePing,
                avg_speed_up = TestSpeedUtil.avgSpeedUp)
            val result = homeRepsitory.commitScore(data)
            result?.checkResultCS { commitScoreLiveData.postValue(true) }
        }
    }

    companion object {
        /**
         * Kept in the companion, so every instance and other screens share one LiveData.
         */
        val refreshGameListLiveData = UnPeekLiveData.Builder<Boolean>().create()
    }

    fun getVisitControlData(id: Int?) {
        // Cleared before the request so that no earlier value is read while it is in flight. It is
        // set to the whole response as JSON only when code is 0 and items is non-empty.
        UserInfo.visitControlStr = ""
        launch {
            val vtcRQ = VisitControlReqData(id)
            val accelerateResponseSocks5 = homeRepsitory.getVisitControlData(vtcRQ)
            if (accelerateResponseSocks5.code == 0) {
                accelerateResponseSocks5.data?.items?.let {
                    if (it.isNotEmpty()) {
                        UserInfo.visitControlStr = accelerateResponseSocks5.toJsonString()
                        addBuriedPointEvent("start_vpn", "visitControlStr : " + UserInfo.visitControlStr)
                    }
                }
            }
        }


    }

}
