/*
 * An invokable placeholder whose call performs no action at all.
 */
package com.talnono.gamevpn.game.ui.login

class SendCodeEmptyHandler {
    operator fun invoke() {
    }
}
