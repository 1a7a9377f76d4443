/*
 * Opens the system share chooser with a fixed link sent as plain text. It starts the chooser
 * through the MainActivity.mainActivity reference, and the safe call means nothing happens when
 * that reference is null.
 */
package com.talnono.gamevpn.ui.screen

import android.content.Intent
import com.talnono.gamevpn.MainActivity

object ShareLinkAction : () -> Unit{
    override fun invoke() {
        val intent = Intent()
        intent.setAction(Intent.ACTION_SEND)
            .putExtra(
                Intent.EXTRA_TEXT,
                "https://www.share-site.example"
            )
            .setType("text/plain")
        MainActivity.mainActivity?.startActivity(
            Intent.createChooser(
                intent,
                "分享链接"
            )
        )
    }
}
