/*
 * Invokes onErrorAction if it is non-null, otherwise does nothing.
 */
package com.talnono.gamevpn.game.ui.user

fun handleGameProductDetailError(onErrorAction: (() -> Unit)?) {
    onErrorAction?.invoke()
}
