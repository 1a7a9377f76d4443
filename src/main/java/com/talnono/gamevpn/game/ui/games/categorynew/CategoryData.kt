package com.talnono.gamevpn.game.ui.games.categorynew

import com.talnono.gamevpn.game.model.TagData

/**
 * 分类，选中状态判断
 */
data class CategoryData(
    var isSelected: Boolean = false,
    val category: TagData
)
