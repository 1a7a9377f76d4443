// Stand-in for the Kotlin Android Extensions view properties of layout activity_accelerate
// (kotlinx.android.synthetic.main.activity_accelerate), read by AccelerateActivity.kt: each view of the layout by its id.
// The compiler plugin that generated them does not exist for Kotlin 2.
package kotlinx.android.synthetic.main.activity_accelerate

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talnono.gamevpn.R
import com.talnono.gamevpn.widget.MoveLayout
import com.talnono.gamevpn.widget.WaveLoading

/**
 * Each of these properties calls findViewById on every read in this stub, whereas the plugin's
 * generated properties look the view up once and keep it in a per-activity cache, so repeated
 * reads here search the view tree again each time.
 */
val Activity.failContent: TextView
    get() = findViewById(R.id.failContent)

val Activity.failLayout: View
    get() = findViewById(R.id.failLayout)

val Activity.ic_cycle_inside: ImageView
    get() = findViewById(R.id.ic_cycle_inside)

val Activity.iv_back: ImageView
    get() = findViewById(R.id.iv_back)

val Activity.ivAccHelper: View
    get() = findViewById(R.id.ivAccHelper)

val Activity.ivCloseMove: View
    get() = findViewById(R.id.ivCloseMove)

val Activity.ivGameAc: ImageView
    get() = findViewById(R.id.ivGameAc)

val Activity.ivKefu: View
    get() = findViewById(R.id.ivKefu)

val Activity.lagValueAfter: TextView?
    get() = findViewById(R.id.lagValueAfter)

val Activity.lagValueBefore: TextView?
    get() = findViewById(R.id.lagValueBefore)

val Activity.lagValueConpare: TextView?
    get() = findViewById(R.id.lagValueConpare)

val Activity.layoutBg: View
    get() = findViewById(R.id.layoutBg)

val Activity.llGameText: TextView
    get() = findViewById(R.id.llGameText)

val Activity.moveImg: ImageView
    get() = findViewById(R.id.moveImg)

val Activity.moveLayout: MoveLayout
    get() = findViewById(R.id.moveLayout)

val Activity.rlSucessTips: View
    get() = findViewById(R.id.rlSucessTips)

val Activity.startAccelerate: View
    get() = findViewById(R.id.startAccelerate)

val Activity.startGame: View
    get() = findViewById(R.id.startGame)

val Activity.stopAccelerate: View
    get() = findViewById(R.id.stopAccelerate)

val Activity.stopLayout: View
    get() = findViewById(R.id.stopLayout)

val Activity.stopLayoutAc: View
    get() = findViewById(R.id.stopLayoutAc)

val Activity.stopLayoutH5: View
    get() = findViewById(R.id.stopLayoutH5)

val Activity.textTimeCount: TextView
    get() = findViewById(R.id.textTimeCount)

val Activity.tvBtnFailAction: TextView
    get() = findViewById(R.id.tvBtnFailAction)

val Activity.tvFeedback: View
    get() = findViewById(R.id.tvFeedback)

val Activity.tvGameManager: View
    get() = findViewById(R.id.tvGameManager)

val Activity.tvLoading: View
    get() = findViewById(R.id.tvLoading)

val Activity.tvMode: View
    get() = findViewById(R.id.tvMode)

val Activity.tvModeContent: TextView
    get() = findViewById(R.id.tvModeContent)

val Activity.tvStartH5: View
    get() = findViewById(R.id.tvStartH5)

val Activity.tvTest: TextView
    get() = findViewById(R.id.tvTest)

val Activity.tvTestSpeed: View
    get() = findViewById(R.id.tvTestSpeed)

val Activity.tvTitle: TextView
    get() = findViewById(R.id.tvTitle)

val Activity.waterView: WaveLoading
    get() = findViewById(R.id.waterView)
