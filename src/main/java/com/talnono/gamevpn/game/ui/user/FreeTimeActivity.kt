/*
 * Builds a screen for earning free VIP time. It shows the user's VIP and SVIP expiry, a fixed
 * two-column grid of perks, and one row per reward task fetched from UserViewModel. Type 10 tasks
 * play a reward ad and type 20 tasks open a share chooser. Each row is kept in viewList, tagged
 * with its task type. getAllAdViewTimes and refreshItems use that tag to fetch the day's count,
 * and when the count reaches a nonzero total they grey the row's button out through btnUnClick.
 * RewardAdManager.isLoading is a shared flag: showAd will not start while it is set, and the
 * reward callback, the failure callback and onDestroy all clear it.
 */
package com.talnono.gamevpn.game.ui.user

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.cc.ktx_ext_base.ext.dp2px
import com.cc.ktx_ext_base.ext.toast
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.model.ChargeInfo
import com.talnono.gamevpn.game.model.RewardAdListRespData
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import com.talnono.gamevpn.game.ui.user.charge.FreeTimeInfoAdapter
import com.talnono.gamevpn.game.utils.showCommonDialog
import com.talnono.gamevpn.game.utils.SpacesItemDecoration
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.ad.RewardAdManager
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.invisible
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.toastSafe
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.game.utils.transToTimeMin

