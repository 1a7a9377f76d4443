/*
 * Holds push-service configuration: app key, message secret, Xiaomi and OPPO credentials, and the
 * distribution channel.
 */
package com.talnono.gamevpn.game.utils.push

import com.talnono.gamevpn.App

object PushConstants {

    //参数配置
    const val APP_KEY = "YOUR_APP_KEY"
    const val MESSAGE_SECRET = "YOUR_MESSAGE_SECRET"
    /**
     * Read once, when PushConstants is first accessed.
     */
    val CHANNEL = App.channel

    //小米密钥
    const val MI_ID = "YOUR_MI_ID"
    const val MI_KEY = "YOUR_MI_KEY"

    //OPPO密钥
    const val OPPO_KEY = "YOUR_OPPO_KEY"
    const val OPPO_SECRET = "YOUR_OPPO_SECRET"
}
