// Stand-in for the Clash core (com.github.kr328.clash.core.Clash), written from NsPage.kt. The core
// is a native (Go) VPN engine that is not part of this build: the overrides the app patches in
// are kept per slot, and nothing routes traffic.
package com.github.kr328.clash.core

import com.github.kr328.clash.core.model.ConfigurationOverride
import java.util.EnumMap

object Clash {
    enum class OverrideSlot { Persist, Session }

    private val overrides = EnumMap<OverrideSlot, ConfigurationOverride>(OverrideSlot::class.java)

    fun patchOverride(slot: OverrideSlot, configuration: ConfigurationOverride) {
        synchronized(overrides) { overrides[slot] = configuration }
    }
}
