/*
 * Runs game downloads as a started service. Each intent without the "close" action launches an IO
 * coroutine that hands its serialized "data" record to DownloadGame, then after one second shows a
 * foreground notification. A "close" intent removes that notification and stops the service, and
 * onDestroy then cancels any coroutines still running.
 */
package com.talnono.gamevpn.download

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.download.DownloadGame
import app.download.DownloadGameUtil
import app.download.DownloadStartKt
import com.talnono.gamevpn.db.DownLoadGameInfo
import com.talnono.gamevpn.util.logDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class DownLoadGameService : Service(), CoroutineScope {

    // Supervisor 模式 即单个任务出错不影响其他任务
    private val scope: CoroutineScope = MainScope()

    /**
     * Delegating to the MainScope lets the bare launch calls below share its job, so cancelling
     * scope in onDestroy stops them all.
     */
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        "downloadService onStartCommand".logDebug()

        intent?.apply {
            when (action) {
                "close" -> {
                    // 关闭通知
                    stopForeground(true)
                    stopSelf()
                }

                else -> {
                    launch(Dispatchers.IO) {
                        val data = getSerializableExtra("data")
                        // A missing extra skips the download, but the delayed notification below
                        // is still posted.
                        data?.let {
                            DownloadGame.instance.startDownload(
                                it as DownLoadGameInfo,
                                this@DownLoadGameService
                            )
                        }

                        // 延迟1秒后显示通知栏
                        DownloadStartKt.postDelayed3(1000L) {
                            DownloadGameUtil.instance.startServiceNotification(
                                this@DownLoadGameService,
                                if (DownloadGameUtil.instance.hasActiveDownloads()) {
                                    "多个游戏正在下载中..."
                                } else {
                                    "游戏正在下载中..."
                                }
                            )
                        }
                    }

                }

            }

        }
        // If the process is killed, Android restarts the service and redelivers the last intent,
        // so its download request is started again.
        return START_REDELIVER_INTENT
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

}
