/*
 * Scrolls text at a steady speed to its end, jumps back to the start, then flips a flag to
 * restart.
 */
package com.talnono.gamevpn.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun animateTextFlipScroll(scrollState: ScrollState,shouldAnimate:MutableState<Boolean>){
    //滚动动画
    val maxValue = scrollState.maxValue
    // The animation lasts 3000 ms after a 10 ms delay. Easing through (0,0,0,0) gives y = x, so
    // the speed is constant.
    val spec = tween<Float>(
        3000,
        10,
        CubicBezierEasing(0f,0f,0f,0f))
    scrollState.animateScrollTo(maxValue,spec)
    delay(10)
    scrollState.scrollTo(0)
    // Toggling changes the value on every call, so effects keyed on it run again.
    shouldAnimate.value=!shouldAnimate.value
}
