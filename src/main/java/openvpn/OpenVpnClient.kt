/*
 * Wraps OpenVPN profile setup and service control behind a singleton that must be given the
 * Application through initialize before any start. startOpenVpn stops and prepares the service
 * through BannerLiveData and waits 500 ms. It then calls initProfile, which removes every stored
 * profile, parses either the default config or one from buildConfig, and stores the result in the
 * shared profile field. startOpenVpn then overrides fields of that profile before passing it,
 * CONTEXT and the caller's callback to BannerLiveData.instance.start.
 */
package openvpn

import android.app.Application
import android.content.Context

import kotlinx.coroutines.delay

import kotlin.properties.Delegates

import core.ConfigParser

import java.io.StringReader

//class reprsent and openvpn api wrapper
object OpenVpnClient {

    var application:Application? = null

    //some builtin callbacks
    class VpnCallbacks {
        var onStart: (() -> Unit)? = null
        var onFinish: (() -> Unit)? = null
        var onProgress: ((progress: Int) -> Unit)? = null

        var onRetry: (() -> Unit)? = null
        var onError: (() -> Unit)? = null
    }

    /**
     * Delegates.notNull throws IllegalStateException if this is read before assignment, so calling
     * startOpenVpn before initialize fails when it reaches initProfile.
     */
    internal var CONTEXT: Context by Delegates.notNull()

    var profile: Profile? = null

    //sets the application context; CONTEXT stays unset until this runs
    fun initialize(context: Application) {
        application = context
        CONTEXT = context

        // openvpn setup process
        BannerLiveData.instance.setup(context)
    }

    suspend fun startOpenVpn(
        apps: HashSet<String>,
        node:String,
        username: String = "",
        password: String = "",
        callback:(VpnCallbacks) -> Unit
    ) {
        //Stop service
        BannerLiveData.instance.stopService()

        //prepare service
        BannerLiveData.instance.prepare()

        //wait before creating the profile
        delay(500)

        //create profile
        initProfile(CONTEXT, node, username, password)

        //set included apps
        profile?.allowedApps = apps
        profile?.allowedAppsDisallowed = false
        profile?.name = node

        // Only the first connection entry is changed, and get(0) throws if the parsed profile has
        // an empty connections collection.
        profile?.connections?.get(0)?.setServerName(node)
        profile?.connections?.get(0)?.setConnectTimeout(15)
        // These assignments run after initProfile has parsed the config, so they replace whatever
        // the config set for the same fields.
        profile?.connectRetry = "1"
        profile?.connectRetryMax = "1"

        // With an empty username, the profile keeps the authentication that came from the default
        // config; otherwise authentication type 3 and the given credentials are set.
        if (username.isNotEmpty()){
            profile?.authenticationType = 3
            profile?.username = username
            profile?.setPassword(password)
        }

        profile?.x509AuthType =2
        profile?.checkRemoteCn =false

        //start service
        BannerLiveData.instance.start(profile, CONTEXT, callback)
    }

    fun stopVpn() {
        BannerLiveData.instance.stopService()
    }

    //create profile
    internal suspend fun initProfile(context: Context, node: String, username: String, password: String) {

        Logger.debug("initProfile", "openvpn")

        // The profiles are copied into a separate list first, so the removal loop below does not
        // iterate over the manager's own collection while removing from it.
        val pList = mutableListOf<Profile>().also { listx ->
            BannerLiveData.instance.profileManager(context)?.getProfiles()?.forEach { profile ->
                listx.add(profile)
            }
        }

        Logger.info("pList : " + pList.size)

        pList.forEach { profile ->
            BannerLiveData.instance.profileManager(context)?.removeProfile(context, profile)
            // delay may be called here because forEach is inline inside a suspend function;
            // removals are spaced 10 ms apart.
            delay(10)
        }

        val cp = ConfigParser()

        // The config is chosen by username alone: when it is empty, node and password are not used
        // for parsing, although startOpenVpn still sets the server name from node.
        if (username.isEmpty()) // default config
            cp.parseConfig(StringReader(BannerLiveData.instance.defaultConfig()))
        else // custom config
        {
            Logger.info("node : $node username :$username")
            cp.parseConfig(StringReader(buildConfig(node, username, password)))
        }

        // The shared profile is replaced here; unlike the safe calls used for removal, the !!
        // calls below throw NullPointerException if profileManager returns null.
        profile = cp.convertProfile()

        BannerLiveData.instance.profileManager(context)!!.addProfile(profile)

        BannerLiveData.instance.profileManager(context)!!.saveProfileList(context)

        BannerLiveData.instance.profileManager(context)!!.saveProfile(context, profile)
    }

