package com.talnono.gamevpn.game.ui.games.download

import com.talnono.gamevpn.game.db.DownLoadGameInfo

/**
 * 描述: 下载游戏数据
 */
data class DownLoadData(
        val downLoadGameInfo: DownLoadGameInfo,
        var before: Long,
        var now: Long
)
