/*
 * Holds the UI state for a game acceleration screen and runs its network, timer and file lookups
 * in coroutines started through the base class's launch. Repository calls return YResult. On
 * success they write Compose state or state flows, or call a caller's callback. Failure branches
 * only read the exception message. Timers live in gameJob and chartJob, and each start method
 * cancels the running job before it launches a new one. The companion keeps real-name auth state
 * shared by all instances. duckConfigs is the source list that filterDuckConfigs narrows into
 * filteredDuckConfigs.
 */
package com.talnono.gamevpn.viewmodel

import android.content.pm.PackageInfo
import android.net.Uri
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.documentfile.provider.DocumentFile
import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.base.BaseGameViewModel
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.AccGuideData
import com.talnono.gamevpn.mode.AddGame
import com.talnono.gamevpn.mode.CheckAuthResultData
import com.talnono.gamevpn.mode.DuckConfigData
import com.talnono.gamevpn.mode.RealNameAuthReqData
import com.talnono.gamevpn.mode.ToolDataResultV2
import com.talnono.gamevpn.mode.ToolDataV2
import com.talnono.gamevpn.mode.TransBallConfigReq
import com.talnono.gamevpn.ui.screen.SpeedAppInfo
import com.talnono.gamevpn.util.checkResultCoroutine
import com.talnono.gamevpn.util.getGameAccListDao
import com.talnono.gamevpn.util.getSupportGamesDao
import com.talnono.gamevpn.util.handleResult
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.showToast
import app.download2.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import floatball.ScreenRecordManager
import app.repository.suspend.UserRepository
import kotlin.coroutines.resume

@Stable
class AccViewModel : BaseGameViewModel() {
    /**
     * Built on first access through createRepository, then the same instance serves every request
     * method below.
     */
    val repository by lazy {
        createRepository()
    }

    private fun createRepository(): UserRepository {
        return UserRepository()
    }

    val accEnabled = mutableStateOf(false)
    /**
     * The speed chart's last 30 pings before and after acceleration (ms). Both lists have 30 slots
     * that start at 0. Indexes 0 to 29 are valid.
     */
    var beforePingData2 = mutableStateListOf<Int>(*Array(30) { 0 })
    var afterPingData2 = mutableStateListOf<Int>(*Array(30) { 0 })
    // The latest pair of pings and the chart's y-axis top
    val beforePing = mutableStateOf(0)
    val afterPing = mutableStateOf(0)
    var maxChartY = 300
    val showStopAccTipsDialog = mutableStateOf(false)
    val showDrawOverPermissionDialog = mutableStateOf(false)
    val showAppUsePermissionDialog = mutableStateOf(false)
    /**
     * Holds the collector started by updateChart, so a later call can cancel it before starting
     * another.
     */
    private var chartJob: Job? = null
    /**
     * A cold flow: nothing runs until it is collected, and each collection starts its own
     * PingTimeFlowJob run.
     */
    val timeFlow: Flow<Pair<Int, Int>> = flow { PingTimeFlowJob().run(this) }

    /**
     * These values live in the companion, so every AccViewModel instance shares them.
     * nameAuthLaterAction defaults to a no-op.
     */
    companion object {
        val realName = mutableStateOf("")
        val idCardNumber = mutableStateOf("")
        var nameAuthLaterAction: suspend CoroutineScope.() -> Unit = {}
        val showNameAuthDoneDialog = mutableStateOf(false)
        val showNameAuthDialog = mutableStateOf(false)
        val showNameAuthTimeTipsDialog = mutableStateOf(false)
        /**
         * Evaluated once, when the companion is first loaded, so App.appContext must already be
         * set by then.
         */
        val duckConfigPath = App.appContext.filesDir.absolutePath + "/duckConfig/presets.bytes"
        val isBookGameShown = mutableStateOf(false)
    }

