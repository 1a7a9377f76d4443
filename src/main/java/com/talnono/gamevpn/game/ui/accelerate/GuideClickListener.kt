/*
 * Guide click listener whose handler ignores the click and its flag.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.widget.guideview.GuideBuilder.OnGuideClickListener

object GuideClickListener : OnGuideClickListener {
    override fun onGuideClickListener(b: Boolean?) {

    }
}
