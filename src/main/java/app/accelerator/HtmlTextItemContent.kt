/*
 * Lazy-list item that shows an HTML string in a classic TextView embedded through AndroidView. The
 * factory builds the view once with a fixed 14sp size, the parsed colour and an optional line cap.
 * The update block turns the HTML into styled text and sets it on the view.
 */
package app.accelerator

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

/**
 * 功能：在 LazyColumn 的条目中渲染一段 HTML 文本。
 * 参数：html - 要展示的 HTML 字符串；
 *       textColor - 文本颜色（如 "#333333"）；
 *       maxLines - 最大行数，可为空。
 */
internal class HtmlTextItemContent(
    private val textColor: String,
    private val maxLines: Int?,
    private val html: String,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        AndroidView(
            factory = { context: Context ->
                TextView(context).apply {
                    textSize = 14f
                    // Color.parseColor throws IllegalArgumentException for strings it cannot
                    // parse.
                    setTextColor(Color.parseColor(textColor))
                    // The qualified names are needed because inside apply a bare maxLines resolves
                    // to the TextView's own property; with null, the view keeps its default line
                    // limit and gets no ellipsis.
                    if (this@HtmlTextItemContent.maxLines != null) {
                        this@apply.maxLines = this@HtmlTextItemContent.maxLines
                        ellipsize = TextUtils.TruncateAt.END
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            update = { view ->
                view.text = HtmlCompat.fromHtml(
                    html,
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            }
        )
    }
}
