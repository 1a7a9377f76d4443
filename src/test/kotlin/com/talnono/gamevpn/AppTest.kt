/*
 * Checks App's gated start-up. Each test builds a fresh App on the Robolectric application's base
 * context and treats a registered AppInstallReceiver as the sign that full initialisation ran.
 */
package com.talnono.gamevpn

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.download.AppInstallReceiver
import app.download2.AppSettings
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** App's start-up: held back on the first open until the user agrees, at once on a later open. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val host get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * attachBaseContext runs before onCreate, in the order Android uses.
     */
    private fun startedApp(): App = App().also {
        it.attachBaseContext(host.baseContext)
        it.onCreate()
    }

    private fun installReceiverRegistered() =
        shadowOf(host).registeredReceivers.any { it.broadcastReceiver is AppInstallReceiver }

    @Before
    fun freshState() {
        Program.deviceIds(host)
        App.initGMAD = MutableLiveData(false)
        // Receivers left by earlier tests are unregistered so the check starts false.
        shadowOf(host).registeredReceivers.toList().forEach { host.unregisterReceiver(it.broadcastReceiver) }
    }

    @Test
    fun firstOpenWaitsForAgreementThenInits() {
        startedApp()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(installReceiverRegistered())

        // postValue delivers on the main looper, hence the idle before checking.
        App.userDealAgreed().postValue(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(installReceiverRegistered())
        assertTrue(App.channel.isNotEmpty())
    }

    @Test
    fun laterOpenInitsAtOnce() {
        AppSettings.instance.setFirstOpen(false)
        startedApp()
        // There is no idle here, so the receiver must be registered within onCreate's own call.
        assertTrue(installReceiverRegistered())
    }
}
