// Stand-in for the Kotlin Android Extensions view properties of layout order_detail_act
// (kotlinx.android.synthetic.main.order_detail_act), read by MsgOrderDetailActivity.kt: each view of the layout by its id.
// The compiler plugin that generated them does not exist for Kotlin 2.
package kotlinx.android.synthetic.main.order_detail_act

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.talnono.gamevpn.R

/**
 * Lookups are not cached in this stub: each property read runs findViewById again, while the
 * plugin's version returns the view it cached on first access.
 */
val Activity.ivProductImg: ImageView
    get() = findViewById(R.id.ivProductImg)

val Activity.tvBtnOrder1: TextView
    get() = findViewById(R.id.tvBtnOrder1)

val Activity.tvBtnProductInfo1: TextView
    get() = findViewById(R.id.tvBtnProductInfo1)

val Activity.tvBtnProductInfo2: TextView
    get() = findViewById(R.id.tvBtnProductInfo2)

val Activity.tvBtnProductInfo3: TextView
    get() = findViewById(R.id.tvBtnProductInfo3)

val Activity.tvOrderCreat: TextView
    get() = findViewById(R.id.tvOrderCreat)

val Activity.tvOrderId: TextView
    get() = findViewById(R.id.tvOrderId)

val Activity.tvOrderPay: TextView
    get() = findViewById(R.id.tvOrderPay)

val Activity.tvOrderPayPrice: TextView
    get() = findViewById(R.id.tvOrderPayPrice)

val Activity.tvOrderPayway: TextView
    get() = findViewById(R.id.tvOrderPayway)

val Activity.tvProductInfo1: TextView
    get() = findViewById(R.id.tvProductInfo1)

val Activity.tvProductInfo2: TextView
    get() = findViewById(R.id.tvProductInfo2)

val Activity.tvProductInfo3: TextView
    get() = findViewById(R.id.tvProductInfo3)

val Activity.tvStatus: TextView
    get() = findViewById(R.id.tvStatus)

val Activity.tvTextProductName: TextView
    get() = findViewById(R.id.tvTextProductName)

val Activity.tvTextProductNote: TextView
    get() = findViewById(R.id.tvTextProductNote)

val Activity.tvTextProductPrice: TextView
    get() = findViewById(R.id.tvTextProductPrice)
