/*
 * Gives one Component constant placement values and a view inflated from layout_decor.
 */
package com.talnono.gamevpn.widget.guideview

import android.view.LayoutInflater
import android.view.View
import com.talnono.gamevpn.R

class AcFragmentComponent : Component {
    override fun getAnchor(): Int {
        return 2
    }

    override fun getFitPosition(): Int {
        return 48
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return -8
    }

    override fun getView(inflater: LayoutInflater): View {
        // Inflated without a parent, so the layout root's own layout params are dropped.
        return inflater.inflate(R.layout.layout_decor, null)
    }
}
