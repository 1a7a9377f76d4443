package com.talnono.gamevpn.jobs

import android.app.Activity
import android.app.AppOpsManager
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import com.talnono.gamevpn.MfrMessageActivity
import com.talnono.gamevpn.Program
import com.talnono.gamevpn.database.ProfileManager
import com.talnono.gamevpn.preference.DataStore
import com.talnono.gamevpn.service.OverlayService
import com.talnono.gamevpn.util.reportEvent
import com.talnono.gamevpn.viewmodel.accGameId
import com.talnono.gamevpn.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import floatball.ScreenRecordManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The app's services, overlays and callbacks, each started the way Android starts it: a service
 * by its intent, an activity by the intent another app (push, WeChat) sends, a receiver by a
 * broadcast.
 */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    @get:Rule
    val program = Program()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The identity-mark overlay: its button refuses in portrait, opens its menu in landscape and adds a marker. */
    @Test
    fun identityMarkOverlay() {
        val service = Robolectric.buildService(OverlayService::class.java).create().startCommand(0, 1).get()
        tapOverlay("身份\n标记")
        assertEquals("请进入游戏或者在横屏下使用身份标记功能", ShadowToast.getTextOfLatestToast())
        service.onConfigurationChanged(Configuration().apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        tapOverlay("身份\n标记")
        tapOverlay("添加\n标记")
        assertTrue(overlayTexts().toString(), "未知 >" in overlayTexts())
    }

    /** The texts of the overlay windows a service added (the test rule sees only resumed activities' windows). */
    private fun overlayTexts(): List<String> = overlayNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { t -> t.text } }

    private fun overlayNodes(): List<SemanticsNode> {
        // The test rule's frame clock drives every composition, the overlay windows' too.
        program.compose.mainClock.advanceTimeBy(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        program.compose.mainClock.advanceTimeBy(500)
        val windows = WindowManagerGlobal.getInstance()
        return windows.viewRootNames.map { windows.getRootView(it) }.filterIsInstance<ComposeView>()
            .mapNotNull { it.getChildAt(0) as? ViewRootForTest }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    /** Taps an overlay button by its text, as a user's tap runs its click action. */
    private fun tapOverlay(text: String) {
        val node = overlayNodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { t -> t.text } == text }
            ?: error("no $text in ${overlayTexts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** A tapped vendor push opens the program. */
    @Test
    fun pushClickOpensProgram() {
        program.launch(Intent(app, MfrMessageActivity::class.java).putExtra("body", "{\"title\":\"活动\"}"))
        program.waitFor("同意")
    }

    /** WeChat's pay answer (here a cancel) closes its entry activity. */
    @Test
    fun wechatPayAnswer() {
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        entry.onResp(object : BaseResp() { override fun getType() = 5 }.apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertTrue(entry.isFinishing)
    }

    /** Another app's Tasker/Locale action selects a known profile and leaves an unknown id alone. */
    @Test
    fun taskerActionSwitchesProfile() {
        val profile = ProfileManager.createProfile()
        fun fire(id: Long) {
            val intent = Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING").setPackage(app.packageName)
                .putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundleOf("switch_on" to true, "profile_id" to id))
            // The receiver the manifest declares for the action gets it, as Android delivers it.
            val receiver = app.packageManager.queryBroadcastReceivers(intent, 0).single().activityInfo.name
            (Class.forName(receiver).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(app, intent)
        }
        fire(profile.id)
        assertEquals(profile.id, DataStore.profileId)
        fire(profile.id + 100)
        assertEquals(profile.id, DataStore.profileId)
    }

    /** An app event goes through the upload service to the backend, typed by its longest prefix; the View version's through its own. */
    @Test
    fun eventUploadServices() {
        reportEvent("downloadlist_open", "compose")
        com.talnono.gamevpn.game.utils.addBuriedPointEvent("downloadlist_open", "view")
        program.runServices()
        fun sent() = program.backend.accounts.reports.toList().filter { it.first.endsWith("user_action/reported") }.map { it.second }
        val end = System.currentTimeMillis() + 10_000
        while (sent().size < 2 && System.currentTimeMillis() < end) program.settle(1)
        for (from in listOf("compose", "view"))
            assertTrue(sent().toString(), sent().any { "\"$from\"" in it && "\"type\":\"downloadlist\"" in it })
    }

    /** The translation ball: the accelerate page's switch asks for the screen capture, and a grant starts the ball. */
    @Test
    fun translationBall() {
        program.enterMain()
        accGameId.value = 1
        program.open("accelerate").waitFor("开启后一键翻译")
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The page's one switch, below the fold: a user scrolls to it and taps it.
        program.compose.onNode(isToggleable()).performScrollTo().performClick()
        program.settle()
        val capture = program.outside.last()
        assertTrue(capture.toString(), capture.component!!.className.contains("MediaProjectionPermissionActivity"))
        shadowOf(ScreenRecordManager.activity!!).receiveResult(capture, Activity.RESULT_OK, Intent())
        program.settle()
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.shortClassName }.toList()
        assertTrue(started.toString(), started.any { it.endsWith("StartRecordBtnSuspendwindowService") })
        assertTrue(ScreenRecordManager.recordingState.value)
    }
}
