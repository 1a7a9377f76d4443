package com.talnono.gamevpn.ui

/**
 * Build-time switches of the pages. isThanosModel: the game-detail jumps from banners and dialogs
 * pop back to "main" without saving or restoring the popped pages' state; off by default, so the
 * state is kept.
 */
object FeatureToggle {
    const val isThanosModel = false
}
