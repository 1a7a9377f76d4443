/*
 * Shows a fixed page of new-user lucky-draw rules under a transparent toolbar with a tinted back
 * arrow. Everything is set up in initViews: setToolbarTrans styles the toolbar, then the rule text
 * is written straight into tvContent, so no data is loaded and initDatas and startObserve add
 * nothing beyond the base class.
 */
package com.talnono.gamevpn.game.ui.user

import android.content.Intent
import android.graphics.PorterDuff
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cc.ktx_ext_base.ext.toast
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.ui.main.MainViewModel
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.toString
import kotlinx.android.synthetic.main.activity_new_user_rule.*

class NewUserRuleActivity : BaseGameVMActivity<MainViewModel>(false) {

    override fun getLayoutRes() = R.layout.activity_new_user_rule

    override fun providerVMClass() = MainViewModel::class.java

    // After the base handling, the error's message is shown as a toast.
    override fun onError(e: Throwable) {
        super.onError(e)
        toast(e.message.toString())
    }

    override fun startObserve() {
        super.startObserve()

    }

    override fun initDatas() {

    }

    override fun initViews() {
        setToolbarTrans()
        // The rules are hard-coded here rather than read from the view model; the line breaks and
        // leading spaces lay out rule 5 across three lines.
        findViewById<TextView>(R.id.tvContent).text =
            "1. 每次充值均获得1次抽奖机会。\n" +
                    "2. 活动仅新用户可以参与。\n" +
                    "3. 所获得的时长均为野豹游戏加速器移动端加速器vip时长。\n" +
                    "4. 所获得会员时长实时增加至账户，可在我的界面查询。\n" +
                    "5. 在参与过程中,如用户出现作弊行为，野豹游戏加速器有权回收\n" +
                    "    用户已经获得的奖励权益，如有出售账号等行为，野豹游戏加\n" +
                    "    速器有权封禁相关账号。\n" +
                    "6. 本页面解释权归野豹游戏加速器所有。"
    }

    private fun setToolbarTrans() {
        // Top padding equal to the status bar height keeps the toolbar's content below the status
        // bar.
        main_toolbar.setPadding(0, Util.getStatusBarHeight(), 0, 0)
        setSupportActionBar(main_toolbar)
        main_toolbar.setNavigationOnClickListener { finish() }
        val backIcon = ContextCompat.getDrawable(this, com.kwad.sdk.R.drawable.abc_ic_ab_back_material)!!//返回键ICON
        // SRC_ATOP paints the color over only the icon's opaque pixels, recoloring the arrow while
        // keeping its shape.
        backIcon.setColorFilter(resources.getColor(R.color.ksad_dramatic_pack_title), PorterDuff.Mode.SRC_ATOP)//修改返回键ICON的颜色
        if (supportActionBar != null) {
            supportActionBar!!.setHomeAsUpIndicator(backIcon)
        }
        val actionBar = supportActionBar
        if (actionBar != null) {
            if (backIcon != null) {
                actionBar.setHomeAsUpIndicator(backIcon)
            }
            actionBar.title = "活动规则"
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        main_toolbar.setTitleTextColor(resources.getColor(R.color.ksad_dramatic_pack_title))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

}
