/*
 * Acts as a no-argument function that builds a new HomeRepsitory on every call.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.ui.main.HomeRepsitory

object HomeRepsitoryFactory : () -> HomeRepsitory {
    override fun invoke(): HomeRepsitory {
        return HomeRepsitory()
    }
}
