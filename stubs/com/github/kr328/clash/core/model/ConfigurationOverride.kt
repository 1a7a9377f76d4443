// Stand-in for the Clash configuration override (com.github.kr328.clash.core.model.ConfigurationOverride),
// written from NsPage.kt: the local proxy ports and LAN access it sets.
package com.github.kr328.clash.core.model

data class ConfigurationOverride(
    var httpPort: Int? = null,
    var socksPort: Int? = null,
    var mixedPort: Int? = null,
    var allowLan: Boolean? = null,
)
