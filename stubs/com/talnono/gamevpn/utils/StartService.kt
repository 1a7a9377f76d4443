// Stand-in for the shadowsocks-style start contract (com.talnono.gamevpn.utils.StartService), written from
// game/ui/accelerate/AccelerateFragment.kt: asks the user's VPN consent when the system wants it, then
// starts the service through Core. The result is true when the start did not happen (consent refused).
package com.talnono.gamevpn.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract
import com.talnono.gamevpn.Core

class StartService : ActivityResultContract<Void?, Boolean>() {
    private var cachedIntent: Intent? = null

    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? {
        VpnService.prepare(context)?.let { intent ->
            cachedIntent = intent
            return null
        }
        Core.startService()
        return SynchronousResult(false)
    }

    override fun createIntent(context: Context, input: Void?): Intent = cachedIntent!!.also { cachedIntent = null }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        if (resultCode == Activity.RESULT_OK) {
            Core.startService()
            false
        } else {
            true
        }
}
