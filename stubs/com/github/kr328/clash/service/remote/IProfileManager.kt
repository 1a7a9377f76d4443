// Stand-in for the Clash service's profile manager interface
// (com.github.kr328.clash.service.remote.IProfileManager), written from NsPage.kt, and its binder
// form (wrap): a Binder that also answers the interface, so a manager can be handed on as an
// IBinder and used through it in this process.
package com.github.kr328.clash.service.remote

import android.os.Binder
import com.github.kr328.clash.service.model.Profile
import java.util.UUID

interface IProfileManager {
    suspend fun create(type: Profile.Type, name: String, source: String = ""): UUID
}

/** Reports a profile fetch's progress; ProfileProcessor.apply takes it, NsPage passes none. */
fun interface IFetchObserver {
    fun updateStatus(status: String)
}

private class ProfileManagerBinder(manager: IProfileManager) : Binder(), IProfileManager by manager

fun IProfileManager.wrap(): Binder = this as? ProfileManagerBinder ?: ProfileManagerBinder(this)
