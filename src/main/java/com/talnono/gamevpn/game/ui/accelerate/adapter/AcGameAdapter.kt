/*
 * Binds each game row of a BaseQuickAdapter list: the rounded logo, the title, the tags joined by
 * spaces, the download button state, a delay panel, a flipping strip of activity banners and a row
 * of tool tags. The delay panel is shown only for the game whose id matches
 * HomeLiveData.connectedGameId while the connection is Connected, and it is filled from the
 * current TestSpeedUtil ping values at bind time. The payload overload refreshes only the button
 * and delay views when a "btn" payload arrives, and uses the full bind otherwise. Banner and tool
 * clicks both go through setActivityClick, and button presses are forwarded to the owner through
 * tvTextClick and tvZoneClick.
 */
package com.talnono.gamevpn.game.ui.accelerate.adapter

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import coil.load
import coil.transform.RoundedCornersTransformation
import com.cc.ktx_ext_base.ext.layoutInflater
import com.cc.ktx_ext_base.ext.dp2px as viewDp2px
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.App
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.model.ToolData
import com.talnono.gamevpn.game.model.const_.GameDataConst
import com.talnono.gamevpn.game.model.const_.WebDataConst
import com.talnono.gamevpn.game.socks5.ConnectionManager
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.user.WebViewActivity
import com.talnono.gamevpn.game.utils.TestSpeedUtil
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.downLoadInfoDao
import com.talnono.gamevpn.game.utils.dp2px
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.initInfoView
import com.talnono.gamevpn.game.utils.setBtnLayoutState
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.widget.BtnLayout
import com.talnono.gamevpn.widget.StrokeTextView

