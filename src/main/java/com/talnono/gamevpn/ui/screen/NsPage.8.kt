package com.talnono.gamevpn.ui.screen

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.service.ProfileProcessor
import com.github.kr328.clash.service.data.ImportedDao
import com.github.kr328.clash.service.data.PendingDao
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IProfileManager
import com.github.kr328.clash.service.remote.wrap
import com.talnono.gamevpn.App
import com.talnono.gamevpn.ns.ActivityResultLifecycle
import com.talnono.gamevpn.ns.PfManager
import com.talnono.gamevpn.ns.startClashService
import com.talnono.gamevpn.util.logD
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Replaces all stored profiles with the given one, activates it and starts the Clash service,
// asking for the VPN permission first when the system requires it.
suspend fun startClashVpn(profileBase64: String) {
    val appName = "ns加速"
    val fdProfile = PfManager(App.CONTEXT, profileBase64).wrap() as IProfileManager
    val uuid = withContext(Dispatchers.IO) {
        // The same UUID can sit in both the imported and pending tables, so duplicates are dropped
        // to delete each profile once.
        ImportedDao().queryAllUUIDs().plus(PendingDao().queryAllUUIDs()).distinct()
    }
    uuid.forEach {
        ProfileProcessor.delete(
            App.CONTEXT,
            it
        )
    }
    // Old profiles are deleted first, so this one is the only profile left.
    val profileUUID = fdProfile.create(
        Profile.Type.File,
        appName
    )
    ProfileProcessor.apply(App.CONTEXT, profileUUID, null)
    ProfileProcessor.active(App.CONTEXT, profileUUID)
    Clash.patchOverride(
        Clash.OverrideSlot.Persist,
        ConfigurationOverride(
            16633,
            16633,
            mixedPort = 16633,
            allowLan = true,
        )
    )
    delay(1000)
    // A non-null result is the intent to show before the service can start; null ends the call
    // here.
    val intent = startClashService(App.CONTEXT) ?: return
    val result = try {
        startActivityForResult(ActivityResultContracts.StartActivityForResult(), intent)
    } catch (e: Exception) {
        logD(e.message.toString())
        return
    }
    try {
        if (result.resultCode == Activity.RESULT_OK) {
            // The second start happens only after the user grants the prompt; if launching the
            // prompt throws, the service is not started.
            startClashService(App.CONTEXT)
        }
    } catch (e: Exception) {
        logD(e.message.toString())
    }
}

/**
 * Suspends on the main thread until the launched activity returns its result.
 */
private suspend fun <I, O> startActivityForResult(
    contract: ActivityResultContract<I, O>,
    input: I,
): O = withContext(Dispatchers.Main) {
    val key = AtomicInteger(0).getAndIncrement().toString()
    ActivityResultLifecycle().use { lifecycle ->
        suspendCoroutine { continuation ->
            lifecycle.activityResultRegistry.register(key, contract) {
                continuation.resume(it)
            }.launch(input)
        }
    }
}
