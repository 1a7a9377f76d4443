/*
 * Binds HomeGameData items into leaderboard rows with load-more support: each bind shows a rank
 * badge, the logo with rounded corners, the name and a space-joined tag list, and wires the row's
 * BtnLayout taps to the two callback properties with that row's item. A payload rebind refreshes
 * only the button part, leaving images and text untouched.
 */
package com.talnono.gamevpn.game.ui.games

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import coil.load
import coil.transform.RoundedCornersTransformation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.utils.dp2px
import com.talnono.gamevpn.game.utils.setBtnLayoutState
import com.talnono.gamevpn.widget.BtnLayout

class LeaderboardListAdapter : BaseQuickAdapter<HomeGameData, BaseViewHolder>(R.layout.item_game_leaderboard), LoadMoreModule {
    /**
     * Set by the owner; while null, taps on the row buttons do nothing.
     */
    var tvTextClick: ((d: HomeGameData) -> Unit?)? = null
    var tvZoneClick: ((d: HomeGameData) -> Unit?)? = null

    override fun convert(holder: BaseViewHolder, item: HomeGameData) {
        val tvLeaderboardLocation = holder.getView<TextView>(R.id.tvLeaderboardLocation)
        val btnLayout = holder.getView<BtnLayout>(R.id.btnLayout)

        // Reassigned on every bind because holders are recycled; otherwise a tap would report the
        // item the view showed before.
        btnLayout.tvTextClick = {
            tvTextClick?.invoke(item)
        }
        btnLayout.tvZoneClick = {
            tvZoneClick?.invoke(item)
        }
        btnLayout.setBtnLayoutState(item, null)

        // The first three places get a medal background instead of a number
        if (holder.adapterPosition==0){
            tvLeaderboardLocation.setBackgroundResource(R.drawable.leaderboard_location_bg1)
            tvLeaderboardLocation.text = ""
        }else if (holder.adapterPosition==1){
            tvLeaderboardLocation.setBackgroundResource(R.drawable.leaderboard_location_bg2)
            tvLeaderboardLocation.text = ""
        }else if (holder.adapterPosition==2){
            tvLeaderboardLocation.setBackgroundResource(R.drawable.leaderboard_location_bg3)
            tvLeaderboardLocation.text = ""
        }else{
            // Clears any medal background left on a recycled holder; position 3 shows "4".
            tvLeaderboardLocation.setBackgroundColor(Color.TRANSPARENT)
            tvLeaderboardLocation.text = "${holder.adapterPosition+1}"
        }


        val homeDataIcon: ImageView = holder.getView(R.id.home_data_icon)
        homeDataIcon.load(item.logo) {
            error(R.color.color_default)
            transformations(RoundedCornersTransformation(dp2px(12).toFloat()))
            placeholder(R.color.color_default)
        }

        val tvGameName = holder.getView<TextView>(R.id.tvGameName)
        tvGameName.isSelected = true
        tvGameName.text = item.zh_name

        var tags = ""
        // Each tag adds its name and a space, so tags A and B give "A B "; a null name is written
        // as "null", and null tags leave the text empty.
        item.tags?.forEach {
            tags = "$tags${it?.name} "
        }

        val tvGameTag = holder.getView<TextView>(R.id.tvGameTag)
        tvGameTag.text = tags
    }

    /**
     * Only the payload "btn" in the first slot is acted on, redoing the button state and handlers;
     * any other first payload leaves the row as it is.
     */
    override fun convert(holder: BaseViewHolder, item: HomeGameData, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            convert(holder, item)
        } else {
            if ("btn" == payloads[0].toString()) {
                val btnLayout = holder.getView<BtnLayout>(R.id.btnLayout)
                btnLayout.tvTextClick = {
                    tvTextClick?.invoke(item)
                }
                btnLayout.tvZoneClick = {
                    tvZoneClick?.invoke(item)
                }
                btnLayout.setBtnLayoutState(item, null)
            }
        }

    }
}
