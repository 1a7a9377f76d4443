package com.talnono.gamevpn.game.ui.user.message

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.model.SysMessageData

/**
 * One row per message: title, time and the start of the text. Implementing LoadMoreModule gives
 * MessageFragment the loadMoreModule it pages with.
 */
class MsgListAdapter : BaseQuickAdapter<SysMessageData.Msg, BaseViewHolder>(R.layout.item_msg), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: SysMessageData.Msg) {
        holder.setText(R.id.tvMsgTitle, item.title.toString())
        holder.setText(R.id.tvMsgTime, item.create_at.toString())
        holder.setText(R.id.tvMsgContent, item.context.toString())
    }
}
