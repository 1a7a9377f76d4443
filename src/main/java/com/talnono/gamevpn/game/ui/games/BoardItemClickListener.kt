/*
 * Click handler for one board tab: it asks the fragment to mark the tab at its fixed index as
 * selected within viewLists, then reports the click to Sensors Data tracking.
 */
package com.talnono.gamevpn.game.ui.games

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class BoardItemClickListener(
    private val index: Int,
    private val fragment: HomeGamesFragment,
    private val viewLists: List<View>
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        fragment.setViewSelected(viewLists, index)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
