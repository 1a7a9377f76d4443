/*
 * Shows a static page of rules for earning membership time by watching reward videos. The whole
 * page is one TextView filled with fixed text, and view model errors appear as a toast.
 */
package com.talnono.gamevpn.game.ui.user

import android.content.Intent
import android.widget.TextView
import com.cc.ktx_ext_base.ext.toast
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.ui.main.MainViewModel
import com.talnono.gamevpn.game.utils.toString

/**
 * 免费会员规则详情
 * */
class FreeTimeRuleActivity : BaseGameVMActivity<MainViewModel>(true) {

    /**
     * Falls back to the default error handling first, then shows the message to the user.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        toast(e.message.toString())
    }

    override fun providerVMClass(): Class<MainViewModel> = MainViewModel::class.java

    override fun getLayoutRes(): Int {
        return 2131558655
    }

    override fun initViews() {
        setToolBarTitle("规则详情")
        // A single \n inside an item forces a line break at a chosen point in the text. A double
        // \n\n between items separates them into paragraphs.
        findViewById<TextView>(R.id.tvContent).text = "1.激励视频所获得的时长均为野豹游戏加速器移动端加速\n器vip时长;\n\n" +
                "2.所获得会员时长实时增加至账户，可在我的界面查询;\n\n" +
                "3.每日00:00重置任务次数;\n\n" +
                "4.多视频任务需要连续观看完成才可以获取对应奖励，挂\n机行为将会被弹窗监测自动停止任务;\n\n" +
                "5.在参与过程中,如用户出现作弊行为，野豹游戏加速器有\n权回收用户已经获得的奖励权益，如有出售账号等行为，\n野豹游戏加速器有权封禁相关账号;\n\n" +
                "6.本页面解释权归野豹游戏加速器所有。\n\n" +
                "PS:由于网络问题领取出错，请待网络恢复后，下拉刷新\n免费会员页面即可重新领取权益~"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun initDatas() {

    }

}
