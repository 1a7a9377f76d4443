/*
 * A started, unbound service that runs game downloads. Each start command either closes the
 * service or starts a download on an IO coroutine from the serialized "data" extra. About a second
 * later it refreshes the download notification. The coroutines belong to the service's MainScope,
 * and onDestroy cancels that scope.
 */
package com.talnono.gamevpn.game.utils.download

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.talnono.gamevpn.game.db.DownLoadGameInfo
import com.talnono.gamevpn.game.socks5.postDelay
import com.talnono.gamevpn.game.ui.games.download.DownloadGame
import com.talnono.gamevpn.game.utils.logD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class DownLoadGameService() : Service(), CoroutineScope by MainScope() {  //MainScope CoroutineScope 协程管理

    override fun onCreate() {
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        // Cancels this service's scope, so coroutines launched from onStartCommand are cancelled
        // with the service.
        cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        logD("downloadService onStartCommand")
        intent?.apply {
            when (intent.action) {
                "close" -> {
                    // Drops the foreground state, with its notification, before stopping.
                    stopForeground(true)
                    stopSelf()
                }
                else -> {
                    launch(Dispatchers.IO) {
                        // With no "data" extra, no download starts, but the notification below is
                        // still refreshed.
                        intent.getSerializableExtra("data")?.apply {
                            DownloadGame.downloadGame(this as DownLoadGameInfo, this@DownLoadGameService)
                        }
                        postDelay(1000) {
                            DownloadUtil.showDownloadNotification(this@DownLoadGameService,
                                if (DownloadUtil.DownLoadTaskMoreThanOne()) "多个游戏正在下载中..." else "游戏正在下载中..."
                            )
                        }
                    }

                }
            }
        }

        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so its download request runs again.
        return START_REDELIVER_INTENT
    }

}
