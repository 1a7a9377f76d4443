/*
 * Refreshes the row at index in the fragment's acGameAdapter with the "btn" payload, then logs the
 * game's id; index must still point at that game's row when the runnable runs.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.utils.logD

class NotifyItemChangedRunnable(
    private val index: Int,
    private val homeGameData: HomeGameData,
    private val observer:AcGameDownloadObserver,
    unit: Pair<*, *>
) : Runnable{
    override fun run() {
        observer.fragment.acGameAdapter.notifyItemChanged(index, "btn")
        ("下载刷新 observeForever notifyItemChanged " + homeGameData.id).logD()
    }
}
