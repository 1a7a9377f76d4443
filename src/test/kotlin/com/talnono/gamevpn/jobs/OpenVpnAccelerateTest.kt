package com.talnono.gamevpn.jobs

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.Program
import com.talnono.gamevpn.openvpn.core.OpenVPNService
import com.talnono.gamevpn.openvpn.core.ProfileManager
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.accState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starting an acceleration on a server whose nodes take OpenVPN only: the node verify asks for the open
 * protocol and the OpenVPN client gets a profile for that node with its credentials. The tunnel is the
 * host's: no OpenVPN core runs here, so its start screen reports the exit and the sheet says so.
 */
@RunWith(RobolectricTestRunner::class)
class OpenVpnAccelerateTest {
    @get:Rule
    val program = Program()

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun anOpenOnlyServerStartsTheOpenVpnClientWithTheNodesCredentials() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.tmgp.sgame"
            versionName = "1.0"
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.tmgp.sgame"; uid = 10103 }
        })
        program.enterMain().tap("自动添加本地已安装游戏").tap("好的").waitFor("王者荣耀", 20)
        program.login("13800000004").tapTab(1)
        val user = program.backend.accounts.users.values.single { it.phone == "13800000004" }
        // The OpenVPN service as the system runs it; the client binds to it before its start screen.
        val service = Robolectric.buildService(OpenVPNService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OpenVPNService::class.java), service.onBind(Intent(OpenVPNService.START_SERVICE)))
        program.tap("选择区服").tap("  港服  ")
        val activity = shadowOf(MainActivity.mainActivity!!)
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        program.waitFor("加速失败请检查网络后重新加速", 40)
        assertEquals(AccState.Fail, accState.value)
        // The profile the client built and handed to the OpenVPN start screen: the node and the credentials as issued.
        val profile = ProfileManager.getInstance(app).getProfiles().single()
        assertEquals("127.0.0.11", profile.mServerName)
        val issued = setOf("u${user.id}n5002", program.backend.accounts.nodePasswords["${user.id}:5002"])
        assertEquals(issued, setOf(profile.mUsername, profile.mKeyPassword))
        // A home game (home_type 1) not yet sped up runs the app's stand-in package through the tunnel, not the game.
        assertTrue("com.a.b" in profile.mAllowedAppsVpn && "com.tencent.tmgp.sgame" !in profile.mAllowedAppsVpn)
        assertEquals(1, user.accelerations)
    }
}
