// Stand-in for the shadowsocks-style proxy profile (com.talnono.gamevpn.database.Profile), written from
// game/ui/accelerate/AccelerateFragment.kt: the server and the per-app routing its single-app profile sets,
// copying the routing settings to another profile, and handing the settings to DataStore's private store
// for editing (serialize) and taking them back (deserialize).
package com.talnono.gamevpn.database

import com.talnono.gamevpn.preference.DataStore
import org.json.JSONObject

class Profile {
    var id = 0L
    var name = ""
    var host = ""
    var remotePort = 8388
    var password = ""
    var route = "all"
    /** Only the apps in individual (one package a line) go through the proxy, or with bypass all but them. */
    var proxyApps = false
    var bypass = false
    var individual = ""

    fun copyFeatureSettingsTo(profile: Profile) {
        profile.route = route
        profile.proxyApps = proxyApps
        profile.bypass = bypass
        profile.individual = individual
    }

    fun serialize() {
        DataStore.editingId = id
        DataStore.privateStore.putString(EDITING, toJson().toString())
    }

    fun deserialize() {
        val json = DataStore.privateStore.getString(EDITING) ?: return
        from(JSONObject(json))
    }

    internal fun toJson(): JSONObject = JSONObject()
        .put("id", id)
        .put("name", name)
        .put("host", host)
        .put("remotePort", remotePort)
        .put("password", password)
        .put("route", route)
        .put("proxyApps", proxyApps)
        .put("bypass", bypass)
        .put("individual", individual)

    /** Takes every setting but the id. */
    private fun from(json: JSONObject) {
        name = json.optString("name")
        host = json.optString("host")
        remotePort = json.optInt("remotePort", remotePort)
        password = json.optString("password")
        route = json.optString("route", route)
        proxyApps = json.optBoolean("proxyApps")
        bypass = json.optBoolean("bypass")
        individual = json.optString("individual")
    }

    internal companion object {
        private const val EDITING = "editingProfile"

        fun fromJson(json: JSONObject) = Profile().apply {
            id = json.optLong("id")
            from(json)
        }
    }
}
