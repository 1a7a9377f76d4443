package repository

import app.repository.suspend.refreshHeartBeat
import com.tencent.tauth.IUiListener

/**
 * Login glue of the login screen: holds the QQ listener that Tencent's login reports to, and
 * refreshes the account state once a login attempt has ended.
 */
object GameLauncher {
    private var qqLoginListener: IUiListener? = null

    fun setQqLoginListener(listener: IUiListener?) {
        qqLoginListener = listener
    }

    fun qqUiListener(): IUiListener? = qqLoginListener

    /**
     * Runs after every attempt; the heartbeat answers with the account's current state, logged
     * in or not.
     */
    suspend fun onLoginFinished() {
        refreshHeartBeat()
    }
}
