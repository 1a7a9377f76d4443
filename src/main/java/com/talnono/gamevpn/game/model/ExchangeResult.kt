package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

/**
 * @property minutes 分钟数
 */
@Keep
class ExchangeResult(val minutes: Int)
