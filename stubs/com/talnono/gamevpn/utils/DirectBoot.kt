// Stand-in for the shadowsocks-style direct-boot helper (com.talnono.gamevpn.utils.DirectBoot), written from
// game/ui/accelerate/AccelerateFragment.kt: update keeps the selected profile in device-protected storage,
// where a start before the user unlocks the device can read it (none is made in this build).
package com.talnono.gamevpn.utils

import android.content.Context
import android.os.Build
import com.talnono.gamevpn.App
import com.talnono.gamevpn.database.ProfileManager
import com.talnono.gamevpn.preference.DataStore

object DirectBoot {

    fun update() {
        val storage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            App.CONTEXT.createDeviceProtectedStorageContext()
        } else {
            App.CONTEXT
        }
        val prefs = storage.getSharedPreferences("directBootProfile", Context.MODE_PRIVATE)
        val profile = ProfileManager.getProfile(DataStore.profileId)
        if (profile == null) {
            prefs.edit().clear().apply()
        } else {
            prefs.edit().putString("profile", profile.toJson().toString()).apply()
        }
    }
}
