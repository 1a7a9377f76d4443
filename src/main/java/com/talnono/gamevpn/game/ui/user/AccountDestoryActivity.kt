/*
 * Shows the account cancellation notice: five fixed warning texts fill the views tv1 to tv5, and
 * the first one is highlighted in a colour. The confirm button does not cancel anything from this
 * screen. It only opens a dialog telling the user how to ask for cancellation.
 */
package com.talnono.gamevpn.game.ui.user

import android.app.AlertDialog
import android.graphics.Color
import android.widget.TextView
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.utils.click

class AccountDestoryActivity : BaseGameVMActivity<UserViewModel>(true) {

    /**
     * The five texts map in order to tv1 through tv5 and are assigned in initViews.
     */
    private val tv1Str = "账号注销后，将不可恢复，请您谨慎操作"
    private val tv2Str = "账号是您本人拥有并处于安全状态（账号为正常使用中，且无违规，被封，被盗等情况）"
    private val tv3Str = "账号不存在自动续费状态（以避免扣款）"
    private val tv4Str = "注销后您账号内的野豹手游加速器资产和权益将清除包括但不限于会员权益等"
    private val tv5Str = "注销申请受理后，账号将立即注销"


    override fun providerVMClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun getLayoutRes(): Int {
        return 2131558432
    }


    override fun initDatas() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initViews() {
        setToolBarTitle("注销账号")
        findViewById<TextView>(R.id.tv1).text = tv1Str
        // The colour string has eight hex digits, which Color.parseColor reads as alpha, red,
        // green and blue.
        findViewById<TextView>(R.id.tv1).setTextColor(Color.parseColor("#FFF36A80"))
        findViewById<TextView>(R.id.tv2).text = tv2Str
        findViewById<TextView>(R.id.tv3).text = tv3Str
        findViewById<TextView>(R.id.tv4).text = tv4Str
        findViewById<TextView>(R.id.tv5).text = tv5Str

        // The dialog's positive button has an empty listener, so tapping it only dismisses the
        // dialog and sends no request.
        findViewById<TextView>(R.id.tvConfirm).click {
            AlertDialog.Builder(this)
                .setMessage("请您发送邮件到service@mail.example或联系添加QQ：100000001，我们会在15天内为您处理")
                .setPositiveButton("我知道了") { _, _ ->
                }
                .show()
        }
    }

    override fun startObserve() {
        super.startObserve()

    }
}