    val remindCount = mutableStateOf(0)
    val transBallState = mutableStateOf(0)
    var refreshInterval = 5 * 60
    /**
     * Countdown value written by startPollTimer. Its resting value is 5.
     */
    val pollSeconds = mutableStateOf(5)
    val isTransBallShown = mutableStateOf(false)
    /**
     * Only checkIsSupportTransBall writes this, and it only ever sets it to true.
     */
    val isTransBallSupported = mutableStateOf(false)
    /**
     * The last getGameToolData result after entries with empty lists are dropped. It is null when
     * the response data is null.
     */
    var toolResultList: List<ToolDataResultV2>? = null
    var toolDataFlow = MutableStateFlow(emptyList<ToolDataV2>())
    val accGuideFlow = MutableStateFlow(emptyList<AccGuideData.listData>())
    /**
     * The countdown launched by startDownTimer. stopGameTimer or the next start cancels it.
     */
    var gameJob: Job? = null
    /**
     * A plain list that Compose does not observe. getDuckConfig clears it and addDuckConfig
     * appends to it.
     */
    val duckConfigs = mutableListOf<DuckConfigData>()

    // 过滤后的游戏配置
    val filteredDuckConfigs = mutableStateListOf<DuckConfigData>()
    /**
     * Cleared at the start of pickDocumentFile, then set by pickDocumentFile or findDocumentFile
     * when a URI matches.
     */
    private var accDocumentFile: DocumentFile? = null

    // 递归查找与 targetPath 匹配的目录，找到后保存到 accDocumentFile
    fun findDocumentFile(directory: DocumentFile, targetPath: String) {
        // The search is depth-first: each subdirectory's URI is compared before the search
        // descends into it, and plain files are skipped.
        val files = directory.listFiles()
        ("findDocumentFile files size : " + files.size).logDebug()
        // Once a match is stored, later recursive calls still list their directory but skip the
        // loop. The break only ends the current level's loop, so outer levels keep comparing their
        // remaining entries.
        if (accDocumentFile == null) {
            for (file in files) {
                if (!file.isFile) {
                    "外层目录 ： ${file.uri}".logDebug()
                    // Exact string equality, so targetPath must be encoded exactly as the provider
                    // writes the URI.
                    if (file.uri.toString() == targetPath) {
                        accDocumentFile = file
                        break
                    }
                    findDocumentFile(file, targetPath)
                }
            }
        }
    }


    /**
     * Returns as soon as the coroutine is launched, and the callback runs later. Either argument
     * is null when the response data is null. On failure the callback is not called.
     */
    suspend fun getChargeBtnStr(callback: (String?, String?) -> Unit) {
        launch() {
            when (val result = repository.getChargeButtonText()) {
                is YResult.Success -> {
                    val chargeBtnStrData = result.data
                    val vipState = chargeBtnStrData?.vip_state
                    val buttonText = chargeBtnStrData?.button_text
                    // 回调给 UI 层
                    callback(vipState, buttonText)
                }

                is YResult.Failure -> {
                    val errorMessage = result.exception.message
                }
            }
        }
    }


    /**
     * Each flag is true only when its ID is neither null nor empty, so null data gives (false,
     * false). On failure the callback is not called.
     */
    suspend fun getWxBindState(callback: (Boolean, Boolean) -> Unit) {
        launch {
            when (val result = repository.getWxBindInfo()) {
                is YResult.Success -> {
                    val getWxBindRespData = result.data
                    "hasBindWx : $getWxBindRespData".logDebug()
                    // 各 ID 非空即视为已绑定
                    val hasBindWx = getWxBindRespData?.union_id.isNullOrEmpty().not()
                    val hasBindOpenId = getWxBindRespData?.open_id.isNullOrEmpty().not()
                    // 调用回调函数，返回是否已绑定微信
                    callback(hasBindWx, hasBindOpenId)
                }

                is YResult.Failure -> {
                    val errorMessage = result.exception.message
                }
            }
        }
    }


