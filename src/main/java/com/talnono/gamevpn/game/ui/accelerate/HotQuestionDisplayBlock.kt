package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.model.HotQuestionRespData

/**
 * Hands a received hot-question list to the request's callback on the main thread; a null list
 * is dropped.
 */
internal class HotQuestionDisplayBlock(private val block: HotQuestionMainBlock, private val data: HotQuestionRespData?) {
    operator fun invoke() {
        data?.let { HotQuestionSuccess(HotQuestionScope(block.outer), it).invoke() }
    }
}
