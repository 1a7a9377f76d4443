/*
 * Shows the detail page of one game, picked by the "id" and "title" intent extras, and lets the
 * user open its tools or start acceleration. initViews sets placeholder views and the routing for
 * tool clicks, initDatas asks GamesViewModel for the game detail and its tool list, and the
 * observers in startObserve fill the views when those results arrive. The detail result is copied
 * into homeData, which then feeds the tags, logo, title and action button. Shared timer and
 * download events from HomeLiveData refresh that button only when they concern the game in
 * homeData.
 */
package com.talnono.gamevpn.game.ui.games.detail

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.RoundedCornersTransformation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.App
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.model.GameDetailId
import com.talnono.gamevpn.game.model.ToolData
import com.talnono.gamevpn.game.model.const_.GameDataConst
import com.talnono.gamevpn.game.model.const_.WebDataConst
import com.talnono.gamevpn.game.ui.accelerate.AccelerateActivity
import com.talnono.gamevpn.game.ui.games.GamesViewModel
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.games.category.CategoryActivity
import com.talnono.gamevpn.game.ui.user.WebViewActivity
import com.talnono.gamevpn.game.utils.SpacesItemDecoration
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.btnClick
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.dp2px
import com.talnono.gamevpn.game.utils.downLoadInfoDao
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.setBtnLayoutState
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.showToast
import com.talnono.gamevpn.game.utils.toString
import kotlinx.android.synthetic.main.act_detail_game_nb.*

class GameDetailActivity : BaseGameVMActivity<GamesViewModel>(true) {


    // Game id from the intent, or "" when the extra is absent; it is sent to the view model and to
    // the QQ group screen.
    var id: String = ""
        private set
    private var title: String = ""
    // Stays null until the first detail arrives; click handlers and live-data observers read it,
    // so they must allow for null.
    var homeData: HomeGameData? = null

    // Each row shows only tool_title; the click handling is attached in initViews.
    var linkAdapter: BaseQuickAdapter<ToolData, BaseViewHolder> =
        object : BaseQuickAdapter<ToolData, BaseViewHolder>(R.layout.item_game_link) {
            override fun convert(holder: BaseViewHolder, item: ToolData) {
                holder.setText(R.id.tvToolName, item.tool_title)
            }
        }
        private set

    public override fun initViews() {
        id = intent.getStringExtra("id") ?: ""
        title = intent.getStringExtra("title") ?: ""
        setToolBarTitle(title)
        // Until a detail arrives, the static view shows the default big image and the web view is
        // hidden; initDetailView may swap them.
        webViewDefault.visibility = View.VISIBLE
        webViewTop.visibility = View.INVISIBLE
        webViewDefault.load(R.drawable.icon_game_detail_big_default) {
            error(R.drawable.icon_game_detail_big_default)
            placeholder(R.drawable.icon_game_detail_big_default)
            transformations(RoundedCornersTransformation(4.dp2px().toFloat()))
        }

        rvOtherLink.adapter = linkAdapter
        rvOtherLink.isNestedScrollingEnabled = false
        // Horizontal list with 33dp spacing between items.
        rvOtherLink.layoutManager = LinearLayoutManager(rvOtherLink.context, RecyclerView.HORIZONTAL, false)
        rvOtherLink.addItemDecoration(
            SpacesItemDecoration(
                rvOtherLink.dp2px(33)
            )
        )
        // Routes a tool tap by tool_type; a type matching none of the four constants only records
        // the analytics event.
        linkAdapter.setOnItemClickListener { adapter, _, position ->
            val toolData = adapter.data[position] as ToolData
            addBuriedPointEvent("gameinfo_click_geamtool", toolData.tool_title.toString())
            val type = toolData.tool_type
            when (type) {
                // This branch and TOOL_INNER_WEB build the same WebViewActivity request. Because
                // it starts from the application context rather than this activity,
                // FLAG_ACTIVITY_NEW_TASK is required by Android.
                GameDataConst.TOOL_ACCOUNT -> {
                    val context = App.CONTEXT
                    val bundle = Bundle().apply {
                        putString("title", toolData.tool_title)
                        putString("url", toolData.context)
                        putInt("is_login", WebDataConst.NEED_LOGIN)
                    }
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                }

                GameDataConst.TOOL_INNER_WEB -> {
                    val context = App.CONTEXT
                    val bundle = Bundle().apply {
                        putString("title", toolData.tool_title)
                        putString("url", toolData.context)
                        putInt("is_login", WebDataConst.NEED_LOGIN)
                    }
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                }

                GameDataConst.TOOL_OUT_WEB -> {
                    Util.openOutWeb(this, toolData.context)
                }

                GameDataConst.TOOL_QQ -> {
                    // A non-empty context2 joins the group directly. Otherwise the group form
                    // opens with this game's id and name; if homeData is still null, the name sent
                    // is the text "null".
                    if (!toolData.context2.isNullOrEmpty()) {
                        Util.joinQQGroup(this, toolData.context2)
                    } else {
                        addBuriedPointEvent("gameinfo_apply_click")
                        val intent = Intent(this, GroupQQActivity::class.java)
                        intent.putExtra("id", id)
                        intent.putExtra("gameName", homeData?.zh_name.toString())
                        startActivity(intent)
                        overridePendingTransition(2130771981, 2130771983)
                    }
                }
            }
        }


        addBuriedPointEvent("gameinfo_show")
        // Centred fallback text; initDetailView replaces it only when a non-empty description
        // arrives.
        tvDetail.gravity = Gravity.CENTER
        tvDetail.text = "暂无游戏介绍信息"
    }

