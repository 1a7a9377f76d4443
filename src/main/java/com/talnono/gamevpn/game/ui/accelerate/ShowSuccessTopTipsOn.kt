/*
 * Suspending AccelerateActivity extension that delegates to showAccelerateSuccessTopTips, passing
 * true where its counterpart passes false.
 */
package com.talnono.gamevpn.game.ui.accelerate

internal suspend fun AccelerateActivity.showSuccessTopTipsOn() = showAccelerateSuccessTopTips(true)
