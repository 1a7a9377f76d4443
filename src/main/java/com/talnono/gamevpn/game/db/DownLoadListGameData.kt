/*
 * Holds a game's display name, icon, download progress and optional speed text.
 */
package com.talnono.gamevpn.game.db

import androidx.annotation.Keep

@Keep
data class DownLoadListGameData(val gameName:String?,val gameIcon:String?,var downProgress:Int,
                                var speed:String?="")
