/*
 * Pairs a tag with a mutable flag marking the selected category.
 */
package com.talnono.gamevpn.game.ui.games.category

import com.talnono.gamevpn.game.model.TagData

data class CategoryData(var isSelected: Boolean, val category: TagData)
