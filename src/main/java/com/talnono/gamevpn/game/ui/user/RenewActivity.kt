/*
 * Presents renewal offers for a given type and lets the user buy one. initViews sets the toolbar,
 * the type-dependent background, the rule link and a static three-column grid of VIP perks;
 * initDatas asks LuckyDrawViewModel for the products and inflates one offer row per product into
 * llContainer. A buy click opens BottomChoosePayDialog, which either starts an Alipay order
 * through the view model or opens a WebView on the H5 pay page. Each value posted on
 * payResultLiveData shows the renewal success dialog and refreshes the view model.
 */
package com.talnono.gamevpn.game.ui.user

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import coil.load
import com.cc.ktx_ext_base.ext.dp2px
import com.cc.ktx_ext_base.ext.toast
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.ApiService
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.model.ChargeInfo
import com.talnono.gamevpn.game.model.NewUserPackageData
import com.talnono.gamevpn.game.ui.user.charge.BottomChoosePayDialog
import com.talnono.gamevpn.game.utils.SpacesItemDecoration
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.setColorText
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.widget.RenewSucessDialogFragment
import java.net.URLEncoder
import kotlinx.android.synthetic.main.activity_renew.*

class RenewActivity : BaseGameVMActivity<LuckyDrawViewModel>(false) {

    override fun getLayoutRes() = R.layout.activity_renew

    override fun providerVMClass() = LuckyDrawViewModel::class.java

    // Read lazily from the launching intent; 3 is used when no type extra is present, and the
    // value is passed on to getReNewProduct.
    val type: Int by lazy { intent.getIntExtra("type", 3) }

    override fun initViews() {

        setToolbarTrans()
        // Type 3 gets bg_renew; every other type gets bg_renew_new.
        findViewById<ImageView>(R.id.ivBg).load(if (type == 3) R.drawable.bg_renew else R.drawable.bg_renew_new)

        var tvGoRule = findViewById<TextView>(R.id.tvGoRule)
        // OR-ing the flag adds the underline while keeping the paint's other flags.
        tvGoRule.paint.flags = tvGoRule.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        tvGoRule.click {
            startActivity(Intent(this, NewUserRuleActivity::class.java))
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
        }

        rvBottom.adapter = vipInfoAdapter
        rvBottom.layoutManager = GridLayoutManager(rvBottom.context, 3)
        // Nested scrolling is off so the grid does not scroll on its own and moves with the page
        // around it.
        rvBottom.isNestedScrollingEnabled = false //不可滑动
        rvBottom.addItemDecoration(SpacesItemDecoration(bottom = rvBottom.dp2px(26)))
        // Six fixed entries in three columns fill two rows.
        vipInfoAdapter.setNewInstance(vipData.toMutableList())

    }

