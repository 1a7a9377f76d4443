// Stand-in for the shadowsocks-style plugin API's options (com.talnono.gamevpn.plugin.PluginOptions), written
// from plugin/HelpActivity.kt and plugin/HelpCallback.kt: a plugin's id and its options, read from the
// "key=value;key2=value2" text the host app sends (a backslash takes the next character as it is; a key
// without "=" has no value).
package com.talnono.gamevpn.plugin

class PluginOptions(var id: String = "", options: String? = null) : HashMap<String, String?>() {
    init {
        if (!options.isNullOrEmpty()) {
            require(options.none { it.isISOControl() }) { "No control characters allowed." }
            val current = StringBuilder()
            var key: String? = null
            var i = 0
            while (i <= options.length) {
                val c = if (i < options.length) options[i] else ';'
                when {
                    c == '\\' && i + 1 < options.length -> current.append(options[++i])
                    c == '=' && key == null -> {
                        key = current.toString()
                        current.setLength(0)
                    }
                    c == ';' -> {
                        if (key != null) put(key, current.toString()) else if (current.isNotEmpty()) put(current.toString(), null)
                        key = null
                        current.setLength(0)
                    }
                    else -> current.append(c)
                }
                i++
            }
        }
    }
}
