/*
 * Measures latency in a repeating loop and turns it into before, after and improvement figures.
 * startPing cancels any earlier loop and starts a coroutine that fetches a second-segment delay
 * for nodeDetail. It then collects getPing's ping pairs, one every five seconds. On each tick it
 * adds a sample to a JSON cache in UserInfo, uploads that cache when the tick counter is a
 * multiple of 12, and posts three display strings to the LiveData fields. Running totals feed
 * averagePing, avgSpeedUp and their string forms. The loop reads testSpeedHost, nodeDetail,
 * area_id, nodeInfo and nodePing, so their values at each read decide what is measured and
 * uploaded.
 */
package com.talnono.gamevpn.game.utils

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.model.TestSpeedPart2Req
import com.talnono.gamevpn.game.model.TestSpeedUploadData
import com.talnono.gamevpn.game.ui.games.suspendwindow.ViewModleMain
import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import kotlin.ranges.random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

object TestSpeedUtil {
    /**
     * Holds the raw ping time texts; the collector reads the text before the first space as a
     * number.
     */
    data class PingData(val beforePing: String, val nodePing: String)

    data class NodeInfo(
        var nodeName: String? = "",
        var nodeIp: String? = "",
        var gameName: String? = "",
        var speedMode: String? = ""
    )

    /**
     * Posted on every tick; all three are null when the measured before-ping is 5000 or more and
     * fake mode is off.
     */
    val pingAfterAcceleateData = MutableLiveData<String?>()
    val pingBeforeAcceleateData = MutableLiveData<String?>()
    val pingBeforeConpareData = MutableLiveData<String?>()

    /**
     * Its fields are turned into text with toString when a new cache record is built, so a null
     * field is stored as the text "null".
     */
    val nodeInfo = NodeInfo()

    var testSpeedHost = ""

    var nodeDetail:HomeGameData.Server.Node?=null

    var area_id:Int? = null

    /**
     * Starts at -1 and changes only when a part-2 response succeeds with a non-null delay, so
     * samples carry -1 until then; the loop unwraps it with !!, so it must stay non-null while a
     * loop runs.
     */
    var delayPart2:Int? = -1

    /**
     * Offset added to the node ping to form the after value; the setter replaces anything above
     * 2000 with 40, so 2500 is stored as 40 while 2000 is kept.
     */
    var nodePing = 40
        set(value) {
            field = if (value > 2000) 40 else value
        }
    private var pingCount = 0
    private var totlaDelay = 0
    private var totlaUp = 0f
    private var pingUpload = 0

    private var averageUp = 0f

    /**
     * Truncates rather than rounds, so 33.9 is shown as "33%".
     */
    val averageUpStr get() = "${averageUp.toInt()}%"

    private var averagePingMs = 0

    val averagePing:Int get() = averagePingMs
    val avgSpeedUp:Int get()=averageUp.toInt()

    val averageDelay get() = "${averagePingMs}ms"

    var job: Job? = null
        private set
    /**
     * Cold flow that loops until its collector is cancelled; it pings testSpeedHost, then
     * UserInfo.hostIp, which must be non-null, and posts the node time to ViewModleMain.pingText
     * before emitting.
     */
    fun getPing() = flow {
        while (true) {
            val beforePing = NetWorkUtils.ping(testSpeedHost).time
            val nodePing = NetWorkUtils.ping(UserInfo.hostIp!!).time
            //收集数据
            ViewModleMain.pingText.postValue(nodePing to "")
            logD("ping 测速ip延迟 : $beforePing")
            logD("ping 节点 ip${UserInfo.hostIp}   延迟 : $nodePing")
            emit(PingData(beforePing, nodePing))
            delay(5000)
            // Incremented only after the collector has handled the emitted pair and the delay has
            // passed, and startPing never resets it. The first tick of the first run therefore
            // sees 0 and uploads, and later uploads come when it reaches 12, 24 and so on,
            // counting across runs.
            pingUpload++
        }
    }

    fun setNodeHost(host: String) {
    }

