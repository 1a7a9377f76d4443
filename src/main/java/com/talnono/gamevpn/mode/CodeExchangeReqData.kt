/*
 * Card-code exchange request; user_account defaults to AppSettings.instance.userId, read on each
 * construction.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep
import app.download2.AppSettings

@Keep
data class CodeExchangeReqData(
    val card_code:String?,
    val from_type:Int = 2,
    val user_account:String = AppSettings.instance.userId
)
