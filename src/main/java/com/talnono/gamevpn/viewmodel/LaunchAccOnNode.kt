/*
 * Raises progress to 900 and sets phase 3. It then starts the node connection through the VPN
 * service or through OpenVPN, as useVpnService chooses.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.ServerData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal suspend fun launchAccOnNode(
    scope: CoroutineScope,
    username: String,
    password: String,
    useVpnService: Ref.BooleanRef,
    nodeAddress: Ref.ObjectRef<String>,
    server: ServerData,
)
{
    raiseProgress(900f)
    setAccPhase(3)
    if (useVpnService.element)
    {
        // The target package is a fixed string under speed boost, this app's package when game_url
        // is non-empty, and otherwise game_package or empty.
        launchVpnService(
            nodeAddress.element,
            username,
            password,
            if (isSpeedBoost()) "com.a.b" else if (server.game_url.isNullOrEmpty().not()) "com.talnono.gamevpn" else server.game_package ?: "",
            server.game_id,
            isSpeedBoost(),
            server.is_speed_gp == 1,
        )
    } else
    {
        raiseProgress(900f)
        setAccPhase(3)
        // launchOpenvpn takes the password before the username.
        launchOpenvpn(
            nodeAddress.element,
            password,
            username,
            if (isSpeedBoost()) "com.a.b" else if (server.game_url.isNullOrEmpty()) server.game_package ?: "" else "com.talnono.gamevpn",
            server.game_id,
        )
    }
}
