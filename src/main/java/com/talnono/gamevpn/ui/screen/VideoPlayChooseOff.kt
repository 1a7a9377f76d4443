package com.talnono.gamevpn.ui.screen

/**
 * Writes 3 into the shared chooseIndex, where sibling setters write 1 and 2.
 */
internal val VideoPlayChooseOff: () -> Unit = {
    chooseIndex.value = 3
}
