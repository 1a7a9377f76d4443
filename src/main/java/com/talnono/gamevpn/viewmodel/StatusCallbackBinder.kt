/*
 * Installs handlers on a socks client's status callback that keep the shared boost state in step
 * with the connection. A connect sets progress to its 1000 maximum and state to Success, starts
 * pinging, reports events and opens the notification. A stop marks the boost stopped and failed,
 * reports duration and delay, then stops pinging and closes the notification. Each time tick
 * refreshes accTime, the notification and the uploaded duration.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.ui.screen.uploadAccTime
import com.talnono.gamevpn.util.TestSpeedUtil
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.addBuriedPointEvent
import com.talnono.gamevpn.util.addSensorsEventV2
import com.talnono.gamevpn.util.closeAccNotification
import com.talnono.gamevpn.util.initAccNotification
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.netstr
import com.talnono.gamevpn.util.timerFormatChinese
import com.talnono.gamevpn.util.updateAccNotification
import com.quatator.sockslibrary.Client
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The binder is a function over Client.StatusCallback so it can be handed to code expecting a
 * registration lambda; ip goes into the success event and is also passed to handleNode on stop.
 */
class StatusCallbackBinder(private val ip: String,private val name:String, private val pass:String):((Client.StatusCallback)->Unit) {
    /**
     * Only assigns lambdas, so nothing runs until the client fires the matching callback, and a
     * second call replaces the earlier handlers.
     */
    override fun invoke(bindService: Client.StatusCallback) {


        bindService.onConnecting = {
        }
        // Setting currentProgress to 1000 lets AccProgressCollector cancel updateJob on its next
        // connected emit rather than replacing Success with Loading; the report needs selectServer
        // to hold a ServerData.Server and MainActivity.mainActivity to be set, or the cast or !!
        // throws.
        bindService.onConnected = {
            lastAccSuccessTime =  System.currentTimeMillis()
            TestSpeedUtil.startPing(false)
            currentProgress = 1000F
            accState.value = AccState.Success
            addBuriedPointEvent(
                "boost_result", "加速成功",  "socks5 --" + accGameDetail?.game_info?.game_name.toString() + "--" + selectServer.value?.zh_name + (if (UserInfo.accMode == 1) "双通道模式" else "普通模式") + "--" + ip
            )
            val param = mapOf("mode" to if(UserInfo.accMode==0) "普通模式" else "电竞模式",
                "gameid" to (accGameDetail?.game_info?.game_id).toString(),
                "gamename" to (accGameDetail?.game_info?.game_name).toString(),
                "gametype" to (accGameDetail?.game_info?.game_type).toString(),
                "gameserver" to (selectServer.value as ServerData.Server).zh_name,
                "localnode" to "",
                "status" to "1","result" to "1")
            addSensorsEventV2("APPAcc_Process",param)
            initAccNotification(MainActivity.mainActivity!!)

        }
        // handleNode runs first with this binder's ip, and accStopped makes AccProgressCollector
        // cancel updateJob; the finish report reads accTime and averagePing before stopPing runs,
        // and Fail is set last.
        bindService.onStopped = {

            handleNode(ip)

           accStopped = true
            addBuriedPointEvent("boost_result", "加速停止")
            val param = mapOf(
                "gameid" to (accGameDetail?.game_info?.game_id).toString(),
                "mode" to UserInfo.accMode.toString(),
                "type" to "当次停止加速上报",
                "network" to netstr,
                "gamename" to (accGameDetail?.game_info?.game_name).toString(),
                "gametype" to (accGameDetail?.game_info?.game_type).toString(),
                "gameserver" to (selectServer.value as ServerData.Server).zh_name,
                "ACCtimes" to accTime.value.toString(),
                "delay" to TestSpeedUtil.averagePing.toString()
            )
            addSensorsEventV2("APPAcc_finish",param)
            TestSpeedUtil.stopPing()
            closeAccNotification()
            accState.value = AccState.Fail
        }
        // Each tick stores timeLength, shows it through timerFormatChinese in the notification and
        // passes it to uploadAccTime.
        bindService.onTimeChange = { timeLength ->
            accTime.value = timeLength
            updateAccNotification("正在为您加速","加速时长:"+timeLength.timerFormatChinese())
            uploadAccTime(timeLength)
        }
        bindService.onGetEvent = { action, id, key, value ->
            logD("打点 ： " + action + " " + id + " " + key + " " + value)
            // COD addresses are queued for upload, blocked ips are collected, everything else is tracked as an event
            if (action == "reportCODAddr") {
                logD("reportCODAddr ip: " + id)
                try {
                    // Emitting into codUploadFlow suspends, so each reported address gets its own
                    // MainScope coroutine.
                    MainScope().launch {
                        codUploadFlow.emit(id)
                    }
                } catch (e: Exception) {
                }
            }else if (action=="block_ip"){
                logD("nodeBlockList add  : "+id)
                nodeTempList.add(id)
            }
            else{
                addBuriedPointEvent(action, id, key, value)
            }
        }
    }
}