    override fun initDatas() {
        // Hides the error view before loading. The trailing lambda turns it on, and the
        // gameDetailLiveData observer turns it off again once a result is posted.
        showNetError(false)
        mViewModel.getGameDetail(id) {
            showNetError(true)

        }
        // Integer.parseInt throws for a non-numeric id, including the "" default. The exception is
        // swallowed, so no tool list is requested and the list stays empty.
        try {
            mViewModel.getToolGames(Integer.parseInt(id))
        } catch (ex: Exception) {

        }
    }

    private fun initDetailView(detail: GameDetailId.GameDetail?, toString: String?) {
        // When cover_type is 20, cover_url is loaded as a page in webViewTop. Any other value, or
        // a null detail, loads it as an image into webViewDefault, with the default drawable on
        // error.
        if (detail?.cover_type == 20) {
            webViewDefault.visibility = View.INVISIBLE
            webViewTop.visibility = View.VISIBLE
            webViewTop.loadUrl(detail.cover_url.toString())
        } else {
            webViewDefault.visibility = View.VISIBLE
            webViewTop.visibility = View.INVISIBLE
            webViewDefault.load(detail?.cover_url) {
                error(R.drawable.icon_game_detail_big_default)
                placeholder(R.drawable.icon_game_detail_big_default)
                transformations(RoundedCornersTransformation(4.dp2px().toFloat()))
            }
        }

        // An empty or missing description leaves the centred fallback text in place; a real one is
        // left-aligned.
        if (!detail?.game_desc.isNullOrEmpty()) {
            tvDetail.gravity = Gravity.START
            tvDetail.text = detail?.game_desc
        }

    }

    override fun startObserve() {
        super.startObserve()
        // Both branches show the list. An empty list gets the fixed extra tool entry appended. A
        // non-empty list gets it only when no item already has tool_type 20, so the entry appears
        // at most once. A null list is passed on as null.
        mViewModel.gameDetailToolLiveData.observe(this) { tmpDatas ->
            if (tmpDatas != null && tmpDatas.isEmpty()) {
                rvOtherLink.show()
                val newDatas = tmpDatas.toMutableList()
                newDatas.add(ToolData(20, "Q群入驻", "https://downloads.example/phone_game_download/apk/7.jpg", "", "", "#7fc9e7"))
                linkAdapter.setNewInstance(newDatas)
            } else {
                rvOtherLink.show()
                var hasEnter = false
                tmpDatas?.forEach {
                    if (it.tool_type == 20) {
                        hasEnter = true
                    }
                }
                val newDatas2 = tmpDatas?.toMutableList()
                if (hasEnter) {
                    linkAdapter.setNewInstance(newDatas2)
                } else {
                    newDatas2?.add(ToolData(20, "Q群入驻", "https://downloads.example/phone_game_download/apk/7.jpg", "", "", "#7fc9e7"))
                    linkAdapter.setNewInstance(newDatas2)
                }
            }
        }
        mViewModel.gameDetailLiveData.observe(this) {
            showNetError(false)
            // Maps the detail fields by position into HomeGameData, filling the slots the detail
            // lacks with "", 0L and false. The result becomes homeData before the views that read
            // it are built.
            it?.let { detail ->
                val data = HomeGameData(
                    detail.id.toString(),
                    detail.app_name.toString(),
                    detail.appointment,
                    detail.carousel_url,
                    detail.en_name,
                    detail.game_status,
                    detail.home_type,
                    detail.is_carousel,
                    detail.is_free,
                    detail.is_hot,
                    detail.is_new,
                    detail.is_speed,
                    detail.ad_title,
                    detail.ad_link,
                    detail.game_url,
                    detail.turbo_mode,
                    detail.is_recommend,
                    detail.logo,
                    detail.servers,
                    detail.tags,
                    detail.version,
                    detail.zh_name,
                    "",
                    0L,
                    detail.game_version,
                    false,
                    detail.products
                )
                homeData = data
                initDetailView(detail.game_detail, detail.zh_name.toString())
                initGameView(homeData!!)
            }
        }
        HomeLiveData.run {
            timerLiveData.observe(this@GameDetailActivity) {
                // Timer ticks refresh the button only for the currently connected game. With a
                // null homeData the id compares as "null".
                if (homeData?.id.toString() == connectedGameId) {
                    homeData?.let {
                        tvBtnDetail?.setBtnLayoutState(it, null)
                    }
                }
            }
            downLoadStatusLiveData.observe(this@GameDetailActivity) {
                // Download events carry the game id in second; only events for this game refresh
                // the button state.
                if (it.second.contentEquals(homeData?.id.toString())) {
                    App.CONTEXT.downLoadInfoDao()?.getGameById(homeData?.id.toString())
                    homeData?.let {
                        tvBtnDetail?.setBtnLayoutState(it, null)
                    }
                }
            }
        }
    }

