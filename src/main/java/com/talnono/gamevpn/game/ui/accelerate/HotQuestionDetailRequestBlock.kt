package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.model.FAQListRespData

/**
 * The callback of AccelerateViewModel.getHotQuestionDetail.
 */
class HotQuestionDetailRequestBlock(val onSucess: (data: FAQListRespData) -> Unit)
