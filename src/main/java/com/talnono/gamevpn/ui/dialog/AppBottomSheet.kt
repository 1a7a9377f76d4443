/*
 * Hosts one modal bottom sheet for the whole app and picks its body from bottomSheetType. Opening
 * goes through the flag bsShow: a true value shows the shared sheet state bs, and once bs heads
 * for hidden the flag is reset to false, so the next true opens the sheet again. Callers therefore
 * set the type and any data the body reads, then set bsShow. The empty trailing lambda means the
 * layout wraps no screen content of its own.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talnono.gamevpn.ui.screen.AccProgressSheet
import com.talnono.gamevpn.ui.screen.choosePay
import com.talnono.gamevpn.ui.screen.nsBsLanView
import com.talnono.gamevpn.ui.screen.nsHotspotView
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.viewmodel.BottomSheetType
import com.talnono.gamevpn.viewmodel.StartAccDialogView
import com.talnono.gamevpn.viewmodel.bottomSheetType
import com.talnono.gamevpn.viewmodel.bs
import com.talnono.gamevpn.viewmodel.bsShow
import com.talnono.gamevpn.viewmodel.chooseServerGameData
import com.talnono.gamevpn.viewmodel.chooseServerGameId

/**
 * The app-wide bottom sheet bs: it opens when bsShow turns true, with the body bottomSheetType
 * names, and bsShow goes back to false as soon as the sheet heads for hidden, however it closes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppBottomSheet() {
    val show by bsShow.collectAsState()
    val type by bottomSheetType.collectAsState()
    // Keyed on the flag, so it runs only when show changes; a false value does not hide the sheet
    // here, hiding happens through bs itself.
    LaunchedEffect(show) {
        if (show) bs.show()
    }
    // Keyed on the target value rather than the current one, so bsShow is cleared as soon as
    // hiding starts, before the animation ends, whatever started it.
    LaunchedEffect(bs.targetValue) {
        if (bs.targetValue == ModalBottomSheetValue.Hidden) bsShow.value = false
    }
    ModalBottomSheetLayout(
        sheetState = bs,
        sheetShape = RoundedCornerShape(50f, 50f),
        sheetBackgroundColor = Colors.mainBackground,
        sheetContent = {
            when (type) {
                // These bodies read chooseServerGameData and chooseServerGameId when composed, so
                // those values should be in place before the type is switched.
                BottomSheetType.ChooseService -> ServiceChooseView(chooseServerGameData)
                BottomSheetType.StartAcc -> StartAccDialogView(chooseServerGameId)
                BottomSheetType.Share -> shareBottomDialog()
                BottomSheetType.NSHotspotConnect -> nsHotspotView()
                BottomSheetType.NSLANConnect -> nsBsLanView()
                BottomSheetType.NsStartAcc -> AccProgressSheet()
                BottomSheetType.chooseCharge -> choosePay()
                else -> Spacer(Modifier.height(1.dp))
            }
        }
    ) {}
}
