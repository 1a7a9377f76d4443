/*
 * Singleton start-button state, compared by identity like the other StartBtnStatus objects.
 */
package com.talnono.gamevpn.game.ui.accelerate

object ACCELERATE_CANCEL : AccelerateFragment.StartBtnStatus()
