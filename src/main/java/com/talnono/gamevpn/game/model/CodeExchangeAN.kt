package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.talnono.gamevpn.game.utils.UserInfo

/**
 * user_account is read from UserInfo.userId each time this is constructed.
 */
@Keep
class CodeExchangeAN(
    val card_code: String,
    val user_account: String = UserInfo.userId
)
