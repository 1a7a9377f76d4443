package com.talnono.gamevpn.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.quatator.transballlibrary.ScreenRecordSuspendwindowService
import com.quatator.transballlibrary.StartRecordBtnSuspendwindowService
import com.talnono.gamevpn.aidl.`IShadowsocksService$Stub`
import com.talnono.gamevpn.aidl.IShadowsocksServiceCallback
import com.talnono.gamevpn.aidl.`IShadowsocksServiceCallback$Stub`
import com.talnono.gamevpn.aidl.TrafficStats
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import com.talnono.gamevpn.game.ui.main.LaunchActivity
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.tasker.ScreenRecordService
import com.talnono.gamevpn.service.OverlayService
import floatball.ScreenRecordManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The AIDL binder of the shadowsocks-style service as another process meets it, the overlay
 * windows as a finger moves and taps them, and the View version's screen recording up to the
 * system's media projection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.talnono.gamevpn.game.socks5"], shadows = [ShadowTun2SocksJni::class, ShadowSocks5VpnServiceKt::class])
class ServiceBindingTest : ViewScreens() {
    /** A binder of another process: it has no local interface, so every call crosses it as parcels. */
    private fun remote(local: IBinder) = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = local.transact(code, data, reply, flags)
    }

    /**
     * No service in the tree implements IShadowsocksService (a client's peer stands in here): the
     * first commit's proxy and stub carry each call, its arguments and answer, and the callbacks the
     * service sends back, in the order and numbering both sides read.
     */
    @Test
    fun shadowsocksBinderCarriesCallsAndCallbacks() {
        val onService = mutableListOf<String>()
        val callbacks = mutableListOf<IShadowsocksServiceCallback>()
        val service = object : `IShadowsocksService$Stub`() {
            override fun getState() = 2
            override fun getProfileName() = "日服 1"
            override fun registerCallback(cb: IShadowsocksServiceCallback) { callbacks += cb; cb.stateChanged(2, "日服 1", "已连接") }
            override fun startListeningForBandwidth(cb: IShadowsocksServiceCallback, timeout: Long) {
                onService += "listen $timeout"
                cb.trafficUpdated(7, TrafficStats(1, 2, 30, 40))
                cb.trafficUpdated(7, null)
            }
            override fun stopListeningForBandwidth(cb: IShadowsocksServiceCallback) { onService += "stop"; cb.trafficPersisted(7) }
            override fun unregisterCallback(cb: IShadowsocksServiceCallback) { callbacks.removeAll { it.asBinder() == cb.asBinder() } }
        }
        val heard = mutableListOf<String>()
        val client = object : `IShadowsocksServiceCallback$Stub`() {
            override fun stateChanged(state: Int, profileName: String?, msg: String?) { heard += "state $state $profileName $msg" }
            override fun trafficUpdated(profileId: Long, stats: TrafficStats?) { heard += "traffic $profileId ${stats?.run { listOf(txRate, rxRate, txTotal, rxTotal) }}" }
            override fun trafficPersisted(profileId: Long) { heard += "persisted $profileId" }
        }
        val proxy = `IShadowsocksService$Stub`.asInterface(remote(service))
        val cb = `IShadowsocksServiceCallback$Stub`.asInterface(remote(client))

        assertEquals(2, proxy.state)
        assertEquals("日服 1", proxy.profileName)
        proxy.registerCallback(cb)
        proxy.startListeningForBandwidth(cb, 500)
        proxy.stopListeningForBandwidth(cb)
        proxy.unregisterCallback(cb)
        assertEquals(listOf("listen 500", "stop"), onService)
        assertEquals(listOf("state 2 日服 1 已连接", "traffic 7 [1, 2, 30, 40]", "traffic 7 null", "persisted 7"), heard)
        assertTrue(callbacks.isEmpty())
    }

    private fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /**
     * The translation ball (floatball.FloatBallTouchListener on the ball's window): a drag moves the
     * window with the finger and, let go, it slides to the nearer side without a tap; a tap runs
     * the ball, which (the accelerated game not in front) says so in the text window.
     */
    @Test
    fun translationBallDragsAndTaps() {
        ScreenRecordManager.configure(packageName = "com.game.accelerated", style = 1)
        // The two windows the capture grant starts, as Android runs them; the grant's flags show them.
        Robolectric.buildService(ScreenRecordSuspendwindowService::class.java).create().startCommand(0, 1)
        Robolectric.buildService(StartRecordBtnSuspendwindowService::class.java).create().startCommand(0, 1)
        ScreenRecordManager.serviceRunning.value = true
        ScreenRecordManager.projectionReady.value = true
        idle()
        // The ball's window wraps the ball; the text window fills the screen.
        val ball = roots().single { it !is ComposeView && it.layoutParams.width == WindowManager.LayoutParams.WRAP_CONTENT }
        val params = ball.layoutParams as WindowManager.LayoutParams
        val y = params.y

        touch(ball, MotionEvent.ACTION_DOWN, 20f, 20f)
        touch(ball, MotionEvent.ACTION_MOVE, -100f, 45f)
        assertEquals(listOf(-120, y + 25), listOf(params.x, params.y))
        touch(ball, MotionEvent.ACTION_UP, -100f, 45f)
        idle()
        assertEquals(0, params.x)
        assertEquals(false, ScreenRecordManager.recordingStopped.value)

        touch(ball, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(ball, MotionEvent.ACTION_UP, 10f, 10f)
        idle()
        assertEquals(true, ScreenRecordManager.recordingStopped.value)
        val shown = texts()
        assertTrue(shown.toString(), "翻译功能仅在加速器已加速游戏界面使用" in shown)
    }

    /** The overlay windows' composed nodes (the test rule's frame clock drives their compositions too). */
    private fun overlayNodes(): List<SemanticsNode> {
        program.compose.mainClock.advanceTimeBy(500)
        idle(500)
        program.compose.mainClock.advanceTimeBy(500)
        return roots().filterIsInstance<ComposeView>().mapNotNull { it.getChildAt(0) as? ViewRootForTest }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }

    private fun overlayTexts() = overlayNodes().mapNotNull { it.text() }

    private fun tapOverlay(text: String) {
        val node = overlayNodes().firstOrNull { it.text() == text } ?: error("no $text in ${overlayTexts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(500)
    }

    /**
     * The identity marks (service/ComposeOverlayViewService, as OverlayService runs it): a tapped
     * marker takes the identity picked in the panel, 重置身份 turns every marker back to unknown, and
     * 隐藏身份 hides them (the menu then offers 显示身份).
     */
    @Test
    fun identityMarksTakeResetAndHide() {
        val service = Robolectric.buildService(OverlayService::class.java).create().startCommand(0, 1).get()
        service.onConfigurationChanged(Configuration().apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        tapOverlay("身份\n标记")
        tapOverlay("添加\n标记")
        tapOverlay("未知 >")
        tapOverlay("坏鹅")
        assertTrue(overlayTexts().toString(), "坏鹅" in overlayTexts() && "未知 >" !in overlayTexts())
        assertFalse(overlayTexts().any { it.startsWith("请选择您要标记的身份") })

        tapOverlay("身份\n标记")
        tapOverlay("重置\n身份")
        assertTrue(overlayTexts().toString(), "未知 >" in overlayTexts() && "坏鹅" !in overlayTexts())
        tapOverlay("隐藏\n身份")
        assertFalse(overlayTexts().toString(), "未知 >" in overlayTexts())
        tapOverlay("身份\n标记")
        assertTrue(overlayTexts().toString(), "显示\n身份" in overlayTexts())
    }

    /**
     * The View version's record request (what its record button's tap posts): main asks for the
     * permissions and the screen capture, and the grant starts tasker.ScreenRecordService with it,
     * which brings up its text window; the recording itself is the system's.
     */
    @Test
    fun viewVersionRecordRequestStartsTheRecordService() {
        UserInfo.isFirstOpen = false
        start(LaunchActivity::class)
        waitUntil { top is GameMainVpActivity }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        HomeLiveData.startRecordAndTransData.postValue(true)
        program.settle(2)
        val capture = program.outside.last()
        assertTrue(capture.toString(), capture.component!!.className.contains("MediaProjectionPermissionActivity"))
        shadowOf(top as Activity).receiveResult(capture, Activity.RESULT_OK, Intent())
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        val record = started.single { it.component?.className == ScreenRecordService::class.java.name }
        assertEquals(listOf("start_record_service", Activity.RESULT_OK), listOf(record.action, record.getIntExtra("resultCode", 0)))
        // Android creates it; its start command would take the projection, which is the system's.
        Robolectric.buildService(ScreenRecordService::class.java, record).create()
        assertEquals("ScreenRecordSuspendwindowService", shadowOf(app).nextStartedService.component!!.shortClassName.substringAfterLast('.'))
    }
}
