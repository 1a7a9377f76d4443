/*
 * Switches to the main thread and hands a hot-question response to a HotQuestionDisplayBlock built
 * around this block.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.model.HotQuestionRespData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HotQuestionMainBlock(val outer: HotQuestionRequestBlock) {
    suspend operator fun invoke(data: HotQuestionRespData?) {
        withContext(Dispatchers.Main) {
            // Null data is passed through unchanged rather than filtered here.
            HotQuestionDisplayBlock(this@HotQuestionMainBlock, data).invoke()
        }
    }
}
