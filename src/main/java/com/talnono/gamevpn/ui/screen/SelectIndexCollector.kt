/*
 * Advances selectIndex one step on each emission and ignores the emitted value itself.
 */
package com.talnono.gamevpn.ui.screen

import kotlinx.coroutines.flow.FlowCollector

// Moves the highlight clockwise around the border cells of the 3x3 draw grid.
object SelectIndexCollector : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The full cycle is 0→1→2→5→8→7→6→3→0, and index 4 is never reached from the ring.
        if (selectIndex.value == 3) {
            selectIndex.value = 0
        } else if (selectIndex.value == 2) {
            selectIndex.value = 5
        } else if (selectIndex.value == 5) {
            selectIndex.value = 8
        } else if (selectIndex.value == 8) {
            selectIndex.value = 7
        } else if (selectIndex.value == 7) {
            selectIndex.value = 6
        } else if (selectIndex.value == 6) {
            selectIndex.value = 3
        } else {
            // Covers 0, 1 and any other value; for example, 1 becomes 2, the top-right corner.
            selectIndex.value += 1
        }
    }
}
