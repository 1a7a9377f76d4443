/*
 * Runs the membership store screen, with a VIP tab and an SVIP tab, each showing a grid of
 * purchasable products and a grid of fixed perk cards. Tapping a tab asks the view model for that
 * tab's product list; the list observers turn each list into CheckProduct rows, keep them in
 * vipProducts or svipProducts, and push them to the adapters only when that tab is still the
 * active one. Skeleton placeholders bound at the end of initViews cover the lists and the pay
 * button until the first matching list arrives. The pay button records the chosen product id in
 * ChargeData.productId before starting either payment path, and both payResultData and the
 * verifyOrder callback in onResume later read that id back.
 */
package com.talnono.gamevpn.game.ui.user.charge

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.cc.ktx_ext_base.ext.dp2px
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.ApiService
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.model.ChannelData
import com.talnono.gamevpn.game.model.ChargeInfo
import com.talnono.gamevpn.game.ui.user.WebViewActivity
import com.talnono.gamevpn.game.utils.GridSpaceItemDecoration
import com.talnono.gamevpn.game.utils.SpacesItemDecoration
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.acClick
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.addChannelActive
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.setDebounceClickListener
import com.talnono.gamevpn.game.utils.startLoginActivity
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.game.utils.toastSafe
import com.talnono.gamevpn.widget.ChargeAdDialog
import java.net.URLEncoder

class ChargeActivity : BaseGameVMActivity<ChargeViewModel>() {

    /**
     * Position of the product to pre-check in each tab's list, and the one a rebuilt list
     * re-checks; it starts at 1, so a fresh list of four products opens with the second one
     * selected.
     */
    var svipSelectIndex: Int = 1
    var vipSelectIndex: Int = 1
    /**
     * Placeholder screens bound in initViews; showSkeleton shows or hides all four together, using
     * null-safe calls.
     */
    private var skeletonProduct: RecyclerViewSkeletonScreen? = null
    private var skeletonInfo: RecyclerViewSkeletonScreen? = null
    private var skeletonTitle: SkeletonScreen? = null
    private var skeletonLayout: SkeletonScreen? = null

    companion object {
        /**
         * Lives in the companion, so a single instance is shared by every ChargeActivity and can
         * be posted to without an activity reference; the observer in startObserve reads its
         * values.
         */
        val payResultData = UnPeekLiveData.Builder<Int>().create()
    }

    sealed class TYPE_VIP {
        object VIP : TYPE_VIP()
        object SVIP : TYPE_VIP()
    }

    /** The pay button, held from before its skeleton takes its place in the tree (the list observers set its text then). */
    private val tvBtnCharge by lazy { findViewById<TextView>(R.id.tvBtnCharge) }

    /**
     * perk cards (vipData or svipData)
     */
    private val chargeInfoAdapter = ChargeInfoAdapter()
    val productAdapter = ProductAdapter()

    /**
     * Cached product rows per tab, rebuilt by the observers in startObserve and reused by
     * setSelectTab so switching back to a tab shows its last list at once.
     */
    val vipProducts = mutableListOf<CheckProduct>()
    val svipProducts = mutableListOf<CheckProduct>()

    /**
     * Mirrors typeVip as a boolean; the item click handler uses it to decide which selection index
     * to update.
     */
    var isvip = true
        private set


