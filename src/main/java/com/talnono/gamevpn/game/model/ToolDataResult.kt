/*
 * Groups a list of ToolData items under one integer id.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class ToolDataResult (
    val items: List<ToolData>,
    val id: Int,
    )