    /**
     * The request runs in the caller's coroutine rather than a launched one, so this suspends
     * until the check and needAuth finish. needAuth receives the response's code and speed_time.
     */
    suspend fun nameAuthCheck(
        secondCheck: Boolean = false,
        needAuth: suspend CoroutineScope.(Int, Int) -> Unit,
    ) {
        try {
            var result: CheckAuthResultData? = null
            when (val response = repository.getCheckAuthResult()) {
                is YResult.Success -> {
                    result = response.data
                }

                is YResult.Failure -> {
                    val errorMessage = response.exception.message
                }
            }
            // coroutineScope gives needAuth a CoroutineScope receiver and waits for any coroutines
            // it starts before returning.
            coroutineScope {
                // A failed check leaves result null, and needAuth is not called. Exceptions are
                // logged and not rethrown.
                result?.let { needAuth(it.code, it.speed_time) }
            }
        } catch (e: Exception) {
            "error :${e.message}".logDebug()
        }
    }

    /**
     * Unlike findDocumentFile, this looks only at the direct children of the fixed tree root and
     * keeps the first one whose URI string equals docUri. function is called in every case,
     * whether a match was found or the tree could not be opened.
     */
    fun pickDocumentFile(
        docUri: String = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2Fcom.Gaggle.fun.GooseGooseDuck/document/primary%3AAndroid%2Fdata%2Fcom.Gaggle.fun.GooseGooseDuck%2Ffiles",
        function: () -> Unit
    ) {
        // Reset first, so a match from an earlier call never survives a call that finds nothing.
        accDocumentFile = null
        val gooseGooseDuckFolderUri =
            Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2Fcom.Gaggle.fun.GooseGooseDuck")

        // 创建表示 'Android/data/com.Gaggle.fun.GooseGooseDuck' 文件夹的 DocumentFile
        val directory = DocumentFile.fromTreeUri(App.appContext, gooseGooseDuckFolderUri)

        // 列出文件夹下的所有文件和子目录
        directory?.let {
            val files = it.listFiles()

            // 查找与 docUri 匹配的条目
            ("tree size : " + files.size).logDebug()
            val accFolder = files.find {
                "it.uri.toString() ${it.uri}".logDebug()
                it.uri.toString() == docUri
            }

            if (accFolder != null) {
                accDocumentFile = accFolder
            }
        }
        function()
    }

    // 根据模式类型和房间人数过滤配置
    fun filterDuckConfigs(selectedModeType: Int, selectedMapType: Int) {
        val modeFilteredConfigs = when (selectedModeType) {
            0 -> ArrayList<DuckConfigData>()
            // A copy, so the additions below never share storage with duckConfigs.
            1 -> ArrayList(duckConfigs)
            2 -> duckConfigs.filter { it.match_type == 1 }
                .toMutableList()
            3 -> duckConfigs.filter { it.match_type == 2 }.toMutableList()
            4 -> duckConfigs.filter { it.match_type == 3 }.toMutableList()
            else -> mutableListOf()
        }
        // 更新 filteredDuckConfigs 列表
        filteredDuckConfigs.clear()
        when (selectedMapType) {
            0 -> mutableListOf<DuckConfigData>()
            1 -> {
                filteredDuckConfigs.addAll(modeFilteredConfigs)
            }

            2 -> filteredDuckConfigs.addAll(modeFilteredConfigs.filter { it.room_cap == 8 })
            3 -> filteredDuckConfigs.addAll(modeFilteredConfigs.filter { it.room_cap == 12 })
            4 -> filteredDuckConfigs.addAll(modeFilteredConfigs.filter { it.room_cap == 16 })
        }
    }

    /**
     * The empty error handler drops any exception. filteredDuckConfigs shows the new entry only
     * after filterDuckConfigs runs again.
     */
    fun addDuckConfig(data: DuckConfigData) {
        launch({ }) {
            duckConfigs.add(data)
        }
    }

