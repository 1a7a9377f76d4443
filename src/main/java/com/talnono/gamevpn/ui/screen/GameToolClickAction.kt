/*
 * Click callback that captures one tool and a navigation controller at creation and forwards both
 * to gameToolItemClickV2 on every call.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavHostController
import com.talnono.gamevpn.mode.ToolDataV2
import com.talnono.gamevpn.util.gameToolItemClickV2

internal class GameToolClickAction(
    private val item: ToolDataV2,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        gameToolItemClickV2(item, navController)
    }
}
