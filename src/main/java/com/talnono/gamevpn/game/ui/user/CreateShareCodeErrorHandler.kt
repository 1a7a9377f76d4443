/*
 * Error path of share-code creation; reports a null code through createShareCodeFinallyMain.
 */
package com.talnono.gamevpn.game.ui.user

internal suspend fun WebViewModel.createShareCodeErrorHandler(onFinally: ((String?) -> Unit)?) =
    createShareCodeFinallyMain(onFinally)
