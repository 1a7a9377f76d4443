package com.talnono.gamevpn.jobs

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import backend.User
import com.quatator.sockslibrary.Socks5VpnService
import com.quatator.sockslibrary.VpnEvents
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.Program
import com.talnono.gamevpn.openvpn.core.OpenVPNService
import com.talnono.gamevpn.openvpn.core.ProfileManager
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.accState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The Accelerate tab: the list of installed supported games, and starting an acceleration through the
 * server sheet and the node verify up to the VPN service. The VPN tunnel is the host's: Robolectric's
 * VpnService.prepare asks for consent (answered as the user does), no node answers on loopback and
 * Builder.establish gives no tunnel, so the service stops itself and the sheet reports the failure.
 */
@RunWith(RobolectricTestRunner::class)
class AccelerateTest {
    @get:Rule
    val program = Program()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshInstall() = program.forgetAcceleration()

    /** Main with the installed games added to the Accelerate tab, as a first open does. */
    private fun accelerateList(game: String): Program =
        program.enterMain().tap("自动添加本地已安装游戏").tap("好的").waitFor(game, 20)

    /** Logs in through the login page (the node verify needs a token), back on the Accelerate tab. */
    private fun login(phone: String): User {
        program.login(phone).tapTab(1)
        return program.backend.accounts.users.values.single { it.phone == phone }
    }

    /** Picks the area server in the sheet and agrees in the system's VPN consent dialog. */
    private fun chooseServer(server: String) {
        program.tap("选择区服").tap("  $server  ")
        val activity = shadowOf(MainActivity.mainActivity!!)
        val consent = activity.nextStartedActivityForResult
        activity.receiveResult(consent.intent, Activity.RESULT_OK, null)
        program.settle()
    }

    /** The intent that started the socks5 VPN service, once the app has sent it. */
    private fun vpnStart(seconds: Int = 20): Intent {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            val intent = shadowOf(app).peekNextStartedService()
            if (intent != null) {
                shadowOf(app).nextStartedService
                if (intent.action == VpnEvents.ACTION_START) return intent
                continue
            }
            check(System.currentTimeMillis() < end) { "the VPN service never started; on screen: ${program.texts()}" }
            program.settle(1)
        }
    }

    private fun startConfig(intent: Intent) = intent.getSerializableExtra("key_data") as VpnEvents.StartConfig

    @Test
    fun installedSupportedGameIsAddedToTheList() {
        program.install("com.supercell.clashofclans", 10101)
        accelerateList("部落冲突")
        assertTrue(program.shows("选择区服"))
        assertFalse(program.shows("原神"))
    }

    @Test
    fun theAccelerateLinkOpensTheAccelerationScreen() {
        program.enterMain().launch(Intent(Intent.ACTION_VIEW, Uri.parse("gameacc://www.gameacc.example/acc")).setPackage(app.packageName))
        program.settle(4)
        assertEquals("accelerate", MainActivity.appNavController?.currentDestination?.route)
    }

    @Test
    fun aGameUpdatedOnTheDeviceLosesItsUpdateStrip() {
        program.install("com.supercell.clashofclans", 10101)
        accelerateList("部落冲突").waitFor("新版本，点击下载")
        login("13800000001")   // package events are heard once logged in
        // The user updates it to the catalogue's version; Android tells the app it was replaced.
        program.install("com.supercell.clashofclans", 10101, 16000)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.supercell.clashofclans")))
        program.settle(3).tapTab(0).tapTab(1).waitFor("部落冲突")   // the list drawn anew
        assertFalse(program.shows("新版本，点击下载"))
    }

    @Test
    fun startingVerifiesTheNodeAndHandsItsCredentialsToTheVpnService() {
        program.install("com.supercell.clashofclans", 10101)
        accelerateList("部落冲突")
        val user = login("13800000002")
        // The service as the system will run it; the app binds to it after starting it.
        val service = Robolectric.buildService(Socks5VpnService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, Socks5VpnService::class.java), service.get().onBind(Intent()))
        chooseServer("全球服")
        assertTrue(program.shows("正在加速"))
        val intent = vpnStart()
        val config = startConfig(intent)
        // The verify answer carries the credentials reversed; the service gets them as issued.
        assertEquals("127.0.0.6", config.socks5Ip)
        assertEquals("u${user.id}n3001", config.socks5Name)
        assertEquals(program.backend.accounts.nodePasswords["${user.id}:3001"], config.socks5Pass)
        assertTrue(config.appPackages.lines().containsAll(listOf("com.supercell.clashofclans", "com.android.vending")))
        // The system starts the service; no node answers and no tunnel can be made here, so it stops and the sheet says so.
        service.withIntent(intent).startCommand(0, 1)
        program.waitFor("加速失败请检查网络后重新加速", 30)
        assertEquals(AccState.Fail, accState.value)
    }

    @Test
    fun paidGameIsRefusedWithoutMembership() {
        program.install("com.tencent.ig", 10102)
        accelerateList("和平精英国际服")
        val user = login("13800000003")
        chooseServer("亚服")
        program.waitFor("加速失败请检查网络后重新加速", 20)
        assertEquals(0, user.accelerations)
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.none { it.action == VpnEvents.ACTION_START })
    }

    @Test
    fun anOpenOnlyServerStartsTheOpenVpnClientWithTheNodesCredentials() {
        program.install("com.tencent.ig", 10102)
        accelerateList("和平精英国际服")
        val user = login("13800000004")
        user.addVip(60)   // a member: the verify lets the paid game and its VIP server pass
        // The OpenVPN service as the system runs it; the client binds to it before its start screen.
        val service = Robolectric.buildService(OpenVPNService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OpenVPNService::class.java), service.onBind(Intent(OpenVPNService.START_SERVICE)))
        chooseServer("欧服")
        // No OpenVPN core runs here: its start screen reports the exit and the sheet says so.
        program.waitFor("加速失败请检查网络后重新加速", 40)
        assertEquals(AccState.Fail, accState.value)
        // The profile handed to the OpenVPN start screen: the node and the credentials as issued.
        val profile = ProfileManager.getInstance(app).getProfiles().single()
        assertEquals("127.0.0.3", profile.mServerName)
        assertEquals(setOf("u${user.id}n1003", program.backend.accounts.nodePasswords["${user.id}:1003"]), setOf(profile.mUsername, profile.mKeyPassword))
        assertTrue("com.tencent.ig" in profile.mAllowedAppsVpn)
        assertEquals(1, user.accelerations)
    }
}