    /**
     * Cancels any running countdown first, so only one GameDownTimeFlowJob is active. Note the
     * constructor order: onStart, onCompletion, onfinish, onTime, which differs from this method's
     * parameter order.
     */
    fun startDownTimer(
        onStart: (Int) -> Unit,
        onTime: (Int) -> Unit,
        onCompletion: () -> Unit,
        onfinish: () -> Unit
    ) {
        gameJob?.cancel()
        gameJob = launch {
            GameDownTimeFlowJob(
                onStart,
                onCompletion,
                onfinish, onTime
            ).run()
        }
    }

    /**
     * The toast appears only when acceleration succeeded, auto-start is enabled, currentStep is
     * below 4, the game has no game_url and the countdown is still active. Cancellation happens
     * either way.
     */
    fun stopGameTimer() {
        if (accState.value == AccState.Success && AppSettings.instance.startGameImmediately && currentStep < 4) {
            // A null DAO or a missing game makes game_url null, which counts as empty here.
            if (getGameAccListDao()?.getGameById(accGameId.value)?.game_url.isNullOrEmpty()) {
                if (gameJob?.isActive == true) {
                    showToast("已中断游戏自启动", isCenter = true)
                }
            }
        }
        gameJob?.cancel()
        gameJob = null
    }

    /**
     * Only one collector runs at a time. Because timeFlow is cold, each call starts a fresh
     * PingTimeFlowJob run that feeds a ChartUpdateCollector bound to this view model.
     */
    fun updateChart() {
        "updateChart".logDebug()
        // 每次开始监听之前，先取消之前的任务
        chartJob?.cancel()

        chartJob = launch {
            timeFlow.collect(ChartUpdateCollector(this@AccViewModel))
        }
    }

    fun resetAccTime() {
        accTime.value = 0
    }

    /**
     * The accelerate page's stop button, after its confirmation dialog.
     */
    suspend fun stopVpnWithAd() {
        stopVpnService()
    }

    /**
     * Only the first element's item_data is used. Null or empty data leaves accGuideFlow holding
     * its previous guide.
     */
    fun getAccGuide(gameId: Int) {
        launch {
            when (val result = repository.getAccGuide(gameId)) {
                is YResult.Success -> {
                    val item_data = result.data?.firstOrNull()?.item_data
                    item_data?.let {
                        "getAccGuide $it".logDebug()
                        accGuideFlow.value = it
                    }
                }

                is YResult.Failure -> {
                    val errorMessage = result.exception.message
                }
            }
        }
    }

    /**
     * With second = 5 it publishes 5, 4, 3, 2, 1, 0 one second apart, then resets to 5 after one
     * more second. Calls are not cancelled, so overlapping calls all write pollSeconds.
     */
    fun startPollTimer(second: Int = 5) {
        launch {
            var seconds = second
            while (true) {
                pollSeconds.value = seconds

                if (seconds == 0) break
                delay(1000)
                seconds--
            }
            delay(1000)
            pollSeconds.value = 5
        }
    }

