/*
 * Queues analytics events delivered by start intents and uploads them one at a time to the server
 * through the home repository. Each start command sends its "data" extra into a bounded channel,
 * and a single IO coroutine started in onCreate drains it. For each event the loop builds a
 * request with device and user fields and a type chosen by the action prefix. Failures raise a
 * shared retry counter and put the event back in the queue. An empty queue leads to a timed check
 * that either stops the service or resumes the loop.
 */
package com.talnono.gamevpn.tasker

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.BPPublicData
import com.talnono.gamevpn.game.model.BuriedPointData
import com.talnono.gamevpn.game.model.BuriedPointReq2
import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.logI
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.Util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Coroutines launched without a dispatcher run on the main thread, and cancelling this scope in
 * onDestroy ends every one of them.
 */
class UploadBPService : Service(), CoroutineScope by MainScope() {


    override fun onCreate() {
        super.onCreate()
        logI("启动服务")
        count = 0
        // Only one upload loop exists per service instance, because later start commands just
        // enqueue.
        launch(Dispatchers.IO) {
            uploadTasks()
        }
    }

    /**
     * Counts events received minus successful uploads. For example, 205 received and 3 uploaded
     * leaves 202, which passes the limit checked when retries are exhausted.
     */
    private var count = 0
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Resetting here lets a loop stalled after three failures start receiving again once a new
        // event arrives.
        retryTime = 0
        launch {
            val data = intent?.getSerializableExtra("data")
            if (data != null) {
                count++
                val mData = data as BuriedPointData
                addUploadTask(
                    mData
                )

            }
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so that event is queued again.
        return START_REDELIVER_INTENT
    }


    /**
     * Holds up to 100 events. When the buffer is full, send suspends the calling coroutine until
     * the loop receives.
     */
    private val upLoadChannel = Channel<BuriedPointData>(100)
    internal suspend fun addUploadTask(data: BuriedPointData) {

        upLoadChannel.send(data)
    }

    suspend fun uploadTasks() {

        // Gives the first start command's coroutine time to enqueue its event before the emptiness
        // check.
        delay(100)
        while (true) {
            if (upLoadChannel.isEmpty) {
                waitingToStop()
                break
            } else {
                // After three consecutive failures the loop stops receiving and only polls every 5
                // s until a start command resets the counter.
                if (retryTime >= 3) {
                    logI("上传埋点失败3次 等待下次新增事件")
                    if (count > 200) {
                        logD("埋点事件太多 关闭服务")
                        stopSelf()
                    }
                    delay(5000)
                    continue
                }
                val task = upLoadChannel.receive()
                val bpPublic = BPPublicData(
                    appver = Util.getVersionName(),
                    brand = Util.getDeviceBrand(),
                    channel = App.channel.toString(),
                    mid = Util.getAndroidId(),
                    model = Util.getSystemModel(),
                    os = "android",
                    osVersion = Util.getSystemVersion().toString(),
                )
                //处理上传
                try {
                    val bpRequest = BuriedPointReq2(

                        BuriedPointReq2.Context(
                            task.action, ex1 = task.ex1, ex2 = task.ex2, ex3 = task.ex3,
                        ), BuriedPointReq2.Public(
                            appver = Util.getVersionName(),
                            brand = Util.getDeviceBrand(),
                            channel = App.channel.toString(),
                            mid = Util.getAndroidId(),
                            model = Util.getSystemModel(),
                            os = "android",
                            os_ver = Util.getSystemVersion().toString(),
                            uid = UserInfo.userId,
                        ),
                        type = getType(task.action)
                    )

                    // A null result changes neither counter and does not re-queue the task.
                    homeRepsitory.buriedPoint(bpRequest)?.let {
                        when (it) {
                            is YResult.Success -> {
                                val data = it.data
                                retryTime = 0
                                count--
                            }
                            is YResult.Error -> {
                                val errorMsg = it.exception.message
                                logI("上传埋点${task.action}失败，次数：$retryTime")
                                // The failed event goes to the back of the queue, behind newer
                                // ones. It is sent from a separate coroutine so a full channel
                                // cannot block this loop.
                                retryTime++
                                launch {
                                    addUploadTask(task)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions are handled like an Error result: the event is retried later.
                    retryTime++
                    launch {
                        addUploadTask(task)
                    }
                }catch (e:Throwable){
                    // Only non-Exception throwables reach here. They end the upload loop after a
                    // short pause.
                    delay(300)
                    throw  e
                }

                // Spaces uploads 300 ms apart.
                delay(300)

            }
        }
    }

    // Maps an action's prefix to the report type sent to the server
    private fun getType(action: String): String {

        // The first matching prefix wins, so narrower prefixes must come first. For example,
        // "boost_games_setting_open" maps to "boost_games_setting" before the "boost_" rule can
        // match it, and "downloadlist_" is checked before "download_".
        return when {
            action.startsWith("app_") || action.startsWith("new_") -> "app_info"
            action.startsWith("protocol_") -> "protocol"
            action.startsWith("update_") -> "update"
            action.startsWith("lead_") -> "leaderboard"
            action.startsWith("main_") -> "main"
            action.startsWith("login_") || action.startsWith("oneclick_") -> "login"
            action.startsWith("boost_games_setting_") -> "boost_games_setting"
            action.startsWith("boost_") || action.startsWith("game_setting") -> "boost"
            action.startsWith("mine_") -> "mine"
            action.startsWith("message_") -> "message"
            action.startsWith("help_") -> "help"
            action.startsWith("store_") -> "store"
            action.startsWith("feedback_") -> "feedback"
            action.startsWith("gameinfo_") -> "gameinfo"
            action.startsWith("apply_") -> "apply"
            action.startsWith("internetprompt_") -> "internetprompt"
            action.startsWith("downloadprompt_") -> "downloadprompt"
            action.startsWith("boostprompt_") -> "boostprompt"
            action.startsWith("downloadlist_") -> "downloadlist"
            action.startsWith("download_") -> "download"
            action.startsWith("install_") -> "install"
            action.startsWith("start_") -> "start"
            action.startsWith("speedlist_") -> "speedlist"
            action.startsWith("localgame_") -> "localgame"
            action.startsWith("speedlist_") -> "speedlist"
            action.startsWith("setting_") -> "setting"
            action.startsWith("package_") -> "package"
            action.startsWith("realname_") -> "realname"
            action.startsWith("stopboost_") -> "stopboost"
            action.startsWith("game_banner_") -> "boost"
            else -> "default"

        }
    }

    /**
     * Created on the first upload.
     */
    private val homeRepsitory by lazy {
        HomeRepsitory()
    }


    /**
     * Stops only if the queue stays empty at both the 10 s and the 15 s checks. Otherwise it
     * re-enters the upload loop through a nested call.
     */
    suspend fun waitingToStop() {
        logI("等待..." + upLoadChannel.isEmpty)
        delay(10000)
        if (upLoadChannel.isEmpty) {
            delay(5000)
            if (upLoadChannel.isEmpty) {
                // Cancelling discards the channel, so events sent after this point are not
                // uploaded.
                upLoadChannel.cancel()
                stopSelf()
                return
            }
        }
        uploadTasks()
    }


    override fun onBind(intent: Intent?): IBinder? {

        // Binding is not supported.
        return null
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    private var retryTime = 0
}
