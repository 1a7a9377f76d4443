/*
 * Draws a rounded card inside a lazy list item, with one clickable row for each
 * UserCenterItemData, and invoking the object simply calls renderItems. Each row shows the item's
 * icon, its bold name, an optional red dot painted on a small canvas and a trailing R.mipmap.s
 * image. Clicks go to the companion's onItemClick, which clears a red-point flag in AppSettings.
 * It then either redirects to login or navigates to the item's route, or runs the item's
 * clickAction. The item list and NavController are fixed at construction and shared by every row.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.util.navigateToLogin
import com.talnono.gamevpn.data.UserCenterItemData
import app.download2.AppSettings
import theme.AppTheme

/**
 * items are rendered in list order, and navController serves every row's navigation, including the
 * login redirect.
 */
class UserCenterSecondGroupContent(
    private val items: List<UserCenterItemData>,
    private val navController: NavController
) {

    @Composable
    private fun renderItems(
        scope: LazyItemScope,
    ) {
        // Gap placed before the card to separate it from whatever precedes it in the lazy list.
        Spacer(modifier = Modifier.height(16.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    color = AppTheme.instance.cardBackground(),
                    shape = RoundedCornerShape(16.dp)
                )
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The index is discarded; each item yields one 54dp row, so an empty list leaves a
                // card with no rows.
                items.forEachIndexed { _, item ->
                    Row(
                        modifier = Modifier
                            .height(54.dp)
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp, vertical = 0.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Ripple indication is disabled, so a tap gives no visual feedback
                                // before the click handler runs.
                                onItemClick(item, navController)
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = item.icon),
                            contentDescription = "",
                            modifier = Modifier.size(30.dp),
                            contentScale = ContentScale.Crop
                        )
                        Text(
                            text = item.name,
                            modifier = Modifier.padding(start = 12.dp),
                            fontSize = 16.sp,
                            style = TextStyle(
                                color = AppTheme.instance.textColor(),
                                fontWeight = FontWeight.Bold
                            ),
                        )
                        // The 10dp canvas is laid out even when no dot is drawn, keeping the gap
                        // after the name the same for every row.
                        Canvas(modifier = Modifier.padding(start = 6.dp).size(10.dp)) {
                            drawRedDot(item, this)
                        }
                        // The weighted spacer takes the remaining width and pushes the trailing
                        // image to the row's right edge.
                        Spacer(Modifier.weight(1f))
                        Image(
                            painter = painterResource(id = R.mipmap.s),
                            contentDescription = "",
                            modifier = Modifier.size(30.dp),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
    }


    @Composable
    operator fun invoke(scope: LazyItemScope) {
        renderItems(scope)
    }

    companion object{
        /**
         * The red-point flag is cleared on every click, before the login check, so it is cleared
         * even when the user is sent to login instead. If an item has needLogin and isLogin2 is
         * false, navigation stops at the login screen and neither route nor clickAction runs.
         * Items without needLogin proceed whether or not the user is logged in.
         */
        private fun onItemClick(
            item: UserCenterItemData,
            navController: NavController
        ) {
            AppSettings.instance.setUpdateRed1PointShow(false)
            if (!AppSettings.instance.isLogin2() && item.needLogin) {
                navigateToLogin(navController)
                return
            }
            // An empty route means the item has no destination, so its clickAction callback
            // handles the click instead.
            if (item.route.isNotEmpty()) {
                navController.navigate(item.route)
            } else {
                item.clickAction.invoke()
            }
        }

        /**
         * The dot is drawn only when hasRed is true, centred horizontally but at a fixed y of 12
         * pixels. At a density of 2, the 10dp canvas is 20px square, so the centre sits at (10,
         * 12) with an 8px radius.
         */
        private fun drawRedDot(item: UserCenterItemData, canvas: DrawScope) {
            val rule = item.hasRed
            if (rule) {
                val center = Offset(x = canvas.size.width / 2, y = 12f)
                canvas.drawCircle(color = Color(0xFFFF3333), radius = with(canvas) { 4.dp.toPx() }, center = center)
            }
        }
    }
}