    /**
     * onSuccess is called once, with the installed packages minus those in the API list and minus
     * those the local support table names. A failed request or null data yields an empty list.
     */
    fun getApplyGames(onSuccess: (List<SpeedAppInfo>) -> Unit) {
        launch({ }) {
            val allApps = mutableListOf<PackageInfo>().apply {
                addAll(MainActivity.Companion.installedPackages)
            }

            // 1. 从 API 获取需排除的游戏包名
            val filteredApps = when (val result = repository.getAllSupportGames()) {
                is YResult.Success -> {
                    val whiteList = result.data
                    // 2. 排除列表中的游戏
                    whiteList?.let { list ->
                        allApps.filter { packageInfo ->
                            list.none { it.app_name == packageInfo.packageName }
                        }
                    }
                }

                is YResult.Failure -> {
                    val errorMessage = result.exception.message
                    null
                }
            }

            // One app_name value may hold several comma-separated package names or ".*" patterns.
            // A null DAO gives an empty list, so nothing is excluded here.
            val installedGames = getSupportGamesDao()?.getAll()?.map { it?.app_name } ?: emptyList()

            // 3. 排除已支持的游戏
            val finalGames = filteredApps?.let { packageList ->
                packageList.filter { packageInfo ->
                    installedGames.contains(packageInfo.packageName).not()
                }.filter { packageInfo ->
                    installedGames.none { game ->
                        game?.split(",")
                            ?.contains(packageInfo.applicationInfo.packageName) == true
                    }
                }.filter { packageInfo1 ->
                    installedGames.none { game ->
                        game?.split(",")?.any {
                            // A pattern matches child packages only. For "a.b.*" the prefix is
                            // "a.b". For "a.b.c", removing the prefix leaves ".c", whose first
                            // character is a dot, so it matches. "a.bc" leaves "c" and does not
                            // match. "a.b" leaves nothing, so firstOrNull gives null, which
                            // becomes "null" and does not match.
                            if (it.contains(".*")) {
                                val removeStar = it.replace(".*", "")
                                if (packageInfo1.applicationInfo.packageName.startsWith(removeStar)) {
                                    val dot = packageInfo1.applicationInfo.packageName.replace(
                                        removeStar, ""
                                    ).firstOrNull().toString()
                                    dot == "."
                                } else {
                                    false
                                }
                            } else false
                        } == true
                    }
                }
            }

            // 4. 转换为 UI 需要的数据格式
            val gameList = finalGames?.map { packageInfo ->
                SpeedAppInfo(
                    false,
                    packageInfo.applicationInfo
                )
            }
            // Also reached when the API request failed, and then it passes an empty list.
            onSuccess(gameList ?: emptyList())
        }
    }

    /**
     * duckConfigs is emptied before the request, so it stays empty while the request runs. The
     * block given to checkResultCoroutine passes the scope, the value and both IDs to a
     * DuckConfigLoader bound to this view model.
     */
    fun getDuckConfig(modelID: Int, mapID: Int) {
        launch {
            duckConfigs.clear()
            repository.getDuckConfigs().checkResultCoroutine {
                DuckConfigLoader(this@AccViewModel, modelID, mapID)(this, it)
            }
        }
    }

    /**
     * The flag becomes true if any returned game_id equals game_id. Nothing here resets it for a
     * different game.
     */
    fun checkIsSupportTransBall(game_id: Int) {
        launch {
            // 获取支持翻译球的游戏列表
            when (val toolDataResults = repository.getTransBallGames()) {
                is YResult.Success -> {
                    val toolData = toolDataResults.data
                    "getTransBallGameList : $toolData".logDebug()
                    toolData?.forEach {
                        if (it.game_id == game_id) {
                            isTransBallSupported.value = true
                        }
                    }
                }

                is YResult.Failure -> {
                    val errorMessage = toolDataResults.exception.message
                }
            }
        }
    }


    /**
     * The flow receives the tools of the first kept entry minus types 3, 5 and 8; for example,
     * types [1, 3, 4] become [1, 4]. On failure the flow and toolResultList keep their previous
     * values.
     */
    fun getGameToolData(game_id: Int) {
        launch {
            // 从 API 获取工具数据
            when (val toolDataResults = repository.getToolDataV2(listOf(game_id))) {
                is YResult.Success -> {
                    val toolData = toolDataResults.data

                    // 过滤掉 list 为空的项
                    // After this filter every kept item has a non-empty list, so firstOrNull
                    // below sees real tools whenever any exist.
                    toolResultList = toolData?.filter { it.list.isNotEmpty() }
                    // Covers both null data and a response where every entry had an empty list.
                    if (toolResultList.isNullOrEmpty()) {
                        toolDataFlow.value = emptyList()
                    }

                    // 如果已有结果且第一项的 list 不为空，过滤掉 tool_type 为 3、5、8 的项
                    toolResultList?.takeIf { it.isNotEmpty() }?.let {
                        it.firstOrNull()?.list?.takeIf { list -> list.isNotEmpty() }?.let { list ->
                            toolDataFlow.value = list.filter { tool ->
                                tool.tool_type != 3 && tool.tool_type != 5 && tool.tool_type != 8
                            }
                        }
                    }
                }

                is YResult.Failure -> {
                    val errorMessage = toolDataResults.exception.message
                }
            }
        }
    }

