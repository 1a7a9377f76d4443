/*
 * Start-button state set after an appointment is cancelled.
 */
package com.talnono.gamevpn.game.ui.accelerate

object YUYUE : AccelerateFragment.StartBtnStatus()
