// Stand-in for the vendored OpenVPN core's profile store (com.talnono.gamevpn.openvpn.core.ProfileManager),
// written from openvpn/OpenVpnManager.kt, openvpn/OpenVpnTestActivity.kt, game/ui/accelerate/AcModeUtil.kt,
// com/quatator/openlibrary/openvpn/OpenVpnClient.kt and OpenVpnManager.kt: profiles in memory by UUID, their
// UUID list in shared preferences and each profile in a "<uuid>.vp" file, read back on first use.
package com.talnono.gamevpn.openvpn.core

import android.content.Context
import com.talnono.gamevpn.openvpn.VpnProfile
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class ProfileManager private constructor() {

    private val profiles = LinkedHashMap<String, VpnProfile>()

    fun getProfiles(): Collection<VpnProfile> = profiles.values

    fun addProfile(profile: VpnProfile?) {
        if (profile != null) profiles[profile.uuid.toString()] = profile
    }

    fun saveProfileList(context: Context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putStringSet(LIST_KEY, HashSet(profiles.keys))
            .apply()
    }

    fun saveProfile(context: Context, profile: VpnProfile?) {
        if (profile == null) return
        ObjectOutputStream(context.openFileOutput("${profile.uuid}.vp", Context.MODE_PRIVATE)).use {
            it.writeObject(profile)
        }
    }

    fun removeProfile(context: Context, profile: VpnProfile) {
        val key = profile.uuid.toString()
        profiles.remove(key)
        saveProfileList(context)
        context.deleteFile("$key.vp")
    }

    private fun loadVPNList(context: Context) {
        val keys = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getStringSet(LIST_KEY, null) ?: return
        for (key in keys) {
            // A profile whose file is gone or unreadable is left out.
            val profile = runCatching {
                ObjectInputStream(context.openFileInput("$key.vp")).use { it.readObject() as VpnProfile }
            }.getOrNull()
            if (profile != null) profiles[key] = profile
        }
    }

    companion object {
        private const val PREFS_NAME = "VPNList"
        private const val LIST_KEY = "vpnlist"

        private var instance: ProfileManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ProfileManager =
            instance ?: ProfileManager().also {
                it.loadVPNList(context)
                instance = it
            }

        /** The profile with this UUID, or null. */
        @JvmStatic
        fun get(context: Context, profileUUID: String?): VpnProfile? = getInstance(context).profiles[profileUUID]
    }
}
