/*
 * Button callback for the large-image list. For the tapped HomeGameData, btnClick receives the
 * activity and a block that launches AccelerateActivity with the game attached as "data".
 */
package com.talnono.gamevpn.game.ui.games

import android.content.Intent
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.accelerate.AccelerateActivity
import com.talnono.gamevpn.game.utils.btnClick

class GamesRecommendLargeImageRvBtnClick(
    private val outerFragment:GamesRecommendFragment,
    i:Int,
    private val dataList: List<*>
                                   ) : (HomeGameData) -> Unit {
    override fun invoke(data: HomeGameData) {
        // Nothing opens unless btnClick runs the block. requireActivity inside the block throws if
        // the fragment has been detached by then.
        data.btnClick(outerFragment.requireActivity()){
            val activity = outerFragment.requireActivity()
            val intent = Intent(activity, AccelerateActivity::class.java)
            intent.putExtra("data", data)
            activity.startActivity(intent)
            // The enter and exit animation resources given here apply to the activity start just
            // above.
            activity.overridePendingTransition(2130771981, 2130771983)
            outerFragment.requireActivity().overridePendingTransition(0, 0)
        }



    }
}
