/*
 * Binds each VIP record string into the platform's one-line list item, setting it as the row's
 * only text.
 */
package com.talnono.gamevpn.game.ui.user

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * One text row per VIP record in NewCustomerVipHistoryDialogFragment.
 */
class NewCustomerVipHistoryAdapter : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(android.R.id.text1, item)
    }
}