class AcGameAdapter : BaseQuickAdapter<HomeGameData, BaseViewHolder>(R.layout.item_ac_game) {
    protected override fun convert(holder: BaseViewHolder, item: HomeGameData) {
        val img_game = holder.getView<ImageView>(R.id.img_game)
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        val tv_type = holder.getView<TextView>(R.id.tv_type)
        val tv_version = holder.getView<TextView>(R.id.tv_version)
        // The DAO lookup runs on every bind, and gameDB is null when nothing is stored for this
        // id, so initInfoView must accept a null receiver.
        val downLoadDao = App.CONTEXT.downLoadInfoDao()
        val gameDB = downLoadDao?.getGameById(item.id)
        val ll_delay = holder.getView<LinearLayout>(R.id.ll_delay)

        val tv_after_delay = holder.getView<TextView>(R.id.tv_after_delay)
        val tv_before_delay = holder.getView<TextView>(R.id.tv_before_delay)
        val tv_reduce_delay = holder.getView<TextView>(R.id.tv_reduce_delay)

        img_game.load(item.logo) {
            error(R.drawable.ic_game_default)
            placeholder(R.drawable.ic_game_default)
            transformations(RoundedCornersTransformation(12.dp2px().toFloat()))
        }
        tv_title.text = item.zh_name
        tv_title.isSelected = true
        var type = ""
        // Only the last tag gets no trailing space, so tags RPG and Action give "RPG " after index
        // 0, since 0 < 2 - 1, and then "RPG Action".
        item.tags?.forEachIndexed { index, tag ->
            type = if (index < (item.tags?.size ?: 0) - 1) {
                type + tag?.name + " "
            } else {
                type + tag?.name
            }
        }
        tv_type.text = type
        gameDB.initInfoView(tv_type)

        val btn_game = holder.getView<BtnLayout>(R.id.btn_game)
        val tv_zone = holder.getView<TextView>(R.id.tv_zone)
        // These lambdas read tvTextClick and tvZoneClick when the button is pressed, not when the
        // row binds, so callbacks set after binding still fire; if they are null, the press is
        // ignored.
        btn_game.tvTextClick = {
            tvTextClick?.invoke(item)
        }
        btn_game.tvZoneClick = {
            tvZoneClick?.invoke(item)
        }
        btn_game.setBtnLayoutState(item, tv_type)

        val connectState = HomeLiveData.connectionState
        val gameid = HomeLiveData.connectedGameId
        // Within the connected game's row, the delay numbers replace the tag text only once
        // pingBeforeAcceleateData holds a value; until then the row keeps the tag line, as every
        // other row does.
        if (connectState == ConnectionManager.ConnectionState.Connected && gameid == item.id) {

            if (TestSpeedUtil.pingBeforeAcceleateData.value == null) {
                tv_type.show()
                ll_delay.hide()

            } else {
                tv_reduce_delay.text = TestSpeedUtil.pingBeforeAcceleateData.value
                tv_before_delay.text = TestSpeedUtil.pingAfterAcceleateData.value
                tv_after_delay.text = TestSpeedUtil.pingBeforeConpareData.value
                ll_delay.show()
                tv_zone.hide()
                tv_type.hide()
            }
        } else {
            tv_type.show()
            ll_delay.hide()
        }

        val activityLayout = holder.getView<FrameLayout>(R.id.activityLayout)
        val flAc = activityLayout.findViewById<ViewFlipper>(R.id.flAc)
        if (item.activityList.isNullOrEmpty()) {
            activityLayout.hide()
        } else {
            activityLayout.show()
            // Rows are recycled, so banner views left from a previous item must be cleared before
            // new ones are added, or they would pile up in the flipper.
            flAc.removeAllViews()
            item.activityList?.forEach { acData ->
                val acView =
                    context.layoutInflater?.inflate(R.layout.item_activity, null)
                acView?.findViewById<TextView>(R.id.tvTitle)?.text = acData?.title
                acView?.findViewById<LinearLayout>(R.id.layout)?.click { clicked ->
                    setActivityClick(clicked, acData!!)
                    addBuriedPointEvent(
                        "game_banner_click",
                        acData.id.toString()
                    )
                }
                flAc.addView(acView)
                // The show event is logged once per banner on every bind, so rebinding the same
                // row logs it again.
                addBuriedPointEvent(
                    "game_banner_show",
                    acData?.id.toString()
                )
            }
            // With several banners the flipper advances every 5000 ms; a single banner gets a very
            // long interval, so it effectively stays put.
            if (item.activityList!!.size > 1) {
                flAc.setFlipInterval(5000)
            } else {
                flAc.setFlipInterval(5000000)
            }
            flAc.startFlipping()
        }

        val llayGameTool = holder.getView<LinearLayout>(R.id.llayGameTool)
        // Tool entries that are null are skipped, so a list of only nulls shows the row with no
        // tags.
        if (!item.toolDatas.isNullOrEmpty()) {
            llayGameTool.show()
            llayGameTool.removeAllViews()

            item.toolDatas?.forEach { tool ->
                tool?.let { _tool ->
                    llayGameTool.addView(addTagView(_tool))
                }
            }
        } else {
            llayGameTool.hide()
        }
    }

    /**
     * Two independent when blocks run for the same click, so data matching both a tool_type and a
     * pos triggers both actions; values that match neither do nothing.
     */
    private fun setActivityClick(view: View, data: ToolData)
    {
        when (data.tool_type) {
            // Account and inner-web tools both open the in-app page with tool_title and context as
            // title and url.
            GameDataConst.TOOL_ACCOUNT -> {
                openWebView(data.tool_title, data.context)
            }

            GameDataConst.TOOL_INNER_WEB -> {
                openWebView(data.tool_title, data.context)
            }

            GameDataConst.TOOL_OUT_WEB -> {
                Util.openOutWeb(view.context, data.context)
            }

            // The QQ group is joined only when context2 is non-null and non-empty.
            GameDataConst.TOOL_QQ -> {
                if (data.context2 != null && data.context2!!.isNotEmpty()) {
                    Util.joinQQGroup(view.context, data.context2)
                }
            }

        }
        when (data.pos) {
            // pos 10 opens title and url in the in-app page, and pos 20 sends url to the external
            // browser.
            10 -> {
                openWebView(data.title, data.url)
            }

            20 -> {
                Util.openOutWeb(view.context, data.url)
            }
        }
    }

