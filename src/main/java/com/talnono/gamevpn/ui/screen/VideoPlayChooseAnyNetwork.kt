package com.talnono.gamevpn.ui.screen

/**
 * Writes 1 into the shared chooseIndex, replacing any earlier choice.
 */
internal val VideoPlayChooseAnyNetwork: () -> Unit = {
    chooseIndex.value = 1
}
