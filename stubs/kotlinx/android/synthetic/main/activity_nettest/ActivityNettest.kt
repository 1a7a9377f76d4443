// Stand-in for the Kotlin Android Extensions view properties of layout activity_nettest
// (kotlinx.android.synthetic.main.activity_nettest), read by NetTestActivity.kt: each view of the layout by its id.
// The compiler plugin that generated them does not exist for Kotlin 2.
package kotlinx.android.synthetic.main.activity_nettest

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.talnono.gamevpn.R

/**
 * As elsewhere in these stubs, every read repeats findViewById, while the real plugin caches each
 * found view in the activity and reuses it.
 */
val Activity.aa_chart_view: AAChartView
    get() = findViewById(R.id.aa_chart_view)

val Activity.current_date: View
    get() = findViewById(R.id.current_date)

val Activity.git_feedback1: View
    get() = findViewById(R.id.git_feedback1)

val Activity.git_feedback2: View
    get() = findViewById(R.id.git_feedback2)

val Activity.iv_data_signal_intensity: ImageView
    get() = findViewById(R.id.iv_data_signal_intensity)

val Activity.iv_data_state: View
    get() = findViewById(R.id.iv_data_state)

val Activity.ivWifiState: ImageView
    get() = findViewById(R.id.ivWifiState)

val Activity.lottieView: LottieAnimationView
    get() = findViewById(R.id.lottieView)

val Activity.progressbar: ProgressBar
    get() = findViewById(R.id.progressbar)

val Activity.tv_data_sinngle_intensity: TextView
    get() = findViewById(R.id.tv_data_sinngle_intensity)

val Activity.tv_data_speed: TextView
    get() = findViewById(R.id.tv_data_speed)

val Activity.tvMark1: TextView
    get() = findViewById(R.id.tvMark1)

val Activity.tvResult: TextView
    get() = findViewById(R.id.tvResult)

val Activity.tvReTest: TextView
    get() = findViewById(R.id.tvReTest)

val Activity.tvWifiName: TextView
    get() = findViewById(R.id.tvWifiName)

val Activity.tvWifiSignalIntensity: TextView
    get() = findViewById(R.id.tvWifiSignalIntensity)
