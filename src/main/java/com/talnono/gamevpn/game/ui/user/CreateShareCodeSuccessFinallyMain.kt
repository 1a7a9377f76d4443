/*
 * Success-side finally step; reports null through createShareCodeFinallyMain, like the error path.
 */
package com.talnono.gamevpn.game.ui.user

internal suspend fun WebViewModel.createShareCodeSuccessFinallyMain(onFinally: ((String?) -> Unit)?) =
    createShareCodeFinallyMain(onFinally)
