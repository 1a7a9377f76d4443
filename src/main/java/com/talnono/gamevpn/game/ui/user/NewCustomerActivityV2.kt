/*
 * Shows a new-customer screen that sells first-order packages and runs a lucky draw over six prize
 * tiles. Data comes from LuckyDrawViewModel: initDatas requests the packages, and their arrival on
 * productLiveData builds two purchase cards. onResume and each finished draw re-read the remaining
 * draw count into drawCount and the count label. A draw tap chains startDrawBackground into
 * startDraw and keeps the button unclickable until the result or onError arrives, while positions
 * on luckyDrawLiveData highlight one tile. Buying a card first asks isPaid, then offers a choice
 * of payment method.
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
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.cc.ktx_ext_base.ext.dp2px
import com.cc.ktx_ext_base.ext.toast
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.ApiService
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.model.LuckyItemInfov2
import com.talnono.gamevpn.game.model.NewUserPackageData
import com.talnono.gamevpn.game.model.NewUserPackageData.NewUserPackageListData
import com.talnono.gamevpn.game.ui.user.charge.BottomChoosePayDialog
import com.talnono.gamevpn.game.utils.SpacesItemDecoration
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.setColorText
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.widget.NewCustomerDialogFragment
import com.talnono.gamevpn.widget.NewCustomerDialogFragment.NewCustomerDialogType
import com.talnono.gamevpn.widget.NewCustomerVipHistoryDialogFragment
import java.net.URLEncoder

class NewCustomerActivityV2 : BaseGameVMActivity<LuckyDrawViewModel>(false) {

    /**
     * Remaining draws, written only by checkDraw callbacks; while it is 0 a draw tap just shows a
     * toast and sends no request.
     */
    var drawCount = 0

    private val luckyAdapter = NewCustomerLuckyAdapter()

    /**
     * Six prize tiles, all unchosen at start; a tile's position in this list is the index that
     * drawn results and luckyDrawLiveData values refer to.
     */
    private val luckyData = mutableListOf(
        LuckyItemInfov2("QQ音乐VIP季卡", false, R.mipmap.ic_qq_music),
        LuckyItemInfov2("腾讯视频VIP季卡", false, R.mipmap.ic_lucky_draw_tengxun),
        LuckyItemInfov2("野豹VIP季卡", false, R.mipmap.ic_lucky_draw_ye_cai),
        LuckyItemInfov2("QQ音乐VIP月卡", false, R.mipmap.ic_qq_music),
        LuckyItemInfov2("腾讯视频VIP月卡", false, R.mipmap.ic_lucky_draw_tengxun),
        LuckyItemInfov2("野豹VIP月卡", false, R.mipmap.ic_lucky_draw_ye_cai)
    )

    /**
     * Builds one purchase card for a package; i is only the number of draws named in the left
     * title, and onClick runs on the buy button.
     */
    @SuppressLint("SetTextI18n")
    private fun getLargeItem(
        data: NewUserPackageListData,
        i: Int,
        onClick: () -> Unit
    ): View {
        val v = layoutInflater.inflate(R.layout.item_new_customer_large, null)
        v.findViewById<ImageView>(R.id.ivBg).load(R.mipmap.ic_new_customer_large_bg)
        v.findViewById<TextView>(R.id.tvBuy).click {
            onClick()
        }
        v.findViewById<TextView>(R.id.tvTitle).text = data.product_name
        v.findViewById<TextView>(R.id.tvLeftTitle).text = "仅限首单，送${i}次抽奖"
        // The price is turned to Float before dividing, so a price of 30 over 30 days reads
        // "1.0元/天", and a day count of 0 gives Infinity rather than an exception.
        v.findViewById<TextView>(R.id.tvBtnTitle).text =
            "${data.product_price.toFloat() / data.day}元/天"
        v.findViewById<TextView>(R.id.tvSubTitle1).text =
            "${(data.product_price / data.origin_price * 10).toInt()}折价${data.product_price}元"
        v.findViewById<TextView>(R.id.tvSubTitle2).apply {
            // Adds the flag while keeping the other paint flags, as for the underlines below.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            text = "原价${data.origin_price}元"
        }
        return v
    }

    override fun initViews() {
        setToolbarTrans()
        findViewById<ImageView>(R.id.ivBg).load(R.mipmap.ic_new_customer_v2_bg)
        setTextColors()
        findViewById<TextView>(R.id.tvGoRule).apply {
            paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
            click {
                startActivity(Intent(this@NewCustomerActivityV2, NewUserRuleActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_none)
            }
        }
        // Three columns make the six tiles two rows; nested scrolling is off so the grid scrolls
        // with the page.
        findViewById<RecyclerView>(R.id.rvLuckDraw).apply {
            adapter = luckyAdapter
            layoutManager = GridLayoutManager(context, 3)
            isNestedScrollingEnabled = false
            addItemDecoration(SpacesItemDecoration(0, dp2px(15)))
        }
        luckyAdapter.setNewInstance(luckyData)
        findViewById<TextView>(R.id.tvDrawRightNow).click {
            if (drawCount == 0) {
                toast("没有抽奖次数")
            } else {
                // Block repeated taps until the draw result arrives
                findViewById<TextView>(R.id.tvDrawRightNow).isClickable = false
                mViewModel.startDrawBackground {
                    // The value from startDrawBackground is passed on unchanged, and type is then
                    // used as an index into the six tiles, so it must fall within 0 to 5.
                    mViewModel.startDraw(it) { type ->
                        findViewById<TextView>(R.id.tvDrawRightNow).isClickable = true
                        // Re-reads the count after each draw so the label drops without waiting
                        // for onResume.
                        mViewModel.checkDraw {
                            drawCount = it
                            setTextColors()
                        }
                        NewCustomerDialogFragment(NewCustomerDialogType.GET_VIP, "${luckyAdapter.data[type].title}!").show(
                            supportFragmentManager, ""
                        )
                    }
                }
            }
        }
        findViewById<TextView>(R.id.tvHistory).apply {
            click {
                NewCustomerVipHistoryDialogFragment("1").show(supportFragmentManager, "")
            }
        }
    }

    override fun providerVMClass(): Class<LuckyDrawViewModel>? {
        return LuckyDrawViewModel::class.java
    }

    override fun getLayoutRes(): Int = R.layout.activity_new_customer_v2

    override fun initDatas() {
        mViewModel.getNewUserPackage()
    }

    /**
     * Refreshes the count on every return to the screen, so changes made while it was in the
     * background are shown.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.checkDraw {
            drawCount = it
            setTextColors()
        }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.luckyDrawLiveData.observe(this) {
            "luckyDraw : $it".logD()
            // Mark only the item at the drawn position as chosen
            luckyAdapter.data.forEachIndexed { index, item ->
                item.isChoose = it == index
            }
            // The whole list is redrawn because up to two tiles change, the old choice and the new
            // one; a value outside 0 to 5 clears every tile.
            luckyAdapter.notifyDataSetChanged()
        }
        mViewModel.productLiveData.observe(this) {
            setItems(it)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // A failed draw request never reaches startDraw's finish, so the button is released here.
        findViewById<TextView>(R.id.tvDrawRightNow).isClickable = true
        toast(toString(e.message))
    }

    private fun setTextColors(){
        // The trailing space is part of the label; the count is the first run of digits in it, so
        // for 3 the coloured span is 2 to 3.
        val s = "剩余${drawCount}次抽奖机会 "
        findViewById<TextView>(R.id.tvCount).setColorText(s,
            "#FED561",
            s.indexOf(drawCount.toString()), s.indexOf(drawCount.toString())+
                    drawCount.toString().length)
        findViewById<TextView>(R.id.tvHistory).apply {
            paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
        }
    }
    /**
     * Only the first two packages get cards, offering 1 and 4 draws; a list shorter than two adds
     * no cards, and any further packages are ignored.
     */
    private fun setItems(data : NewUserPackageData){
        if(data.list.size >= 2){
            findViewById<LinearLayout>(R.id.llContainer).addView(getLargeItem(data.list[0], 1) {
               payForProduct(data.list[0])
            })
            findViewById<LinearLayout>(R.id.llContainer).addView(getLargeItem(data.list[1], 4) {
                payForProduct(data.list[1])
            })
        }
    }

    /**
     * Already-paid users see the new-customers-only dialog instead of a payment choice.
     */
    private fun payForProduct(data : NewUserPackageListData){
        mViewModel.isPaid {
            if(it){
                NewCustomerDialogFragment(NewCustomerDialogType.ONLY_FOR_NEW).show(
                    supportFragmentManager, "")
            }else{
                // 1 pays through Alipay, any other choice opens the H5 payment page
                BottomChoosePayDialog({ it ->
                    if(it == 1){
                        mViewModel.createAliPayOrder(data,this)
                    }else{
                        startActivity(
                            Intent(
                                this, WebViewActivity::class.java
                            ).apply {
                                // Only the nickname and product name are URL-encoded as UTF-8; the
                                // other values go into the query as they are.
                                putExtra(
                                    "url",
                                    ApiService.h5PayHost + "?&user_id=${UserInfo.userId}&user_account=${URLEncoder.encode(UserInfo.userNick, "UTF-8")}&product_id=${data.id}&product_name=${URLEncoder.encode(data.product_name, "UTF-8")}&product_price=${data.product_price}&order_channel=安卓充值&token=${UserInfo.token}"
                                )
                            }
                        )
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_none)
                    }
                }).show(supportFragmentManager, "")
            }
        }
    }

    /**
     * The top padding of one status-bar height keeps the toolbar below the status bar, and the
     * back arrow is tinted white to match the white title.
     */
    private fun setToolbarTrans() {
        findViewById<Toolbar>(R.id.main_toolbar).apply {
            setPadding(0, Util.getStatusBarHeight(), 0, 0)
            setSupportActionBar(this)
            setNavigationOnClickListener { finish() }
            val drawable = ContextCompat.getDrawable(
                this@NewCustomerActivityV2,
                com.kwad.sdk.R.drawable.abc_ic_ab_back_material
            )
            drawable!!.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
            if (supportActionBar != null) {
                supportActionBar!!.setHomeAsUpIndicator(drawable)
            }
            supportActionBar?.apply {
                drawable?.let { setHomeAsUpIndicator(it) }
                // A single space keeps the activity label from showing as the title.
                title = " "
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
            setTitleTextColor(resources.getColor(R.color.white))
        }
    }
}