    /**
     * Handles the order-list menu item, sending users who are not logged in to login instead;
     * every item is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_order -> {
                if (!UserInfo.isLogin) {
                    startLoginActivity()
                } else {
                    startActivity(Intent(this, OrderListActivity::class.java))
                    overridePendingTransition(R.anim.anim_push_top_in, R.anim.anim_push_bottom_out)
                }
            }
        }
        return true
    }

    override fun providerVMClass(): Class<ChargeViewModel> = ChargeViewModel::class.java

    override fun initDatas() {
        // setMonth(true) is passed only when show_layout equals 20 and false otherwise; a null
        // result leaves the adapter unchanged.
        mViewModel.getProductShow {
            it?.let {
                productAdapter.setMonth(it.show_layout == 20)
            }
        }
        mViewModel.getBannerData()

    }

    override fun onError(e: Throwable) {
        super.onError(e)
        toastSafe(this, e.message.toString())
    }

    override fun onDestroy() {
        // Logged before super.onDestroy so the event is sent while the activity is still alive.
        addBuriedPointEvent("store_click_back")
        super.onDestroy()
    }

    override fun initViews() {
        addBuriedPointEvent("store_show")
        // The toolbar's params are replaced with a top margin of the status bar height, pushing it
        // below the status bar.
        findViewById<Toolbar>(R.id.toolbar).layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { topMargin = Util.statusBarHeight }
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        // 使用自定义图标
        val drawable = ContextCompat.getDrawable(this, com.kwad.sdk.R.drawable.abc_ic_ab_back_material)
        // Tints the back arrow white with SRC_ATOP, which keeps the icon's shape and replaces its
        // colour.
        drawable!!.setColorFilter(
            resources.getColor(R.color.del_white_FFFFFF),
            PorterDuff.Mode.SRC_ATOP
        )
        supportActionBar?.let {
            if (drawable != null) {
                it.setHomeAsUpIndicator(drawable)
            }
            it.setHomeButtonEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
        }

        findViewById<RecyclerView>(R.id.rvList).apply {
            adapter = chargeInfoAdapter
            layoutManager = GridLayoutManager(context, 2)
            // Nested scrolling is off on both grids, so they do not dispatch nested scroll events
            // of their own.
            isNestedScrollingEnabled = false
            addItemDecoration(SpacesItemDecoration(0, dp2px(20)))
        }

        findViewById<RecyclerView>(R.id.rvProducts).apply {
            adapter = productAdapter
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(GridSpaceItemDecoration(2, dp2px(15), dp2px(15)))
            isNestedScrollingEnabled = false
        }

        productAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as CheckProduct
            // Unchecks the previously checked row only when prePosition is set and still inside
            // the current list, since a list rebuilt for the other tab can be shorter.
            if (productAdapter.prePosition != -1 && productAdapter.prePosition < adapter.data.size) {
                (adapter.data[productAdapter.prePosition] as CheckProduct).isChecked = false
            }
            item.isChecked = true
            productAdapter.setCheckProduct(item)
            // The index is stored per tab, so the next list for that tab re-checks the same
            // position.
            if (isvip) {
                vipSelectIndex = position
            } else {
                svipSelectIndex = position
            }
            findViewById<TextView>(R.id.tvBtnCharge).text =
                "立即支付" + item.product.productPrice + "元"
                val product = item
                // Only these eight product names send a click event; any other name selects the
                // product without one.
                when (product.product.productName) {
                    "季卡" -> {
                        addBuriedPointEvent("store_click_mobile_Q")
                    }
                    "月卡" -> {
                        addBuriedPointEvent("store_click_mobile_M")
                    }
                    "年卡" -> {
                        addBuriedPointEvent("store_click_mobile_Y")
                    }
                    "半年卡" -> {
                        addBuriedPointEvent("store_click_mobile_HY")
                    }
                    "SVIP 季卡" -> {
                        addBuriedPointEvent("store_click_mobile&pc_Q")
                    }
                    "SVIP 月卡" -> {
                        addBuriedPointEvent("store_click_mobile&pc_M")
                    }
                    "SVIP 年卡" -> {
                        addBuriedPointEvent("store_click_mobile&pc_Y")
                    }
                    "SVIP 半年卡" -> {
                        addBuriedPointEvent("store_click_mobile&pc_HY")
                    }
                }

            // A full refresh redraws both the unchecked and the newly checked rows.
            productAdapter.notifyDataSetChanged()
        }

        findViewById<TextView>(R.id.tvVipBtn).setOnClickListener {
            addBuriedPointEvent("store_click_mobile")
            setSelectTab(0)
        }
        findViewById<TextView>(R.id.tvSvipBtn).setOnClickListener {
            addBuriedPointEvent("store_click_mobile&pc")
            setSelectTab(1)
        }
        // Opens on the VIP tab, which also issues its first product request.
        setSelectTab(0)

        tvBtnCharge.setDebounceClickListener {
            // Blocks the pay flow until the user is logged in and a product is checked.
            if (!UserInfo.isLogin) {
                startLoginActivity()
                return@setDebounceClickListener
            } else if (productAdapter.getCheckedProduct() == null) {
                toastSafe("未选择充值产品")
                return@setDebounceClickListener
            }

            BottomChoosePayDialog {
                // Stored first so that the payResultData observer and the verifyOrder callback can
                // match the result against the product that is checked at that point.
                ChargeData.productId = productAdapter.getCheckedProduct()?.product?.id
                // Dialog choice 1 creates an order through the view model; choice 0 opens a web
                // page whose query carries the user id, the URL-encoded nickname and product name,
                // the product id and price, the order channel and the token.
                if (it == 1) {
                    addBuriedPointEvent(
                        "store_click_buy",
                        productAdapter.getCheckedProduct()?.product?.productName.toString()
                    )
                    mViewModel.createAliPayOrder(productAdapter.getCheckedProduct()?.product, this)

                } else if (it == 0) {
                    startActivity(Intent(this, WebViewActivity::class.java).apply {
                        putExtra(
                            "url",
                            ApiService.h5PayHost + "?" +
                                    "&user_id=" + UserInfo.userId +
                                    "&user_account=" + URLEncoder.encode(UserInfo.userNick.toString(), "UTF-8") +
                                    "&product_id=" + productAdapter.getCheckedProduct()?.product?.id +
                                    "&product_name=" + URLEncoder.encode(productAdapter.getCheckedProduct()?.product?.productName.toString(), "UTF-8") +
                                    "&product_price=" + productAdapter.getCheckedProduct()?.product?.productPrice +
                                    "&order_channel=安卓充值" +
                                    "&token=" + UserInfo.token
                        )
                    })
                    overridePendingTransition(R.anim.anim_push_top_in, R.anim.anim_push_bottom_out)

                }
            }.show(supportFragmentManager, "")
        }

        findViewById<LinearLayout>(R.id.LLDetails).click {
            // The details page gets an isSvip flag that follows the current tab.
            if (typeVip == TYPE_VIP.VIP) {
                startActivity(Intent(this@ChargeActivity, ChargeDetailListActivity::class.java).apply {
                    putExtra("isSvip", false)
                })
                overridePendingTransition(R.anim.anim_push_top_in, R.anim.anim_push_bottom_out)
                addBuriedPointEvent("store_details_VIP_click")
            } else if (typeVip == TYPE_VIP.SVIP) {
                startActivity(Intent(this@ChargeActivity, ChargeDetailListActivity::class.java).apply {
                    putExtra("isSvip", true)
                })
                overridePendingTransition(R.anim.anim_push_top_in, R.anim.anim_push_bottom_out)
                addBuriedPointEvent("store_details_SVIP_click")
            }
        }

        // Four product placeholders and eight perk placeholders are drawn with shimmer; the pay
        // button is replaced by btn_skeleton until showSkeleton(false).
        skeletonProduct = Skeleton.bind(findViewById<RecyclerView>(R.id.rvProducts))
            .adapter(productAdapter)
            .load(R.layout.item_charge_product)
            .count(4)
            .color(R.color.del_font_silver)
            .shimmer(true)
            .show()
        skeletonInfo = Skeleton.bind(findViewById<RecyclerView>(R.id.rvList))
            .adapter(chargeInfoAdapter)
            .load(R.layout.item_charge_info)
            .color(R.color.del_font_silver)
            .count(8)
            .shimmer(true)
            .show()
        skeletonLayout = Skeleton.bind(findViewById<TextView>(R.id.tvBtnCharge))
            .load(R.layout.btn_skeleton)
            .color(R.color.del_font_silver)
            .shimmer(true)
            .show()
    }

    override fun onResume() {
        super.onResume()
        // On every resume the view model checks for a finished order; on success it reloads config
        // for the stored product id, reports the price as a pay activation and the product name as
        // the result event, then refreshes.
        mViewModel.verifyOrder {
            " mViewModel.verifyOrder 支付成功，已查询到订单号".logD()
            toastSafe("支付成功！")
            val selectProduct = productAdapter.getCheckedProduct()
            mViewModel.getConfigData(ChargeData.productId)
            addChannelActive(ChannelData.TYPE_PAY, selectProduct?.product?.productPrice.toString())
            addBuriedPointEvent(
                "store_click_buy_result",
                selectProduct?.product?.productName.toString()
            )
            mViewModel.refresh(this)
        }
        // Logged-in users are refreshed on every resume, whether or not an order was found.
        if (UserInfo.isLogin) {
            mViewModel.refresh(this)
        }
    }

    override fun getLayoutRes() = R.layout.activity_charge

    /**
     * True shows all placeholders, false hides them; a placeholder that was never bound is
     * skipped.
     */
    private fun showSkeleton(b: Boolean) {
        if (b) {
            skeletonProduct?.show()
            skeletonInfo?.show()
            skeletonTitle?.show()
            skeletonLayout?.show()
        } else {
            skeletonProduct?.hide()
            skeletonInfo?.hide()
            skeletonTitle?.hide()
            skeletonLayout?.hide()
        }
    }

