/*
 * Entry activity for notification clicks delivered through the Umeng push SDK. Whether the click
 * arrives in onCreate or in the SDK's onMessage callback, it logs the payload, may open
 * MainActivity, and then finishes itself.
 */
package com.talnono.gamevpn

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.umeng.message.UmengNotifyClickActivity
import com.talnono.gamevpn.util.logD

class MfrMessageActivity : UmengNotifyClickActivity() {
    var body: String? = ""
    override fun onMessage(intent: Intent) {
        super.onMessage(intent)
        logD("MfrMessageActivity message ")
        val bundle = intent.extras
        if (bundle != null) {
            logD("MfrMessageActivity bundle: $bundle")
        }
        body = intent.getStringExtra("body")
        // Only a non-empty body extra opens MainActivity; a missing or empty body just logs and
        // finishes.
        if (!TextUtils.isEmpty(body)) {
            startActivity(Intent(this@MfrMessageActivity, MainActivity::class.java))
        }
        logD("MfrMessageActivity body: $body")
        finish()
    }

    companion object {
        const val TAG = "MfrMessageActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.data
        logD("MfrMessageActivity bundle:$data")
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
