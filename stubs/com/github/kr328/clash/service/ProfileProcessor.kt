// Stand-in for the Clash service's profile operations (com.github.kr328.clash.service.ProfileProcessor),
// written from NsPage.kt: delete a profile, apply a pending profile (it becomes imported) and make
// an imported profile the active one, on the service's profile tables.
package com.github.kr328.clash.service

import android.content.Context
import com.github.kr328.clash.service.data.ProfileTables
import com.github.kr328.clash.service.remote.IFetchObserver
import java.util.UUID

object ProfileProcessor {
    fun delete(context: Context, uuid: UUID) = synchronized(ProfileTables) {
        ProfileTables.imported.remove(uuid)
        ProfileTables.pending.remove(uuid)
        if (ProfileTables.active == uuid) ProfileTables.active = null
    }

    fun apply(context: Context, uuid: UUID, callback: IFetchObserver?) = synchronized(ProfileTables) {
        if (ProfileTables.pending.remove(uuid)) ProfileTables.imported.add(uuid)
    }

    fun active(context: Context, uuid: UUID) = synchronized(ProfileTables) {
        if (uuid in ProfileTables.imported) ProfileTables.active = uuid
    }
}
