/*
 * Key function that uses each server's id, so ids must be unique because lazy grid keys cannot
 * repeat.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.NsGameData

private object NsBsChooseServerKey : (Int, NsGameData.Server) -> Any {
    override fun invoke(index: Int, item: NsGameData.Server): Any {
        return item.id
    }
}
