package com.talnono.gamevpn

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.WindowManagerGlobal
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.api.BackendOverride
import backend.BackendServer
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

    /** Starts the launcher activity, as the home screen does. */
    fun start(): Program {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, MainActivity::class.java.name)
        scenarios += ActivityScenario.launch<MainActivity>(launcher)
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

    private fun followStartedActivities() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent: Intent = shadowOf(app).nextStartedActivity ?: return
            if (intent.component?.packageName != app.packageName) continue
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
                scenarios.forEach { it.close() }
                scenarios.clear()
            }
            scenarios += ActivityScenario.launch<android.app.Activity>(intent)
        }
    }

    /** Taps the first node showing exactly this text. */
    fun tap(text: String): Program {
        compose.onAllNodesWithText(text)[0].performClick()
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
}
