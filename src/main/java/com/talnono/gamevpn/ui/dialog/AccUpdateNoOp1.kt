/*
 * Supplies a stateless do-nothing callback wherever a () -> Unit is required.
 */
package com.talnono.gamevpn.ui.dialog

// 辅助类，用于处理空的lambda
object AccUpdateNoOp1 : () -> Unit {
    override fun invoke() {}
}
