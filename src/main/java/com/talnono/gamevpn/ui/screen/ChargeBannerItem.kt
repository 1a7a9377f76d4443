/*
 * Shows a full-width banner as one lazy-list item, taking its data from the shared
 * chargeBannerList flow, so the item redraws whenever that flow emits. The inner box is inset
 * 16dp, fixed at 150dp high and draws BannerPicView over it.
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
import com.talnono.gamevpn.ui.BannerPicView
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.viewmodel.chargeBannerList

internal object ChargeBannerItem {
    @Composable
    operator fun LazyItemScope.invoke() {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Reads the current value through collectAsState, so each new emission recomposes only
            // this item.
            val bannerData = chargeBannerList.collectAsState().value
            // Logs the collected value again on every recomposition.
            logD("bannerData chargge : $bannerData")
            Box(
                modifier = Modifier
                    .padding(16.dp)
                    .height(150.dp)
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // swallows taps without a ripple
                    }, contentAlignment = Alignment.TopStart
            ) {
                // The height of 150 passed here matches the 150dp box height.
                BannerPicView(
                    bannerData = bannerData,
                    height = 150
                )
            }
        }
    }
}
