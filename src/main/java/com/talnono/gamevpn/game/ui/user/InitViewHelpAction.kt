/*
 * Help-entry callback: records a click event, starts HelpActivity, then applies a slide-left
 * transition.
 */
package com.talnono.gamevpn.game.ui.user

import android.content.Intent
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.addBuriedPointEvent

class InitViewHelpAction(private val fragment: UserCenterFragment) : () -> Unit {
    override fun invoke() {
        fragment.addBuriedPointEvent("mine_click_help")
        fragment.startActivity(Intent(fragment.requireActivity(), HelpActivity::class.java))
        // The transition must be set right after startActivity so that it applies to this launch.
        fragment.requireActivity()
            .overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }
}
