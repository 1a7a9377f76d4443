package com.talnono.gamevpn.ui.screen

/**
 * Writes 2 into the shared chooseIndex, replacing any earlier choice.
 */
internal val VideoPlayChooseWifiOnly: () -> Unit = {
    chooseIndex.value = 2
}