    override fun startObserve() {
        super.startObserve()

        // Rebuilds the VIP cache, checking the row at vipSelectIndex and putting its price on the
        // pay button; for a list of four with index 1, the second row is checked. A null list
        // leaves the cache empty.
        mViewModel.productVipList.observe(this) {
            vipProducts.clear()
            it?.forEachIndexed { index, product ->
               if (index == vipSelectIndex) {
                    vipProducts.add(CheckProduct(true, product))
                    tvBtnCharge.text =
                        "立即支付" + product.productPrice + "元"
                } else {
                   vipProducts.add(CheckProduct(false, product))
                }
            }
            // The adapters are touched only when the VIP tab is active and the list is non-empty,
            // so a reply for a tab the user has left just refreshes that tab's cache.
            if (typeVip == TYPE_VIP.VIP && vipProducts.size > 0) {
                chargeInfoAdapter.setList(vipData)
                productAdapter.setList(vipProducts)
                showSkeleton(false)
            }
        }

        // Same as the VIP observer, for the SVIP cache, svipSelectIndex and svipData.
        mViewModel.productSVipList.observe(this) {
            svipProducts.clear()
            it?.forEachIndexed { index, product ->
                if (index == svipSelectIndex) {
                    svipProducts.add(CheckProduct(true, product))
                    tvBtnCharge.text =
                        "立即支付" + product.productPrice + "元"
                } else {
                    svipProducts.add(CheckProduct(false, product))
                }
            }
            if (typeVip == TYPE_VIP.SVIP && svipProducts.size > 0) {
                chargeInfoAdapter.setList(svipData)
                productAdapter.setList(svipProducts)
                showSkeleton(false)
            }
        }

        // Each value creates and shows a new dialog, and its data is set after show.
        mViewModel.chargeAdLiveData.observe(this) {
            ChargeAdDialog(this).apply {
                show()
                initData(it)
            }
        }

        payResultData.observeInActivity(this) {
            // Results for a product other than the one now checked are ignored.
            if (ChargeData.productId != productAdapter.getCheckedProduct()?.product?.id) {
                return@observeInActivity
            }

            // A value of -2 means a cancelled payment; null or any other value except 0 is logged
            // as a failure and shows the error state; 0 takes neither branch.
            if (it == null || -2 != it) {
                if (it == null || it != 0) {
                    addBuriedPointEvent("store_click_buy_result", "支付失败")
                    showProgressErrorVisible()
                }
            } else {
                toastSafe("您取消了支付")
                addBuriedPointEvent("store_click_buy_result", "取消了支付")
            }
        }

        // Only the first banner is used; an empty list leaves the image and its click as they
        // were.
        mViewModel.bannerlLiveData.observe(this) {
            if (!it.isEmpty()) {
                val data = it[0]
                findViewById<ImageView>(R.id.ivTopImg).apply {
                    load(data.img) {
                        error(R.drawable.bg_main_item_err)
                        placeholder(R.drawable.bg_main_item_err)
                    }
                }.click {
                    addBuriedPointEvent("main_click_banner", data.id.toString())
                    this.acClick(data)
                }
            }
        }
    }

