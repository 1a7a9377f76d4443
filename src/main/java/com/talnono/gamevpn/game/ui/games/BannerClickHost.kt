package com.talnono.gamevpn.game.ui.games

import androidx.fragment.app.Fragment

/**
 * What the banner observer's click listener reaches: the fragment showing the banner.
 */
class BannerClickHost(val fragment: Fragment)
