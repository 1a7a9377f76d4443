package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.model.HotQuestionRespData

/**
 * The callback of AccelerateViewModel.getHotQuestion.
 */
class HotQuestionRequestBlock(val onSucess: (data: HotQuestionRespData) -> Unit)
