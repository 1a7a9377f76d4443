/*
 * Wraps the toast extension as a function that takes the message.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.util.toast

object AccountDestoryToastMessage : (String) -> Unit {
    override fun invoke(message: String) = message.toast()
}
