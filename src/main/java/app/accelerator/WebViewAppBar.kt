/*
 * Draws a top app bar for screens that host a WebView. A spacer the height of the status bar,
 * filled with the bar's background color, sits above a flat Material TopAppBar that shows a bold
 * one-line title and actions supplied by the caller. The two composables differ only in the back
 * control, a vector arrow button or a clickable bitmap, and in the spacer's z-index. Both send a
 * back tap through handleBack, which first runs the caller's callback and then either moves the
 * WebView back in its history or triggers the current activity's back press.
 */
package app.accelerator

import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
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
import androidx.compose.ui.zIndex
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.util.logDebug
import com.google.accompanist.insets.statusBarsHeight
import theme.AppTheme

@Composable
fun WebAppBar(
    title: String = "",
    backgroundColor: Color = AppTheme.colors.background,
    webView: WebView? = null,
    onBackClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The spacer takes up the status bar's height so the bar starts below it and the strip
        // shares the bar's color; zIndex(10f) draws it above its TopAppBar sibling in this Column
        // wherever the two overlap.
        Spacer(modifier = Modifier.zIndex(10f)
            .statusBarsHeight()
            .fillMaxWidth()
            .background(backgroundColor))
        // Elevation 0.dp leaves out the shadow, so the colored spacer and the bar read as one
        // block.
        TopAppBar(
            title = {
                Text(
                    text = title,
                    style = TextStyle(
                        color = AppTheme.colors.content,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            },
            navigationIcon = {
                val arrowBack = Icons.Filled.ArrowBack
                IconButton(onClick = {
                    handleBack(onBackClick, webView)
                }) {
                    Icon(
                        imageVector = arrowBack,
                        contentDescription = null,
                        tint = AppTheme.colors.content
                    )
                }
            },
            actions = actions,
            backgroundColor = backgroundColor,
            elevation = 0.dp
        )
    }
}

/**
 * Same layout as WebAppBar, except that the title is required and the back control is the ic_back
 * mipmap image instead of an IconButton.
 */
@Composable
fun WebAppBarTitled(
    title: String,
    backgroundColor: Color = AppTheme.colors.background,
    webView: WebView? = null,
    onBackClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(
            Modifier
                .statusBarsHeight()
                .fillMaxWidth()
                .background(backgroundColor)
        )
        TopAppBar(
            title = {
                Text(
                    text = title,
                    style = TextStyle(
                        color = AppTheme.colors.content,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            },
            navigationIcon = {
                Image(
                    painter = painterResource(id = R.mipmap.ic_back),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(28.dp)
                        .clickable {
                            // Only the 28dp square responds to taps, because clickable comes after
                            // padding in the modifier chain, so the 10dp start gap is not
                            // tappable.
                            handleBack(onBackClick, webView)
                        }
                )
            },
            actions = actions,
            backgroundColor = backgroundColor,
            elevation = 0.dp
        )
    }
}

/**
 * onBackClick always runs before any navigation, so a callback that also navigates adds to the
 * step below. Example: with WebView history A then B, a tap runs the callback and then loads A;
 * with no history it calls the activity's onBackPressed.
 */
private fun handleBack(onBackClick: () -> Unit, webView: WebView?) {
    // Xử lý sự kiện click của back button
    onBackClick.invoke()
    // Xử lý điều hướng nếu là WebView
    webView?.let {
        ("it.canGoBack() :" + it.canGoBack()).logDebug()
        // canGoBack is read a second time here, after the read used for the debug log.
        if (it.canGoBack()) {
            it.goBack()
        } else {
            // If currentActivity() returns null, the tap does nothing beyond the callback already
            // run.
            MainActivity.currentActivity()?.onBackPressed()
        }
    } ?: run {
        // Without a WebView the tap always falls through to the activity's back press.
        MainActivity.currentActivity()?.onBackPressed()
    }
}
