/*
 * Suspends the caller until the given bottom sheet finishes its show animation.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

suspend fun ShowSheetOnce(sheetScaffoldState: ModalBottomSheetState)
{
    sheetScaffoldState.show()
}
