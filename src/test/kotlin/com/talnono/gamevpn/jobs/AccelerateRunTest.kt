package com.talnono.gamevpn.jobs

import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.Context
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.quatator.sockslibrary.Socks5VpnService
import com.quatator.sockslibrary.VpnEvents
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.Program
import com.talnono.gamevpn.util.TestSpeedUtil
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.accState
import com.talnono.gamevpn.viewmodel.accTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * A running acceleration: its screen, stopping it, switching games, the speed test and the reports.
 * The tunnel is the host's (no node handshakes on loopback and Builder.establish gives no tun here),
 * so once the app has started and bound the VPN service, the service reports connected (status 14)
 * and its connected seconds through its own messenger, as it does after its handshake; all else is
 * the app's own path.
 */
@RunWith(RobolectricTestRunner::class)
class AccelerateRunTest {
    @get:Rule
    val program = Program()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshInstall() {
        program.forgetAcceleration()
        // The speed test's sample count starts over in a new process (every 12th sample, the first included, is reported).
        TestSpeedUtil::class.java.getDeclaredField("pingUpload").apply { isAccessible = true }.setInt(null, 0)
        UserInfo.testSpeedString = ""
    }

    /** Main with the installed games on the Accelerate tab, logged in (the node verify needs a token). */
    private fun accelerateList(vararg games: String) {
        program.enterMain().tap("自动添加本地已安装游戏").tap("好的")
        games.forEach { program.waitFor(it, 20) }
        program.login("13800000005").tapTab(1)
    }

    /** The VPN service the system will run for the next start; the app binds to it. */
    private fun vpnService(): ServiceController<Socks5VpnService> =
        Robolectric.buildService(Socks5VpnService::class.java).create().also {
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, Socks5VpnService::class.java), it.get().onBind(Intent()))
        }

    /** Agrees in the system's VPN consent dialog. */
    private fun consent() {
        val activity = shadowOf(MainActivity.mainActivity!!)
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        program.settle()
    }

    /** The first 选择区服 chip of the list, then its server in the sheet and the consent. */
    private fun chooseServer(server: String) {
        program.tap("选择区服").tap("  $server  ")
        consent()
    }

    private fun until(seconds: Int = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "never came; on screen: ${program.texts()}" }
            program.settle(1)
        }
    }

    /** The app starts and binds the service; the service answers the app's greeting and reports connected. */
    private fun connect(service: Socks5VpnService): VpnEvents.StartConfig {
        var config: VpnEvents.StartConfig? = null
        until {
            generateSequence { shadowOf(app).nextStartedService }.forEach {
                if (it.action == VpnEvents.ACTION_START) config = it.getSerializableExtra("key_data") as VpnEvents.StartConfig
            }
            config != null && VpnEvents.currentStatus == 10
        }
        service.eventLog.reportState(14)
        program.waitFor("开启游戏", 20)
        return config!!
    }

    /** 部落冲突 installed, listed and connected on 全球服; its VPN service. */
    private fun acceleratingClashOfClans(): ServiceController<Socks5VpnService> {
        program.install("com.supercell.clashofclans", 10101)
        accelerateList("部落冲突")
        val service = vpnService()
        chooseServer("全球服")
        connect(service.get())
        return service
    }

    private fun back() {
        MainActivity.mainActivity!!.onBackPressedDispatcher.onBackPressed()
        program.settle()
    }

    private fun reports(path: String) = program.backend.accounts.reports.filter { it.first == path }.map { it.second }

    @Test
    fun stoppingFromTheAccelerationScreenStopsTheServiceTheTimerAndTheNotification() {
        val service = acceleratingClashOfClans()
        assertEquals(AccState.Success, accState.value)
        // The service counts the connected seconds; the screen and the notification show them.
        service.get().send(2, 65)
        program.waitFor("全球服 | 00:01:05")
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(notifications).allNotifications.single().extras.getString("android.text")!!.startsWith("加速时长:"))
        // 取消 keeps it running.
        program.tap("停止").waitFor("停止加速可能会使游戏断线，是否继续？").tap("取消")
        assertEquals(AccState.Success, accState.value)
        program.tap("停止").tap("停止加速")
        until { accState.value == AccState.Init }
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        assertEquals(0, accTime.value)
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        // Back on the list.
        until { !program.shows("开启游戏") && program.shows("部落冲突") }
        // The events of the run reach the backend: the sensor reports directly, the buried points through UploadBPService.
        assertTrue(reports("/api/v1/mobile_data").any { "APPAcc_finish" in it })
        program.runServices()
        until { reports("/api/user_behavior/user_action/reported").any { "加速停止" in it } }
        assertTrue(reports("/api/user_behavior/user_action/reported").any { "加速成功" in it })
    }

    @Test
    fun theSpeedTestShowsTheDelayOnTheScreenAndTheListAndReportsIt() {
        val service = acceleratingClashOfClans()
        // No node answers the UDP probe here: the sample is a timeout (999 ms), shown at the chart's cap of 300 ms.
        until { reports("/api/user/speed/report/speed").isNotEmpty() }
        assertTrue(reports("/api/user/speed/report/speed").single().contains("\"one\":999"))
        program.waitFor("加速延迟")
        until { program.texts().contains("300") }
        back()
        program.waitFor("300ms")
    }

    @Test
    fun switchingGamesStopsTheRunningOneFirstThroughTheServerChipOrAfterTheStopTips() {
        // The versions the catalogue has: no update strips, both rows fit on the screen.
        program.install("com.supercell.clashofclans", 10101, 16000)
        program.install("com.tencent.tmgp.sgame", 10103, 91000)
        accelerateList("部落冲突", "王者荣耀")
        val first = vpnService()
        program.tap("选择区服")
        val firstServer = if (program.shows("  全球服  ")) "全球服" else "国服"
        program.tap("  $firstServer  ")
        consent()
        connect(first.get())
        back()
        // The other game's server chip: its sheet stops the running game, then starts the chosen one.
        val second = vpnService()
        val secondServer = if (firstServer == "全球服") "国服" else "全球服"
        chooseServer(secondServer)
        assertTrue(shadowOf(first.get()).isStoppedBySelf)
        connect(second.get())
        assertTrue(program.shows("基础模式  | $secondServer"))
        // The first game's 加速 button (the running row reads 加速中, the page's title 加速 is no button) asks first.
        back()
        val firstButton = { program.compose.onAllNodes(hasText("加速") and hasClickAction())[0].performClick(); program.settle() }
        firstButton()
        program.waitFor("切换加速将断开已加速的游戏，是否要继续加速？").tap("取消")
        assertEquals(AccState.Success, accState.value)
        firstButton()
        val third = vpnService()
        program.tap("继续加速")
        until { shadowOf(second.get()).isStoppedBySelf && shadowOf(MainActivity.mainActivity!!).peekNextStartedActivityForResult() != null }
        consent()
        connect(third.get())
        assertTrue(program.shows("基础模式  | $firstServer"))
    }

    @Test
    fun uninstallingTheAcceleratedGameStopsItsAcceleration() {
        val service = acceleratingClashOfClans()
        shadowOf(app.packageManager).deletePackage("com.supercell.clashofclans")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.supercell.clashofclans")))
        until { accState.value == AccState.Init }
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        assertTrue(MainActivity.installedPackages.none { it.packageName == "com.supercell.clashofclans" })
    }
}
