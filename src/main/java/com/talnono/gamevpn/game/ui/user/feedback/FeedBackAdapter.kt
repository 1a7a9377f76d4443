package com.talnono.gamevpn.game.ui.user.feedback

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R

/**
 * 问题类型: one chip per type; the checked one shows selected.
 */
class FeedBackAdapter : BaseQuickAdapter<FeedBackData, BaseViewHolder>(R.layout.item_feedback_type) {

    override fun convert(holder: BaseViewHolder, item: FeedBackData) {
        holder.getView<TextView>(R.id.tvFeedbackType).apply {
            text = item.text
            isSelected = item.checked
        }
    }

    /**
     * The text of the checked type, or "" when none is checked.
     */
    fun getCheckedStr(): String = data.firstOrNull { it.checked }?.text ?: ""
}