class FreeTimeActivity : BaseGameVMActivity<UserViewModel>(true) {
    private var chargeInfoAdapter = FreeTimeInfoAdapter()
    /**
     * A fixed perk list, independent of the server data. It is handed to chargeInfoAdapter once in
     * initViews.
     */
    private var vipData = mutableListOf(
        ChargeInfo(R.drawable.ic_vip_speed_nation, "海内外手游", "一键加速"),
        ChargeInfo(R.drawable.ic_vip_speed_two, "双通道加速", "WIFI/4G"),
        ChargeInfo(R.drawable.ic_vip_speed_asia, "全球专线加速", "自动分配节点"),
        ChargeInfo(R.drawable.ic_vip_speed_exclusive, "VIP专属路线", "专用加速路线")
    )
    /**
     * Holds the inflated task rows in the order the server listed them. Each row's tag is its task
     * type as an Int, and refresh logic finds rows by that tag.
     */
    val viewList = mutableListOf<View>()
    private fun getItemView(
        title: String,
        subTitle: String,
        btnName: String,
        imgPath: String,
        click: (() -> Unit)?
    ): View {
        // Inflated with no parent. initDatas attaches the row to llContent afterwards.
        val itemView = layoutInflater.inflate(R.layout.item_free_time, null, false)
        val ivIcon = itemView.findViewById<ImageView>(R.id.ivIcon)
        Coil.imageLoader(ivIcon.context).enqueue(ImageRequest.Builder(ivIcon.context).data(imgPath).target(ivIcon).build())
        val btn: TextView = itemView.findViewById(R.id.btn)
        btn.click {
            click?.invoke()
        }
        btn.text = btnName
        btn.background =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dp2px(25).toFloat()
                // The button colour is chosen by comparing the label text, so the watch label and
                // the share label get different colours.
                setColor(if (btnName == "观看") Color.parseColor("#5CC8B4") else Color.parseColor("#5BB5E0"))
            }
        // The view with id tvSubTitle receives subTitle, which is the progress text; the title
        // parameter goes to tvTitle below.
        val tvTitle: TextView = itemView.findViewById<TextView>(R.id.tvSubTitle)
        tvTitle.text = subTitle
        itemView.findViewById<TextView>(R.id.tvTitle).text = title
        return itemView
    }

    override fun initViews() {
        setToolBarTitle("免费VIP时长")
        val ivTopBg = findViewById<ImageView>(R.id.ivTopBg)
        Coil.imageLoader(ivTopBg.context).enqueue(
            (ImageRequest.Builder(ivTopBg.context)
                .data(com.talnono.gamevpn.R.drawable.ic_free_time_bg).target(ivTopBg).build())
        )
        val username = findViewById<TextView>(R.id.tvUsername)
        username.text = UserInfo.userNick

        val rule = findViewById<TextView>(R.id.tvRule)
        rule.click {
            startActivity(Intent(this, FreeTimeRuleActivity::class.java))
            // Replaces the default activity transition with fades when the rules screen opens.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        //充值信息适配器
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.adapter = chargeInfoAdapter
        // Two columns, so the four perks form a 2x2 grid.
        rvList.layoutManager = GridLayoutManager(rvList.context, 2)
        rvList.isNestedScrollingEnabled = false
        rvList.addItemDecoration(SpacesItemDecoration(right = rvList.dp2px(35)))
        chargeInfoAdapter.setNewInstance(vipData)

    }

    /**
     * Runs on every resume, so expiry text stays current after purchases elsewhere. Both labels
     * are first reset to their not-purchased text and the icon is hidden; each VIP flag then
     * overwrites its own label.
     */
    override fun onResume() {
        super.onResume()
        val icon13 = findViewById<ImageView>(R.id.imageView13)
        icon13.invisible()
        findViewById<TextView>(R.id.tvPhoneVip).text = "手机端  未购买VIP"
        findViewById<TextView>(R.id.tvWindowsVip).text = "电脑端  未购买SVIP"
        if (UserInfo.isVip) {
            icon13.show()
            Coil.imageLoader(icon13.context)
                .enqueue(ImageRequest.Builder(icon13.context).data(R.drawable.ic_vip)
                    .target(icon13).build())
            /**
             * nowStartTime 为0时以当前时间为起点，否则以 nowStartTime 为起点计算到期时间
             */
            val time = when (UserInfo.nowStartTime) {
                0L -> System.currentTimeMillis()
                else -> UserInfo.nowStartTime
            }
            // phoneTime is treated as minutes. For example, 90 minutes adds 90*60*1000 = 5,400,000
            // ms to the start time. The L suffix makes the final multiplication a Long.
            findViewById<TextView>(R.id.tvPhoneVip).text = "手机端 " + (time + UserInfo.phoneTime * 60 * 1000L).transToTimeMin()
        }
        // When the user is both VIP and SVIP, this branch runs second and requests its own
        // drawable for the same icon view.
        if (UserInfo.isSVip) {
            icon13.show()
            Coil.imageLoader(icon13.context)
                .enqueue(ImageRequest.Builder(icon13.context).data(R.drawable.ic_vip_time)
                    .target(icon13).build())
            val time = when (UserInfo.nowStartTime) {
                0L -> System.currentTimeMillis()
                else -> UserInfo.nowStartTime
            }
            findViewById<TextView>(R.id.tvWindowsVip).text = "电脑端 " + (time + UserInfo.pcTime * 60 * 1000L).transToTimeMin()
        }

    }

    override fun getLayoutRes(): Int = R.layout.activity_free_time

    override fun providerVMClass(): Class<UserViewModel> {
        return UserViewModel::class.java
    }

    @SuppressLint("SetTextI18n")
    override fun initDatas() {

        // Emptied so the tagged rows match the list about to be fetched.
        viewList.clear()
        mViewModel.getRewardAdList { list ->
            list.forEach {
                when (it.type) {
                    10 -> {
                        // The progress starts at 0 as a placeholder; getAllAdViewTimes replaces it
                        // with the real count once the rows are attached.
                        val itemView = getItemView(it.name, "今日完成：0/${it.total_count}", "观看", it.logo_url) {
                            showAd(it)
                        }
                        itemView.tag = 10
                        viewList.add(itemView)
                    }

                    20 -> {
                        val itemView = getItemView(it.name, "今日完成：0/${it.total_count}", "分享", it.logo_url) {
                            // The callback is passed on to shareGetTime and reloads only the share
                            // rows when it fires.
                            goShare {
                                refreshItems(20)
                            }

                        }
                        itemView.tag = 20
                        viewList.add(itemView)
                    }

                    else -> Unit
                }

            }
            viewList.forEach {
                findViewById<LinearLayout>(R.id.llContent).addView(it)
            }
            // Called only after every row is in viewList, so each row gets one count request.
            getAllAdViewTimes()
        }

        // Fetched separately from the task list. showAd reads the result through getAdData and
        // reports that no ad info is available while it is null.
        mViewModel.getADs()
    }

    private fun goShare(function: () -> Unit) {
        //分享文字
        val path = "https://www.gameboost.example/mobile/index.html"
        val i = Intent()
        i.action = Intent.ACTION_SEND
        //表示想要分享的内容
        i.putExtra(Intent.EXTRA_TEXT, path)
        //表示是纯文本
        i.type = "text/plain"
        startActivity(Intent.createChooser(i, "分享链接"))
        // Called right after the chooser launches; it does not wait for any result from the
        // chooser.
        mViewModel.shareGetTime(function)
    }

    /**
     * 获取所有广告的完成次数
     */
    private fun getAllAdViewTimes() {
        viewList.forEach { view ->
            mViewModel.getAdViewTimes(view.tag.toString().toInt()) {
                view.findViewById<TextView>(R.id.tvSubTitle)?.text = "今日完成：${it?.view}/${it?.total_count}"
                // A row is complete when view equals total_count and view is not 0. For example,
                // 3/3 disables the row and 0/0 leaves it active. A null response also satisfies
                // both checks, because null equals null and null is not 0.
                if (it?.view == it?.total_count && it?.view != 0) {//今日次数已全部完成
                    btnUnClick(view)
                }

            }
        }
    }

    private fun btnUnClick(view: View) {
        //btn不可点击
        val btn = view.findViewById<TextView>(R.id.btn)
        // An empty action is registered in place of the task action, so taps no longer start an ad
        // or a share.
        btn.click {}
        // The label depends on the row's type tag: 10 gets the watched text and any other type
        // gets the shared text.
        btn.text = if (view.tag.toString().toInt() == 10) "已完成" else "已分享"
        btn.background =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dp2px(25).toFloat()
                setColor(Color.parseColor("#CCCCCC"))
            }
    }

    /**
     * Only rows whose tag equals type are reloaded. The optional callback receives true when the
     * reload finds the day's limit reached and false otherwise. It runs once per matching row,
     * asynchronously.
     */
    private fun refreshItems(type: Int, function: ((isGetReward: Boolean) -> Unit)? = null) {
        viewList.forEach {
            if (it.tag.toString().toInt() == type) {
                mViewModel.getAdViewTimes(it.tag.toString().toInt()) { data ->
                    it.findViewById<TextView>(R.id.tvSubTitle)?.text = "今日完成：${data?.view}/${data?.total_count}"
                    if (data?.view == data?.total_count && data?.view != 0) {//今日次数已全部完成
                        btnUnClick(it)
                        function?.invoke(true)
                    } else {
                        function?.invoke(false)
                    }
                }
            }
        }
        // Issued straight away, without waiting for the count requests above.
        mViewModel.refresh()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // A null message is shown as the text "null", because Kotlin's toString on a null String?
        // returns that.
        toast(e.message.toString())
    }

    override fun startObserve() {
        super.startObserve()
    }

    private fun showAd(data: RewardAdListRespData) {
        " mViewModel.getAdData() : ${mViewModel.getAdData()}".logD()
        " isLoading : ${RewardAdManager.isLoading}".logD()
        // Stops a second ad from starting while one is already in progress, for example after a
        // double tap.
        if (RewardAdManager.isLoading) return
        val adData = mViewModel.getAdData()
        if (adData != null) {
            // The first lambda runs when the reward is granted and the second when it fails. Both
            // clear isLoading so the next ad can start.
            RewardAdManager.showRewardAd(this, adData, {
                "拿到奖励".logD()
                RewardAdManager.isLoading = false
                // isGetReward true means this ad used the last view of the day, so the dialog
                // offers to go accelerate. Otherwise it offers another ad.
                refreshItems(data.type) { isGetReward ->
                    if (isGetReward) {
                        showCommonDialog {
                            title = "领取成功"
                            content = data.name
                            negativeText = "取消"
                            positiveText = "去加速"
                            positiveColor = Color.parseColor("#00D4B7")
                            negativeBtn = {}
                            positiveBtn = {
                                //拿到奖励后去加速
                                GameMainVpActivity.changeVpLivedata.postValue(0)
                                finish()
                            }
                        }

                    } else {
                        showCommonDialog {
                            title = "领取成功"
                            content = "${data.name}\n还能继续观看视频，是否继续"
                            negativeText = "取消"
                            positiveText = "继续观看"
                            positiveColor = Color.parseColor("#00D4B7")
                            negativeBtn = {}
                            positiveBtn = {
                                showAd(data)
                            }
                        }

                    }
                }
            }, {
                RewardAdManager.isLoading = false
                toastSafe(this, "获取奖励失败")
            })
        } else toastSafe(this, "没有获取到广告信息！")

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here as well, so an ad left unfinished when the screen closes does not block ads
        // on the next visit.
        RewardAdManager.isLoading = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