    // Starts the in-app web page from the application context, so it needs a new task
    private fun openWebView(title: String?, url: String?) {
        val context = App.CONTEXT
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("url", url)
        // The page is always asked to require login, whatever the tool or banner type.
        bundle.putInt("is_login", WebDataConst.NEED_LOGIN)
        val intent = Intent(context, WebViewActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Set by the owning screen to receive the row's item when the button text is pressed.
     */
    var tvTextClick: ((HomeGameData) -> Unit)? = null

    /**
     * Set by the owning screen to receive the row's item when the button zone is pressed.
     */
    var tvZoneClick: ((HomeGameData) -> Unit)? = null

    protected override fun convert(
        holder: BaseViewHolder,
        item: HomeGameData,
        payloads: List<Any>
    ) {

        // An empty payload list means a full rebind; otherwise only the first payload is checked,
        // and any value other than "btn" leaves the row unchanged.
        if (payloads.isEmpty()) {
            convert(holder, item)
        } else {
            if ("btn" == payloads[0].toString()) {
                val ll_delay = holder.getView<LinearLayout>(R.id.ll_delay)
                val tv_after_delay = holder.getView<TextView>(R.id.tv_after_delay)
                val tv_before_delay = holder.getView<TextView>(R.id.tv_before_delay)
                val tv_reduce_delay = holder.getView<TextView>(R.id.tv_reduce_delay)

                val btn_game = holder.getView<BtnLayout>(R.id.btn_game)
                val tv_zone = holder.getView<TextView>(R.id.tv_zone)
                val tv_type = holder.getView<TextView>(R.id.tv_type)
                val downLoadDao = App.CONTEXT.downLoadInfoDao()
                val gameDB = downLoadDao?.getGameById(item.id)

                gameDB.initInfoView(tv_type)
                btn_game.setBtnLayoutState(item, tv_type)

                val connectState = HomeLiveData.connectionState
                val gameid = HomeLiveData.connectedGameId
                // Unlike the full bind, this path shows the delay panel for the connected game
                // without checking whether pingBeforeAcceleateData is null yet.
                if (connectState == ConnectionManager.ConnectionState.Connected && gameid == item.id) {
                    ll_delay.show()

                    tv_reduce_delay.text = TestSpeedUtil.pingBeforeAcceleateData.value
                    tv_before_delay.text = TestSpeedUtil.pingAfterAcceleateData.value
                    tv_after_delay.text = TestSpeedUtil.pingBeforeConpareData.value
                    tv_type.hide()
                    tv_zone.hide()
                } else {
                    ll_delay.hide()
                    tv_type.show()
                }
            }
        }
    }

    /**
     * Builds one tool tag, 26 dp tall and at least 64 dp wide, with 8 dp side padding and 12 dp
     * text, spaced by margins of 33 dp right, 12 dp top and 3 dp bottom.
     */
    private fun addTagView(item: ToolData): StrokeTextView {
        val view = StrokeTextView(context)
        val llParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            view.viewDp2px(26)
        )
        llParam.rightMargin = view.viewDp2px(33)
        llParam.topMargin = view.viewDp2px(12)
        llParam.bottomMargin = view.viewDp2px(3)
        view.minWidth = view.viewDp2px(64)
        view.layoutParams = llParam
        view.setPadding(view.viewDp2px(8), 0, view.viewDp2px(8), 0)
        view.gravity = Gravity.CENTER
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
        view.text = item.tool_title.toString()
        var color: Int
        // parseColor throws on text it cannot read, including a null color turned into the string
        // "null" by toString, and then the fixed fallback color is used for both the text and the
        // border.
        try {
            color = Color.parseColor(item.color.toString())
        } catch (e: Exception) {
            color = Color.parseColor("#FB8C2B")
        }

        view.setTextColor(color)
        view.borderColor = color
        // A tag click logs the tool title and then dispatches through setActivityClick, just like
        // a banner click.
        view.setOnClickListener {
            addBuriedPointEvent(
                "speedlist_click_geamtool",
                item.tool_title.toString()
            )
            setActivityClick(view, item)
        }

        return view
    }
}
