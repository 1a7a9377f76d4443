package com.talnono.gamevpn.mode

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Where a banner or flip-text tap goes (ui/CommonView.kt): action_type is the route code
 * ("1".."4", "10".."13", "20"), url the game id for "20".
 */
@Keep
data class JumpEvent(
    val action_type: String? = null,
    val url: String? = null,
) : Serializable
