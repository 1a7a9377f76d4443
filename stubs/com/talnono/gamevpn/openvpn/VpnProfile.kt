// Stand-in for the vendored OpenVPN core's profile (com.talnono.gamevpn.openvpn.VpnProfile), written from
// openvpn/OpenVpnManager.kt, openvpn/OpenVpnTestActivity.kt, game/ui/accelerate/AcModeUtil.kt and
// com/quatator/openlibrary/openvpn/OpenVpnClient.kt: what ConfigParser reads from an .ovpn config and what
// those callers set before a start. Serializable, so ProfileManager keeps it in a file.
package com.talnono.gamevpn.openvpn

import com.talnono.gamevpn.openvpn.core.Connection
import java.io.Serializable
import java.util.UUID

class VpnProfile(var mName: String) : Serializable {
    var uuid: UUID = UUID.randomUUID()

    var mConnections: Array<Connection> = arrayOf(Connection())
    var mServerName = ""

    /** File names, or the PEM text itself after INLINE_TAG. */
    var mCaFilename: String? = null
    var mClientCertFilename: String? = null
    var mClientKeyFilename: String? = null

    var mAuthenticationType = TYPE_CERTIFICATES
    var mUsername: String? = null
    var mPassword: String? = null
    var mKeyPassword = ""
    var mAuthRetry = 0

    var mAllowedAppsVpn = HashSet<String>()
    var mAllowedAppsVpnAreDisallowed = true

    /** Seconds between connection attempts, and the most they grow to. */
    var mConnectRetry = "2"
    var mConnectRetryMaxTime = "300"
    var mPersistTun = false

    override fun toString() = mName

    companion object {
        const val INLINE_TAG = "[[INLINE]]"

        const val TYPE_CERTIFICATES = 0
        const val TYPE_USERPASS = 3
        const val TYPE_USERPASS_CERTIFICATES = 5
    }
}
