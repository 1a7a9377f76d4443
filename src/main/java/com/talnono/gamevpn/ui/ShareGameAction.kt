/*
 * Shares a fixed link as plain text through the system chooser, and can be passed directly as a
 * no-argument action.
 */
package com.talnono.gamevpn.ui

import android.content.Intent

import com.talnono.gamevpn.MainActivity

object ShareGameAction : () -> Unit {
    override fun invoke() {
        share()
    }
    fun share()
    {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, "https://www.share-site.example")
            type = "text/plain"
        }
        // When MainActivity.mainActivity is null, nothing is launched.
        MainActivity.mainActivity?.startActivity( Intent.createChooser(sendIntent, "分享链接"))
    }
}
