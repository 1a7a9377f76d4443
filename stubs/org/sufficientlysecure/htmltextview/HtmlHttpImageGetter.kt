// Stand-in for html-textview's image getter (org.sufficientlysecure.htmltextview.HtmlHttpImageGetter),
// written from UpdateDialog.kt: each <img> gets a placeholder drawable at once; the image is then
// loaded from its URL (with coil) and the text view lays out again to show it at the view's width.
package org.sufficientlysecure.htmltextview

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import coil.imageLoader
import coil.request.ImageRequest

class HtmlHttpImageGetter(private val textView: TextView) : Html.ImageGetter {
    override fun getDrawable(source: String): Drawable {
        val holder = UrlDrawable()
        val request = ImageRequest.Builder(textView.context)
            .data(source)
            .target { loaded ->
                val maxWidth = textView.width - textView.paddingLeft - textView.paddingRight
                val scale = if (maxWidth > 0 && loaded.intrinsicWidth > maxWidth) maxWidth.toFloat() / loaded.intrinsicWidth else 1f
                val width = (loaded.intrinsicWidth * scale).toInt()
                val height = (loaded.intrinsicHeight * scale).toInt()
                loaded.setBounds(0, 0, width, height)
                holder.drawable = loaded
                holder.setBounds(0, 0, width, height)
                // Setting the same text again makes the view measure the new image size.
                textView.text = textView.text
            }
            .build()
        textView.context.imageLoader.enqueue(request)
        return holder
    }

    private class UrlDrawable : Drawable() {
        var drawable: Drawable? = null

        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {
            drawable?.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            drawable?.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
