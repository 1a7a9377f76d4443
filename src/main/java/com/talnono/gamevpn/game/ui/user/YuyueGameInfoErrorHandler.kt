/*
 * Invokes the optional error action when one is supplied; a null action does nothing.
 */
package com.talnono.gamevpn.game.ui.user

fun yuyueGameInfoErrorHandler(it: Throwable, onErrorAction: (() -> Unit)?) {
    onErrorAction?.invoke()
}
