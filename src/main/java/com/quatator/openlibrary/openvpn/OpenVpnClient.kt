/*
 * Wraps an OpenVPN profile manager in a singleton: init stores the application context and sets up
 * OpenVpnManager, then startOpenVpn stops any running tunnel, rebuilds one profile and passes it
 * to OpenVpnManager.startOrStopVPN along with a status callback builder. Each start deletes every
 * stored profile, parses either the bundled client config or one generated from the node, then
 * saves the result. The parsed profile sits in the shared profile field, which startOpenVpn then
 * adjusts. init must run before startOpenVpn, because CONTEXT is read there.
 */
package com.quatator.openlibrary.openvpn

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.quatator.openlibrary.openvpn.Utils.logD
import com.talnono.gamevpn.openvpn.core.ConfigParser
import com.talnono.gamevpn.openvpn.VpnProfile
import java.io.StringReader
import kotlin.properties.Delegates
import kotlinx.coroutines.delay

@SuppressLint("StaticFieldLeak")
object OpenVpnClient {

    internal var application: Application? = null

    fun init(context: Application) {
        application = context
        CONTEXT = context
        OpenVpnManager.initOpenVpn(context)
    }

    /**
     * Holds the most recently parsed profile; each initProfile call replaces it, and startOpenVpn
     * reads it.
     */
    internal var profile: VpnProfile? = null


    /**
     * Delegates.notNull throws IllegalStateException if this is read before init assigns it.
     */
    internal var CONTEXT: Context by Delegates.notNull()

    internal suspend fun initProfile(
        context: Context,
        node: String,
        username: String,
        pass: String
    ) {
        "initProfile".logD("openvpn")
        // Profiles are copied into a separate list first, so removeProfile runs over this snapshot
        // rather than over the collection getProfiles returned.
        val pList = ArrayList<VpnProfile>()

        OpenVpnManager.getPM(context)?.getProfiles()?.forEach {
            pList.add(it)
        }

        "pList : ${pList.size}".logD()
        pList.forEach {
            OpenVpnManager.getPM(context)?.removeProfile(context, it)
            // Suspends 10 ms between removals; with three stored profiles this adds about 30 ms.
            delay(10)
        }

        val cp = ConfigParser()

        // An empty username selects the bundled OpenVpnManager.client config; node and pass are
        // not used on that path.
        if (username.isEmpty()) {
            cp.parseConfig(StringReader(OpenVpnManager.client))
        } else {
            ("node : $node" + " username :$username").logD()
            cp.parseConfig(StringReader(makeConfig(node, username, pass)))
        }
        profile = cp.convertProfile()
        // These !! calls throw NullPointerException if getPM returns null, whereas the ?. calls
        // above skip silently. The profile is added before the list is saved, so the saved list
        // includes it.
        OpenVpnManager.getPM(context)!!.addProfile(profile)
        OpenVpnManager.getPM(context)!!.saveProfileList(context)
        OpenVpnManager.getPM(context)!!.saveProfile(context, profile)
    }

