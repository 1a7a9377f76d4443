/*
 * Resets the net-test screen for a fresh run: it empties both result lists filled by the progress
 * collector, restarts the Lottie animation from frame 1, zeroes the progress bar, shows the
 * testing label with in-progress text, and hides the retest button and chart.
 */
package com.talnono.gamevpn.game.ui.main

import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.invisible
import com.talnono.gamevpn.game.utils.show

//UI展示重新开始网络测试
internal fun startNetTestUi(activity: NetTestActivity) {
    // Clearing here keeps samples from an earlier run out of the new results.
    activity.wifiItemData.clear()
    activity.g4ItemData.clear()
    activity.findViewById<LottieAnimationView>(R.id.lottieView).setFrame(1)
    activity.findViewById<LottieAnimationView>(R.id.lottieView).playAnimation()
    activity.findViewById<ProgressBar>(R.id.progressbar).progress = 0
    activity.findViewById<TextView>(R.id.tvNetTesting).show()
    activity.findViewById<TextView>(R.id.tvReTest).hide()
    activity.findViewById<AAChartView>(R.id.aa_chart_view).invisible()
    activity.findViewById<TextView>(R.id.tvNetTesting).text = "检测中..."
}