    /**
     * Runs two requests in order. The remind_count from the first (0 on failure or when missing)
     * goes to ScreenRecordManager.configure along with the second request's languages. If the
     * second request fails, configure is not called.
     */
    fun getTransBallConfig() {
        launch {
            val lastRemindCount = when (val remindCountResult = repository.getTransballList()) {
                is YResult.Success -> remindCountResult.data?.remind_count?.toInt() ?: 0
                is YResult.Failure -> {
                    val errorMessage = remindCountResult.exception.message
                    0
                }
            }
            // Uses accGameId as it is when the coroutine runs.
            var req = TransBallConfigReq(accGameId.value)
            when (val transBallConfig = repository.getTransBallConfig(req)) {
                is YResult.Success -> {
                    val chargeBtnStrData = transBallConfig.data
                    chargeBtnStrData?.apply {
                        // A null package turns into the text "null" through toString before it is
                        // passed on.
                        val game_pkg = getGameAccListDao()?.getGameById(accGameId.value)?.game_package
                        ScreenRecordManager.configure(init_language, target_language, game_pkg.toString(), lastRemindCount)
                    }

                }

                is YResult.Failure -> {
                    val errorMessage = transBallConfig.exception.message
                }
            }
        }
    }

    /**
     * On failure unReadData keeps its previous value.
     */
    fun getUnRead() {
        launch {
            when (val result = repository.getUnreadCount()) {
                is YResult.Success -> {
                    val unReadRespData = result.data
                    unReadData.value = unReadRespData
                }

                is YResult.Failure -> {
                    val errorMessage = result.exception.message
                }
            }
        }
    }

    /**
     * Reads the companion's idCardNumber and realName when the coroutine runs. A thrown exception
     * reaches onErrorAction as its message, or as an empty string when the message is null. The
     * error block given to checkResultCoroutine passes its value's toString.
     */
    fun nameAuth(onSuccess: () -> Unit, onErrorAction: (String) -> Unit) {
        launch({ onErrorAction(it.message ?: "") }) {
            val data = RealNameAuthReqData(idCardNumber.value, realName.value)
            repository.submitRealNameAuth(data).checkResultCoroutine({ onErrorAction(it.toString()) }, { onSuccess() })
        }
    }


    /**
     * Sends the game ID with the fixed values "android" and 0. successEvent is optional, and on
     * failure a toast is shown.
     */
    fun bookGame(game_id: Int, successEvent: (() -> Unit)? = null) {
        launch {
            val game = AddGame(game_id, "android", 0)
            when (val result = repository.addGame(game)) {
                is YResult.Success -> {
                    result.data
                    successEvent?.invoke()
                }

                is YResult.Failure -> {
                    val errorMessage = result.exception.message
                    showToast("预约失败！")
                }
            }
        }
    }

    /**
     * ApplyGameCoroutine does the work with the selection and this view model. Any thrown error
     * goes to ApplyGameErrorHandler along with the scope.
     */
    fun selectApps(selectetApp: Set<SpeedAppInfo>) {
        launch({ ApplyGameErrorHandler()(this, it) }) {
            ApplyGameCoroutine(selectetApp, this@AccViewModel)(this)
        }
    }

    /**
     * Only registers callbacks: the first raises showDrawOverPermissionDialog and the second
     * raises showAppUsePermissionDialog.
     */
    fun checkPermissionAndShowTransBall() {
        ScreenRecordManager.setDialogCallbacks(
            { showDrawOverPermissionDialog.value = true },
            { showAppUsePermissionDialog.value = true }
        )
    }

}