    /**
     * Builds UDP config text for port 1194 and joins the credentials with a hyphen; for example,
     * host "vpn.example", username "a" and pass "b" give "remote vpn.example  1194" and
     * "auth-user-pass a-b".
     */
    fun makeConfig(node: String, username: String, pass: String): String {
        return "client\n" +
                "dev tun\n" +
                "proto udp\n" +
                "remote $node  1194\n" +
                "resolv-retry infinite\n" +
                "nobind\n" +
                "persist-key\n" +
                "persist-tun\n" +
                "remote-cert-tls server\n" +
                "auth none\n" +
                "cipher none\n" +
                "connect-retry 2\n" +
                "block-outside-dns\n" +
                "verb 3\n" +
                "client-cert-not-required\n" +
                "auth-user-pass $username-$pass\n" +
                "<ca>\n" +
                "-----BEGIN CERTIFICATE-----\n" +
                "MIIDQjCCAiqgAwIBAgIUQf8og8FUxIZAoYLF9Nu5A9upJVMwDQYJKoZIhvcNAQEL\n" +
                "BQAwEzERMA8GA1UEAwwIQ2hhbmdlTWUwHhcNMjEwODMxMTIxNDU3WhcNMzEwODI5\n" +
                "MTIxNDU3WjATMREwDwYDVQQDDAhDaGFuZ2VNZTCCASIwDQYJKoZIhvcNAQEBBQAD\n" +
                "ggEPADCCAQoCggEBAMU6hxSi7ku5RiImpkxeaaVqXJQskOLl8GfSV9Ud2ebZwKHx\n" +
                "z4JbwqBBXEUZX4+2CdIge24ciNZTi8xn1wD88V6HDVo8yoPJQ4XzCDNc4pwVRPIa\n" +
                "HkHZ2scSu1AW3hynR5stTnAJGEHVjsd4Ork82o7NmHbRqPP4jgaRDkN91pxVmk6K\n" +
                "t4zSi4GYoHJUa2ZoqngSC/nVVW4knM6/k9wymZASQL3OfSwt6eLQFIrrcvm6Jggc\n" +
                "O/3rBo5/KV3R1a98noWv/VRL9mhQCpx5j/wGi3BwYKtvpyyXBJAi1b2dAeQepw1Q\n" +
                "zBT9PUoyRiwql42V+YZJGa3Y7iE5ClPlVIoiV4cCAwEAAaOBjTCBijAdBgNVHQ4E\n" +
                "FgQUy23CcXJXf+frhngixjp+gH3WbFEwTgYDVR0jBEcwRYAUy23CcXJXf+frhngi\n" +
                "xjp+gH3WbFGhF6QVMBMxETAPBgNVBAMMCENoYW5nZU1lghRB/yiDwVTEhkChgsX0\n" +
                "27kD26klUzAMBgNVHRMEBTADAQH/MAsGA1UdDwQEAwIBBjANBgkqhkiG9w0BAQsF\n" +
                "AAOCAQEASCdImYdMpKo9pDWlECMZEN406QQYxLPdyw/59rWkt/a034hfXZJ0dax3\n" +
                "/ev1PQkN2rfJAkwwbghYN7NhjvIBaLY/Fzp8S1HVeo29o41j08oLgkqOCcuwVRZp\n" +
                "RBTf6+vnywem6WY9LTugaIV0nCrzSYD/JITksHKZ6S00wz2zTA1cx2qO0XxmB/7I\n" +
                "5A+g0LP8wHYi279IfQvl17epGzR2yoda/Ij85HDPplPMOVsvQdSzESfHNXB4vi12\n" +
                "5FaWSZhTjLcZwNXtG+LsWRwbipY65+pfeFukkj0TW5G0+zkcTcPAhGetpJi92QGA\n" +
                "6rp1YerUCXT29fX9sUx/FvDe8csbrQ==\n" +
                "-----END CERTIFICATE-----\n" +
                "</ca>"
    }

    /**
     * Callers set these fields inside the function passed to startOpenVpn, because that function
     * has StatusCallback as its receiver.
     */
    class StatusCallback {
        var onConnected: (() -> Unit)? = null
        var onStopped: (() -> Unit)? = null
        var onConnecting: (() -> Unit)? = null
        var reConnecting: (() -> Unit)? = null
        var onTimeChange: ((time: Int) -> Unit)? = null
    }

    suspend fun startOpenVpn(
        exclude: HashSet<String>,
        node: String,
        username: String = "",
        pass: String = "",
        function: StatusCallback.() -> Unit
    ) {
        // The old tunnel and callback are dropped, and there is a 500 ms wait, before initProfile
        // deletes the stored profiles.
        OpenVpnManager.stopOpenVpn()
        OpenVpnManager.removeCallBack()

        delay(500)

        initProfile(CONTEXT, node, username, pass)

        profile?.mAllowedAppsVpn = exclude
        profile?.mAllowedAppsVpnAreDisallowed = false
        profile?.mServerName = node
        // Only the first connection entry gets the node and the 15 timeout; get(0) fails if there
        // are no entries.
        profile?.mConnections?.get(0)?.mServerName = node
        profile?.mConnections?.get(0)?.mConnectTimeout = 15
        profile?.mConnectRetryMaxTime = "1"
        profile?.mConnectRetry = "1"

        // Matches initProfile, which generates a config only when username is non-empty.
        if (username.isNotEmpty()) {
            // user/password authentication
            profile?.mAuthenticationType = 3
            profile?.mUsername = username
            profile?.mKeyPassword = pass
        }
        profile?.mAuthRetry = 2

        profile?.mPersistTun = false

        OpenVpnManager.startOrStopVPN(profile, CONTEXT, function)
    }

    /**
     * Unlike startOpenVpn, this does not call removeCallBack, so the last callback stays
     * registered.
     */
    fun stopVpn() {
        OpenVpnManager.stopOpenVpn()
    }


}
