/*
 * Draws one lazy-list row as a rounded card. The row has a fixed icon, a text taken from
 * HomeViewState.maskedPhone, and up to two badge images at the end. Which badges appear depends on
 * HomeViewState's isSpecialTimeActive and vipActive flags and on whether exclusiveList has any
 * entries. The row reads all of these during composition and holds no state of its own.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnono.gamevpn.R
import com.talnono.gamevpn.viewmodel.HomeViewState
import theme.AppTheme

object GameRowContent {
    @Composable
    fun LazyItemScope.renderGameRow() {
        // Modifier order matters here. The first 16dp of padding is applied before the background,
        // so it acts as an outer margin the card does not paint. The second 16dp comes after the
        // background and insets the content inside the card.
        Row(
            modifier = Modifier
                .height(78.dp)
                .padding(horizontal = 16.dp)
                .background(
                    AppTheme.cardBackground(),
                    RoundedCornerShape(16.dp)
                )
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.mipmap.V0),
                contentDescription = "",
                modifier = Modifier.size(30.dp),
                contentScale = ContentScale.Crop
            )
            // weight(1f) gives the text all width left after the icon and the badge row. This
            // pushes the badges to the end even though the arrangement is Start.
            Text(
                text = HomeViewState.maskedPhone.value,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
                fontSize = 16.sp,
                style = TextStyle(
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
                modifier = Modifier.padding(end = 8.dp)
            ) {
                // This else-if shows at most one of the two badges. When isSpecialTimeActive and
                // vipActive are both true, only the R.mipmap.X1 image is drawn.
                if (HomeViewState.isSpecialTimeActive.value) {
                    Image(
                        painter = painterResource(R.mipmap.X1),
                        contentDescription = "",
                        modifier = Modifier
                            .width(51.dp)
                            .height(18.dp),
                    )
                } else if (HomeViewState.vipActive.value) {
                    Image(
                        painter = painterResource(R.mipmap.o2),
                        contentDescription = "",
                        modifier = Modifier
                            .width(51.dp)
                            .height(18.dp),
                    )
                }
                // collectAsState subscribes to exclusiveList, so a new emission recomposes the
                // row. Comparing with `== true` treats a null list the same as an empty one: both
                // hide the R.mipmap.h0 badge.
                if (HomeViewState.exclusiveList.collectAsState().value?.isNotEmpty() == true) {
                    Image(
                        painter = painterResource(R.mipmap.h0),
                        contentDescription = "",
                        modifier = Modifier
                            .width(51.dp)
                            .height(18.dp),
                    )
                }
            }
        }
    }
}
