/*
 * Binds each LuckyItemInfov2 to an item_lucky_info row for a RecyclerView: the icon is loaded
 * through Coil, the title text is set, and isChoose picks between a selected and a normal look.
 */
package com.talnono.gamevpn.game.ui.user

import android.graphics.Color
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.model.LuckyItemInfov2

class NewCustomerLuckyAdapter : BaseQuickAdapter<LuckyItemInfov2, BaseViewHolder>(R.layout.item_lucky_info) {

    override fun convert(holder: BaseViewHolder, item: LuckyItemInfov2) {
        val title = item.title
        val ivIcon: ImageView = holder.getView(R.id.ivIcon)
        ivIcon.load(item.icon)
        holder.getView<TextView>(R.id.tvTitle).text = title
        // Both branches set the background and the title color, because recycled rows keep
        // whatever look the previous item gave them.
        if (item.isChoose) {
            holder.getView<RelativeLayout>(R.id.rlItem).setBackgroundResource(R.drawable.bg_lucky_info_selected)
            holder.getView<TextView>(R.id.tvTitle).setTextColor(Color.parseColor("#FED561"))
        } else {
            holder.getView<RelativeLayout>(R.id.rlItem).setBackgroundResource(R.drawable.bg_lucky_info_normal)
            holder.getView<TextView>(R.id.tvTitle).setTextColor(Color.parseColor("#C9B5FF"))
        }
    }

}
