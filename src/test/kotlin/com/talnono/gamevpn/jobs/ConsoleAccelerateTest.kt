package com.talnono.gamevpn.jobs

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.github.kr328.clash.service.TunService
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.Program
import com.talnono.gamevpn.ui.screen.accNsGameData
import com.talnono.gamevpn.ui.screen.accNsServer
import com.talnono.gamevpn.ui.screen.nsSpeedTime
import com.talnono.gamevpn.ui.screen.nsbs
import com.talnono.gamevpn.ui.screen.poll
import com.talnono.gamevpn.ui.screen.selectedApps
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.accGameId
import com.talnono.gamevpn.viewmodel.accState
import com.talnono.gamevpn.viewmodel.bs
import ui.dialog.GameDialogs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

/**
 * Console (NS) acceleration from the Accelerate tab's NS icon through the Clash service stand-in, and
 * the pages the acceleration screens link (translation help, translation request, the empty routes).
 * The tunnel is the host's: the Clash core is absent, so its service ends at once after it starts.
 */
@OptIn(ExperimentalMaterialApi::class)
@RunWith(RobolectricTestRunner::class)
class ConsoleAccelerateTest {
    @get:Rule
    val program = Program()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshInstall() {
        accGameId.value = -1
        accNsGameData.value = null
        accNsServer.value = null
        poll?.stop(); poll = null
        nsSpeedTime.value = 0
        selectedApps.clear()
        GameDialogs.snackbarMessage = ""
        program.forgetAcceleration(bs, nsbs)
    }

    /** Taps the NS icon of the Accelerate tab's header (an image left of the search icon). */
    private fun tapNsIcon() {
        val title = program.compose.onAllNodesWithText("加速").fetchSemanticsNodes().minBy { it.boundsInRoot.top }.boundsInRoot
        val clickable = program.compose.onAllNodes(hasClickAction())
        val row = clickable.fetchSemanticsNodes().withIndex()
            .filter { kotlin.math.abs(it.value.boundsInRoot.center.y - title.center.y) < 40f && it.value.boundsInRoot.left > title.right }
            .sortedBy { it.value.boundsInRoot.left }
        clickable[row[row.size - 2].index].performClick()
        program.settle()
    }

    /** From the NS list: the game's 加速, its server in the sheet, the system's VPN consent (agreed), the server again. */
    private fun accelerate(game: String, server: String) {
        program.waitFor(game, 20).tap("加速").tap("  $server  ")
        val activity = shadowOf(MainActivity.mainActivity!!)
        val consent = activity.nextStartedActivityForResult
        ShadowVpnService.setPrepareResult(null)
        activity.receiveResult(consent.intent, Activity.RESULT_OK, null)
        program.tap("  $server  ").waitFor("$server | ", 20)
        started()
    }

    /** Lets the acceleration screen start the service: its 1 s wait for the profile runs on the compose clock. */
    private fun started() {
        repeat(20) {
            if (accGameId.value == accNsGameData.value?.id) return
            program.compose.mainClock.advanceTimeBy(500)
            program.settle(1)
        }
    }

    private fun route() = MainActivity.appNavController?.currentDestination?.route

    @Test
    fun consoleGameAcceleratesThroughTheClashService() {
        program.enterMain().login("13800000021").tapTab(1)
        tapNsIcon()
        accelerate("Monster Hunter Rise", "日服")
        assertEquals("NsAccelerateView", route())
        assertTrue(program.shows("怪物猎人崛起") && program.shows("停止"))
        assertEquals("加速成功! ", GameDialogs.snackbarMessage)   // shown for a second
        assertEquals(901, accGameId.value)
        assertEquals(AccState.Success, accState.value)
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        assertTrue(started.any { it.component?.className == TunService::class.java.name })
    }

    @Test
    fun translationRequestReportsTheChosenApp() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.notes"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.notes"; nonLocalizedLabel = "记事本"; uid = 10123 }
        })
        program.enterMain().tapTab(1) // the accelerate tab reads the installed apps
        program.open("applyTransList").waitFor("记事本")
        val label = program.compose.onAllNodesWithText("记事本")[0].fetchSemanticsNode().boundsInRoot
        val clickable = program.compose.onAllNodes(hasClickAction())
        clickable[clickable.fetchSemanticsNodes().indexOfLast { it.boundsInRoot.right <= label.left && it.boundsInRoot.center.y in label.top..label.bottom }].performClick()
        program.tap("提交申请").runServices()
        assertEquals("申请成功！", GameDialogs.snackbarMessage)
        assertEquals("main", route())
        assertTrue(program.backend.accounts.reports.any { it.second.contains("apply_Trans_game") && it.second.contains("com.example.notes") })
    }

    @Test
    fun translationHelpAndEmptyPagesShowWhatTheyDraw() {
        program.enterMain()
        program.open("transBallInfo")
        assertTrue(program.shows("使用说明") && program.shows("翻译功能需要开启权限如下"))
        for (route in listOf("duckConfig", "useHistory", "duckPlayWay/abc")) {
            program.open(route)
            assertEquals(route.substringBefore('/'), route()?.substringBefore('/'))
            assertEquals(emptyList<String>(), program.texts())
        }
    }
}
