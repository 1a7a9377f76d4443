// Stand-in for the vendored OpenVPN core's config reader (com.talnono.gamevpn.openvpn.core.ConfigParser),
// written from openvpn/OpenVpnTestActivity.kt, game/ui/accelerate/AcModeUtil.kt and
// com/quatator/openlibrary/openvpn/OpenVpnClient.kt (which parse assets/client.ovpn or a config they build):
// parseConfig reads the options of an .ovpn text, inline <tag> blocks included; convertProfile makes a
// VpnProfile of the ones the callers use (dev, proto, port, remote, connect-timeout, connect-retry,
// persist-tun, ca, cert, key, auth-user-pass). Other options are read and left unused.
package com.talnono.gamevpn.openvpn.core

import com.talnono.gamevpn.openvpn.VpnProfile
import java.io.BufferedReader
import java.io.IOException
import java.io.Reader

class ConfigParser {

    class ConfigParseError(message: String) : Exception(message)

    private val options = LinkedHashMap<String, MutableList<List<String>>>()

    @Throws(IOException::class, ConfigParseError::class)
    fun parseConfig(reader: Reader) {
        val br = BufferedReader(reader)
        while (true) {
            val line = br.readLine() ?: break
            val args = parseLine(line)
            if (args.isEmpty()) continue
            val first = args[0]
            if (first.startsWith("<") && first.endsWith(">") && !first.startsWith("</")) {
                val tag = first.substring(1, first.length - 1)
                options.getOrPut(tag) { mutableListOf() }.add(listOf(tag, VpnProfile.INLINE_TAG + readInline(br, tag)))
            } else {
                val name = first.removePrefix("--")
                options.getOrPut(name) { mutableListOf() }.add(listOf(name) + args.drop(1))
            }
        }
    }

    /** The lines up to </tag>, joined with newlines. */
    private fun readInline(br: BufferedReader, tag: String): String {
        val body = StringBuilder()
        while (true) {
            val line = br.readLine() ?: throw ConfigParseError("No endtag </$tag> for starttag <$tag> found")
            if (line.trim() == "</$tag>") return body.toString()
            body.append(line).append('\n')
        }
    }

    /** The words of one line; double quotes group, a backslash takes the next character as it is. */
    private fun parseLine(line: String): List<String> {
        val trimmed = line.trim()
        if (trimmed.isEmpty() || trimmed.startsWith("#") || trimmed.startsWith(";")) return emptyList()
        val args = ArrayList<String>()
        val word = StringBuilder()
        var inWord = false
        var inQuotes = false
        var i = 0
        while (i < trimmed.length) {
            val c = trimmed[i]
            when {
                c == '\\' && i + 1 < trimmed.length -> { word.append(trimmed[++i]); inWord = true }
                c == '"' -> { inQuotes = !inQuotes; inWord = true }
                c.isWhitespace() && !inQuotes -> {
                    if (inWord) args.add(word.toString())
                    word.setLength(0)
                    inWord = false
                }
                else -> { word.append(c); inWord = true }
            }
            i++
        }
        if (inWord) args.add(word.toString())
        return args
    }

    private fun option(name: String): List<String>? = options[name]?.last()

    @Throws(ConfigParseError::class)
    fun convertProfile(): VpnProfile {
        val dev = option("dev")?.getOrNull(1)
        if (dev != null && !dev.startsWith("tun")) throw ConfigParseError("Only tun mode is supported, not dev $dev")

        val useUdp = option("proto")?.getOrNull(1)?.startsWith("udp") ?: true
        val port = option("port")?.getOrNull(1) ?: "1194"
        val timeout = option("connect-timeout")?.getOrNull(1)?.toIntOrNull() ?: 0
        val connections = options["remote"].orEmpty().map { remote ->
            Connection().apply {
                mServerName = remote.getOrElse(1) { "" }
                mServerPort = remote.getOrElse(2) { port }
                mUseUdp = remote.getOrNull(3)?.startsWith("udp") ?: useUdp
                mConnectTimeout = timeout
            }
        }

        val np = VpnProfile(connections.firstOrNull()?.mServerName ?: "")
        if (connections.isNotEmpty()) np.mConnections = connections.toTypedArray()
        np.mServerName = np.mConnections[0].mServerName

        option("connect-retry")?.let { retry ->
            retry.getOrNull(1)?.let { np.mConnectRetry = it }
            retry.getOrNull(2)?.let { np.mConnectRetryMaxTime = it }
        }
        np.mPersistTun = options.containsKey("persist-tun")

        np.mCaFilename = option("ca")?.getOrNull(1)
        np.mClientCertFilename = option("cert")?.getOrNull(1)
        np.mClientKeyFilename = option("key")?.getOrNull(1)

        val authUserPass = option("auth-user-pass")
        if (authUserPass != null) {
            np.mAuthenticationType =
                if (np.mClientCertFilename != null) VpnProfile.TYPE_USERPASS_CERTIFICATES else VpnProfile.TYPE_USERPASS
            // An inline block holds the user name and the password on its first two lines; a file name
            // is read by the core when it connects.
            val given = authUserPass.getOrNull(1)
            if (given != null && given.startsWith(VpnProfile.INLINE_TAG)) {
                val lines = given.removePrefix(VpnProfile.INLINE_TAG).lines()
                np.mUsername = lines.getOrNull(0)
                np.mPassword = lines.getOrNull(1)
            }
        } else {
            np.mAuthenticationType = VpnProfile.TYPE_CERTIFICATES
        }
        return np
    }
}
