/*
 * Passes the response's info, turned into a string by the template, to notify.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.CodeExchangeRespData

suspend fun exchangeInfoNotifier(
    notify: (String) -> Unit,
    data: CodeExchangeRespData
) {
    notify("${data.info}")
}
