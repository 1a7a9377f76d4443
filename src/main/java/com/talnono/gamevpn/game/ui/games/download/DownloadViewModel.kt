/*
 * Adds nothing to BaseGameViewModel; its companion init reads the clock and discards it.
 */
package com.talnono.gamevpn.game.ui.games.download

import com.talnono.gamevpn.game.base.BaseGameViewModel

/**
 * 描述: 下载
 */
class DownloadViewModel : BaseGameViewModel() {

    companion object {
        init {
            System.currentTimeMillis()
        }
    }
}
