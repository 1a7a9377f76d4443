/*
 * A Compose lazy-list item that shows a 150 dp high banner, padded 16 dp and centred across the
 * full width. It draws the banner from the current HomeViewState.popupList value.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.accelerator.BannerPicView
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.viewmodel.HomeViewState

object BannerItem {
    @Composable
    fun LazyItemScope.BannerItemContent() {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center){


            // collectAsState subscribes this item to popupList, so every new emission recomposes
            // the box and runs the debug log again.
            val bannerData = HomeViewState.popupList.collectAsState().value
            ("bannerData chargge : " + bannerData).logDebug()
            // remember keeps one interaction source across recompositions, and indication = null
            // means a press draws no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Box(modifier = Modifier.padding(16.dp).height(150.dp)
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        doNothing()

                    }
                ), contentAlignment = Alignment.TopStart){
                // The 150 passed here is the same number as the 150.dp height set on the enclosing
                // box.
                BannerPicView(bannerData,150)
            }
        }
    }

    private fun doNothing(){

    }

}
