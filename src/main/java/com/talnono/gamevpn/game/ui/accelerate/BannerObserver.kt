package com.talnono.gamevpn.game.ui.accelerate

import androidx.fragment.app.Fragment

/**
 * What the banner listeners of the accelerate page reach: the fragment showing the banner.
 */
class BannerObserver(val fragment: Fragment)
