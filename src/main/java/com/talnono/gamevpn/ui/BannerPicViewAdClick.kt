/*
 * Builds a click callback for one banner page, which logs an ad click with the VIP flag and then
 * runs that page's own click action.
 */
package com.talnono.gamevpn.ui

import androidx.navigation.NavHostController
import com.talnono.gamevpn.mode.ActivityGetData
import com.talnono.gamevpn.util.acClick
import com.talnono.gamevpn.util.addSensorsEvent
import com.talnono.gamevpn.viewmodel.isVip

class BannerPicViewAdClick(private val bannerData: List<ActivityGetData.Data>,private val page: Int,private val navController: NavHostController):
    () -> Unit{
    override fun invoke() {
        // page must be a valid index into bannerData, or the lookup throws before the event is
        // logged.
        addSensorsEvent(
            "AdClick", mapOf(
                "is_vip" to  isVip.value.toString(),
                "ad_id" to bannerData[page].id.toString()
            )
        )

        bannerData[page].acClick(navController)
    }
}
