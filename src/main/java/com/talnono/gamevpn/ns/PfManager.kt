package com.talnono.gamevpn.ns

import android.content.Context
import android.util.Base64
import com.github.kr328.clash.service.data.Pending
import com.github.kr328.clash.service.data.PendingDao
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IProfileManager
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The profile manager NS acceleration creates its Clash profile with: create() adds a pending
 * profile whose config.yaml is the decoded profile, for ProfileProcessor to apply.
 */
class PfManager(private val context: Context, private val profileBase64: String) : IProfileManager {

    override suspend fun create(type: Profile.Type, name: String, source: String): UUID = withContext(Dispatchers.IO) {
        val uuid = UUID.randomUUID()
        val dir = File(context.filesDir, "pending/$uuid").apply { mkdirs() }
        File(dir, "config.yaml").writeBytes(Base64.decode(profileBase64, Base64.DEFAULT))
        PendingDao().insert(Pending(uuid, name, type, source, 0))
        uuid
    }
}
