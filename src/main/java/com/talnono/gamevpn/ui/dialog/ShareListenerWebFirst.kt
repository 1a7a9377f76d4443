/*
 * Umeng share callback. On success it first runs createChance(1) in the current WebView and then
 * adds one lottery chance through the view model.
 */
package com.talnono.gamevpn.ui.dialog

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.talnono.gamevpn.ui.screen.mWebView
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.viewmodel.UserCenterViewModel

class ShareListenerWebFirst(private val viewModel: UserCenterViewModel) : UMShareListener {
    override fun onStart(media: SHARE_MEDIA?) {
        logD("ShareAction onStart")
    }

    override fun onResult(media: SHARE_MEDIA?) {
        logD("ShareAction onResult  ：$media")
        mWebView?.evaluateJavascript("createChance(1)", null)
        // The count is still added when mWebView is null. Start, error and cancel callbacks only
        // write debug logs.
        viewModel.addLottery(1)
    }

    override fun onError(media: SHARE_MEDIA?, error: Throwable?) {
        logD("ShareAction onError p1 : $error")
    }

    override fun onCancel(media: SHARE_MEDIA?) {
        logD("ShareAction onCancel")
    }
}
