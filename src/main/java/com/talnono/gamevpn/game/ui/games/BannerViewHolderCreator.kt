/*
 * Gives the banner view a new BannerViewHolder on each createViewHolder call, from one shared
 * object instance.
 */
package com.talnono.gamevpn.game.ui.games

import com.talnono.gamevpn.widget.mzbanner.holder.BannerViewHolder
import com.talnono.gamevpn.widget.mzbanner.holder.MZHolderCreator
import com.talnono.gamevpn.widget.mzbanner.holder.MZViewHolder

object BannerViewHolderCreator : MZHolderCreator<MZViewHolder<*>> {
    override fun createViewHolder(): MZViewHolder<*> {
        return BannerViewHolder()
    }
}
