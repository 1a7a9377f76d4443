/*
 * Runs as a started Android service that queues analytics events arriving in intents and uploads
 * them one at a time through the user repository. onStartCommand takes a BuriedPointData from the
 * intent and sends it into a bounded channel. The uploadTasks loop, started in onCreate on the
 * main scope, receives each event and wraps it with device and user fields into a BuriedPointReq
 * before reporting it. Failed events are sent back into the channel, and three consecutive
 * failures pause uploading. An empty channel leads through waitingToStop to stopSelf, and
 * failureCount and pendingCount are shared by the start path and the loop, all on the main
 * dispatcher.
 */
package com.talnono.gamevpn.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.download2.AppSettings
import app.util.DeviceUtils.getBrand
import app.util.DeviceUtils.getModel
import app.util.DeviceUtils.getOsVersion
import app.util.DeviceUtils.getVersionName
import app.repository.suspend.UserRepository
import com.talnono.gamevpn.App
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.db.BuriedPointData
import com.talnono.gamevpn.mode.BuriedPointReq
import com.talnono.gamevpn.util.fetchAndroidId
import com.talnono.gamevpn.util.printLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel

class UploadBPService : Service(), CoroutineScope by MainScope()  {

    /**
     * Counts consecutive upload failures; a success or any new start command resets it, and at 3
     * or more the loop pauses.
     */
    private var failureCount = 0

    /**
     * Counts events enqueued but not yet uploaded: each start command with data adds one and each
     * success removes one, while a re-sent retry leaves it unchanged.
     */
    private var pendingCount = 0

    fun onDataUploaded(data: BuriedPointData) {
        
    }

    /**
     * Picks the report category by prefix, and the first match wins, so "boost_games_setting_open"
     * gives "boost_games_setting" because that check comes before "boost_"; "login_click" gives
     * "login", and an unmatched "x_MIUI_y" gives "MIUI".
     */
    private fun getType(action: String): String {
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
            action.startsWith("store_")-> "store"
            action.startsWith("feedback_") -> "feedback"
            action.startsWith("boost_games_setting_") -> "boost_games_setting"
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
            action.startsWith("millionquiz_") -> "millionquiz"
            else -> if (action.contains("MIUI")) "MIUI" else "default"
        }
    }

    // 创建一个 Channel 来接收和发送埋点数据
    private val buriedPointChannel = Channel<BuriedPointData>(500)  // channel buffer max = 500
    /**
     * Creates the repository on the first getApi call rather than when the service is built.
     */
    private val apiLazy = kotlin.lazy { UserRepository() }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        // Cancels the main scope, which ends the upload loop and any re-send coroutines still
        // waiting.
        cancel()
        super.onDestroy()
    }

    @ExperimentalCoroutinesApi
    override fun onCreate() {
        super.onCreate()
        pendingCount = 0
        // The upload loop starts once per service instance; later start commands only enqueue
        // events.
        launch(Dispatchers.Main) {
            uploadTasks()
        }
    }

    // 接收埋点数据并加入队列
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A new event lifts a failure pause so the loop tries uploading again.
        failureCount = 0

        launch {
            // Each intent carries one serializable event under "data"; an intent without it
            // enqueues nothing.
            val data = intent?.getSerializableExtra("data") as BuriedPointData?
            if (data != null) {
                // The send in saveBuriedPoint suspends while 500 events are buffered, so this
                // coroutine waits instead of dropping the event.
                pendingCount++
                saveBuriedPoint(data)       // 保存待传送数据
                onDataUploaded(data)
            }
        }
        // Asks the system to redeliver the last intent if the process is killed, so that event is
        // queued again.
        return START_REDELIVER_INTENT
    }

    // 上传任务执行，循环检查数据队列并上传
    @ExperimentalCoroutinesApi
    suspend fun uploadTasks() {
        // Gives start commands posted alongside creation a moment to enqueue, so the first pass
        // usually finds data instead of entering the stop wait.
        delay(100)
        while (true) {
            if (buriedPointChannel.isEmpty) {
                // 如果队列为空，等待后若依然为空，则停止服务
                waitingToStop()
                break
            }
            // While paused, each round only sleeps 5 s; the loop resumes once a start command
            // resets the count, and it stops the service when more than 500 events are pending.
            if (failureCount >= 3) {
                // 连续失败3次以上，暂停上传
                if (pendingCount > 500) {
                    // 待发送数据大于500条, stop service.
                    stopSelf()
                }
                delay(5000L)
                continue
            }

            // Because of the empty check above, receive normally returns at once.
            val data = buriedPointChannel.receive()  // 从 channel 中获取数据

            try {
                val buriedPointRequest = BuriedPointReq(
                    context = BuriedPointReq.Context(
                        action = data.action,
                        ex1 = data.ex1,
                        ex2 = data.ex2,
                        ex3 = data.ex3
                    ),
                    public = BuriedPointReq.Public(
                        appver = getVersionName(),
                        brand = getBrand(),
                        channel = App.getChannel(),
                        mid = fetchAndroidId(),
                        model = getModel(),
                        os = "android",
                        os_ver = getOsVersion().toString(),
                        uid = AppSettings.instance.userId2
                    ),
                    type = getType(data.action)
                )

                val yresult = getApi().reportBuriedPoint(buriedPointRequest)
                when (yresult) {
                    is YResult.Success -> {
                        val msg = yresult.data
                        failureCount = 0
                        pendingCount--
                    }
                    is YResult.Failure -> {
                        val msg = yresult.exception.message
                        printLog("上传埋点${data.action}失败，次数：$failureCount")
                        failureCount++
                        // 重新加入队列
                        launch {
                            saveBuriedPoint(data)
                        }
                    }
                    else -> {

                    }
                }
            } catch (e: Exception) {
                failureCount++
                // 重新加入队列
                launch {
                    saveBuriedPoint(data)
                }
            } finally {
                // Spaces uploads 300 ms apart, whether they succeed or fail.
                delay(300)
            }
        }
    }

    // 等待一段时间后检查队列是否为空
    @ExperimentalCoroutinesApi
    suspend fun waitingToStop() {
        printLog("等待..." + buriedPointChannel.isEmpty)
        // Gives producers 10 s and then another 5 s before closing; data arriving in either window
        // restarts the loop as a nested call.
        delay(10 * 1000)
        if (!buriedPointChannel.isEmpty) {
            // 如果队列中有新数据，重新启动上传任务
            uploadTasks()
            return
        }
        delay(5 * 1000)
        if (buriedPointChannel.isEmpty) {
            // 队列为空，停止服务
            buriedPointChannel.cancel()
            stopSelf()  // 停止服务
        } else {
            uploadTasks()
        }
    }

    // 保存数据到 Channel
    private suspend fun saveBuriedPoint(data: BuriedPointData) {
        buriedPointChannel.send(data)
    }

    fun getApi() = apiLazy.value
}
