/*
 * Binds each ChargeInfo to a row of its own layout, loading the icon into mImageView with Coil and
 * setting the info and title texts.
 */
package com.talnono.gamevpn.game.ui.user.charge

import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.model.ChargeInfo

class ChargeInfoAdapter  : BaseQuickAdapter<ChargeInfo, BaseViewHolder>(2131558641){
    override fun convert(holder: BaseViewHolder, item: ChargeInfo) {
        holder.getView<ImageView>(R.id.mImageView).load(item.icon){
            // Shown in place of the icon if loading it fails.
            error(2131231130)

        }
        holder.getView<TextView>(R.id.tvInfo).text=item.info
        holder.getView<TextView>(R.id.tvTitle).text=item.title
    }


}
