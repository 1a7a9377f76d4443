/*
 * Suspending AccelerateActivity extension that delegates to showAccelerateSuccessTopTips, passing
 * false where its counterpart passes true.
 */
package com.talnono.gamevpn.game.ui.accelerate

internal suspend fun AccelerateActivity.showSuccessTopTipsOff() = showAccelerateSuccessTopTips(false)
