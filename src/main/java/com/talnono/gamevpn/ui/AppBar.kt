/*
 * Draws the top bar that pages share. It reads the navigation controller from LocalNavController,
 * so it must be composed under a provider of that local. The back arrow calls the caller's
 * onClickBack first and pops the back stack after, so whatever onClickBack does still happens
 * while this page is on the stack. The title takes the free width and the caller's content follows
 * it in the same inner row, while rightMenu comes last at the far right. Both the status-bar strip
 * and the bar use backgroundColor, so one colour runs from the screen's top edge down to the bar's
 * bottom.
 */
package com.talnono.gamevpn.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.insets.statusBarsHeight
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.theme.Colors

/**
 * The top bar of the pages: a status-bar-high strip, then the back arrow, the title, the caller's
 * content and the right-hand menu. The back arrow runs onClickBack, then leaves the page.
 */
@Composable
fun AppBar(
    title: String,
    backgroundColor: Color = Colors.mainBackground,
    onClickBack: () -> Unit = {},
    rightMenu: @Composable RowScope.() -> Unit = {},
    content: @Composable RowScope.() -> Unit = {}
) {
    // Taken from the composition local once per composition; the arrow's click handler below
    // captures this controller.
    val navController = LocalNavController.current
    Column {
        // As tall as the status bar and painted like the bar, so the bar's colour shows behind the
        // status bar instead of leaving a gap.
        Spacer(modifier = Modifier.statusBarsHeight().fillMaxWidth().background(backgroundColor))
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).background(backgroundColor),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.mipmap.ic_back),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 10.dp, end = 8.dp)
                    .size(28.dp)
                    .clickable {
                        onClickBack()
                        // Runs after onClickBack returns; if the back stack has nothing to pop,
                        // the call returns false and the page stays.
                        navController.popBackStack()
                    }
            )
            // Weight 1 gives this row all width the arrow and rightMenu leave, which pushes
            // rightMenu to the right edge; a long title is cut to one line with an ellipsis, and
            // content sits right after it.
            Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = title,
                    style = TextStyle(color = Colors.text_F1F3FF, fontSize = 17.sp, fontWeight = FontWeight.Bold),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                content()
            }
            rightMenu()
        }
    }
}
