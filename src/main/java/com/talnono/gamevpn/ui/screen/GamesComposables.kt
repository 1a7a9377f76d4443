/*
 * Keeps composable lambdas as fields of a singleton object, so each is built once and every caller
 * shares that instance. The RowScope lambdas suit app bar slots, and the LazyItemScope ones serve
 * as lazy list item content.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talnono.gamevpn.ui.BannerView

object GamesComposables {

    /**
     * All three emit nothing, giving an empty slot.
     */
    val appBarSlotLambda: @Composable RowScope.() -> Unit = {}
    val appBarSlotLambdaAlt: @Composable RowScope.() -> Unit = {}
    val appBarSlotLambdaAlt2: @Composable RowScope.() -> Unit = {}

    val itemPlaceholderLambda: @Composable LazyItemScope.() -> Unit = {
        BannerView()
    }

    val itemContentLambda: @Composable LazyItemScope.() -> Unit = {
        toolView()
    }

    /**
     * fillParentMaxHeight comes from the LazyItemScope receiver, so this spacer takes the lazy
     * list's full maximum height.
     */
    val fillHeightSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.fillParentMaxHeight())
    }

    val spacer44Lambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(44.dp))
    }

    val spacer24Lambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(24.dp))
    }

    val spacer20Lambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(20.dp))
    }

    /**
     * Draws the same 20 dp gap as above, but as a separate instance.
     */
    val spacer20LambdaAlt: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(20.dp))
    }
}
