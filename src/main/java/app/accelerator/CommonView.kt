package app.accelerator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme

object CommonView {

    @Composable
    fun Badge() {
        Box(
            modifier = Modifier
                .height(28.dp)
                .width(60.dp)
                .background(AppTheme.badgeBackground(), RoundedCornerShape(50.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                "加速",
                fontSize = 14.sp,
                style = TextStyle(color = AppTheme.badgeText(), fontWeight = FontWeight.Bold)
            )
        }
    }

    @Composable
    fun ContentBox(
        height: Int,
        modifier: Modifier = Modifier
            .fillMaxWidth()
            .height(height.dp)
            .padding(top = 8.dp),
        content: @Composable BoxScope.() -> Unit
    ) {
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            content()
        }
    }
}
