/*
 * Delivers an FAQ list response to the outer request block's onSucess on the main thread.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.model.FAQListRespData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class HotQuestionDetailMainBlock(private val outer: HotQuestionDetailRequestBlock) {
    suspend operator fun invoke(data: FAQListRespData?) {
        withContext(Dispatchers.Main) {
            // A null response is dropped, so onSucess is never called for it.
            data?.let { outer.onSucess(it) }
        }
    }
}
