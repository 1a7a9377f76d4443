package com.talnono.gamevpn.game.ui.games

import com.talnono.gamevpn.game.ui.main.HomeRepsitory

/**
 * 默认的HomeRepsitory提供者
 */
val homeRepsitoryFactory: () -> HomeRepsitory = { HomeRepsitory() }
