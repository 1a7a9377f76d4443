/*
 * A download listener that logs progress and errors and, on success, records the response's file
 * URL in AppSettings as visitCtrlFileUrl.
 */
package com.talnono.gamevpn.viewmodel

import app.download2.AppSettings
import app.download2.DownloadListener
import com.talnono.gamevpn.mode.CheckVisitCtrlResp
import com.talnono.gamevpn.util.printLog

class ResourceDownloadCallback(private val resp: CheckVisitCtrlResp) : DownloadListener() {
    override fun onSuccess(path: String) {
        printLog("path=$path")
        // The URL is saved only in onSuccess, so an error leaves the stored value unchanged.
        AppSettings.instance.visitCtrlFileUrl = resp.file_url
    }

    override fun onError(e: Throwable) {
        e.message?.let { printLog(it) }
    }

    override fun onProgress(progress: Int, total: Long) {
        printLog("progress=$progress".toString())
    }

    override fun onComplete() {
    }
}
