/*
 * Reports completion through the given scope's finish callback with an empty IP.
 */
package com.talnono.gamevpn.game.ui.accelerate

class HostDelayFinish(private val scope: HostDelayError) {
    operator fun invoke() {
        scope.finish("")
    }
}
