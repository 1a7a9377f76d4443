package com.talnono.gamevpn

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Restarts the app once the first-open disclaimer has been answered. "mode" is the answer: true
 * when the user agreed, which lets App run the start-up it holds back until then. The old task is
 * cleared, so MainActivity starts again at its launch page.
 */
class LaunchActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra("mode", false)) {
            App.userDealAgreed().postValue(true)
        }
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
