// Stand-in for the Clash broadcast helper (com.github.kr328.clash.service.util.sendBroadcastSelf):
// sends the broadcast to this app only.
package com.github.kr328.clash.service.util

import android.content.Context
import android.content.Intent

fun Context.sendBroadcastSelf(intent: Intent) {
    sendBroadcast(intent.setPackage(packageName))
}
