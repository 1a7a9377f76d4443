/*
 * Start-button state set once an appointment succeeds.
 */
package com.talnono.gamevpn.game.ui.accelerate

object YUYUE_CANCEL : AccelerateFragment.StartBtnStatus()
