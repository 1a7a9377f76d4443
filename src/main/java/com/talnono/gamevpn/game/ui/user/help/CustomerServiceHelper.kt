package com.talnono.gamevpn.game.ui.user.help

import android.content.Context
import com.sobot.chat.ZCSobotApi
import com.sobot.chat.api.model.Information
import com.talnono.gamevpn.game.utils.UserInfo

/**
 * 在线客服
 */
object CustomerServiceHelper {

    /**
     * Opens the online customer-service chat, naming the signed-in user by id and nickname.
     */
    fun startHelperPage(context: Context) {
        val information = Information()
        information.setApp_key("YOUR_SOBOT_APP_KEY")
        information.setPartnerid(UserInfo.userId)
        information.setUser_nick(UserInfo.userNick)
        ZCSobotApi.openZCChat(context, information)
    }
}
