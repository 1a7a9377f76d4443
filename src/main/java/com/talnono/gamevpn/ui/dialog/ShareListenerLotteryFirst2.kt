/*
 * Umeng share callback. On success it adds one lottery chance through the view model, then runs
 * createChance(1) in the current WebView.
 */
package com.talnono.gamevpn.ui.dialog

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.talnono.gamevpn.ui.screen.mWebView
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.viewmodel.UserCenterViewModel

class ShareListenerLotteryFirst2(private val viewModel: UserCenterViewModel) : UMShareListener {
    override fun onStart(media: SHARE_MEDIA?) {
        logD("ShareAction onStart")
    }

    override fun onResult(media: SHARE_MEDIA?) {
        logD("ShareAction onResult  ：$media")
        viewModel.addLottery(1)
        // The WebView call is skipped while mWebView is null; start, error and cancel events are
        // only logged.
        mWebView?.evaluateJavascript("createChance(1)", null)
    }

    override fun onError(media: SHARE_MEDIA?, error: Throwable?) {
        logD("ShareAction onError p1 : $error")
    }

    override fun onCancel(media: SHARE_MEDIA?) {
        logD("ShareAction onCancel")
    }
}
