/*
 * Forwards to the scope's getData, passing the scope's own app value.
 */
package com.talnono.gamevpn.game.ui.accelerate

class AddGameAction(private val scope: AddGameScope) {
    operator fun invoke() {
        scope.getData(scope.app)
    }
}
