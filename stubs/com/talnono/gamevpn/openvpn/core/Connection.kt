// Stand-in for the vendored OpenVPN core's server entry (com.talnono.gamevpn.openvpn.core.Connection), one per
// "remote" line of a config, written from com/quatator/openlibrary/openvpn/OpenVpnClient.kt (which sets the
// first one's server and timeout) and ConfigParser.
package com.talnono.gamevpn.openvpn.core

import java.io.Serializable

class Connection : Serializable {
    var mServerName = ""
    var mServerPort = "1194"
    var mUseUdp = true
    /** Seconds; 0 leaves OpenVPN's own timeout. */
    var mConnectTimeout = 0
}
