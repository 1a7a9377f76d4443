package com.talnono.gamevpn.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalPagerApi::class)
suspend fun AwaitPointerEventScope.bannerPicViewPointerInput(currentPageIndex: Ref.IntRef,pagerState: PagerState,executeChangePage:MutableState<Boolean>) {
    // Reads at the Initial pass so this handler sees each event before child composables can
    // consume it.
    var element = awaitPointerEvent(pass = PointerEventPass.Initial)
    while (true) {
        if(element.changes.firstOrNull()!!.isConsumed)break
        if (!element.changes.firstOrNull()!!.previousPressed && element.changes.firstOrNull()!!.pressed) {
            // Records the page shown at this press, to compare with the page at the next up
            // change.
            currentPageIndex.element = pagerState.currentPage
        }else if(element.changes.firstOrNull()!!.changedToUpIgnoreConsumed()){
            val index = pagerState.currentPage
            // Toggles the flag only when the page is unchanged since that press and there is
            // more than one page.
            if(currentPageIndex.element == index){
                if(pagerState.pageCount>1){
                    executeChangePage.value = !executeChangePage.value
                }

            }
        }
        element = awaitPointerEvent(pass = PointerEventPass.Initial)
    }
}
