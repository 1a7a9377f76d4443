/*
 * Suspending wrapper that just calls showNsChooseServiceView, doing nothing else.
 */
package ui.dialog

import com.talnono.gamevpn.ui.screen.showNsChooseServiceView

suspend fun StopAccTipsCoroutine(){
    showNsChooseServiceView()
}
