package ui.dialog

import com.talnono.gamevpn.ui.screen.showBottomSheet

/**
 * Only opens the bottom sheet; nothing else happens here.
 */
suspend fun StopAccTipsCoroutine(){
    showBottomSheet()
}
