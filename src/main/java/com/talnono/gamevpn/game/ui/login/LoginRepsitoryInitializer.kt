/*
 * A singleton factory that returns a fresh LoginRepsitory every time it is invoked.
 */
package com.talnono.gamevpn.game.ui.login

object LoginRepsitoryInitializer : () -> LoginRepsitory {
    override fun invoke(): LoginRepsitory {
        return LoginRepsitory()
    }
}
