/*
 * Looks up the fragment's join button and applies the zoom extension to it.
 */
package com.talnono.gamevpn.game.ui.user

import android.widget.ImageView
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.zoom

class JoinButtonZoomIn constructor(private val fragment: UserCenterFragment) {
    fun zoomIn() {
        // Needs the fragment's view to exist; otherwise !! throws.
        val buttonJoin: ImageView = fragment.view!!
            .findViewById(R.id.btnJoin)
        buttonJoin.zoom()
    }
}
