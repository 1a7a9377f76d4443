package com.talnono.gamevpn.base

/**
 * The Compose view models share the View version's base view model.
 */
typealias BaseGameViewModel = com.talnono.gamevpn.game.base.BaseGameViewModel
