// Stand-in for the shadowsocks-style profile store (com.talnono.gamevpn.database.ProfileManager), written
// from game/ui/accelerate/AccelerateFragment.kt and tasker/ActionListener.kt: profiles by id, each kept as
// JSON in a shared-preferences file, with the single-app profile the acceleration screen makes.
package com.talnono.gamevpn.database

import android.content.Context
import com.talnono.gamevpn.App
import org.json.JSONObject

object ProfileManager {

    /** A profile as the service runs it. */
    data class ExpandedProfile(val main: Profile)

    private const val NEXT_ID = "nextId"

    private val prefs by lazy { App.CONTEXT.getSharedPreferences("ss_profiles", Context.MODE_PRIVATE) }

    /** Stores the profile under a new id, which it sets on the profile. */
    fun createProfile(profile: Profile = Profile()): Profile {
        profile.id = prefs.getLong(NEXT_ID, 1L)
        prefs.edit()
            .putLong(NEXT_ID, profile.id + 1)
            .putString(profile.id.toString(), profile.toJson().toString())
            .apply()
        return profile
    }

    /** Makes profile a new profile that proxies only the app packageName through host:port. */
    fun createTalnonoProfileSingleApp(
        profile: Profile, name: String, host: String, port: Int, password: String, route: String, packageName: String
    ): Profile {
        profile.name = name
        profile.host = host
        profile.remotePort = port
        profile.password = password
        profile.route = route
        profile.proxyApps = true
        profile.bypass = false
        profile.individual = packageName
        return createProfile(profile)
    }

    fun getProfile(id: Long): Profile? =
        prefs.getString(id.toString(), null)?.let { Profile.fromJson(JSONObject(it)) }

    fun updateProfile(profile: Profile) {
        check(prefs.contains(profile.id.toString())) { "no profile ${profile.id}" }
        prefs.edit().putString(profile.id.toString(), profile.toJson().toString()).apply()
    }

    /** Removes every profile. */
    fun clear() {
        prefs.edit().clear().apply()
    }
}
