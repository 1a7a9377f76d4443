// Stand-in for the vendored OpenVPN core's connection levels (com.talnono.gamevpn.openvpn.core.ConnectionStatus),
// written from openvpn/OpenVpnManager.kt and com/quatator/openlibrary/openvpn/OpenVpnManager.kt, whose state
// listeners receive one with each state.
package com.talnono.gamevpn.openvpn.core

enum class ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_VPNPAUSED,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_NONETWORK,
    LEVEL_NOTCONNECTED,
    LEVEL_START,
    LEVEL_AUTH_FAILED,
    LEVEL_WAITING_FOR_USER_INPUT,
    UNKNOWN_LEVEL
}
