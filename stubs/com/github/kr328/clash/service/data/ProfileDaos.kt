// Stand-in for the Clash service's profile tables (com.github.kr328.clash.service.data), written
// from NsPage.kt and ns/PfManager.kt: the imported (ready) and pending (being edited) profile ids, with the active one.
// The service's database is not part of this build; the tables live in memory for the process.
package com.github.kr328.clash.service.data

import com.github.kr328.clash.service.model.Profile
import java.util.UUID

internal object ProfileTables {
    val imported = LinkedHashSet<UUID>()
    val pending = LinkedHashSet<UUID>()
    var active: UUID? = null
}

class ImportedDao {
    fun queryAllUUIDs(): List<UUID> = synchronized(ProfileTables) { ProfileTables.imported.toList() }
}

/** A profile being created or edited, before ProfileProcessor.apply imports it. */
data class Pending(
    val uuid: UUID,
    val name: String,
    val type: Profile.Type,
    val source: String,
    val interval: Long,
)

class PendingDao {
    fun queryAllUUIDs(): List<UUID> = synchronized(ProfileTables) { ProfileTables.pending.toList() }

    fun insert(pending: Pending) = synchronized(ProfileTables) { ProfileTables.pending.add(pending.uuid) }
}
