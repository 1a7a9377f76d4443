/*
 * Suspends the caller until the given bottom sheet has finished hiding.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

suspend fun HideSheetAfterSelect(sheetScaffoldState: ModalBottomSheetState)
{
    sheetScaffoldState.hide()
}
