// Stand-in for the shadowsocks-style settings store (com.talnono.gamevpn.preference.DataStore), written from
// game/ui/accelerate/AccelerateFragment.kt, subscription/Subscription.kt, database.Profile and Core: the
// public store (settings shared with the service: the subscription list, the direct-boot switch, the
// selected profile) and the private one (the profile being edited), each a shared-preferences file.
package com.talnono.gamevpn.preference

import android.content.Context
import android.content.SharedPreferences
import com.talnono.gamevpn.App

object DataStore {

    class Store(private val prefs: SharedPreferences) {
        fun getString(key: String): String? = prefs.getString(key, null)
        fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
        fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)
        fun getLong(key: String): Long = prefs.getLong(key, 0L)
        fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    }

    val publicStore by lazy { Store(App.CONTEXT.getSharedPreferences("ss_public", Context.MODE_PRIVATE)) }
    val privateStore by lazy { Store(App.CONTEXT.getSharedPreferences("ss_private", Context.MODE_PRIVATE)) }

    /** The selected profile's id. */
    var profileId: Long
        get() = publicStore.getLong("profileId")
        set(value) = publicStore.putLong("profileId", value)

    /** The service may start before the user unlocks the device, from the profile DirectBoot keeps. */
    val directBootAware: Boolean get() = publicStore.getBoolean("directBootAware")

    /** The id of the profile whose settings the private store holds for editing. */
    var editingId: Long
        get() = privateStore.getLong("profileId")
        set(value) = privateStore.putLong("profileId", value)
}
