/*
 * A singleton function object that builds a new HomeRepsitory on each call.
 */
package com.talnono.gamevpn.game.ui.login

import com.talnono.gamevpn.game.ui.main.HomeRepsitory

object HomeRepsitoryInitializer : () -> HomeRepsitory {
    override fun invoke(): HomeRepsitory {
        return HomeRepsitory()
    }
}
