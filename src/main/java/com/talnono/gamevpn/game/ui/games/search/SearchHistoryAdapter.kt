/*
 * Binds each search-history string to the tvSearchHistory view of an item_search_history row. No
 * click handling is set here.
 */
package com.talnono.gamevpn.game.ui.games.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R

/**
 * 搜索历史: one chip per earlier search text.
 */
class SearchHistoryAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_history) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvSearchHistory, item)
    }
}
