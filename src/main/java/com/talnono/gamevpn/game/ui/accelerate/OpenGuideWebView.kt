/*
 * Logs a guide-view event, then opens WebViewActivity with a title, a guide URL carrying
 * deviceBrand.element as its brand parameter, and the showSetBtn flag set.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.content.Intent
import com.talnono.gamevpn.game.ui.user.WebViewActivity
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import kotlin.jvm.internal.Ref

/**
 * 埋点后在站内WebView中打开对应机型的引导页面。
 *
 * @param deviceBrand 设备品牌，作为引导页的brand参数。
 */
internal fun AccelerateActivity.openGuideWebView(deviceBrand: Ref.ObjectRef<String?>) {
    addBuriedPointEvent("boost_lead_click_view")
    val maintenanceAnnounce = Intent(this, WebViewActivity::class.java)
    maintenanceAnnounce.putExtra("title", "查看引导")
    // The brand is concatenated as it is, so a null element puts the text "null" into the query.
    maintenanceAnnounce.putExtra("url", "https://www.vpnvendor.example/mobile/guide/index.html?brand=" + deviceBrand.element)
    maintenanceAnnounce.putExtra("showSetBtn", true)
    startActivity(maintenanceAnnounce)
    overridePendingTransition(2130771981, 2130771983)
}
