/*
 * Robolectric tests that drive the app's home, splash, ranking, tool, details, search and
 * game-request screens through the Program rule. Each test taps through Compose screens, then
 * checks the navigation route, the static view-state objects, and the records kept by
 * program.backend. freshInstall runs before every test and clears the static flags, tables and
 * lists an earlier test may have left set. route, root and tapNearest read the semantics tree, so
 * nodes without text, such as icons and banners, can be found by their position relative to a
 * label. install registers a package with Robolectric's package manager before main opens, so the
 * accelerate tab finds it.
 */
package com.talnono.gamevpn.jobs

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTextInput
import app.download2.AppSettings
import app.repository.suspend.onLoginResult
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.Program
import com.talnono.gamevpn.mode.LoginResultData
import com.talnono.gamevpn.ui.dialog.Dialog
import com.talnono.gamevpn.util.gameAccListDao
import com.talnono.gamevpn.util.getSearchHistoryDao
import com.talnono.gamevpn.util.resetAppState
import com.talnono.gamevpn.viewmodel.HomeViewState
import com.talnono.gamevpn.viewmodel.bookGameListData
import com.talnono.gamevpn.viewmodel.bookListPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import ui.dialog.GameDialogs

/** Home and games: the main shell, banners and pop-ups, the splash, the library, search and support requests. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val program = Program()

    /** Robolectric keeps the process between tests: each starts as a fresh install does. */
    @Before
    fun freshInstall() {
        resetAppState()
        // These are static values that outlive a test; clearing them keeps an earlier test's
        // success tip, notification prompt or closed-ad choice from changing what the next one
        // sees.
        Dialog.showYuYUeSuccessTips.value = false
        GameDialogs.instance.showNotifyPermissionDialog.value = false
        AppSettings.instance.mainAdShowTypeClose = false
        // With this false, the accelerate tab offers "自动添加本地已安装游戏" again, which
        // withoutSelfAdTheAdStandInFallsThroughToMain waits for.
        AppSettings.instance.agreeReadLocalApp = false
        MainActivity.loginState.value = false
        MainActivity.allLocalPackages.clear()
        // Removes every accelerated-game row; the list is spread into the vararg delete, and
        // nothing happens when the DAO or list is null.
        gameAccListDao()?.getAllList()?.let { gameAccListDao()?.delete(*it.toTypedArray()) }
        getSearchHistoryDao()?.deleteAll()
        // Without this reset, an earlier load's bookings and page number would carry over, and the
        // single-game booking list asserted in mainLoadsColumnsBookableGamesAndTheHelperItem could
        // hold more.
        bookGameListData.value = emptyList()
        bookListPage = 1
    }

    @Test
    fun mainLoadsColumnsBookableGamesAndTheHelperItem() {
        program.enterMain().tapTab(0)
        listOf("热门推荐", "和平精英国际服", "原神", "游戏榜单", "游戏工具", "游戏预约").forEach { assertTrue(it, program.shows(it)) }
        assertEquals(listOf("星海远征"), bookGameListData.value.map { it.game_name })
        assertEquals("谷歌服务助手", Dialog.googleHelperData?.name)
        assertEquals(listOf("首页横幅", "PUBG活动"), HomeViewState.bannerList.value.map { it.title })
        // 新游上线 lays its three games out two to a row: its second row holds 使命召唤手游 (also in 热门推荐)
        program.compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("新游上线"))
        // The game appears once under 热门推荐 and once in 新游上线's second row, which only exists in the
        // tree after the scroll.
        assertEquals(2, program.texts().count { it == "使命召唤手游" })
    }

    @Test
    fun activityPopupShowsUntilClosedAndABannerOpensItsPage() {
        // The first "X" closes the splash ad; the activity pop-up then shows over main.
        program.start().tap("同意").tap("X")
        // the type-3 activity shows over main (show_type 1: until the user closes it)
        assertTrue(GameDialogs.instance.showActivityDialog.value)
        // its close button, under the image (which, not loaded here, leaves it no room on screen)
        program.compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog())).onLast().performSemanticsAction(SemanticsActions.OnClick)
        program.settle()
        assertFalse(GameDialogs.instance.showActivityDialog.value)
        // the first home banner's jump event opens the game tools
        program.tapTab(0)
        // Takes the clickable lying wholly above the 游戏榜单 label and nearest to it, which is the
        // banner.
        tapNearest("游戏榜单") { t, c -> c.bottom <= t.top }
        assertEquals("gameToolList", route())
        // Starting again shows that a pop-up closed by the user stays closed.
        program.start().tap("X")
        assertEquals("main", route())
        assertFalse(GameDialogs.instance.showActivityDialog.value)
    }

    @Test
    fun selfAdTapEntersMainAndOpensItsTarget() {
        program.start().tap("同意").waitFor("X")
        val clickable = program.compose.onAllNodes(hasClickAction() and !hasAnyAncestor(isDialog()))
        // Of the clickables outside any dialog, the one with the largest area is taken as the ad:
        // a 393×600 node beats a 40×40 button.
        val ad = clickable.fetchSemanticsNodes().withIndex().maxBy { it.value.boundsInRoot.width * it.value.boundsInRoot.height }
        clickable[ad.index].performClick()
        program.settle()
        // the ad links to the charge page, which asks a logged-out user to log in first
        assertEquals("login", route())
        // login is pushed on top of main, so main was entered before the ad's target opened.
        assertEquals("main", MainActivity.appNavController?.previousBackStackEntry?.destination?.route)
    }

    @Test
    fun withoutSelfAdTheAdStandInFallsThroughToMain() {
        (program.backend.catalogue.raw.get("activities") as JsonArray).removeAll { it.asJsonObject.get("type").asInt == 2 }
        program.start().tap("同意").tapTab(1).waitFor("自动添加本地已安装游戏")
        assertEquals("main", route())
        // Exactly one "load splash ad error" log line shows that the splash tried to load an ad
        // once.
        assertEquals(1, splashAdLoads())
    }

    @Test
    fun moreListShowsTheWholeColumn() {
        program.enterMain().tapTab(0).tap("更多")
        // The route is the destination's pattern, not the filled-in arguments.
        assertEquals("morelist/{id}/{title}", route())
        listOf("热门推荐", "和平精英国际服", "原神", "使命召唤手游", "Goose Goose Duck").forEach { assertTrue(it, program.shows(it)) }
    }

    @Test
    fun rankingTabsShowTheirOwnLists() {
        program.enterMain().tapTab(0).tap("游戏榜单").waitFor("部落冲突")
        program.tap("预约").waitFor("星海远征")
        program.tap("国服").waitFor("王者荣耀")
        assertFalse(program.shows("原神"))
        program.tap("外服").waitFor("原神")
        assertFalse(program.shows("王者荣耀"))
    }

    @Test
    fun toolListShowsTheToolsOfTheAddedGamesAndOpensOne() {
        install("com.tencent.ig", "PUBG MOBILE")
        // The 30 is waitFor's longer limit, because the tab adds the installed games in the
        // background.
        program.enterMain().tapTab(1).waitFor("和平精英国际服", 30) // the accelerate tab adds the installed games
        program.open("gameToolList").waitFor("新手攻略")
        assertTrue(program.shows("和平精英国际服") && program.shows("PUBG活动"))
        program.tap("新手攻略")
        assertEquals("login", route())
        // Pops the login page the tap pushed. The test then logs in directly: the backend's login
        // result goes through Gson into the app's LoginResultData and is handed to onLoginResult
        // on the idle main thread.
        program.compose.runOnIdle { MainActivity.appNavController!!.popBackStack() }
        val user = program.backend.accounts.login("13800001234").first
        program.compose.runOnIdle {
            onLoginResult(Gson().fromJson(Gson().toJson(program.backend.accounts.loginResult(user)), LoginResultData::class.java))
        }
        program.tap("新手攻略")
        assertEquals("webView/{url}/{showShare}", route())
        // The url argument comes from the tool's link, so it shows the logged-in tap opened that
        // exact page.
        assertEquals("https://guide.gamecdn.example/1/newbie.html", MainActivity.appNavController!!.currentBackStackEntry!!.arguments!!.getString("url"))
    }

    @Test
    fun bookingAGameAsksForLoginThenBooksIt() {
        program.enterMain().tapTab(0).tap("游戏预约").tap("预约")
        assertEquals("login", route())
        program.compose.runOnIdle { MainActivity.appNavController!!.popBackStack() }
        val user = program.backend.accounts.login("13800004321").first
        program.compose.runOnIdle {
            onLoginResult(Gson().fromJson(Gson().toJson(program.backend.accounts.loginResult(user)), LoginResultData::class.java))
        }
        program.tap("预约").waitFor("你已成功预约")
        assertTrue(program.shows("已预约"))
        // Game 7 is the only one booked, so 预约 booked exactly one game on the server.
        assertEquals(setOf(7), user.bookings)
    }

    @Test
    fun gameDetailsShowIntroAndTools() {
        program.enterMain().tapTab(0)
        // The clickable above the label and no wider than it is the game's icon, not the wider
        // card.
        tapNearest("原神") { t, c -> c.bottom <= t.top && c.width <= t.width } // its icon
        assertEquals("gameDetails/{id}", route())
        program.waitFor("游戏介绍")
        val desc = program.backend.catalogue.game(2)!!.desc
        // Waits for only the first ten characters, because the description can be split or cut on
        // screen.
        program.waitFor(desc.take(10)).waitFor("地图工具")
    }

    @Test
    fun searchFindsGamesAndIgnoresBlankKeywords() {
        program.enterMain().tapTab(0)
        // A clickable on 发现's row qualifies if its right edge is within one of its own widths of
        // the screen's edge. With a root 393 wide, a 24-wide icon ending at 380 passes because 404
        // > 393.
        tapNearest("发现") { t, c -> c.top < t.bottom && c.bottom > t.top && c.right + c.width > root().width } // the icon at the row's end
        assertEquals("search", route())
        program.waitFor("热门搜索").waitFor("王者荣耀")
        val field = program.compose.onNode(hasSetTextAction())
        field.performTextInput("原")
        program.compose.mainClock.advanceTimeBy(1000) // the field's 800 ms debounce runs on the compose clock
        program.waitFor("原神")
        assertFalse(program.shows("部落冲突"))
        // clearing the field brings the hot list back, with the keyword kept as history
        tapNearest("原") { t, c -> c.left >= t.right && c.top < t.bottom && c.bottom > t.top }
        program.waitFor("历史搜索")
        assertTrue(program.texts().contains("原") && program.shows("部落冲突"))
        field.performTextInput("   ")
        // Spaces alone do not search: the placeholder and the hot list stay.
        assertTrue(program.settle().shows("搜索您想要加速的游戏") && program.shows("部落冲突"))
    }

    @Test
    fun aGameTheSearchDoesNotFindCanBeAskedFor() {
        install("com.example.lostcity", "失落之城")
        program.enterMain().tapTab(1) // the accelerate tab reads the installed apps
        program.open("search")
        program.compose.onNode(hasSetTextAction()).performTextInput("失落之城")
        // 提交反馈 opens the request page, which lists the installed app found by the failed search.
        program.tap("提交反馈").waitFor("失落之城")
        assertEquals("applyGamelist", route())
        assertFalse(program.shows("和平精英国际服"))
        program.compose.onAllNodesWithText("申请加速").onLast().performClick()
        program.settle()
        assertTrue(program.backend.accounts.applications.isEmpty()) // nothing chosen: nothing asked for
        // The clickable left of the game's name selects it for the request.
        tapNearest("失落之城") { t, c -> c.right <= t.left }
        program.compose.onAllNodesWithText("申请加速").onLast().performClick()
        program.settle()
        // The backend received exactly one request, naming both the label and the package.
        assertEquals(listOf("失落之城" to "com.example.lostcity"), program.backend.accounts.applications.toList())
        assertEquals("申请成功！", ShadowToast.getTextOfLatestToast())
        assertEquals("search", route())
    }

    /**
     * Null until MainActivity has a nav controller; otherwise the destination's route pattern.
     */
    private fun route() = MainActivity.appNavController?.currentDestination?.route

    private fun root(): Rect = program.compose.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().first().boundsInRoot

    /** The splash ad loads the ad stand-in answered (with no ad). */
    private fun splashAdLoads() = ShadowLog.getLogs().count { it.msg.startsWith("load splash ad error") }

    /** Taps the clickable of the page nearest [text] among those [where] picks (icons and images carry no text). */
    private fun tapNearest(text: String, where: (Rect, Rect) -> Boolean) {
        program.waitFor(text)
        // Uses the first node carrying the text as the reference rectangle.
        val t = program.compose.onAllNodesWithText(text)[0].fetchSemanticsNode().boundsInRoot
        val clickable = program.compose.onAllNodes(hasClickAction() and !hasAnyAncestor(isDialog()))
        val best = clickable.fetchSemanticsNodes().withIndex().filter { where(t, it.value.boundsInRoot) }
            .minBy { (it.value.boundsInRoot.center - t.center).getDistance() }
        clickable[best.index].performClick()
        program.settle()
    }

    /** An app installed on the device (apps get uids from 10000 on). */
    private fun install(pkg: String, label: String) {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            // The non-localized label is what the package manager returns as the app's name, so
            // searches and lists see it.
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; uid = 10123 }
        })
    }
}
