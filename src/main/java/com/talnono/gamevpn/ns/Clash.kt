/*
 * Starts and stops the Clash TunService from any Context. Starting goes through a version check,
 * because foreground-service starts exist only from Android O on. Stopping broadcasts a stop
 * request, then runs stopVpnService.
 */
package com.talnono.gamevpn.ns

import android.content.Context
import android.content.Intent
import android.os.Build
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.service.TunService
import com.github.kr328.clash.service.util.sendBroadcastSelf
import com.talnono.gamevpn.viewmodel.stopVpnService
import kotlinx.coroutines.runBlocking

fun Context.startClashService(): Intent? {
    startForegroundServiceCompat(TunService::class.getIntent())
    // Always returns null, whatever the start did.
    return null

}

fun Context.stopClashService(needExists: Boolean = true) {
    sendBroadcastSelf(Intent(Intents.ACTION_CLASH_REQUEST_STOP))

    // Blocks the calling thread until stopVpnService returns.
    runBlocking {
        stopVpnService()
    }
}

fun Context.startForegroundServiceCompat(intent: Intent) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        startForegroundService(intent)
    else
        startService(intent)
}
