/*
 * Forwards each child-view click in a game list to the owning fragment's gameListAdapterClick,
 * passing the adapter, position and clicked view in that order.
 */
package com.talnono.gamevpn.game.ui.games

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GameChildClickListener(
    private val owner: GamesRecommendFragment,
    private val gameList: List<*>
) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        owner.gameListAdapterClick(
            adapter,
            position,
            view
        )
    }
}
