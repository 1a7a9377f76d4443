/*
 * Draws a user card as a lazy-list item, with a logo, the user name and status badges in a rounded
 * row. The badges come from three shared values: isSVip and isVip pick at most one tier badge,
 * checking SVIP first. exclusiveList, collected as state, adds one more badge when it holds any
 * entries.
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
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.viewmodel.exclusiveList
import com.talnono.gamevpn.viewmodel.isSVip
import com.talnono.gamevpn.viewmodel.isVip
import com.talnono.gamevpn.viewmodel.userName

/**
 * Modifier order sets the layout: height 78dp comes first, so the card is exactly 78dp tall. The
 * first padding is an outer margin of 16dp on each side, background then paints the rounded card,
 * and the second padding insets the content 16dp inside it.
 */
internal val ChargeUserInfoItem: @Composable LazyItemScope.() -> Unit = {
    val modifier1 = Modifier
        .height(78.dp)
        .padding(horizontal = 16.dp, vertical = 0.dp)
        .background(
            Colors.cardItemBgColor,
            RoundedCornerShape(size = 16.dp)
        )
        .padding(horizontal = 16.dp, vertical = 0.dp)
    Row(
        modifier = modifier1,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.mipmap.ic_logo_usrcenter),
            contentDescription = "",
            modifier = Modifier.size(30.dp),
            contentScale = ContentScale.Crop
        )
        // weight(1f) gives the name all the width left after the logo and badge row, which pushes
        // the badges to the card's end edge.
        Text(
            text = userName.value,
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f),
            fontSize = 16.sp,
            style = TextStyle(
                color = Color.White,
                fontWeight = FontWeight.Bold,
            )
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(end = 8.dp)
        ) {
            // When both flags are true, only the SVIP badge is shown. When neither is true, no
            // tier badge is drawn, and the row holds only the exclusive badge or nothing.
            if (isSVip.value) {
                Image(
                    painter = painterResource(R.mipmap.ic_svip),
                    contentDescription = "",
                    modifier = Modifier
                        .width(51.dp)
                        .height(18.dp)
                )
            } else if (isVip.value) {
                Image(
                    painter = painterResource(R.mipmap.ic_vip),
                    contentDescription = "",
                    modifier = Modifier
                        .width(51.dp)
                        .height(18.dp)
                )
            }
            // collectAsState keeps reading the flow while this item is composed and recomposes on
            // each new list. A null or empty list shows no badge.
            val exclusive = exclusiveList.collectAsState().value
            if (exclusive?.isNotEmpty() == true) {
                Image(
                    painter = painterResource(R.mipmap.ic_dx),
                    contentDescription = "",
                    modifier = Modifier
                        .width(51.dp)
                        .height(18.dp)
                )
            }
        }
    }
}
