package com.talnono.gamevpn.jobs

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.talnono.gamevpn.Program
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.UserInfo
import java.lang.reflect.InvocationTargetException
import kotlin.reflect.KClass
import org.junit.Before
import org.junit.Rule
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.internal.bytecode.RobolectricInternals

/**
 * The host's java.io.FileDescriptor lacks Android's setInt$ and getInt$, which game.socks5 looks up
 * by reflection as the last step of initialising Tun2SocksJni (to bind sockets to the Wi-Fi or
 * mobile network) and Socks5VpnServiceKt (to hand the tun descriptor to tun2socks). These shadows
 * let those classes initialise without the missing method; the native library and the tun are the
 * host's part (Robolectric makes the load and the native calls no-ops in instrumented packages).
 */
private fun initialiseWithoutHostFd(name: String) {
    try {
        RobolectricInternals.performStaticInitialization(Class.forName(name))
    } catch (e: InvocationTargetException) {
        if (e.cause !is NoSuchMethodException) throw e
    }
}

@Implements(className = "com.talnono.gamevpn.game.socks5.Tun2SocksJni", isInAndroidSdk = false)
class ShadowTun2SocksJni {
    companion object {
        @JvmStatic
        @Implementation
        fun __staticInitializer__() = initialiseWithoutHostFd("com.talnono.gamevpn.game.socks5.Tun2SocksJni")
    }
}

@Implements(className = "com.talnono.gamevpn.game.socks5.Socks5VpnServiceKtKt", isInAndroidSdk = false)
class ShadowSocks5VpnServiceKt {
    companion object {
        @JvmStatic
        @Implementation
        fun __staticInitializer__() = initialiseWithoutHostFd("com.talnono.gamevpn.game.socks5.Socks5VpnServiceKtKt")
    }
}

/**
 * What the View version's job tests share: the program, a fresh install, and the screen read by view
 * id and text (the activity on top, its windows and dialogs).
 */
abstract class ViewScreens {
    @get:Rule
    val program = Program()
    protected val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshInstall() {
        // The View version's UserInfo caches its preferences as the Compose one does (which Program empties): a fresh install.
        UserInfo::class.java.declaredFields.filter { it.name.endsWith("\$delegate") }.forEach { f ->
            f.isAccessible = true
            val prefs = f.get(null).let { p -> p.javaClass.getDeclaredField("prefs\$delegate").apply { isAccessible = true }.get(p) as Lazy<*> }
            if (prefs.isInitialized()) (prefs.value as SharedPreferences).edit().clear().commit()
        }
    }

    /** The page (a fragment of main) of this type. */
    protected inline fun <reified F : Fragment> page(): View =
        (top as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<F>().single().requireView()

    /** The texts on screen inside the page of this type. */
    protected inline fun <reified F : Fragment> pageTexts(): List<String> = shown(page<F>()).mapNotNull { (it as? TextView)?.text?.toString() }

    protected fun start(cls: KClass<out Activity>, vararg extras: Pair<String, Any?>) {
        program.launch(Intent(app, cls.java).putExtras(bundleOf(*extras)))
    }

    /** The activity on top: the last one resumed that is not finishing. */
    protected val top: Activity?
        get() = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).lastOrNull { !it.isFinishing }

    /** The windows on screen, the topmost last (the activity, then dialogs over it). */
    protected fun roots(): List<View> = WindowManagerGlobal.getInstance().let { w -> w.viewRootNames.map { w.getRootView(it) } }.filter { it.isShown }

    protected fun shown(v: View): List<View> =
        if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    protected fun texts(): List<String> = roots().flatMap(::shown).mapNotNull { (it as? TextView)?.text?.toString() }.filter { it.isNotBlank() }

    /** The view with this id in the topmost window that has one on screen, once it shows. */
    protected fun view(id: Int): View {
        var v: View? = null
        waitUntil { v = roots().reversed().firstNotNullOfOrNull { r -> shown(r).firstOrNull { it.id == id } }; v != null }
        return v!!
    }

    protected fun text(id: Int): String = (view(id) as TextView).text.toString()

    protected fun tap(id: Int) {
        view(id).performClick()
        program.settle(2)
    }

    /** Taps the topmost view (inside [within], if given) showing exactly this text, or the nearest clickable view holding it, once it shows. */
    protected fun tap(text: String, within: View? = null) {
        var v: View? = null
        waitUntil { v = (within?.let(::listOf) ?: roots().reversed()).firstNotNullOfOrNull { r -> shown(r).lastOrNull { (it as? TextView)?.text?.toString() == text } }; v != null }
        while (v != null && !v!!.hasOnClickListeners()) v = v!!.parent as? View
        checkNotNull(v) { "\"$text\" is not clickable" }.performClick()
        program.settle(2)
    }

    protected fun type(id: Int, text: String) {
        (view(id) as EditText).setText(text)
        program.settle(1)
    }

    protected fun search(text: String) {
        type(R.id.etSearch, text)
        (view(R.id.etSearch) as EditText).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        program.settle(2)
    }

    /** Settles until the condition holds, for at most [seconds] of real time. */
    protected fun waitUntil(seconds: Int = 15, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!runCatching(condition).getOrDefault(false)) {
            check(System.currentTimeMillis() < end) { "never came: on ${top?.javaClass?.simpleName}: ${texts()}" }
            program.settle(1)
        }
    }

    /** A signed-in user as the app keeps one after a phone login: the stand-in's session, the app's UserInfo. */
    protected fun signIn(phone: String = "13800138000") {
        val accounts = program.backend.accounts
        val user = accounts.login(phone).first
        accounts.newSession(user)
        UserInfo.token = user.token!!
        UserInfo.userId = user.id
        UserInfo.phone = phone
        UserInfo.isLogin = true
        UserInfo.isFirstOpen = false
    }
}
