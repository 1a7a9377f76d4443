/*
 * Handles a tap on a game icon in the recommended list. It calls addBuriedPointEvent, packs the
 * game's id, zh_name and the whole object into a Bundle, and opens GameDetailActivity for a result
 * tagged with GamesRecommendFragment.request_code_start.
 */
package com.talnono.gamevpn.game.ui.games

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.games.detail.GameDetailActivity
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.widget.BtnLayout

class GamesRecommendGameListIconClick(layout:LinearLayout,
private val bigImgData:HomeGameData?,
layout1:BtnLayout,
private val outerFragment: GamesRecommendFragment,
private val  dataList:List<*>,
i:Int)
:(View)->Unit {
    override fun invoke(view: View){
        "图标点击".logD()
        // The event is sent before the activity check, so it is recorded even when the fragment is
        // detached and nothing opens.
        outerFragment.addBuriedPointEvent("main_click_game_info_suc")
        val bundle = Bundle()
        // With a null bigImgData all three entries are null, but the Bundle is still sent.
        bundle.putString("id", bigImgData?.id)
        bundle.putString("title", bigImgData?.zh_name)
        bundle.putSerializable("data", bigImgData)
        // The nullable activity is used here instead of requireActivity, so a detached fragment
        // skips the launch without throwing.
        val activity = outerFragment.activity
        if (activity != null) {
            val intent = Intent(activity, GameDetailActivity::class.java)
            intent.putExtras(bundle)
            // The call goes through the fragment, so the result comes back to this fragment with
            // this request code.
            outerFragment.startActivityForResult(intent, GamesRecommendFragment.request_code_start)
        }
    }
}
