// Stand-in for the Kotlin Android Extensions view properties of layout act_detail_game_nb
// (kotlinx.android.synthetic.main.act_detail_game_nb), read by GameDetailActivity.kt: each view of the layout by its id.
// The compiler plugin that generated them does not exist for Kotlin 2.
package kotlinx.android.synthetic.main.act_detail_game_nb

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnono.gamevpn.R
import com.talnono.gamevpn.widget.BtnLayout

val Activity.LLTags: LinearLayout
    get() = findViewById(R.id.LLTags)

val Activity.imgDetail: ImageView
    get() = findViewById(R.id.imgDetail)

val Activity.rvOtherLink: RecyclerView
    get() = findViewById(R.id.rvOtherLink)

val Activity.tvBtnDetail: BtnLayout
    get() = findViewById(R.id.tvBtnDetail)

val Activity.tvDetail: TextView
    get() = findViewById(R.id.tvDetail)

val Activity.tvTitleDetail: TextView
    get() = findViewById(R.id.tvTitleDetail)

val Activity.webViewDefault: ImageView
    get() = findViewById(R.id.webViewDefault)

val Activity.webViewTop: WebView
    get() = findViewById(R.id.webViewTop)
