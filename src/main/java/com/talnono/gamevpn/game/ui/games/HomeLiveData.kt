/*
 * Process-wide singleton holding state shared by the games screens: plain vars for the connected
 * game, connection state and timer count, plus LiveData fields that screens observe and post to;
 * the MutableLiveData fields hand their latest value to each new observer.
 */
package com.talnono.gamevpn.game.ui.games

import androidx.lifecycle.MutableLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.socks5.ConnectionManager

object HomeLiveData {
    var connectedGameId = ""
    val accelerateListData = MutableLiveData<List<HomeGameData>?>()

    /**
     * Nothing here ties this var to vpnStateLiveData, so any writer that changes one has to set
     * the other itself.
     */
    var connectionState: ConnectionManager.ConnectionState = ConnectionManager.ConnectionState.Idle
    val vpnStateLiveData = UnPeekLiveData<ConnectionManager.ConnectionState>()
    val timerLiveData = MutableLiveData<Int>()
    var timerCount = 0
    val acModeChanged = MutableLiveData<String?>()
    val startRecordAndTransData = MutableLiveData<Boolean>()
    val startAccelrate by lazy { UnPeekLiveData<Pair<HomeGameData, Boolean>>() }
    val appReceiverData by lazy { UnPeekLiveData<Pair<String, String>>() }
    val downLoadStatusLiveData by lazy { MutableLiveData<Pair<Int, String>>() }
    val gamePreLiveData by lazy { MutableLiveData<Boolean>() }

    val newServerLiveData by lazy { MutableLiveData<String>() }
    val showUpdateRedNodeLiveData by lazy { MutableLiveData<Boolean>() }

}
