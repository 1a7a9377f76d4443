package com.talnono.gamevpn.ui.dialog

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// The snackbar job runs for one second and is then cancelled
suspend fun showSnackBarTimed() {
    // Each call creates a new MainScope, so only this cancel ends the job.
    val job = MainScope().launch {
    }
    delay(1000)
    job.cancel()
}