    private fun initGameView(data: HomeGameData) {
        "tvDetail:$tvDetail".logD()
        // Clears the old chips first, because every detail result rebuilds them.
        LLTags.removeAllViews()
        // Only tags at positions 0 to 2 become chips, and null tags are skipped but still use up a
        // position. For example, tags [null, A, B, C] show A in green and B in orange, and C is
        // dropped.
        data.tags?.forEachIndexed { index, t ->
            if (index <= 2 && t != null) {
                LLTags.addView(getTagView(t.name.toString(), index))
            }
        }
        data.zh_name?.let {
            setToolBarTitle(it)
            tvTitleDetail.text = it
        }

        imgDetail.load(data.logo) {
            error(R.drawable.bg_def_game_logo)
            placeholder(R.drawable.bg_def_game_logo)
            transformations(RoundedCornersTransformation(12.dp2px().toFloat()))
        }

        initBtn(data)
    }

    private fun initBtn(data: HomeGameData) {
        // Large style is set before the first state update at the end of this method.
        tvBtnDetail.isLargeBtn = true
        tvBtnDetail.click {
            // The lambda handed to btnClick opens AccelerateActivity with the whole HomeGameData
            // in the "data" extra.
            data.btnClick(this@GameDetailActivity) {
                val intent = Intent(this@GameDetailActivity, AccelerateActivity::class.java)
                intent.putExtra("data", data)
                startActivity(intent)
                overridePendingTransition(2130771981, 2130771983)
                overridePendingTransition(0, 0)
            }
        }
        tvBtnDetail.setBtnLayoutState(data, null)
    }

    override fun getLayoutRes(): Int = R.layout.act_detail_game_nb

    override fun providerVMClass(): Class<GamesViewModel> = GamesViewModel::class.java

    // Shows a toast only when the throwable has a message; anything else is left to the base
    // class.
    override fun onError(e: Throwable) {
        super.onError(e)
        e.message?.showToast(this)
    }

    // Builds one chip 18dp tall and at least 40dp wide, with a 16dp gap on the right. The index
    // picks the blue, green or orange background; other indexes keep no background. Tapping a chip
    // opens CategoryActivity with the tag text.
    private fun getTagView(tag: String, index: Int): TextView {
        return TextView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                dp2px(18)
            ).apply {
                rightMargin = dp2px(16)
            }
            minWidth = dp2px(40)
            setPadding(dp2px(5), 0, dp2px(5), 0)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            text = tag
            setTextColor(resources.getColor(R.color.c_white))
            when (index) {
                0 -> background = resources.getDrawable(R.drawable.bg_game_tag_blue, null)
                1 -> background = resources.getDrawable(R.drawable.bg_game_tag_green, null)
                2 -> background = resources.getDrawable(R.drawable.bg_game_tag_orange, null)
            }
            click {
                val intent = Intent(this@GameDetailActivity, CategoryActivity::class.java)
                intent.putExtra("tag", tag)
                startActivity(intent)
                overridePendingTransition(2130771981, 2130771983)
            }
        }
    }
}
