/*
 * Switches the net-test screen to its finished state: it sets the status text to done, hides the
 * detail line, sets the progress bar to 1000, stops the Lottie animation, reveals the chart and
 * builds it through the activity, then waits 1.5 seconds before showing the retest button.
 */
package com.talnono.gamevpn.game.ui.main

import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.showAnimate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

//网络测试完成后展示
internal suspend fun finishNetTest(activity: NetTestActivity) {
    activity.findViewById<TextView>(R.id.tvNetTesting).text = "检测完成"
    activity.findViewById<TextView>(R.id.tvNetDetail).hide()
    activity.findViewById<ProgressBar>(R.id.progressbar).progress = 1000
    activity.findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()
    activity.findViewById<AAChartView>(R.id.aa_chart_view).showAnimate()
    activity.initChart()
    withContext(Dispatchers.IO) {
        // The caller stays suspended through this wait, and the button is shown back on Main
        // because views must be changed on the UI thread.
        delay(1500L)
        withContext(Dispatchers.Main) {
            activity.findViewById<TextView>(R.id.tvReTest).show()
        }
    }

}
