/*
 * Factory lambda that builds a new HomeRepsitory on every call rather than sharing one.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.ui.main.HomeRepsitory

internal val createHomeRepsitory: () -> HomeRepsitory = { HomeRepsitory() }
