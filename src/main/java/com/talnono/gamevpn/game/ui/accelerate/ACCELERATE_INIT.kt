/*
 * Start-button state that the stop-confirm handler resets to before toggling.
 */
package com.talnono.gamevpn.game.ui.accelerate

object ACCELERATE_INIT : AccelerateFragment.StartBtnStatus()
