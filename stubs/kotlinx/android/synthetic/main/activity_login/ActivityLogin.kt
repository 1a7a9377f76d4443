// Stand-in for the Kotlin Android Extensions view properties of layout activity_login
// (kotlinx.android.synthetic.main.activity_login), read by LoginActivity.kt: each view of the layout by its id.
// The compiler plugin that generated them does not exist for Kotlin 2.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.talnono.gamevpn.R

val Activity.etInputCode: EditText
    get() = findViewById(R.id.etInputCode)

val Activity.etPhone: EditText
    get() = findViewById(R.id.etPhone)

val Activity.imageView8: View
    get() = findViewById(R.id.imageView8)

val Activity.imageView9: View
    get() = findViewById(R.id.imageView9)

val Activity.imgBtnAllow: View
    get() = findViewById(R.id.imgBtnAllow)

val Activity.ivAli: View
    get() = findViewById(R.id.ivAli)

val Activity.ivBack: ImageView
    get() = findViewById(R.id.ivBack)

val Activity.ivQQ: View
    get() = findViewById(R.id.ivQQ)

val Activity.ivWechat: View
    get() = findViewById(R.id.ivWechat)

val Activity.tvConfirm: TextView
    get() = findViewById(R.id.tvConfirm)

val Activity.tvSendCode: TextView
    get() = findViewById(R.id.tvSendCode)

val Activity.tvTextTems: TextView
    get() = findViewById(R.id.tvTextTems)
