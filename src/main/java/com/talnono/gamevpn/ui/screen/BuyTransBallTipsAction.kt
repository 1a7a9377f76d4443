/*
 * Opens the shared bottom sheet showing the trans-apply game list.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.BottomSheetType
import com.talnono.gamevpn.viewmodel.bottomSheetType
import com.talnono.gamevpn.viewmodel.bsShow

object BuyTransBallTipsAction:()->Unit {

    override fun invoke() {
        // The sheet type is set first, then the shared visibility flag raises the sheet.
        bottomSheetType.value = BottomSheetType.TransApplyGameList
        bsShow.value = true
    }
}
