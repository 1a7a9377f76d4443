// Stand-in for the shadowsocks-style service core (com.talnono.gamevpn.Core), written from
// tasker/ActionListener.kt and game/ui/accelerate/AccelerateFragment.kt: the selected profile, and the
// start, reload and stop of the proxy service. No VPN core runs in this build: a start ends at once and
// the service's clients are told Stopped, with the reason.
package com.talnono.gamevpn

import com.talnono.gamevpn.bg.BaseService
import com.talnono.gamevpn.database.ProfileManager
import com.talnono.gamevpn.preference.DataStore

object Core {

    val currentProfile: ProfileManager.ExpandedProfile?
        get() = ProfileManager.getProfile(DataStore.profileId)?.let { ProfileManager.ExpandedProfile(it) }

    val activeProfileIds: List<Long>
        get() = currentProfile?.let { listOf(it.main.id) } ?: emptyList()

    fun switchProfile(id: Long) {
        DataStore.profileId = id
    }

    fun startService() = BaseService.changeState(BaseService.State.Stopped, BaseService.NO_CORE)

    /** Restarts a running service on the selected profile. */
    fun reloadService() {
        if (BaseService.state.canStop) startService()
    }

    fun stopService() = BaseService.changeState(BaseService.State.Stopped)
}
