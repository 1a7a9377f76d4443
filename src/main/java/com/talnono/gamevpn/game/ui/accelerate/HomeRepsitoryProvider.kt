/*
 * Acts as a factory function returning a new HomeRepsitory on every call.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.ui.main.HomeRepsitory

private object HomeRepsitoryProvider : () -> HomeRepsitory {
    override fun invoke(): HomeRepsitory = HomeRepsitory()
}
