/*
 * Shows the order behind a system message, taken from the "data" intent extra. initViews first
 * marks the message read and fills every field with asterisk placeholders. initDatas then asks
 * UserViewModel for the order detail, and the gameOrderDetailLiveData observer replaces the
 * placeholders with real values. The copy buttons read their TextView at click time, so they copy
 * whatever is shown at that moment.
 */
package com.talnono.gamevpn.game.ui.user.message

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import coil.load
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.model.GameOrderDetail
import com.talnono.gamevpn.game.model.SysMessageData
import com.talnono.gamevpn.game.ui.user.UserViewModel
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.showRoundToast
import com.talnono.gamevpn.game.utils.showToast
import kotlinx.android.synthetic.main.order_detail_act.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 消息中的订单详情页面
 */
class MsgOrderDetailActivity : BaseGameVMActivity<UserViewModel>(true) {

    override fun providerVMClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun getLayoutRes(): Int = R.layout.order_detail_act

    override fun initViews() {
        setToolBarTitle("订单信息")
        initProductInfo()
    }

    override fun initDatas() {
        showNetError(false)

        val intData: SysMessageData.Msg? = intent?.getParcelableExtra("data")

        // The message's context field is sent as the order key; the failure callback launches on
        // Main before showing the network-error view.
        mViewModel.gameProductDetail(intData?.context.toString()) {
            lifecycleScope.launch(Dispatchers.Main) {
                showNetError(true)
            }
        }
    }

    override fun startObserve() {
        super.startObserve()
        // A null emission is ignored, so the placeholders or earlier values stay on screen.
        mViewModel.gameOrderDetailLiveData.observe(this, Observer<GameOrderDetail> { it ->
            if (it == null) return@Observer

            tvStatus.text = ""
            tvTextProductName.text = it.product_title
            tvTextProductNote.text = it.product_model_title
            // price is in cents divided by 100; for example, 1999 becomes ￥19.99.
            tvTextProductPrice.text = "￥${it.price.toFloat() / 100}"

            ivProductImg.load(it.product_img_url) {
                this.error(R.mipmap.game_def_image)
                this.placeholder(R.mipmap.game_def_image)
            }

            tvProductInfo1.text = it.account_name
            tvProductInfo2.text = it.account_secret
            tvProductInfo3.text = it.account_email

            tvOrderId.text = it.sn
            tvOrderCreat.text = it.create_time
            tvOrderPay.text = it.pay_time
            // Only pay_way 20 picks the first label; every other value, unknown ones included,
            // shows the second.
            tvOrderPayway.text = if (it.pay_way == 20) "微信支付" else "支付宝支付"
            tvOrderPayPrice.text = "￥${it.price.toFloat() / 100}"
        })
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // A null message counts as length 0, so only a non-empty message is toasted.
        if ((e.message?.length ?: 0) > 0) {
            e.message.toString().showToast(this)
        }
    }

    private fun initProductInfo() {
        val intData: SysMessageData.Msg? = intent?.getParcelableExtra("data")
        val type = intent.getIntExtra("type", -1)

        setToolBarTitle("订单信息")

        if (intData != null) {
            // Only an unread message (isRead 0) with a non-null id triggers readMessage; RESULT_OK
            // tells the calling screen that this message was read.
            if (intData.isRead == 0) {
                intData.id?.let { mViewModel.readMessage(it.toInt(), type) }
                setResult(Activity.RESULT_OK)
            }
        }

        // These placeholders stay until the observer fills real data.
        tvStatus.text = ""
        tvTextProductName.text = "****"
        tvTextProductNote.text = "****"
        tvTextProductPrice.text = "****"
        ivProductImg.load(R.mipmap.game_def_image)

        tvProductInfo1.text = "********"
        tvProductInfo2.text = "********"
        tvProductInfo3.text = "********"

        tvOrderId.text = "********"
        tvOrderCreat.text = "********"
        tvOrderPay.text = "****"
        tvOrderPayway.text = "****"
        tvOrderPayPrice.text = "****"

        // Until the order loads, these buttons copy the placeholder asterisks.
        tvBtnProductInfo1.click { copy(tvProductInfo1.text.toString()) }
        tvBtnProductInfo2.click { copy(tvProductInfo2.text.toString()) }
        tvBtnProductInfo3.click { copy(tvProductInfo3.text.toString()) }
        tvBtnOrder1.click { copy(tvOrderId.text.toString()) }
    }

    private fun copy(data: String) {
        // The clip is plain text under the fixed label "Label", then a toast confirms the copy.
        val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText("Label", data))
        "复制成功".showRoundToast(this)
    }
}
