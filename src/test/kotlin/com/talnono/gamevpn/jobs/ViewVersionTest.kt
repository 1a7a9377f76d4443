/*
 * Starts the game-browsing screens under Robolectric as Android would, with the extras and push
 * payloads their callers send. Each test checks the result by view id or visible text, and in
 * program.backend's catalogue and accounts. Expected names and ids come from the backend's
 * catalogue, so the tests follow its data rather than fixed values.
 */
package com.talnono.gamevpn.jobs

import android.content.Intent
import androidx.test.core.app.ActivityScenario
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The View version's jobs (com.talnono.gamevpn.game.ui.**): each Activity started as Android starts
 * it, with the extras its callers pass, against the backend stand-in; the result is read on screen
 * by view id and in the stand-in's state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.talnono.gamevpn.game.socks5"], shadows = [ShadowTun2SocksJni::class, ShadowSocks5VpnServiceKt::class])
class ViewVersionTest : ViewScreens() {
    /**
     * A getter, so the catalogue's games are read from the backend afresh on each use.
     */
    private val games get() = program.backend.catalogue.games

    // ------------------------------------------------------------ start and main

    @Test
    fun firstOpenAgreeingEntersMainWhereAColumnOpensItsWholeList() {
        start(LaunchActivity::class)
        // Agreeing clears the first-open flag, which is checked below, and goes on to main.
        tap(R.id.tv_agree)
        val columns = program.backend.catalogue.columns
        // Main must be on top and every catalogue column title visible before a column is tapped.
        waitUntil { top is GameMainVpActivity && columns.all { it.title in texts() } }
        assertFalse(UserInfo.isFirstOpen)
        tap(columns[1].title)
        // Each id in the second column's game list is resolved to its catalogue game, and every
        // one of those names must show on the whole-list page.
        waitUntil { top is MoreListActivity && columns[1].games.all { id -> games.first { it.id == id }.name in texts() } }
    }

    @Test
    fun aGamePushOpensItsDetail() {
        // Cleared so launch skips the agreement and handles the push straight away.
        UserInfo.isFirstOpen = false
        val game = games[2]
        // A push of type "2" carrying the game's id and name takes launch to that game's detail.
        start(LaunchActivity::class, "push" to """{"extra":{"type":"2","data":{"gameId":"${game.id}","gameName":"${game.name}"}}}""")
        waitUntil { top is GameDetailActivity && text(R.id.tvTitleDetail) == game.name }
        assertEquals(game.desc, text(R.id.tvDetail))
    }

    // ------------------------------------------------------------ games

    @Test
    fun searchFindsAGameAndTakesARequestForAMissingOne() {
        signIn()
        start(SearchActivity::class)
        // A partial name is enough: this matches 部落冲突.
        search("部落")
        waitUntil { "部落冲突" in texts() }
        search("无此游戏")
        // A search with no result offers a button to request the missing game.
        tap(R.id.tvBtnFeedBack)
        type(R.id.etGameName, "星际远航")
        tap("提交")
        // The request is stored in accounts.applications as a pair whose first part is the typed
        // name.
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
        // The foreign page must not list a CN-server game.
        assertFalse("王者荣耀" in pageTexts<CategoryForeignFragment>())
        tap("新游预约")
        val game = games.first { it.bookable }
        waitUntil { game.name in pageTexts<BoardListFragment>() }
        // The tap is limited to the board page, so only its booking button is hit.
        tap("预约", page<BoardListFragment>())
        // The booking lands in the signed-in account's bookings.
        waitUntil { game.id in program.backend.accounts.users.values.single().bookings }
    }

    @Test
    fun aTagOpensItsCategory() {
        // Launched with a tag extra, the category lists only that tag's games.
        ActivityScenario.launch<CategoryActivity>(Intent(app, CategoryActivity::class.java).putExtra("tag", "MOBA")).use { category ->
            waitUntil { "王者荣耀" in texts() }
            assertFalse("部落冲突" in texts())
            // Rebuilt by the system (turned, or restored after the process died), it keeps its tag.
            category.recreate()
            waitUntil { "王者荣耀" in texts() }
            assertFalse("部落冲突" in texts())
        }
    }
}