    /**
     * 0 selects VIP and 1 selects SVIP; any other value changes nothing. Each call starts a
     * product request, then shows the cached rows right away when there are any, and the observer
     * replaces them when the reply arrives.
     */
    private fun setSelectTab(position: Int) {
        when (position) {
            0 -> {
                isvip = true
                mViewModel.getProductList(mViewModel.VIP_TYPE)
                findViewById<LinearLayout>(R.id.llVipTab).setBackgroundResource(R.drawable.shape_vip_bg)
                findViewById<TextView>(R.id.tvVipBtn).setTextColor(Color.parseColor("#FD731B"))
                findViewById<TextView>(R.id.tvSvipBtn).setTextColor(Color.parseColor("#666666"))
                findViewById<TextView>(R.id.tvTextInfo).text = "VIP特权：手机端"
                typeVip = TYPE_VIP.VIP
                if (vipProducts.size > 0) {
                    chargeInfoAdapter.setList(vipData)
                    productAdapter.setList(vipProducts)
                    showSkeleton(false)
                }
            }
            1 -> {
                isvip = false
                mViewModel.getProductList(mViewModel.SVIP_TYPE)
                findViewById<LinearLayout>(R.id.llVipTab).setBackgroundResource(R.drawable.shape_svip_bg)
                findViewById<TextView>(R.id.tvSvipBtn).setTextColor(Color.parseColor("#FD731B"))
                findViewById<TextView>(R.id.tvVipBtn).setTextColor(Color.parseColor("#666666"))
                findViewById<TextView>(R.id.tvTextInfo).text = "SVIP特权：手机端+电脑端"
                typeVip = TYPE_VIP.SVIP
                if (svipProducts.size > 0) {
                    chargeInfoAdapter.setList(svipData)
                    productAdapter.setList(svipProducts)
                    showSkeleton(false)
                }
            }
        }
    }

