/*
 * Backs the user-center screens: each public load method starts a coroutine with the inherited
 * launch, awaits one suspend call on UserRepository, and on YResult.Success copies the data into a
 * MutableStateFlow or Compose state that screens observe. Some results go to state held outside
 * this class: lotteryTimesState, qqBindState, wxBindState and AllBackMoney. The two order builders
 * read productState. A null repository result skips all handling. A null success payload usually
 * leaves the previous value in place. Failures show a toast only in feedBack, createIpAliPayOrder
 * and drawLottery, and they reach a callback only in applyDuxiang.
 */
package com.talnono.gamevpn.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.download2.AppSettings
import com.talnono.gamevpn.util.toJsonString
import app.repository.suspend.UserRepository
import app.repository.suspend.productState
import com.alipay.sdk.app.PayTask
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.base.BaseGameViewModel
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.ActivityGetData
import com.talnono.gamevpn.mode.ActivityMsgData
import com.talnono.gamevpn.mode.ChargeHistoryData
import com.talnono.gamevpn.mode.CommonProblemData
import com.talnono.gamevpn.mode.FeedBack
import com.talnono.gamevpn.mode.IpOrderReqData
import com.talnono.gamevpn.mode.IpPackageData
import com.talnono.gamevpn.mode.IssueCheckResultData
import com.talnono.gamevpn.mode.OrderListReqData
import com.talnono.gamevpn.mode.OrderReqData
import com.talnono.gamevpn.mode.ProductList
import com.talnono.gamevpn.mode.PubgMyGiftListData
import com.talnono.gamevpn.mode.PubgProduct
import com.talnono.gamevpn.mode.QQInfo
import com.talnono.gamevpn.mode.SysMessageData
import com.talnono.gamevpn.mode.TransBallGamesListResp
import com.talnono.gamevpn.mode.UseLogData
import com.talnono.gamevpn.ui.screen.lotteryTimesState
import com.talnono.gamevpn.ui.screen.qqBindState
import com.talnono.gamevpn.ui.screen.selectGameId
import com.talnono.gamevpn.ui.screen.selectServerId
import com.talnono.gamevpn.ui.screen.wxBindState
import com.talnono.gamevpn.util.checkResultCS
import com.talnono.gamevpn.util.handleResult
import com.talnono.gamevpn.util.logMessage
import com.talnono.gamevpn.util.recordEventDetail
import com.talnono.gamevpn.util.showToast
import com.talnono.gamevpn.util.trackEventDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import com.talnono.gamevpn.viewmodel.HomeViewState.vipActive

@Stable
class UserCenterViewModel : BaseGameViewModel() {
    /**
     * Kotlin's lazy is synchronized by default, so the repository is built once, on the first
     * access through the getter, and never while the view model is being constructed.
     */
    private val repositoryLazy: Lazy<UserRepository> = lazy { UserRepository() }
    private val repository: UserRepository get() = repositoryLazy.value

    // 存储加载的问题列表
    var commonProblems: SnapshotStateList<CommonProblemData.Problem> = mutableStateListOf()
    /**
     * Generation counter for loadCommonProblems. Only the response whose generation still equals
     * this value may fill commonProblems.
     */
    private var commonProblemsRequest = 0

    /**
     * Empties the list at once, then fills it asynchronously. Calling it again before the first
     * response arrives supersedes that earlier request.
     */
    fun loadCommonProblems(type: Int) {
        // The clear runs on the caller's thread before the coroutine starts, so the screen empties
        // right away instead of showing the previous type's problems.
        commonProblems.clear()
        // Each call takes a new generation. For example, calls for type 1 and then type 2 get
        // generations 1 and 2.
        val request = ++commonProblemsRequest
        launch {
            val result = repository.getCommonProblem(type)
            // The list is checked and mutated on Main, where the SnapshotStateList is observed and
            // where the generation check can see the latest increment.
            withContext(Dispatchers.Main) {
                // In the example above, if the type-1 response arrives after the type-2 call, its
                // request is 1 and commonProblemsRequest is 2, so that response is dropped.
                if (result != null && request == commonProblemsRequest) {
                    when (result) {
                        is YResult.Success -> {
                            // A success with a null list adds nothing, so the list stays empty
                            // after the earlier clear.
                            commonProblems.addAll(result.data.list ?: emptyList())
                            "commonProblems size: ${commonProblems.size}".logMessage()
                        }
                        is YResult.Failure -> {
                            result.exception.message
                        }
                    }
                }
            }
        }
    }

