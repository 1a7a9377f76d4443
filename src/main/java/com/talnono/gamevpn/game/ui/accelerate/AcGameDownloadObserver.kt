package com.talnono.gamevpn.game.ui.accelerate

/**
 * What the download-progress observer of AccelerateNewFragment reaches: the fragment.
 */
class AcGameDownloadObserver(val fragment: AccelerateNewFragment)
