/*
 * Supplies the banner view with holders as a single shared object, creating a new BannerViewHolder
 * on every request.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.widget.mzbanner.holder.BannerViewHolder
import com.talnono.gamevpn.widget.mzbanner.holder.MZHolderCreator
import com.talnono.gamevpn.widget.mzbanner.holder.MZViewHolder

object BannerViewHolderCreator : MZHolderCreator<MZViewHolder<*>> {
    override fun createViewHolder(): MZViewHolder<*> {
        return BannerViewHolder()
    }
}
