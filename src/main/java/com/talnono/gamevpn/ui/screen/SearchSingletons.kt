/*
 * Supplies content for the items of a lazy search-results list: a fixed-height spacer and a block
 * for when no results are found, with an image, a message and an outlined feedback button. The
 * button reads the nav controller during composition and navigates to the "applyGamelist" route
 * when tapped. The two lambda properties at the end wrap these extension composables with `with`,
 * so callers can pass them directly as item content.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.localNavController
import theme.AppTheme

object SearchSingletons {

    object EmptySearchItem {

        @Composable
        fun LazyItemScope.renderEmptyItem() {
            Image(
                painter = painterResource(id = R.mipmap.M),
                contentDescription = "",
                modifier = Modifier.padding(top = 80.dp).size(64.dp)
            )
            Text(
                text = "未找到你要的游戏",
                style = TextStyle(
                    color = AppTheme.colors.primaryText(),
                    fontSize = 15.sp
                )
            )

            // The controller is read once while composing and captured by the click lambda below,
            // so a tap uses whichever controller was current at the last composition.
            val navController = localNavController().current
            Box(
                Modifier
                    .padding(top = 22.dp)
                    .height(28.dp)
                    .border(1.dp, Color(0xFF44A4FF), RoundedCornerShape(50.dp))
                    .padding(horizontal = 13.dp)
                    .clickable(interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            navigateToApplyGamelist(navController)
                        }),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "提交反馈",
                    style = TextStyle(
                        color = Color(0xFF44A4FF),
                        fontSize = 13.sp
                    )
                )
            }

        }

        private fun navigateToApplyGamelist(navController: NavHostController) {
            // The route string must match a destination registered in the nav graph.
            navController.navigate("applyGamelist")
        }
    }


    object SearchSpacerItem {
        @Composable
        fun LazyItemScope.renderSpacerItem() {
            Spacer(Modifier.height(40.dp))
        }
    }


    // cache item composable contents in the single object

    val spacerItemContent: @Composable LazyItemScope.() -> Unit = {
        with(SearchSpacerItem) { renderSpacerItem() }
    }

    /**
     * These lambdas are created once when the object is initialized, so the same instance is
     * passed each time an item uses them.
     */
    val emptyItemContent: @Composable LazyItemScope.() -> Unit = {
        with(EmptySearchItem) { renderEmptyItem() }
    }
}
