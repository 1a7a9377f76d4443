/*
 * Carries a list of ToolData under an id; both may be absent.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class ToolDataResult(
    val id: Int? = null,
    val items: List<ToolData>? = null,
)
