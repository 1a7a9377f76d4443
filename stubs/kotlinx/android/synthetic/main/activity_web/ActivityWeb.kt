// Stand-in for the Kotlin Android Extensions view properties of layout activity_web
// (kotlinx.android.synthetic.main.activity_web), read by WebTextActivity.kt: each view of the layout by its id.
// The compiler plugin that generated them does not exist for Kotlin 2.
package kotlinx.android.synthetic.main.activity_web

import android.app.Activity
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.talnono.gamevpn.R

val Activity.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)

val Activity.toolbar: Toolbar
    get() = findViewById(R.id.toolbar)

val Activity.webView: WebView
    get() = findViewById(R.id.webView)
