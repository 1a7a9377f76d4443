package com.talnono.gamevpn

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.talnono.gamevpn.util.UserInfoPreference
import com.talnono.gamevpn.util.UserInfo
import android.provider.Settings
import android.view.WindowManagerGlobal
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso.pressBack
import app.api.BackendOverride
import app.download2.AppSettings
import backend.BackendServer
import com.talnono.gamevpn.db.AppDataBase
import com.talnono.gamevpn.util.resetAppState
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.BottomSheetType
import com.talnono.gamevpn.viewmodel.accState
import com.talnono.gamevpn.viewmodel.bottomSheetType
import com.talnono.gamevpn.viewmodel.bs
import com.talnono.gamevpn.viewmodel.bsShow
import com.talnono.gamevpn.viewmodel.isStartAcc
import kotlinx.coroutines.runBlocking
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Runs the program the way its users do: the backend stand-in on loopback with the gamevpn.backend
 * setting pointing at it, MainActivity started as Android starts the launcher, and every activity
 * of the app that a tap starts started in turn. Taps go by the text on screen.
 */
class Program : TestRule {
    val compose = createEmptyComposeRule()
    lateinit var backend: BackendServer
    private val scenarios = mutableListOf<ActivityScenario<*>>()

    override fun apply(base: Statement, description: Description): Statement = compose.apply(object : Statement() {
        override fun evaluate() {
            deviceIds(RuntimeEnvironment.getApplication())
            forgetUserInfo()
            BackendServer().start(0).use { server ->
                backend = server
                System.setProperty(BackendOverride.PROPERTY, server.baseUrl)
                try {
                    base.evaluate()
                } finally {
                    scenarios.forEach { it.close() }
                    System.clearProperty(BackendOverride.PROPERTY)
                }
            }
        }
    }, description)

    /**
     * Each test is a fresh install: UserInfo's preferences stay cached in its static delegates from
     * one test to the next (Robolectric resets the files, not those caches), so they are emptied.
     */
    private fun forgetUserInfo() {
        val cache = UserInfoPreference::class.java.getDeclaredField("prefs\$delegate").apply { isAccessible = true }
        for (field in UserInfo::class.java.declaredFields.filter { it.type == UserInfoPreference::class.java }) {
            field.isAccessible = true
            val prefs = cache.get(field.get(UserInfo)) as Lazy<*>
            if (prefs.isInitialized()) (prefs.value as SharedPreferences).edit().clear().commit()
        }
    }

    /**
     * A fresh install for the acceleration tests: the app's static state (login, installed games, database,
     * acceleration state, the sheets) outlives a test in the class's JVM; a fresh install has none of it.
     */
    @OptIn(ExperimentalMaterialApi::class)
    fun forgetAcceleration(vararg sheets: ModalBottomSheetState = arrayOf(bs)) {
        resetAppState()
        AppSettings.instance.agreeReadLocalApp = false
        MainActivity.loginState.value = false
        MainActivity.allLocalPackages.clear()
        AppDataBase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables()
        accState.value = AccState.Init
        isStartAcc = false
        bottomSheetType.value = BottomSheetType.Empty
        bsShow.value = false
        runBlocking(object : MonotonicFrameClock {   // no screen yet: the sheets' animations run on the clock
            override suspend fun <R> withFrameNanos(onFrame: (Long) -> R) = onFrame(System.nanoTime())
        }) { sheets.forEach { it.hide() } }
    }

