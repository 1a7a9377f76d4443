/*
 * Shares a fixed download link as plain text. It records an analytics event, builds an ACTION_SEND
 * intent and shows it through the system chooser.
 */
package com.talnono.gamevpn.game.ui.user

import android.content.Intent
import com.talnono.gamevpn.game.utils.addBuriedPointEvent

internal class UserCenterShareClick(private val fragment: UserCenterFragment) : () -> Unit {
    override fun invoke() {
        fragment.addBuriedPointEvent("mine_click_share")
        val textIntent = Intent()
        textIntent.action = Intent.ACTION_SEND
        textIntent
            .putExtra(
                Intent.EXTRA_TEXT,
                "https://www.app-download.example/mobile/index.html"
            )
        textIntent.type = "text/plain"
        // createChooser shows the app picker every time, titled with a fixed label, instead of
        // using a default share target.
        fragment.startActivity(Intent.createChooser(textIntent, "分享链接"))
    }
}
