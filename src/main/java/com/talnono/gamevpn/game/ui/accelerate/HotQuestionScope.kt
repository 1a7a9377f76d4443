package com.talnono.gamevpn.game.ui.accelerate

/**
 * What a received hot-question list is handed to: the request's callback.
 */
class HotQuestionScope(val outer: HotQuestionRequestBlock)
