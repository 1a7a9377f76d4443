/*
 * A second do-nothing () -> Unit object; invoking it changes no state.
 */
package com.talnono.gamevpn.ui.dialog

object AccUpdateNoOp2 : () -> Unit {
    override fun invoke() {}
}
