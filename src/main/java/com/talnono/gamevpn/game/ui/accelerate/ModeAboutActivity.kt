/*
 * Shows an explanation page for an acceleration mode named by the "title" intent extra. That title
 * sets the toolbar text and the top heading, and it chooses which content views are visible.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.widget.TextView
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.show

class ModeAboutActivity : BaseGameVMActivity<BaseGameViewModel>(true) {
    override fun providerVMClass(): Class<BaseGameViewModel> {
        return BaseGameViewModel::class.java
    }

    override fun initDatas() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_mode_about
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initViews() {
        // A missing extra becomes an empty string, so the toolbar shows only the suffix and no
        // branch below matches.
        val title = intent.getStringExtra("title") ?: ""
        setToolBarTitle("${title}说明")
        setRootViewBackgroundColor(resources.getColor(R.color.game_layout_bg))
        setToolBarTextColor(resources.getColor(R.color.textColor30))
        findViewById<TextView>(R.id.tvTopTitle)?.apply {
            text = title
        }
        // Only two titles are recognised; any other title leaves the three content views at their
        // layout defaults.
        when(title){
            "智能双通道模式"->{
                findViewById<TextView>(R.id.tvContent1).show()
                findViewById<TextView>(R.id.tvTitle2).show()
                findViewById<TextView>(R.id.tvContent2).show()
            }
            "基站VIP模式"->{
                findViewById<TextView>(R.id.tvContent1).show()
                findViewById<TextView>(R.id.tvTitle2).hide()
                findViewById<TextView>(R.id.tvContent2).hide()
                // Only this branch replaces tvContent1's layout text; the dual-channel branch
                // keeps it.
                findViewById<TextView>(R.id.tvContent1).text = "移动网络专属通道，仅能在移动网络下使用，支持移动、电信、联通网络，网络优先接入，低延时高稳定。"
            }
        }
    }

    override fun startObserve() {
        super.startObserve()
    }


}