    override fun initDatas() {
        // Each product from the callback becomes its own row; the click lambda captures that
        // product, so each buy button pays for the row it sits in.
        mViewModel.getReNewProduct(type) { list ->
            for (t in list) {
                findViewById<LinearLayout>(R.id.llContainer).addView(setItem(t) { pay(t) })
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setItem(t: NewUserPackageData.NewUserPackageListData, click: (() -> Unit)?): View {
        val s = "历史最低优惠，${t.product_name}" + "${t.product_price}元"
        val rewardView = layoutInflater.inflate(R.layout.item_reward, null)
        val tvLeftTitle = rewardView.findViewById<TextView>(R.id.tvLeftTitle)
        tvLeftTitle.text = "续费专享"
        val ivBg = rewardView.findViewById<ImageView>(R.id.ivBg)
        ivBg.load(R.drawable.bg_reward)
        val tvBuy = rewardView.findViewById<TextView>(R.id.tvBuy)
        tvBuy.click { click?.invoke() }
        rewardView.findViewById<TextView>(R.id.tvZhekou).text =
            "${(t.product_price / t.origin_price * 10).toInt()}折"
        rewardView.findViewById<TextView>(R.id.tvTitle)
            .setColorText(s, "#FFF04A", "${t.product_price}", 30)
        val tvOrigin = rewardView.findViewById<TextView>(R.id.tvOrigin)
        val paint = tvOrigin.paint
        // Strike-through crosses out the original price next to the offer.
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        val text = "原价${t.origin_price}元"
        tvOrigin.text = text
        return rewardView
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        toast(e.message.toString())
    }

    override fun startObserve() {
        super.startObserve()
        // Each value posted here opens the success dialog, whose showing also triggers a
        // view-model refresh.
        mViewModel.payResultLiveData.observe(this) { isSucess ->
            showSucessDialog()
        }
    }

    private fun showSucessDialog() {
        RenewSucessDialogFragment()
            .show(supportFragmentManager, "")
        mViewModel.refresh()
    }

    private fun pay(product: NewUserPackageData.NewUserPackageListData) {
        // The dialog hands back the chosen method: 1 starts an Alipay order through the view
        // model; any other value goes to the H5 page.
        BottomChoosePayDialog {
            if (it == 1) { //支付宝支付
                mViewModel.createAliPayOrder(product, this)
            } else { //h5支付
                val stringBuilder = StringBuilder()
                // The query is appended directly to h5PayHost; the user nick and product name are
                // URL-encoded in UTF-8 so spaces, ampersands and non-ASCII characters do not break
                // the parameters.
                stringBuilder.append("?&user_id=")
                stringBuilder.append(UserInfo.userId)
                stringBuilder.append("&user_account=")
                stringBuilder.append(URLEncoder.encode(UserInfo.userNick, "UTF-8"))
                stringBuilder.append("&product_id=")
                stringBuilder.append(product.id)
                stringBuilder.append("&product_name=")
                stringBuilder.append(URLEncoder.encode(product.product_name, "UTF-8"))
                stringBuilder.append("&product_price=")
                stringBuilder.append(product.product_price)
                stringBuilder.append("&order_channel=安卓充值")
                stringBuilder.append("&token=")
                stringBuilder.append(UserInfo.token)
                startActivity(
                    Intent(this, WebViewActivity::class.java).putExtra(
                        "url",
                        ApiService.h5PayHost + stringBuilder.toString()
                    )
                )
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
            }
        }.show(supportFragmentManager, "")
    }

    private fun setToolbarTrans() {
        main_toolbar.setPadding(0, Util.getStatusBarHeight(), 0, 0)
        setSupportActionBar(main_toolbar)
        main_toolbar.setNavigationOnClickListener { finish() }
        val backIcon = ContextCompat.getDrawable(this, com.kwad.sdk.R.drawable.abc_ic_ab_back_material)!!//返回键ICON
        backIcon.setColorFilter(resources.getColor(R.color.ksad_dramatic_pack_title), PorterDuff.Mode.SRC_ATOP)//修改返回键ICON的颜色
        if (supportActionBar != null) {
            supportActionBar!!.setHomeAsUpIndicator(backIcon)
        }
        val actionBar = supportActionBar
        if (actionBar != null) {
            if (backIcon != null) {
                actionBar.setHomeAsUpIndicator(backIcon)
            }
            // A single space leaves the toolbar title visually blank on this page.
            actionBar.title = " "
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        main_toolbar.setTitleTextColor(resources.getColor(R.color.ksad_dramatic_pack_title))
    }

    //虚拟的底部充值权益

    private var vipInfoAdapter = NewCustomerVipAdapter()

    // Fixed perks for the bottom grid, each with a local drawable as icon, an empty second field
    // and a label; they do not come from the server.
    private var vipData: List<ChargeInfo> = arrayListOf(
        ChargeInfo(R.drawable.icon_vip_1, "", "VIP专属线路"),
        ChargeInfo(R.drawable.icon_vip_2, "", "海内外手游"),
        ChargeInfo(R.drawable.icon_vip_3, "", "双通道加速"),
        ChargeInfo(R.drawable.icon_vip_4, "", "WiFi高级加速"),
        ChargeInfo(R.drawable.icon_vip_5, "", "主机加速"),
        ChargeInfo(R.drawable.icon_vip_6, "", "VIP专属客服"),
    )

}