    /** A game installed on the device, as the package manager has it. */
    fun install(pkg: String, uid: Int, versionCode: Long = 1) {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            versionName = "1.0"
            longVersionCode = versionCode
            applicationInfo = ApplicationInfo().apply { packageName = pkg; this.uid = uid }
        })
    }

    /** Starts the launcher activity, as the home screen does. */
    fun start(): Program {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, MainActivity::class.java.name)
        scenarios += ActivityScenario.launch<MainActivity>(launcher)
        return settle()
    }

    /** Starts an activity of the app with this intent, as Android starts it for the caller that sent it; then settles. */
    fun launch(intent: Intent): Program {
        scenarios += ActivityScenario.launch<android.app.Activity>(intent)
        return settle()
    }

    /**
     * Lets time pass on the main thread (half a second a round), the backend calls answer and the
     * activities a tap started start, as a user waiting on the screen would.
     */
    fun settle(rounds: Int = 8): Program {
        repeat(rounds) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            compose.waitForIdle()
            followStartedActivities()
        }
        return this
    }

    /** The intents the app sent to other apps (browser, QQ, the system picker, …), in order. */
    val outside = mutableListOf<Intent>()

    private fun followStartedActivities() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent: Intent = shadowOf(app).nextStartedActivity ?: return
            if (intent.component?.packageName != app.packageName) { outside += intent; continue }
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
                scenarios.forEach { it.close() }
                scenarios.clear()
            }
            scenarios += ActivityScenario.launch<android.app.Activity>(intent)
        }
    }

    /** Settles until the text shows, for at most [seconds] of real time; fails if it never does. */
    fun waitFor(text: String, seconds: Int = 10): Program {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!shows(text)) {
            check(System.currentTimeMillis() < end) { "\"$text\" never showed; on screen: ${texts()}" }
            settle(1)
        }
        return this
    }

    /**
     * A first open as a user goes through it: agrees to the disclaimer, closes the open ad, lands on
     * main and closes the announcement that main shows.
     */
    fun enterMain(): Program = start().enterMainFromDisclaimer()

    fun enterMainFromDisclaimer(): Program {
        tap("同意").tap("X").waitFor("公告通知")
        while (shows("公告通知")) { pressBack(); settle() }   // the activity popup may be over it
        return this
    }

    /** Taps the middle of [part] inside a longer text, as a user taps a link in a paragraph, once it shows. */
    fun tapInText(part: String): Program {
        waitFor(part)
        val node = compose.onAllNodes(hasText(part, substring = true))[0]
        val config = node.fetchSemanticsNode().config
        val text = config[SemanticsProperties.Text].joinToString("") { it.text }
        val layouts = mutableListOf<TextLayoutResult>()
        config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        val box = layouts[0].getBoundingBox(text.indexOf(part) + part.length / 2)
        node.performTouchInput { click(box.center) }
        return settle()
    }

    /** Taps the first node showing exactly this text, once it shows. */
    fun tap(text: String): Program {
        waitFor(text)
        compose.onAllNodesWithText(text)[0].performClick()
        return settle()
    }

    /**
     * Taps the tab at [index] of main's bottom bar (0 游戏库, 1 加速, 2 我的), as a user does: the
     * tabs show icons, and their label only once selected, so they are found as the bar's three
     * clickable thirds.
     */
    fun tapTab(index: Int): Program {
        val root = compose.onAllNodes(isRoot()).fetchSemanticsNodes().first().boundsInRoot
        val clickable = compose.onAllNodes(hasClickAction())
        val tabs = clickable.fetchSemanticsNodes().withIndex().filter { (_, n) ->
            n.boundsInRoot.bottom > root.bottom * 0.8f && kotlin.math.abs(n.boundsInRoot.width - root.width / 3) < 2f
        }.sortedBy { it.value.boundsInRoot.left }
        check(tabs.size == 3) { "no bottom bar on screen: ${texts()}" }
        clickable[tabs[index].index].performClick()
        return settle()
    }

    /** Opens a route of NavInitGraph, as the app's own navigate calls do. */
    fun open(route: String): Program {
        compose.runOnIdle { MainActivity.appNavController!!.navigate(route) }
        return settle()
    }

    /** The texts on screen, in drawing order (the page first, then any dialog over it). */
    fun texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            node.children.forEach(::walk)
        }
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
        return out.filter { it.isNotBlank() }
    }

    fun shows(text: String): Boolean = texts().any { it.contains(text) }

    private val services = mutableMapOf<String, org.robolectric.android.controller.ServiceController<out android.app.Service>>()
    private var startId = 0

    /**
     * Runs the app's services that the app asked to start since the last call, as Android does:
     * a service is created on its first start and gets each start in onStartCommand; one that
     * stopped itself is destroyed and created anew on its next start. Then settles.
     */
    fun runServices(): Program {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return settle()
            val name = intent.component?.className?.takeIf { intent.component?.packageName == app.packageName } ?: continue
            services[name]?.takeIf { shadowOf(it.get()).isStoppedBySelf }?.let { it.destroy(); services.remove(name) }
            val service = services.getOrPut(name) {
                org.robolectric.Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service::class.java), intent).create()
            }
            service.withIntent(intent).startCommand(0, ++startId)
        }
    }

    companion object {
        /**
         * A device has an Android ID, which Android also answers under the System table (the key
         * moved to Secure); Robolectric's starts without one.
         */
        fun deviceIds(context: Context) {
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4680")
            Settings.System.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4680")
        }
    }

    /** Writes each window on screen (the page, then any dialog over it) to PNG: file, file-1, … */
    fun screenshot(file: File) {
        file.parentFile?.mkdirs()
        settle()
        val windows = WindowManagerGlobal.getInstance()
        windows.viewRootNames.map { windows.getRootView(it) }.filter { it.width > 0 && it.height > 0 }
            .forEachIndexed { i, view ->
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val out = if (i == 0) file else File(file.parentFile, file.nameWithoutExtension + "-$i.png")
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
    }

    /**
     * Logs in with this phone as a user does, from main: 我的 → 点击登录 → the number → 下一步 →
     * 同意并继续 → the captcha page passes → the SMS code the backend sent. Ends back on main.
     */
    fun login(phone: String): Program {
        tapTab(2).tap("点击登录").captcha("verification_ready")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(phone)
        tap("下一步").tap("同意并继续").captcha("verification_success", """{"ticket":"t","randstr":"r"}""")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(backend.accounts.smsCodes["android_phone_login:$phone"]!!)
        return settle()
    }

    /** The captcha page on screen (the last WebView with the app's JS bridge) reports [event], as the real page does. */
    fun captcha(event: String, params: String = ""): Program {
        fun webViews(view: android.view.View): List<android.webkit.WebView> = when (view) {
            is android.webkit.WebView -> listOf(view)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
            else -> emptyList()
        }
        val windows = WindowManagerGlobal.getInstance()
        val page = windows.viewRootNames.flatMap { webViews(windows.getRootView(it)) }
            .last { shadowOf(it).getJavascriptInterface("yebaoapp") != null }
        (shadowOf(page).getJavascriptInterface("yebaoapp") as app.download2.JsBridge).invokedNativeFunc(event, params, null)
        return settle()
    }
}
