/*
 * Shows a single message passed as a Parcelable under "data" and reports it as read. initViews
 * fills the title, time and HTML body from the message. initDatas reads the same extra again and
 * calls UserViewModel.readMessage with the message id and the "type" extra.
 */
package com.talnono.gamevpn.game.ui.user.message

import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.model.SysMessageData
import com.talnono.gamevpn.game.ui.user.UserViewModel

/**
 * Shows one message passed under "data" (a SysMessageData.Msg) and marks it read; "type" is the
 * notice kind (0 private, otherwise official).
 */
class MessageContentActivity : BaseGameVMActivity<UserViewModel>(true) {

    override fun providerVMClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun getLayoutRes(): Int = R.layout.activity_message_content

    override fun initViews() {
        setToolBarTitle("消息详情")
        // With no "data" extra, msg is null. toString on the null fields below then puts the text
        // "null" into each view.
        val msg: SysMessageData.Msg? = intent?.getParcelableExtra("data")
        findViewById<TextView>(R.id.tvMsgTitle).text = msg?.title.toString()
        findViewById<TextView>(R.id.tvMsgTime).text = msg?.create_at.toString()
        findViewById<TextView>(R.id.tvMsgContent).text =
            HtmlCompat.fromHtml(msg?.context.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun initDatas() {
        val msg: SysMessageData.Msg? = intent?.getParcelableExtra("data")
        // Nothing is reported when the message or its id is missing. A missing "type" extra is
        // treated as 0.
        msg?.id?.let { mViewModel.readMessage(it, intent.getIntExtra("type", 0)) }
    }
}
