/*
 * Renders the user center menu as one rounded card inside a lazy list item, with a fixed-height
 * row for each entry. Each row reads its icon, name, badge flag, route, login requirement and
 * click action from a UserCenterItemData. A tap sends the user to the login screen, navigates
 * through the passed NavController, or runs the entry's own callback. Login state is read from
 * AppSettings when the row is tapped, not when it is composed, so a login change applies on the
 * next tap without recomposition.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
 * Card listing the user center menu entries; each row opens its route or runs its action.
 */
@Composable
fun LazyItemScope.UserCenterItemsContent(
    items: List<UserCenterItemData>,
    navController: NavController
) {
    // The theme's card colour and the 16dp corner shape cover the whole list, so the rows
    // themselves draw no background.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppTheme.cardBackgroundColor(), RoundedCornerShape(16.dp))
    ) {
        // Rows stack in the order of the items list, and an empty list leaves the card with no
        // content height.
        Column {
            // remember runs at each row's call position, so every row keeps its own interaction
            // source across recompositions while the list order stays the same.
            items.forEachIndexed { _, item ->
                val interactionSource = remember { MutableInteractionSource() }

                // The whole 54dp row is the click target; indication set to null turns off the
                // pressed ripple, and the interaction source is only passed through.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp)
                        .padding(horizontal = 12.dp, vertical = 0.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                // Entries that need an account send logged-out users to login first
                                if (!AppSettings.instance.isLogin2() && item.needLogin) {
                                    // The login check comes first, so a logged-out user tapping a
                                    // needLogin entry never reaches its route or its callback.
                                    navController.navigateToLogin()
                                } else if (item.route.isNotEmpty()) {
                                    // A non-empty route takes precedence over clickAction, so an
                                    // entry that has both only navigates.
                                    navController.navigate(item.route)
                                } else {
                                    // Reached only when the route is empty and either the user is
                                    // logged in or the entry does not need login; for example, a
                                    // logged-in user tapping a needLogin entry with an empty route
                                    // runs its callback.
                                    item.clickAction()
                                }
                            }
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Icon
                    Image(
                        painter = painterResource(id = item.icon),
                        contentDescription = "",
                        modifier = Modifier.size(30.dp),
                        contentScale = ContentScale.Crop
                    )

                    // Title
                    Text(
                        text = item.name,
                        modifier = Modifier.padding(start = 12.dp),
                        fontSize = 16.sp,
                        style = TextStyle(
                            color = AppTheme.textColor(),
                            fontWeight = FontWeight.Bold
                        )
                    )

                    // Badge dot, drawn only when the item has a badge
                    Canvas(
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .size(10.dp)
                    ) {
                        // The Canvas is laid out whether or not the dot is drawn, so the 10dp slot
                        // and its 6dp padding keep the spacing after the title the same.
                        if (item.hasRed) {
                            // The dot is centred horizontally in the slot, while its vertical
                            // centre is a fixed 12 pixels, not a dp value, so its position within
                            // the slot changes with screen density.
                            drawCircle(
                                color = Color(0xFFFF3333),
                                radius = 4.dp.toPx(),
                                center = Offset(size.width / 2, 12f)
                            )
                        }
                    }

                    // Spacer
                    Spacer(modifier = Modifier.weight(1f))

                    // Arrow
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
