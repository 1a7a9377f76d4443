/*
 * Builds the message center as two tabs over a ViewPager2. Each tab hosts a MessageFragment for
 * one notice type. TabLayoutMediator ties the tab strip to the pager and names each tab from
 * titles by position.
 */
package com.talnono.gamevpn.game.ui.user.message

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.ui.main.ViewPagerAdapter
import com.talnono.gamevpn.game.ui.user.UserViewModel

/**
 * 消息中心: private notices (type 0) and official notices (type 1), one MessageFragment each.
 */
class MessageActivity : BaseGameVMActivity<UserViewModel>(true) {

    override fun providerVMClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun getLayoutRes(): Int = R.layout.activity_message

    override fun initViews() {
        setToolBarTitle("消息中心")
        // The order must match the fragment list below, because the mediator labels tab N with
        // titles[N].
        val titles = listOf("个人消息", "官方公告")
        val pager = findViewById<ViewPager2>(R.id.vpMsg)
        pager.adapter = ViewPagerAdapter(this, listOf(MessageFragment(0), MessageFragment(1)))
        // attach() must come after the pager has its adapter, since the mediator builds one tab
        // per adapter page.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabMsg), pager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    override fun initDatas() {
    }
}
