// Stand-in for the Kotlin Android Extensions view properties of layout activity_help
// (kotlinx.android.synthetic.main.activity_help), read by HelpActivity.kt: each view of the layout by its id.
// The compiler plugin that generated them does not exist for Kotlin 2.
package kotlinx.android.synthetic.main.activity_help

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talnono.gamevpn.R

val Activity.imgArrowHelp: ImageView
    get() = findViewById(R.id.imgArrowHelp)

val Activity.imgIconQuestion: ImageView
    get() = findViewById(R.id.imgIconQuestion)

val Activity.layoutFeedBack: View
    get() = findViewById(R.id.layoutFeedBack)

val Activity.layoutFeedBackParent: ViewGroup
    get() = findViewById(R.id.layoutFeedBackParent)

val Activity.layoutNormalQuestion: View
    get() = findViewById(R.id.layoutNormalQuestion)

val Activity.rvQuestionList: RecyclerView
    get() = findViewById(R.id.rvQuestionList)
