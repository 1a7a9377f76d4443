/*
 * Base for reward ad players: subclasses implement showAD and call onError or onRewardVerify,
 * either of which may be null.
 */
package com.talnono.gamevpn.game.utils.ad

abstract class RewardADCompat {

    var onError: ((() -> Unit)?)? = null

    var onRewardVerify: ((() -> Unit)?)? = null

    abstract fun showAD(adCode: String)
}
