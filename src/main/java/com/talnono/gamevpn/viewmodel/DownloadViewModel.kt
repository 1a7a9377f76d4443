/*
 * Fetches a CDN download address for a package, downloads an APK while exposing progress and speed
 * as Compose state, and installs it. getCdnDownloadUrl fills downloadUrl, hKey, hValue and suffix,
 * then calls its callback. downloadApk drives downloadState through the downloader's listener.
 * getDownloadSpeed separately polls the size of talnono.apk in the app files directory.
 * downloadState holds either a progress number or a STATE_ code, so readers must tell them apart
 * by value.
 */
package com.talnono.gamevpn.viewmodel

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.talnono.gamevpn.App
import com.talnono.gamevpn.base.BaseGameViewModel
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.util.formatSize
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.trackEvent
import app.download2.ApkDownloader
import app.download2.DownloadListener
import app.util.DeviceUtils.getVersionCode
import kotlinx.coroutines.delay
import app.repository.suspend.UserRepository

@Stable
class DownloadViewModel : BaseGameViewModel() {
    /**
     * Starts at 1, and nothing in this class changes it.
     */
    val downloadStep = mutableStateOf(1)
    /**
     * Starts at -1, which is neither progress nor a STATE_ code.
     */
    val downloadState = mutableStateOf(-1)
    var speedText= mutableStateOf("0.0KB/s")
    var downloadUrl = ""
    var hKey = ""
    var hValue = ""
    var suffix = ""

    fun getCdnDownloadUrl(pkg:String,onFinish:()->Unit) {
        // Cleared first so a failed response leaves no earlier address behind.
        downloadUrl = ""
        launch {
            val cdnRes = UserRepository().getCdnDownloadUrl(pkg)
            if (cdnRes is YResult.Success) {
                val res = cdnRes.data
                "cdnUrl  :${res?.download_url}".logDebug()
                res?.let { data ->
                    downloadUrl = data.download_url
                    hKey = data.h_key
                    hValue = data.h_value
                    suffix = data.suffix
                    // Runs only on success with non-null data; on failure the error is only logged
                    // and onFinish is not called.
                    onFinish()
                }
            } else if (cdnRes is YResult.Failure) {
                "cdnUrl error :${cdnRes.exception.message}".logDebug()
            }
        }
    }

    /**
     * Loops for as long as the launch scope lives, sampling every 500 ms.
     */
    fun getDownloadSpeed() {
        var currentSize = 0L
        var lastSize = 0L

        launch {
            delay(500) // 首次延迟
            while (true) {
                val apkFile = FileUtils.getFileByPath(App.instance.filesDir.absolutePath + "/talnono.apk")
                currentSize = apkFile?.length() ?: 0L
                // 因为每500ms查一次，换算成 1s = 2次
                speedText.value = formatSize((currentSize - lastSize) * 2, 1024)+"/s"
                if (currentSize!=lastSize){
                    lastSize = currentSize
                }
                delay(500)
            }
        }
    }

    fun downloadApk(url: String?) {
        // A finished download is installed from the fixed path instead of being fetched again.
        if (downloadState.value == STATE_FINISHED) {
            AppUtils.installApp(App.instance.filesDir.absolutePath + "/talnono.apk")
        } else {
            downloadState.value = STATE_DOWNLOADING

            // With a null url, the state still reads downloading but no download starts.
            url?.let {
                ApkDownloader.download(url, object : DownloadListener() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        trackEvent("Update_process", mapOf("result" to "2", "errorcode" to e.message.toString(), "localversion" to getVersionCode().toString()))

                        downloadState.value = STATE_FAILED
                    }

                    override fun onSuccess(path: String) {
                        super.onSuccess(path)
                        trackEvent("Update_process", mapOf("result" to "1","localversion" to getVersionCode().toString()))
                        downloadState.value = STATE_FINISHED
                        AppUtils.installApp(path)
                    }

                    override fun onProgress(progress: Int, total: Long) {
                        super.onProgress(progress, 0L)
                        // Raw progress overwrites the STATE_ codes in the same field.
                        downloadState.value = progress
                    }

                    override fun onComplete() {
                        super.onComplete()
                        downloadState.value = STATE_DOWNLOADING
                    }
                })
            }
        }
    }

    companion object {
        val PROGRESS_RANGE = 0..100
        const val STATE_IDLE = 0
        const val STATE_DOWNLOADING = 200
        const val STATE_FINISHED = 300
        const val STATE_FAILED = 400
    }
}
