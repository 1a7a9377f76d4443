/*
 * A closed set of three singleton states for the splash view.
 */
package com.talnono.gamevpn.ui.screen

sealed class SplashViewData {
    object Default : SplashViewData()

    object GMAd : SplashViewData()

    object SelfAd : SplashViewData()
}
