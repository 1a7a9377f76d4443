/*
 * Starts or resumes a game download, asking the user first when only mobile data is available, and
 * reports each state change to the database and to observers. downloadGame builds an HTTP Range
 * header from the saved byte count and passes it to wifiDialog, which starts the download, shows a
 * dialog or only shows a toast. The listener in startDownLoadTask sets the state (22 downloading,
 * 33 finished, 77 paused, 44 failed), saves it through downLoadInfoDao and posts (state, id) to
 * HomeLiveData. When a download finishes or fails, its entry leaves DownLoadListActivity.callList,
 * and the foreground service is closed once that list is empty.
 */
package com.talnono.gamevpn.game.ui.games.download

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ServiceUtils
import com.cc.ktx_ext_base.ext.loge
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.db.DownLoadGameInfo
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.downLoadInfoDao
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.showCommonDialog
import com.talnono.gamevpn.game.utils.showToast
import com.talnono.gamevpn.game.utils.download.DownLoadGameService
import com.talnono.gamevpn.game.utils.download.DownloadUtil
import com.talnono.tp.game.utils.download.DownloadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 描述: 游戏下载
 */
object DownloadGame {

    /**
     * Resumes from the saved byte count: 1048576 saved bytes gives "bytes=1048576-", and 0
     * requests the whole file.
     */
    fun downloadGame(data: DownLoadGameInfo, context: Context) {
        "DownLoadGameInfo=${data}".logD()
        // 从已下载的位置继续请求
        val range = "bytes=${data.cuerrentSize}-"
        wifiDialog(context, data, range)
    }

    /**
     * Hands the download to DownLoadGameService with a "start" intent that carries data as the
     * "data" extra; if starting the service throws, the message is only logged and the caller is
     * not told.
     */
    fun downLoadGameBgService(data: DownLoadGameInfo
    ) {
        "downLoadGameBgService".logD()
        val intent = Intent(App.CONTEXT, DownLoadGameService::class.java)
        intent.putExtra("data", data)
        intent.action = "start"
        try {
            ContextCompat.startForegroundService(
                    App.CONTEXT,
                    intent
            )
        } catch (e: Exception) {
            e.message?.let {
                it.logD()
            }
        }
    }

    /**
     * On Wi-Fi the download starts at once; on mobile data the user is asked first; with neither,
     * only a toast is shown and nothing starts.
     */
    private fun wifiDialog(
            context: Context,
            data: DownLoadGameInfo,
            range: String
    ){
        if (!Util.isWifiActive(context)){
            if (NetworkUtils.isMobileData()){
                // The dialog is built on the main dispatcher because it touches the activity's UI.
                GlobalScope.launch (Dispatchers.Main){
                    val activity = GameMainVpActivity.mGameMainVpActivity
                    if (activity != null) {
                        activity.showCommonDialog {
                            title = "提示"
                            content = "检测到您当前网络处于非WIFI环境，是否继续下载？"
                            positiveText = "继续下载"
                            negativeText = "暂不下载"
                            positiveBtn = {
                                addBuriedPointEvent("internetprompt_keep_click")
                                startDownLoadTask(data, range, context)
                            }
                            // Declining stores the task as paused and posts it, so observers show
                            // it as paused instead of waiting.
                            negativeBtn = {
                                // 已暂停
                                data.downLoadState = 77
                                downLoadInfoDao(App.CONTEXT)?.update(data)
                                HomeLiveData.downLoadStatusLiveData.postValue(Pair(data.downLoadState, data.id))
                            }
                            clickCancel = false
                        }
                    } else {
                        // With no activity to show the dialog on, the download starts without
                        // asking, and the finish notification uses the default App.CONTEXT.
                        startDownLoadTask(data, range)
                    }
                }

            }else{
                "网络连接出错".showToast(App.CONTEXT)
            }
            // Keeps the non-Wi-Fi branches from falling through to the unconditional start below.
            return
        }
        startDownLoadTask(data, range, context)
    }

