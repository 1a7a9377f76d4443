package com.talnono.gamevpn.game.ui.user

/** 用于延迟创建 [UserRepsitory]。 */
internal val userRepsitoryFactory: () -> UserRepsitory = { UserRepsitory() }
