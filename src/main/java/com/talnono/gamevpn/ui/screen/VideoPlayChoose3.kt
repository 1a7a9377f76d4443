package com.talnono.gamevpn.ui.screen

/**
 * Sets chooseIndex to 3; calling it again leaves it at 3.
 */
internal val VideoPlayChoose3: () -> Unit = {
    chooseIndex.value = 3
}
