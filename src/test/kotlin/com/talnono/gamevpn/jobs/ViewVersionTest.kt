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
import com.talnono.gamevpn.game.ui.games.BoardListFragment
import com.talnono.gamevpn.game.ui.games.category.CategoryActivity
import com.talnono.gamevpn.game.ui.games.categorynew.CategoryCNFragment
import com.talnono.gamevpn.game.ui.games.categorynew.CategoryForeignFragment
import com.talnono.gamevpn.game.ui.games.detail.GameDetailActivity
import com.talnono.gamevpn.game.ui.games.morelist.MoreListActivity
import com.talnono.gamevpn.game.ui.games.search.SearchActivity
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import com.talnono.gamevpn.game.ui.main.LaunchActivity
import com.talnono.gamevpn.game.utils.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.reflect.KClass

/**
 * The View version's jobs (com.talnono.gamevpn.game.ui.**): each Activity started as Android starts
 * it, with the extras its callers pass, against the backend stand-in; the result is read on screen
 * by view id and in the stand-in's state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.talnono.gamevpn.game.socks5"], shadows = [ShadowTun2SocksJni::class, ShadowSocks5VpnServiceKt::class])
class ViewVersionTest {
    @get:Rule
    val program = Program()
    private val app get() = RuntimeEnvironment.getApplication()
    private val games get() = program.backend.catalogue.games

    // ------------------------------------------------------------ start and main

    @Test
    fun firstOpenAgreeingEntersMainWhereAColumnOpensItsWholeList() {
        start(LaunchActivity::class)
        tap(R.id.tv_agree)
        val columns = program.backend.catalogue.columns
        waitUntil { top is GameMainVpActivity && columns.all { it.title in texts() } }
        assertFalse(UserInfo.isFirstOpen)
        tap(columns[1].title)
        waitUntil { top is MoreListActivity && columns[1].games.all { id -> games.first { it.id == id }.name in texts() } }
    }

    @Test
    fun aGamePushOpensItsDetail() {
        UserInfo.isFirstOpen = false
        val game = games[2]
        start(LaunchActivity::class, "push" to """{"extra":{"type":"2","data":{"gameId":"${game.id}","gameName":"${game.name}"}}}""")
        waitUntil { top is GameDetailActivity && text(R.id.tvTitleDetail) == game.name }
        assertEquals(game.desc, text(R.id.tvDetail))
    }

    // ------------------------------------------------------------ games

    @Test
    fun searchFindsAGameAndTakesARequestForAMissingOne() {
        signIn()
        start(SearchActivity::class)
        search("部落")
        waitUntil { "部落冲突" in texts() }
        search("无此游戏")
        tap(R.id.tvBtnFeedBack)
        type(R.id.etGameName, "星际远航")
        tap("提交")
        waitUntil { program.backend.accounts.applications.any { it.first == "星际远航" } }
    }

    @Test
    fun theCnAndForeignPagesListTheirGamesAndAGameNotYetOutIsBooked() {
        signIn()
        UserInfo.isFirstOpen = false
        start(LaunchActivity::class)
        tap("国服游戏")
        waitUntil { "王者荣耀" in pageTexts<CategoryCNFragment>() }
        tap("外服游戏")
        waitUntil { "和平精英国际服" in pageTexts<CategoryForeignFragment>() }
        assertFalse("王者荣耀" in pageTexts<CategoryForeignFragment>())
        tap("新游预约")
        val game = games.first { it.bookable }
        waitUntil { game.name in pageTexts<BoardListFragment>() }
        tap("预约", page<BoardListFragment>())
        waitUntil { game.id in program.backend.accounts.users.values.single().bookings }
    }

    @Test
    fun aTagOpensItsCategory() {
        start(CategoryActivity::class, "tag" to "MOBA")
        waitUntil { "王者荣耀" in texts() }
        assertFalse("部落冲突" in texts())
    }

    // ------------------------------------------------------------ helpers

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
    private inline fun <reified F : Fragment> page(): View =
        (top as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<F>().single().requireView()

    /** The texts on screen inside the page of this type. */
    private inline fun <reified F : Fragment> pageTexts(): List<String> = shown(page<F>()).mapNotNull { (it as? TextView)?.text?.toString() }

    private fun start(cls: KClass<out Activity>, vararg extras: Pair<String, Any?>) {
        program.launch(Intent(app, cls.java).putExtras(bundleOf(*extras)))
    }

    /** The activity on top: the last one resumed that is not finishing. */
    private val top: Activity?
        get() = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).lastOrNull { !it.isFinishing }

    /** The windows on screen, the topmost last (the activity, then dialogs over it). */
    private fun roots(): List<View> = WindowManagerGlobal.getInstance().let { w -> w.viewRootNames.map { w.getRootView(it) } }.filter { it.isShown }

    private fun shown(v: View): List<View> =
        if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(): List<String> = roots().flatMap(::shown).mapNotNull { (it as? TextView)?.text?.toString() }.filter { it.isNotBlank() }

    /** The view with this id in the topmost window that has one on screen, once it shows. */
    private fun view(id: Int): View {
        var v: View? = null
        waitUntil { v = roots().reversed().firstNotNullOfOrNull { r -> shown(r).firstOrNull { it.id == id } }; v != null }
        return v!!
    }

    private fun text(id: Int): String = (view(id) as TextView).text.toString()

    private fun tap(id: Int) {
        view(id).performClick()
        program.settle(2)
    }

    /** Taps the topmost view (inside [within], if given) showing exactly this text, or the nearest clickable view holding it, once it shows. */
    private fun tap(text: String, within: View? = null) {
        var v: View? = null
        waitUntil { v = (within?.let(::listOf) ?: roots().reversed()).firstNotNullOfOrNull { r -> shown(r).lastOrNull { (it as? TextView)?.text?.toString() == text } }; v != null }
        while (v != null && !v!!.hasOnClickListeners()) v = v!!.parent as? View
        checkNotNull(v) { "\"$text\" is not clickable" }.performClick()
        program.settle(2)
    }

    private fun type(id: Int, text: String) {
        (view(id) as EditText).setText(text)
        program.settle(1)
    }

    private fun search(text: String) {
        type(R.id.etSearch, text)
        (view(R.id.etSearch) as EditText).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        program.settle(2)
    }

    /** Settles until the condition holds, for at most [seconds] of real time. */
    private fun waitUntil(seconds: Int = 15, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!runCatching(condition).getOrDefault(false)) {
            check(System.currentTimeMillis() < end) { "never came: on ${top?.javaClass?.simpleName}: ${texts()}" }
            program.settle(1)
        }
    }

    /** A signed-in user as the app keeps one after a phone login: the stand-in's session, the app's UserInfo. */
    private fun signIn(phone: String = "13800138000") {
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
