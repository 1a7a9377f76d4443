/*
 * Handles notification clicks that arrive through the push library's click activity. onCreate
 * opens LaunchActivity when the intent URI has type 999. onMessage forwards a non-empty body extra
 * to LaunchActivity under the key push. Both paths end with finish.
 */
package com.talnono.gamevpn.game.ui.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.umeng.message.UmengNotifyClickActivity
import com.talnono.gamevpn.game.utils.logD

class MfrMessageActivity : UmengNotifyClickActivity() {
    private var body: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.data
        logD("MfrMessageActivity bundle:$bundle")
        // The ?. makes a missing data URI compare as null, so nothing is started.
        if (bundle?.getQueryParameter("type" )== "999") {
            //start to your activity
            startActivity(Intent(this, LaunchActivity::class.java))
        }
        finish()
    }

    public override fun onMessage(intent: Intent) {
        super.onMessage(intent)
        logD( "MfrMessageActivity message ")
        val bundle = intent.extras
        if (bundle != null) logD( "MfrMessageActivity bundle: " + bundle.toString())
        body = intent.getStringExtra("body")
        // isEmpty treats null and an empty string alike, so LaunchActivity opens only for a body
        // with text.
        if (!TextUtils.isEmpty(body)) {
            val openIntent = Intent(this, LaunchActivity::class.java)
            openIntent.putExtra("push", body)
            startActivity(openIntent)
            overridePendingTransition(2130771981, 2130771983)
        }
        logD("MfrMessageActivity body: $body" )
        finish()
    }
}
