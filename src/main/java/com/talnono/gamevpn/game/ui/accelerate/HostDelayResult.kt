/*
 * Reports the IP held in the shared reference, read at call time, through the scope's finish
 * callback.
 */
package com.talnono.gamevpn.game.ui.accelerate

import kotlin.jvm.internal.Ref

class HostDelayResult(
    private val scope: HostDelayError,
    private val ip: Ref.ObjectRef<String>,
) {
    operator fun invoke() {
        scope.finish(ip.element)
    }
}
