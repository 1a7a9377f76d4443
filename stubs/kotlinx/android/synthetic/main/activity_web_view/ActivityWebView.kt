// Stand-in for the Kotlin Android Extensions view properties of layout activity_web_view
// (kotlinx.android.synthetic.main.activity_web_view), read by WebViewActivity.kt: each view of the layout by its id.
// The compiler plugin that generated them does not exist for Kotlin 2.
package kotlinx.android.synthetic.main.activity_web_view

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.talnono.gamevpn.R

val Activity.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)

val Activity.toolbar: Toolbar
    get() = findViewById(R.id.toolbar)

val Activity.tvSetBtn: View
    get() = findViewById(R.id.tvSetBtn)

val Activity.webView: WebView
    get() = findViewById(R.id.webView)
