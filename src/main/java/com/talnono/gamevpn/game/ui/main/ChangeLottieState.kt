/*
 * Suspending extension on the activity that just calls its changeLottie.
 */
package com.talnono.gamevpn.game.ui.main

suspend fun NetTestActivity.changeLottieState() {
    changeLottie()
}
