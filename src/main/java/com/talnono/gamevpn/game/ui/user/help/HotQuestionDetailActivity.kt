/*
 * Shows one hot question from its launch extras and loads nothing else. initViews puts the title
 * in the toolbar and renders the HTML content into a TextView. initDatas is empty.
 */
package com.talnono.gamevpn.game.ui.user.help

import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.ui.user.UserViewModel

/**
 * One hot question: the title (extra "title") in the toolbar, the article (extra "content", HTML)
 * below.
 */
class HotQuestionDetailActivity : BaseGameVMActivity<UserViewModel>(true) {

    override fun providerVMClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun getLayoutRes(): Int = R.layout.activity_hot_question_detail

    override fun initViews() {
        // A missing extra gives an empty title instead of null.
        setToolBarTitle(intent.getStringExtra("title") ?: "")
        // FROM_HTML_MODE_LEGACY renders the article's markup as styled text. A missing "content"
        // extra gives an empty view.
        findViewById<TextView>(R.id.tvQuestionContent).text =
            HtmlCompat.fromHtml(intent.getStringExtra("content") ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun initDatas() {
    }
}
