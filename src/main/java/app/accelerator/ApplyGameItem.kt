/*
 * Renders a list item made of a 24 dp gap followed by a small pill-shaped button that navigates to
 * the "applyGamelist" route when tapped. The navigation controller is read from a composition
 * local during composition and captured by the click lambda, so the navigate call itself runs
 * later, on the tap.
 */
package app.accelerator

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.talnono.gamevpn.LocalAppNavController
import theme.AppTheme

object ApplyGameItem {
    @Composable
    fun RenderItem(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(24.dp))
        val navController = LocalAppNavController.current
        // Remembered so the same source survives recomposition; with indication null the tap shows
        // no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .height(24.dp)
                .background(AppTheme.buttonBackground(), RoundedCornerShape(50.dp))
                .padding(horizontal = 14.dp)
                .clickable(interactionSource = interactionSource, indication = null) {
                    // The route string must match a destination registered in that controller's
                    // graph, or navigate throws.
                    navigateToApplyGameList(navController)
                },
            contentAlignment = Alignment.Center
        ) {
            Text("申请加速本地游戏", style = TextStyle(color = AppTheme.buttonText(), fontSize = 12.sp))
        }
    }

    private fun navigateToApplyGameList(navController: NavHostController) {
        navController.navigate("applyGamelist")
    }
}
