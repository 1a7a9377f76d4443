package com.talnono.gamevpn.mode

/**
 * The app reads the translation ball's configuration in the library's own shape.
 */
typealias TransBallConfigResp = com.quatator.transballlibrary.net.TransBallConfigResp