    /**
     * Fixed perk cards: eight for SVIP, matching the eight perk placeholders, and four for VIP.
     */
    private val svipData = mutableListOf<ChargeInfo>().apply {

        add(ChargeInfo(R.drawable.ic_charge_info1, "PC游戏加速", "降低延迟，丢包"))
        add(ChargeInfo(R.drawable.ic_charge_info2, "国内加速", "秒级避堵加速"))
        add(ChargeInfo(R.drawable.ic_charge_info3, "NS下载加速", "下载更快捷更方便"))
        add(ChargeInfo(R.drawable.ic_charge_info4, "路由插件加速", "全主机加速"))
        add(ChargeInfo(R.drawable.ic_charge_info5, "海内外手游", "一键加速"))
        add(ChargeInfo(R.drawable.ic_charge_info6, "双通道加速", "WIFI/4G"))
        add(ChargeInfo(R.drawable.ic_charge_info7, "全球专线加速", "自动分配节点"))
        add(ChargeInfo(R.drawable.ic_charge_info8, "VIP专属路线", "专用加速路线"))
    }

    private val vipData = mutableListOf<ChargeInfo>().apply {
        add(ChargeInfo(R.drawable.ic_charge_vip1, "海内外手游", "一键加速"))
        add(ChargeInfo(R.drawable.ic_charge_vip2, "双通道加速", "WIFI/4G"))
        add(ChargeInfo(R.drawable.ic_charge_vip3, "全球专线加速", "自动分配节点"))
        add(ChargeInfo(R.drawable.ic_charge_vip4, "VIP专属路线", "专用加速路线"))
    }

    /**
     * Current tab, set only by setSelectTab; the list observers and the details click check it.
     */
    var typeVip: TYPE_VIP = TYPE_VIP.VIP
        private set

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_charge, menu)
        return true
    }
}