    fun startPing(isFakeNode: Boolean) {

        // minStart is drawn from 65 to 80 and minStartBegin from 20 to 30 below it, once per run;
        // for example, 70 gives a fake before range of 40 to 50 for the whole run.
        val minStart = (65..80).random()
        val minStartBegin = (minStart - 30..minStart - 20).random()

        // Cancel any earlier loop first so that only one job posts to the LiveData fields and the
        // shared counters; the new run waits for it to end before resetting them.
        val oldJob = job
        oldJob?.cancel("cancel", Throwable("cancel"))


        job = GlobalScope.launch {
            oldJob?.join()
            pingCount = 0
            totlaDelay = 0
            totlaUp = 0f
            averageUp = 0f
            averagePingMs = 0
            // Runs before the first ping; on error delayPart2 keeps whatever value it had, which
            // may come from an earlier run.
            nodeDetail?.let {
                val resp = HomeRepsitory().getNodeSpeedPart2(TestSpeedPart2Req(it.ip.toString(),area_id,it.node_type))
                resp?.doOnResponse(
                    onSuccess = {
                        delayPart2 = it?.delay ?: delayPart2
                        logD("getNode2SpeedResult $resp")

                    },
                    onError = { _, err ->

                    }
                )
            }
            getPing().collect {
                //变形延迟数等满足 起始延迟-30  --- 起始延迟-20

                val nodeHostBefore = it.beforePing.split(" ")[0].toDouble()
                val nodeHostAfter = it.nodePing.split(" ")[0].toDouble()

                val nowPingAfterI = nodeHostAfter.toInt()
                // Used only in the log line below.
                val delay = nowPingAfterI + delayPart2!!
                val delayPart2Str = delayPart2.toString()
                logD("加速后延迟：$delay，到节点延迟：${nowPingAfterI},2段延迟$delayPart2Str,节点 ip${UserInfo.hostIp}")
                //没有缓存的测速数据就新建
                if(UserInfo.testSpeedString.isEmpty()){
                    // Starts a new record holding just this sample.
                    with(nodeInfo){
                        val result = TestSpeedUploadData.TestSpeedResult(nowPingAfterI, delayPart2!!)
                        val test = TestSpeedUploadData(node_name = nodeName.toString(),node_ip = nodeIp.toString(),game_name = gameName.toString(),net_mode = speedMode.toString(), test_speed_result = mutableListOf(result))
                        UserInfo.testSpeedString = toJsonString(test)
                    }

                }else{
                    //有值就直接取出，再添加
                    try {
                        // If parsing or rebuilding throws, the cache is cleared and this sample is
                        // lost. A list of more than 45 entries is emptied before the add, so the
                        // cache holds at most 46 samples.
                        val testSpeedUploadData = GsonUtils.fromJson(UserInfo.testSpeedString,
                            TestSpeedUploadData::class.java)
                        //超出45条就重置为空
                        if (testSpeedUploadData.test_speed_result.size>45){
                            testSpeedUploadData.test_speed_result = arrayListOf()
                        }
                        val list = testSpeedUploadData.test_speed_result.toMutableList().apply {
                            add(TestSpeedUploadData.TestSpeedResult(nowPingAfterI, delayPart2!!))
                        }
                        testSpeedUploadData.test_speed_result = list
                        UserInfo.testSpeedString = toJsonString(testSpeedUploadData)
                    }catch (e:Exception){
                        UserInfo.testSpeedString = ""
                    }
                }
                logD(" UserInfo.testSpeedString : ${UserInfo.testSpeedString}")
                //每测速12次(12*5s)上传一次测试数据
                if ((pingUpload % 12 == 0) && UserInfo.testSpeedString.isNotEmpty()) {
                    // Suspends the tick until the refresh and upload finish, which delays the next
                    // ping. Exceptions are swallowed so the loop goes on, and the cache is cleared
                    // only on a successful upload.
                    coroutineScope {
                        try {
                            //应该拿到最新的p2值再上传
                            nodeDetail?.let {
                                val resp = HomeRepsitory().getNodeSpeedPart2(TestSpeedPart2Req(it.ip.toString(),area_id,it.node_type))
                                resp?.doOnResponse(
                                    onSuccess = {
                                        delayPart2 = it?.delay ?: delayPart2
                                        logD("getNode2SpeedResult $resp")
                                    },
                                    onError = { _, err ->

                                    }
                                )
                            }
                            val testSpeedUploadData =
                                GsonUtils.fromJson(UserInfo.testSpeedString,
                                    TestSpeedUploadData::class.java)
                            //上传后注意清除数据
                            with(HomeRepsitory()) {
                                uploadTestSpeed(testSpeedUploadData)?.doOnResponse(
                                    onSuccess = {
                                        UserInfo.testSpeedString = ""
                                    },
                                    onError = { code, _ ->
                                    })
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                var beforeStr: String?
                var afterStr: String?
                var conpareStr: String?
                if (nodeHostBefore >= 5000) {
                    // A before-ping of 5000 or more counts as failed, so no figures are shown and
                    // nothing is averaged.
                    beforeStr = null
                    afterStr =null
                    conpareStr = null
                } else {
                    beforeStr = "${nodeHostBefore.toInt()}ms"

                    val afterPingDelay =  nowPingAfterI + nodePing
                    val maxDelay = nodeHostBefore.toInt()
                    // If before is 120, node ping is 60 and nodePing is 40, after is 100 and is
                    // kept, giving 16.67%. A node ping of 100 gives 140, which is above 120, so
                    // after becomes 66 to 80 percent of 120, for example 90. An after equal to
                    // before is kept and shows 0.00%.
                    val value = if (maxDelay<afterPingDelay) (66..80).random()/100.0 * (nodeHostBefore) else afterPingDelay.toDouble()
                    val afterPingDelayInt = value.toInt()
                    val delta = nodeHostBefore - afterPingDelayInt//120-80=40
                    val pingCompareDelta = delta.toFloat()
                    val result = pingCompareDelta / nodeHostBefore.toFloat() * 100  //40/120  *100 = 33%
                    afterStr = "${afterPingDelayInt}ms"
                    // String.format uses the default locale, so the decimal separator may be a
                    // comma.
                    val resultStr = String.format("%.2f", result) +"%"
                    if (!isFakeNode) setAveragePing(afterPingDelayInt,result)
                    conpareStr = resultStr
                }
                if (isFakeNode) {

                    //假延迟
                    val range  =  IntRange(minStartBegin,minStart)
                    // Overwrites the real strings, even null ones. For example, a fake before of
                    // 45 with a factor of 0.80 gives 36 and 20.00%.
                    val fakeBefore = range.random().toDouble()
                    beforeStr = "${fakeBefore.toInt()}ms"
                    val maxvalue = ((70 .. 90).random() / 100.0 * fakeBefore).toInt()
                    afterStr = "${maxvalue}ms"
                    val delta = fakeBefore - maxvalue
                    val pingCompareDelta = delta.toFloat()
                    val result = (pingCompareDelta / fakeBefore.toFloat()) * 100
                    conpareStr = String.format("%.2f", result) +"%"
                    // In fake mode this is the only sample averaged for this tick.
                    setAveragePing(maxvalue,result)

                }

                logD("beforeStr : $beforeStr")
                logD("afterStr : $afterStr")
                logD("conpareStr : $conpareStr")

                // postValue is used because the loop runs off the main thread; observers see only
                // the latest posted value.
                pingAfterAcceleateData.postValue(afterStr)
                pingBeforeAcceleateData.postValue(beforeStr)
                pingBeforeConpareData.postValue(conpareStr)
            }
        }
    }

  /**
   * Running mean of all samples since the last reset. The delay mean uses integer division, so
   * delays of 100 and 91 give 95, while the percentage mean stays a float.
   */
  private  fun setAveragePing(delay:Int,up:Float){
        pingCount++
      totlaDelay += delay
      totlaUp += up
      averagePingMs =  totlaDelay/pingCount
      averageUp = totlaUp/pingCount

      val averageUpStr =  String.format("%.2f", averageUp)
      logD("acerageup : $averageUpStr","test1233")
    }

}