    //ovpn config for the given node and credentials
    fun buildConfig(node: String, username: String, password: String):String =
        """client
dev tun
proto udp
remote $node  1194
resolv-retry infinite
nobind
persist-key
persist-tun
remote-cert-tls server
auth none
cipher none
connect-retry 2
block-outside-dns
verb 3
client-cert-not-required
auth-user-pass $username-$password
<ca>
-----BEGIN CERTIFICATE-----
MIIDQjCCAiqgAwIBAgIUQf8og8FUxIZAoYLF9Nu5A9upJVMwDQYJKoZIhvcNAQEL
BQAwEzERMA8GA1UEAwwIQ2hhbmdlTWUwHhcNMjEwODMxMTIxNDU3WhcNMzEwODI5
MTIxNDU3WjATMREwDwYDVQQDDAhDaGFuZ2VNZTCCASIwDQYJKoZIhvcNAQEBBQAD
ggEPADCCAQoCggEBAMU6hxSi7ku5RiImpkxeaaVqXJQskOLl8GfSV9Ud2ebZwKHx
z4JbwqBBXEUZX4+2CdIge24ciNZTi8xn1wD88V6HDVo8yoPJQ4XzCDNc4pwVRPIa
HkHZ2scSu1AW3hynR5stTnAJGEHVjsd4Ork82o7NmHbRqPP4jgaRDkN91pxVmk6K
t4zSi4GYoHJUa2ZoqngSC/nVVW4knM6/k9wymZASQL3OfSwt6eLQFIrrcvm6Jggc
O/3rBo5/KV3R1a98noWv/VRL9mhQCpx5j/wGi3BwYKtvpyyXBJAi1b2dAeQepw1Q
zBT9PUoyRiwql42V+YZJGa3Y7iE5ClPlVIoiV4cCAwEAAaOBjTCBijAdBgNVHQ4E
FgQUy23CcXJXf+frhngixjp+gH3WbFEwTgYDVR0jBEcwRYAUy23CcXJXf+frhngi
xjp+gH3WbFGhF6QVMBMxETAPBgNVBAMMCENoYW5nZU1lghRB/yiDwVTEhkChgsX0
27kD26klUzAMBgNVHRMEBTADAQH/MAsGA1UdDwQEAwIBBjANBgkqhkiG9w0BAQsF
AAOCAQEASCdImYdMpKo9pDWlECMZEN406QQYxLPdyw/59rWkt/a034hfXZJ0dax3
/ev1PQkN2rfJAkwwbghYN7NhjvIBaLY/Fzp8S1HVeo29o41j08oLgkqOCcuwVRZp
RBTf6+vnywem6WY9LTugaIV0nCrzSYD/JITksHKZ6S00wz2zTA1cx2qO0XxmB/7I
5A+g0LP8wHYi279IfQvl17epGzR2yoda/Ij85HDPplPMOVsvQdSzESfHNXB4vi12
5FaWSZhTjLcZwNXtG+LsWRwbipY65+pfeFukkj0TW5G0+zkcTcPAhGetpJi92QGA
6rp1YerUCXT29fX9sUx/FvDe8csbrQ==
-----END CERTIFICATE-----
</ca>"""
}
