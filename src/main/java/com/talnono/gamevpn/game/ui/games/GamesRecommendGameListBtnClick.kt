/*
 * Click handler for the button on a recommended game list item. When the item has data, it passes
 * btnClick the current activity and a block that opens AccelerateActivity carrying that game under
 * the key "data".
 */
package com.talnono.gamevpn.game.ui.games

import android.content.Intent
import android.widget.LinearLayout
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.accelerate.AccelerateActivity
import com.talnono.gamevpn.game.utils.btnClick
import com.talnono.gamevpn.widget.BtnLayout

class GamesRecommendGameListBtnClick(
layout:LinearLayout,
private val  bigImgData:HomeGameData?,
layout1:BtnLayout,
private val  outerFragment: GamesRecommendFragment,
private val  dataList: List<*>,
i:Int
):()->Unit {
    override fun invoke() {
            // A null bigImgData makes the click do nothing.
            bigImgData?.let {

                // The launch block runs only if btnClick invokes it. requireActivity inside the
                // block throws if the fragment is no longer attached when the block runs.
                it.btnClick(outerFragment.requireActivity()){
                    val activity = outerFragment.requireActivity()
                    val intent = Intent(activity, AccelerateActivity::class.java)
                    intent.putExtra("data", it)
                    activity.startActivity(intent)
                    activity.overridePendingTransition(2130771981, 2130771983)
                    outerFragment.requireActivity().overridePendingTransition(0, 0)
                }
            }

    }
}
