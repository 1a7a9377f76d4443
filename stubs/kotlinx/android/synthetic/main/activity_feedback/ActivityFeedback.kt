// Stand-in for the Kotlin Android Extensions view properties of layout activity_feedback
// (kotlinx.android.synthetic.main.activity_feedback), read by FeedBackActivity.kt: each view of the layout by its id.
// The compiler plugin that generated them does not exist for Kotlin 2.
package kotlinx.android.synthetic.main.activity_feedback

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnono.gamevpn.R
import com.zyyoona7.wheel.WheelView

val Activity.etContactText: EditText
    get() = findViewById(R.id.etContactText)

val Activity.etContent: EditText
    get() = findViewById(R.id.etContent)

val Activity.ivBtnCloseGame: View
    get() = findViewById(R.id.ivBtnCloseGame)

val Activity.layoutBtnSelect: View
    get() = findViewById(R.id.layoutBtnSelect)

val Activity.layoutSelectView: View
    get() = findViewById(R.id.layoutSelectView)

val Activity.rv_pic_select: RecyclerView
    get() = findViewById(R.id.rv_pic_select)

val Activity.rvQueType: RecyclerView
    get() = findViewById(R.id.rvQueType)

val Activity.tv_no_pic: View
    get() = findViewById(R.id.tv_no_pic)

val Activity.tvBtnSelect: View
    get() = findViewById(R.id.tvBtnSelect)

val Activity.tvBtnSubmit: TextView
    get() = findViewById(R.id.tvBtnSubmit)

val Activity.tvGameSelect: TextView
    get() = findViewById(R.id.tvGameSelect)

val Activity.tvlx: TextView
    get() = findViewById(R.id.tvlx)

val Activity.tvQueTextTitle: TextView
    get() = findViewById(R.id.tvQueTextTitle)

val Activity.tvSelectGameTitle: TextView
    get() = findViewById(R.id.tvSelectGameTitle)

val Activity.viewSelect: View
    get() = findViewById(R.id.viewSelect)

val Activity.wheelview: WheelView<String>
    get() = findViewById(R.id.wheelview)
