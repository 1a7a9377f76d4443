/*
 * Delivers loaded hot-question data to the scope's outer listener through its onSucess callback.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.model.HotQuestionRespData

class HotQuestionSuccess(private val scope: HotQuestionScope, private val data: HotQuestionRespData) {
    operator fun invoke() {
        scope.outer.onSucess(data)
    }
}
