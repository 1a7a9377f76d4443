/*
 * Collects countdown strings and writes each one straight into the block's view text.
 */
package com.talnono.gamevpn.game.ui.login

import kotlinx.coroutines.flow.FlowCollector

class SmsCodeCollector(private val block: SmsCodeCountdownBlock): FlowCollector<String> {
    override suspend fun emit(value: String) {
        block.view.text = value
    }
}
