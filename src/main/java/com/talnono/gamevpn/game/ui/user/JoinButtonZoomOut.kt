/*
 * Looks up the fragment's join button and applies disZoom to it.
 */
package com.talnono.gamevpn.game.ui.user

import android.widget.ImageView
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.disZoom

class JoinButtonZoomOut constructor(private val fragment: UserCenterFragment) {

    fun zoomOut() {
        // Needs the fragment's view to exist; otherwise !! throws.
        val buttonJoin: ImageView = fragment.view!!.findViewById(R.id.btnJoin)
        buttonJoin.disZoom()
    }

}