    /**
     * Filled only by loadChargeProduct(chargeTypeA).
     */
    val productList = MutableStateFlow<List<ProductList.Product>>(emptyList())
    /**
     * Filled only by loadChargeProduct(chargeTypeB).
     */
    val productList2 = MutableStateFlow<List<ProductList.Product>>(emptyList())
    /**
     * ipPackages and ipGames are always set together from one loadIpProduct response.
     */
    val ipPackages = MutableStateFlow<List<ProductList.Product>>(emptyList())
    val ipGames = MutableStateFlow<List<IpPackageData.Games>>(emptyList())
    val drawProductList = MutableStateFlow<List<ProductList.Product>>(emptyList())

    //抽奖次数
    var lotteryCount = mutableStateOf(0)

    /*按类型加载充值商品*/
    fun loadChargeProduct(type: Int) {
        launch {
            val result = repository.getProductList(type)
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        val list = result.data
                        "productList type $type: $list".logMessage()
                        list?.let {
                            // The type chooses the target. 73 (chargeTypeA) replaces productList,
                            // 74 (chargeTypeB) replaces productList2, and any other type is logged
                            // but stored nowhere.
                            when (type) {
                                chargeTypeA -> {
                                    productList.value = it
                                }

                                chargeTypeB -> {
                                    productList2.value = it
                                }
                            }
                        }
                    }

                    is YResult.Failure -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    /*获取ip代理商品列表*/
    fun loadIpProduct() {
        launch {
            val result = repository.getIpPackage()
            if (result != null) {
                // handleResult decides which outcomes reach this lambda. The lambda itself still
                // guards against a null payload.
                result.handleResult { productList ->
                    "productList : $productList".logMessage()
                    productList?.let {
                        // Both flows are replaced in the same step, so the package list and the
                        // game list come from the same response.
                        ipPackages.value = productList.packages
                        ipGames.value = productList.games
                    }
                }
            }
        }
    }

    /*获取抽奖信息*/
    fun loadLotteryCount() {
        // Writes the screen-level lotteryTimesState, not this class's lotteryCount, which only
        // loadDrawProduct sets.
        launch {
            val result = repository.getLotteryTimes()
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        result.data?.let {
                            /*记录抽奖次数*/
                            lotteryTimesState.value = it
                        }
                    }

                    is YResult.Failure -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    /*加载商品列表与剩余次数*/
    fun loadDrawProduct() {
        launch {
            val result = repository.getTransballList()
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        val productList = result.data
                        "productList : $productList".logMessage()
                        // list and remind_count are applied independently. A response missing one
                        // still updates the other.
                        productList?.list?.let {
                            this@UserCenterViewModel.drawProductList.value = it
                        }
                        // remind_count is converted with toInt() before it is stored in the
                        // Compose state lotteryCount.
                        productList?.remind_count?.let {
                            this@UserCenterViewModel.lotteryCount.value = it.toInt()
                        }
                    }

                    is YResult.Failure -> {
                        result.exception.message
                    }
                }
            }
        }
    }


    /**
     * neverEqualPolicy makes every assignment notify observers, even when the same list instance
     * is assigned again. markSysMessagesRead depends on this when it marks items in place and
     * reassigns the list.
     */
    val sysMessagesState: MutableState<List<SysMessageData.Msg>> = mutableStateOf(listOf(), neverEqualPolicy())
    /**
     * Filled by loadActivityNotice, which markSysMessagesRead also triggers for a non-zero
     * messageType.
     */
    val activityMessages = MutableStateFlow<List<ActivityMsgData>>(listOf())

    /*加载系统消息*/
    fun loadNotice(type: Int = 0) {
        launch {
            // The default type 0 matches the messageType 0 that markSysMessagesRead uses to choose
            // this reload.
            val result = repository.getSysMessage(type)
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        // A success without a list leaves the current messages displayed.
                        result.data?.list?.let { list ->
                            this@UserCenterViewModel.sysMessagesState.value = list
                        }
                    }

                    is YResult.Failure -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    var selectedGame: MutableState<IpPackageData.Games?> = mutableStateOf(null)  // 选中的游戏
    /**
     * Starts as the prompt text "选择区服", not as a server value, so readers cannot treat the initial
     * value as a chosen server.
     */
    var selectedServer = mutableStateOf("选择区服")     // 选中的区服

    var agreedToPolicy = mutableStateOf(false)

    /**
     * These are instance vals, not constants, so loadChargeProduct's when compares against them
     * with equality.
     */
    val chargeTypeB = 74

    val chargeTypeA = 73

    /**
     * Replaced wholesale by loadTransBallGames, and only when the payload is non-null.
     */
    val transBallsState = MutableStateFlow<List<TransBallGamesListResp>>(listOf())
    /*加载用户换球*/
    fun loadTransBallGames() {
        launch {
            val result = repository.getTransBallGames()
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        result.data.also { data ->
                            "getTransBallGameList : $data".logMessage()
                            data?.let { transBallsState.value = it }
                        }
                    }

                    is YResult.Failure -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    /**
     * Replaced by loadActivityCenterData when the response carries a non-null list.
     */
    val activityData = MutableStateFlow<List<ActivityGetData.Data>>(listOf())
    /*加载活动中心数据列表*/
    fun loadActivityCenterData() {
        launch {
            val result = repository.getActivityInfo()
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        result.data.also { data ->
                            "getActivityCenterData : $data".logMessage()
                            data?.list?.let {
                                // A missing list keeps the previous activity entries on screen.
                                activityData.value = it
                            }
                        }
                    }
                    is YResult.Failure -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    /*加载活动通知数据*/
    fun loadActivityNotice() {
        launch {
            val result = repository.getActivityMessages()
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        result.data?.let {
                            // The whole message list is replaced. A null payload leaves it
                            // unchanged.
                            activityMessages.value = it
                        }
                    }
                    is YResult.Failure -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    fun loadUserData() {
        launch({ }) {
        }
    }

    /*获取qq绑定信息*/
    fun loadQqInfo(onSuccess: (QQInfo) -> Unit) {
        // On success, qqInfoState is set before onSuccess runs. The callback runs in launch's
        // context without switching to Main, unlike feedBack's callback.
        launch {
            val result = repository.getQqInfo()
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        val qqInfo = result.data
                        "qqInfo $qqInfo".logMessage()
                        qqInfoState.value = qqInfo
                        onSuccess(qqInfo)
                    }
                    is YResult.Failure -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    // QQ信息状态
    var qqInfoState = mutableStateOf<QQInfo?>(null)

    /*反馈*/
    fun feedBack(type: String?, qqNumber: String?, img: String, version: String, phone: String, content: String, onSuccess: () -> Unit) {
        launch {
            // The arguments are positional, so their order must match FeedBack's constructor:
            // type, qqNumber, img, version, phone, content.
            val feedBack = FeedBack(
                type,
                qqNumber,
                img,
                version,
                phone,
                content
            )
            val result = repository.submitFeedback(feedBack)
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        result.data
                        // The caller's onSuccess is moved to Main, so it can touch UI state
                        // directly.
                        withContext(Dispatchers.Main) { onSuccess() }
                    }
                    is YResult.Failure -> {
                        // A failure without a message shows nothing, and onSuccess is not called.
                        result.exception.message?.also { it.showToast() }
                    }
                }
            }
        }
    }

    /*解绑qq*/
    fun unbindQq() {
        launch {
            // A successful sendSmsCode("qq") is taken as a completed unbind. No payload field is
            // checked.
            val result = repository.sendSmsCode("qq")
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        result.data.let {
                            "解绑成功".showToast()
                            // Updates the screen-level bind label directly, without reloading from
                            // the server.
                            qqBindState.value = "未绑定"
                        }
                    }
                    is YResult.Failure -> {
                        result.exception.message
                    }
                }
            }
        }
    }
    /*解绑wx*/
    fun unbindWx() {
        // Same flow as unbindQq, but with the "wx" argument and wxBindState.
        launch {
            val result = repository.sendSmsCode("wx")
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        result.data.let {
                            "解绑成功".showToast()
                            wxBindState.value = "未绑定"
                        }
                    }
                    is YResult.Failure -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    /**
     * onSuccess is only ever called with true, when new_reply is set. For example, with new_reply
     * false, a non-empty err_msg and showErrorTip false, nothing happens and no callback fires.
     */
    fun checkIssue(showErrorTip: Boolean = false, onSuccess: (Boolean) -> Unit) {
        launch {
            val result = repository.getIssueCheckResult()
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        result.data.let { data ->
                            data?.let {
                                if (it.new_reply) {
                                    onSuccess(true)
                                } else {
                                    // The error text is shown only when the caller asked for tips
                                    // and err_msg is non-empty.
                                    if (it.err_msg.isNotEmpty() && showErrorTip) {
                                        it.err_msg.showToast()
                                    }
                                }
                            }
                        }
                    }
                    is YResult.Failure -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    /**
     * The raw check result is handed to the caller unchanged, and its handling is left to
     * handleResult.
     */
    fun checkIssueResult(onResult: (IssueCheckResultData) -> Unit) {
        // Makes the same request as checkIssue, but leaves new_reply and err_msg to the caller.
        launch {
            val result = repository.getIssueCheckResult()
            if (result != null) {
                result.handleResult { data ->
                    onResult(data)
                }
            }
        }
    }

    /*标记系统消息或活动中心公告为已读*/
    fun markSysMessagesRead(messageId: Int, messageType: Int = 0, allRead: () -> Unit = {}) {
        launch {
            // The arguments are passed as messageType, then messageId. A messageId of -1 asks for
            // all messages to be marked.
            val result = repository.updateUserSetting(messageType, messageId)
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        result.data.let {
                            // -1 表示全部标记为已读
                            if (messageId == -1) {

                                // The reload runs in its own coroutine. The local marking below
                                // therefore shows at once, and for type 0 it is later replaced by
                                // the server list.
                                if (messageType == 0) {
                                    loadNotice()
                                } else {
                                    loadActivityNotice()
                                }

                                // The items are mutated in place, and the same list is reassigned
                                // so that neverEqualPolicy still notifies observers. allRead runs
                                // after this local update, not after the reload.
                                val messages = sysMessagesState.value
                                messages.forEach {
                                    it.isRead = 1
                                }
                                sysMessagesState.value = messages
                                allRead()
                            } else {
                                // Only the item whose id matches is marked. If no item matches,
                                // the reassignment still causes a redraw.
                                sysMessagesState.value.forEach {
                                    if (it.id == messageId) {
                                        it.isRead = 1
                                    }
                                }
                                // Assigning the value to itself is a no-op under default equality.
                                // It works here only because of neverEqualPolicy.
                                sysMessagesState.value = sysMessagesState.value
                            }
                        }
                    }
                    is YResult.Failure -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    /*创建套餐订单*/
    fun createAliPayOrder() {

        launch {
            // Reads productState when the order is built, so the selected product must be set
            // before this call. A null product sends a null id.
            val orderData = OrderReqData(
                "mobile",
                "ali_mobile",
                productState.value?.id,
                AppSettings.instance.userId,
                useBackMoney.value,
            )
            // 调用远程服务，尝试创建支付宝订单
            val result = repository.createOrder(orderData)
            // A null repository result skips both the log and the payment step.
            if (result != null) {
                // The created order goes to the Alipay SDK (AliPayOrderHandler).
                result.checkResultCS { data ->
                    "createAliPayOrder : $data".logMessage()
                    AliPayOrderHandler(data)
                }
            }
        }
    }

    fun loadPubgGifts() {
        launch {
            val result = repository.getPubgGiftList()
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        result.data?.let {
                            pubgGifts.value = it.list
                        }
                    }
                    is YResult.Failure -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    /**
     * Replaced by loadPubgGifts with the list from a non-null payload.
     */
    val pubgGifts = MutableStateFlow<List<PubgMyGiftListData.PubgGift>>(listOf())

    /**
     * Replaced by loadPubgProduct when the payload is non-null.
     */
    val pubProductState = MutableStateFlow<List<PubgProduct>>(listOf())

    fun loadPubgProduct() {
        launch {
            val result = repository.getPubgProducts()
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        result.data?.let {
                            pubProductState.value = it
                        }
                    }
                    is YResult.Failure -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    /**
     * Reports the outcome through result: true on Success and false on Failure. If the repository
     * returns null, neither is called.
     */
    fun applyDuxiang(name: String, server: String, result: (Boolean) -> Unit) {
        launch {
            val applyResult = repository.changePassword(name, server)
            if (applyResult != null) {
                when (applyResult) {
                    is YResult.Success -> {
                        applyResult.data
                        result(true)
                    }
                    is YResult.Failure -> {
                        applyResult.exception.message
                        result(false)
                    }
                }
            }
        }
    }

    /*创建套餐ip订单*/
    fun createIpAliPayOrder(gameId: Int = selectGameId, serverId: Int = selectServerId) {

        // The default gameId and serverId are read from the screen-level selections when the call
        // is made, not when the class is created.
        launch {
            val orderData = IpOrderReqData(
                "mobile",
                "ali_mobile",
                productState.value?.id,
                AppSettings.instance.userId,
                gameId,
                serverId,
            )
            // 调用远程服务，尝试创建支付宝订单
            val createOrderResult = repository.createIpOrder(orderData)
            if (createOrderResult != null) {
                when (createOrderResult) {
                    is YResult.Success -> {
                        // orderResult or its ret may be null. Either way, the nullable ret is
                        // passed straight to payV2.
                        val orderResult = createOrderResult.data
                        "createAliPayOrder:$orderResult".logMessage()
                        // 使用支付宝SDK处理支付
                        val payResult = PayTask(MainActivity.instance).payV2(orderResult?.ret, true)
                        "result:$payResult".logMessage()
                        // Exactly one branch runs. resultStatus "9000" is treated as success;
                        // otherwise a non-null memo means an error; only a result with no memo
                        // counts as a cancel.
                        if (payResult["resultStatus"] == "9000") {
                            // The argument 7 is passed as given. Its meaning is defined inside
                            // oppoUpLoad.
                            oppoUpLoad(7)
                            "支付成功".showToast()
                            // Every branch reports store__buy_result. Only isSuccess and the error
                            // text vary between branches.
                            trackEventDetail("store__buy_result",
                                mapOf(
                                    "isSuccess" to true
                                ).toJsonString())
                        } else if (payResult["memo"] != null) {
                            // 支付出错时错误信息在 "memo" 字段中
                            payResult["memo"].toString().showToast()
                            // Only the error branch also records Recharge_result_error, with the
                            // VIP state and the selected product's name and price.
                            recordEventDetail("Recharge_result_error",
                                mapOf(
                                    "isVip" to vipActive.value.toString(),
                                    "combo" to productState.value?.productName.toString(),
                                    "amount" to productState.value?.productPrice.toString(),
                                    "status" to "支付宝",
                                    "error" to payResult["memo"].toString()
                                ).toString())

                            // The memo is sent again here as the error text, so the two events
                            // carry the same message.
                            trackEventDetail("store__buy_result",
                                mapOf(
                                    "isSuccess" to false,
                                    "error" to payResult["memo"].toString()).toJsonString())
                        } else {
                            // Every non-success result without a memo is reported and shown as a
                            // cancel.
                            trackEventDetail("store__buy_result", mapOf("isSuccess" to false, "error" to "支付取消").toJsonString())
                            "支付取消".showToast()
                        }
                    }

                    is YResult.Failure -> {
                        // An order-creation failure never reaches payV2. The message is shown only
                        // when it is non-null.
                        createOrderResult.exception.message?.also { errorMessage ->
                            errorMessage.showToast()
                        }
                    }
                }

            }
        }
    }


    /*加载充值购买记录列表*/
    val chargeHistory = MutableStateFlow<List<ChargeHistoryData.ChargeHisItem>>(listOf())
    /**
     * Each call sends the fixed arguments 1 and 50. The returned list replaces chargeHistory
     * wholesale and is not appended.
     */
    fun loadChargeHistory() {
        launch {
            val result =
                repository.getChargeHistory(
                    OrderListReqData(1, 50)
                )
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        result.data.also { data ->
                            data?.let {
                                // The flow keeps its previous items when either the payload or its
                                // list is null.
                                val chargeHisItems = data.list
                                chargeHisItems?.let {
                                    chargeHistory.value = it
                                }
                            }
                        }
                    }

                    is YResult.Failure -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    /*加载被返现金额*/
    fun loadBackMoney() {
        launch {
            val result = repository.getBackMoney()
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        // A null payload keeps the previous AllBackMoney value.
                        result.data.also { data ->
                            data?.let {
                                // The returned back_money is kept in AllBackMoney.
                                AllBackMoney.value = it.back_money
                            }
                        }
                    }

                    is YResult.Failure -> {
                        result.exception.message
                    }
                }
            }
        }
    }

    val useLogsState = MutableStateFlow<List<UseLogData>>(listOf())

    /*抽奖 获取抽奖信息*/
    fun drawLottery(giftIndex: (index: Int) -> Unit) {
        launch {
            val result = repository.drawLottery()
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        result.data.also { data ->
                            "抽奖 pos ：${data?.pos}".logMessage()
                            data?.let {
                                // loadLotteryCount is started before giftIndex runs, so the
                                // remaining count refreshes in parallel with the caller's
                                // animation. No callback fires if pos is null.
                                data.pos?.let { pos ->
                                    loadLotteryCount()
                                    giftIndex(pos.toInt())
                                }
                            }
                        }
                    }
                    is YResult.Failure -> {
                        result.exception.message?.also {
                            // On failure, giftIndex is not called, so callers must not wait on it
                            // to finish a spin.
                            it.showToast()
                        }
                    }
                }
            }
        }
    }

    /*提交后刷新抽奖次数*/
    fun addLottery(gameId: Int) {
        // Success of setAutoRenew(gameId) is the only signal used. Its payload is ignored.
        launch {
            val result = repository.setAutoRenew(gameId)
            if (result != null) {
                when (result) {
                    is YResult.Success -> {
                        result.data
                        // Refreshes lotteryTimesState in a separate coroutine, so the new count
                        // arrives after this method's coroutine has moved on.
                        loadLotteryCount()
                    }

                    is YResult.Failure -> {
                        result.exception.message
                    }
                }
            }
        }
    }
}