    /**
     * A single value shared by every running download, so progress posts from concurrent downloads
     * throttle one another.
     */
    var currentTime: Long = 0
    private fun startDownLoadTask(data: DownLoadGameInfo, range: String, context: Context = App.CONTEXT) {
        currentTime = System.currentTimeMillis()
        DownloadUtil.download2(data, DownloadUtil.getGamePath(data.id, data.url),
                object : DownloadListener() {
                    override fun onStart() {
                        "onStart".logD()
                        // Resetting here means the first progress post comes only after more than
                        // 800 ms have passed since the start.
                        currentTime = System.currentTimeMillis()
                        // 下载中
                        data.downLoadState = 22
                        downLoadInfoDao(App.CONTEXT)?.update(data)
                        HomeLiveData.downLoadStatusLiveData.postValue(Pair(data.downLoadState, data.id))
                    }

                    // Every callback saves progress to the database, but LiveData is posted at
                    // most once per 800 ms. With callbacks 500 ms and 900 ms after the last post,
                    // only the 900 ms one posts. onFinish posts the final state regardless.
                    override fun onProgress(progress: Int, currentSize: Long) {
                        data.downLoadState = 22
                        data.downProgress = progress
                        // Negative progress values are stored as 0.
                        if (progress < 0) {
                            data.downProgress = 0
                        }
                        // Saved so a later downloadGame call resumes from this byte through the
                        // Range header.
                        data.cuerrentSize = currentSize
                        downLoadInfoDao(App.CONTEXT)?.update(data)
                        val now = System.currentTimeMillis()
                        if (now - currentTime > 800) {
                            "postValue progress id:${data.id} : $progress".logD()
                            HomeLiveData.downLoadStatusLiveData.postValue(Pair(data.downLoadState, data.id))
                            currentTime = System.currentTimeMillis()
                        }
                    }

                    override fun onFinish(path: String) {
                        // 下载完成
                        data.downLoadState = 33
                        downLoadInfoDao(App.CONTEXT)?.update(data)
                        "path : $path".logD()
                        DownloadUtil.showDownloadNotification(
                                context,
                                "游戏下载完成"
                        )
                        // Must run before closeServiceWhenIdle, which closes the service only when
                        // callList is empty.
                        removeCall(data)
                        closeServiceWhenIdle()
                        addBuriedPointEvent("download_result", "suc", data.gameName.toString())
                        HomeLiveData.downLoadStatusLiveData.postValue(Pair(data.downLoadState, data.id))
                    }

                    override fun onFail(e: Throwable) {
                        "onFail : ${e.message}".logD()
                        addBuriedPointEvent("download_result", e.message.toString())
                        // 取消或连接关闭视为暂停，其余为下载失败
                        data.downLoadState = if (
                                e.message?.contains("closed") == true ||
                                e.message?.contains("CANCEL") == true
                        ) {
                            // Matching is case-sensitive and uses only the message text; a null
                            // message fails both checks and gives 44.
                            77
                        } else {
                            44
                        }
                        downLoadInfoDao(App.CONTEXT)?.update(data)
                        HomeLiveData.downLoadStatusLiveData.postValue(Pair(data.downLoadState, data.id))
                        removeCall(data)
                        closeServiceWhenIdle()
                    }
                }, range
        )
    }

    /**
     * Exceptions while scanning or removing are only logged.
     */
    private fun  removeCall(
            data: DownLoadGameInfo
    ){
        try {
            var index = -1
            DownLoadListActivity.callList.forEachIndexed loop@{ i, callResponseData ->
                if (callResponseData.id == data.id) {
                    index = i
                    // return@loop only ends this lambda call and the scan goes on, so index ends
                    // at the last matching entry, and only that entry is removed.
                    return@loop
                }
            }

            if (index != -1) {
                DownLoadListActivity.callList.removeAt(index)
            }
        } catch (e: Exception) {
            e.message?.loge()
        }
    }


    /**
     * Because return@forEach only skips to the next element, every call with a matching id is
     * cancelled. The result is true even when nothing matches; it is false only if an exception is
     * thrown.
     */
    fun removeTask(data: DownLoadGameInfo): Boolean {
        var isFind = true
        try {
            DownLoadListActivity.callList.forEach {
                if (it.id == data.id) {
                    it.call.cancel()
                    return@forEach
                }
            }
        } catch (e: Exception){
            e.message?.loge()
            isFind = false
        }
        return isFind
    }

    /** Stops the foreground download service only once no tracked calls remain. */
    private fun closeServiceWhenIdle() {
        // startForegroundService would start a stopped service, so the close intent is sent only
        // while the service is already running.
        if (
                ServiceUtils.isServiceRunning(
                        DownLoadGameService::class.java
                )
        ) {
            // Any call still tracked keeps the service alive; the "close" action reaches the
            // running service as a new start command.
            if (DownLoadListActivity.callList.size == 0) {
                val intent = Intent(App.CONTEXT, DownLoadGameService::class.java)
                intent.action = "close"
                ContextCompat.startForegroundService(
                        App.CONTEXT,
                        intent
                )
            }
        }
    }
}
