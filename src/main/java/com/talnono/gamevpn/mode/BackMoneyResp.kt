package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * BackMoneyResp  : 获取账户返利余额
 */
@Keep
data class BackMoneyResp(val back_money: Float)
