// Stand-in for the Clash intent actions (com.github.kr328.clash.common.constants.Intents) that
// Clash.kt and AccGame.kt broadcast.
package com.github.kr328.clash.common.constants

object Intents {
    const val ACTION_CLASH_REQUEST_STOP = "com.github.kr328.clash.intent.action.CLASH_REQUEST_STOP"
}
