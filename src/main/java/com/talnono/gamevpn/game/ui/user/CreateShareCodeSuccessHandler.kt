/*
 * Success path forwards to createShareCodeSuccessFinallyMain, so the callback receives null.
 */
package com.talnono.gamevpn.game.ui.user

internal suspend fun WebViewModel.createShareCodeSuccessHandler(onFinally: ((String?) -> Unit)?) =
    createShareCodeSuccessFinallyMain(onFinally)
