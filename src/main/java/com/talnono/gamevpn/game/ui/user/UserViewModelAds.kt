/*
 * Hands setAdData the lowest-sort ad, or null if none exist.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.model.AdData

fun getADsResult(viewModel: UserViewModel, list: List<AdData>?) {
    viewModel.setAdData(list?.sortedBy { it.sort }?.firstOrNull())
}
