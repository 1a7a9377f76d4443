/*
 * Supplies a new UserRepsitory each time it is invoked.
 */
package com.talnono.gamevpn.game.ui.user

internal object WebUserRepsitoryFactory : () -> UserRepsitory {
        override fun invoke() = UserRepsitory()
    }
