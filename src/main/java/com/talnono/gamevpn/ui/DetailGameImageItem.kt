/*
 * Renders one entry of a lazy list of image URLs: the object is a composable function taking the
 * item scope and an index, and it loads the URL at that index with Coil.
 */
package com.talnono.gamevpn.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

class DetailGameImageItem(
    private val items: List<String>
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The caller must pass an index below items.size, or this lookup throws.
        val imageUrl = items[index]
        // Small leading gap before the first image only
        if (index == 0) {
            Spacer(Modifier.width(1.dp))
        }
        // Clipping comes after sizing, so the 16 dp corners round the fixed 306 by 150 dp box.
        AsyncImage(
            model = imageUrl,
            contentDescription = "",
            modifier = Modifier.height(150.dp)
                .width(306.dp)
                .clip(RoundedCornerShape(16.dp))

        )
    }
}
