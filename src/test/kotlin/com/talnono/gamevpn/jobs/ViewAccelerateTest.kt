/*
 * Drives the View version's acceleration and game screens under Robolectric through the
 * ViewScreens helpers, checking both what shows on screen and what Program's backend recorded.
 * Each test starts from a reset: the acceleration statics, the installed package list and the
 * chosen-game and download tables are emptied first. The helpers build a game through
 * HomeRepsitory, install packages into the shadow package manager, answer the VPN consent dialog,
 * and take started service intents off the shadow application's queue. A CONNECT intent is only
 * looked for after agreeToVpn has answered consent, so every connecting test calls the two in that
 * order.
 */
package com.talnono.gamevpn.jobs

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.widget.EditText
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.socks5.ConnectionManager
import com.talnono.gamevpn.game.socks5.Socks5VpnService
import com.talnono.gamevpn.game.ui.accelerate.AccelerateActivity
import com.talnono.gamevpn.game.ui.accelerate.AccelerateFragment
import com.talnono.gamevpn.game.ui.accelerate.AccelerateNewFragment
import com.talnono.gamevpn.game.ui.accelerate.GameManagerActivity
import com.talnono.gamevpn.game.ui.accelerate.GameRequireActivity
import com.talnono.gamevpn.game.ui.accelerate.ModeAboutActivity
import com.talnono.gamevpn.game.ui.games.GamesRecommendFragment
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.games.category.CategoryActivity
import com.talnono.gamevpn.game.ui.games.detail.GameDetailActivity
import com.talnono.gamevpn.game.ui.games.detail.GroupQQActivity
import com.talnono.gamevpn.game.ui.games.detail.InstallFinishActivity
import com.talnono.gamevpn.game.ui.games.download.DownLoadListActivity
import com.talnono.gamevpn.game.ui.login.LoginActivity
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import com.talnono.gamevpn.game.ui.main.LaunchActivity
import com.talnono.gamevpn.game.ui.main.MainActivityTest
import com.talnono.gamevpn.game.ui.main.NetTestActivity
import com.talnono.gamevpn.game.utils.AppInstallReceiver
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.downLoadInfoDao
import com.talnono.gamevpn.game.utils.gameChooseDao
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talnono.gamevpn.widget.VipTipsDialog
import com.yarolegovich.discretescrollview.DiscreteScrollView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The View version's acceleration (AccelerateActivity through game.socks5 up to the VPN service, the
 * accelerate tab, game management, requests, mode notes, network test) and the games screens not in
 * ViewVersionTest (detail actions, download list, install finished, QQ group, recommend list,
 * MainActivityTest). The tunnel is the host's: Robolectric's VpnService.prepare asks for consent
 * (answered as the user does) and the tests read the service intents the app sends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.talnono.gamevpn.game.socks5"], shadows = [ShadowTun2SocksJni::class, ShadowSocks5VpnServiceKt::class])
class ViewAccelerateTest : ViewScreens() {

    @Before
    fun freshState() {
        // The app's acceleration state and tables outlive a test in the class's JVM; a fresh install has none.
        HomeLiveData.connectionState = ConnectionManager.ConnectionState.Idle
        HomeLiveData.connectedGameId = ""
        LaunchActivity.allPackages = emptyList()
        // getAll is read once and each row it returned is deleted; gameChooseDao's delete runs
        // inside runBlocking, downLoadInfoDao's is called directly.
        gameChooseDao(app)!!.getAll().forEach { runBlocking { gameChooseDao(app)!!.delete(it) } }
        downLoadInfoDao(app)!!.getAll().forEach { downLoadInfoDao(app)!!.delete(it) }
    }

    /** The game as the app's lists hand it on (the "data" extra its callers pass). */
    private fun game(id: Int): HomeGameData = runBlocking { (HomeRepsitory().refreshGames(listOf(id)) as YResult.Success).data.single() }

    /**
     * The version defaults to 1000; the install-finished test passes 16000. The label becomes the
     * app name, and the request test taps it to check the package.
     */
    private fun install(pkg: String, label: String, version: Long = 1000) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            longVersionCode = version
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; sourceDir = "/data/app/$pkg.apk" }
        })
    }

    /** Agrees in the system's VPN consent dialog the app opened. */
    private fun agreeToVpn() {
        // Holds the consent request once found; reading nextStartedActivityForResult consumes it,
        // so the same request is never seen twice.
        var consent: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // Captured before waiting so the result goes back to the activity that asked, even if
        // another one comes on top meanwhile.
        val activity = top!!
        waitUntil(30) { consent = shadowOf(activity).nextStartedActivityForResult; consent != null }
        // Returns the same intent with RESULT_OK, as if the user agreed; settle(1) then lets the
        // app act on the result.
        shadowOf(activity).receiveResult(consent!!.intent, Activity.RESULT_OK, null)
        program.settle(1)
    }

    /** The intent that asked Socks5VpnService for this action, once the app has sent it. */
    private fun vpnService(action: String): Intent {
        // The match found so far; it stays null across polls until one turns up.
        var found: Intent? = null
        waitUntil(20) {
            // Drains started services in order, dropping each whose action differs, until one
            // matches or the queue is empty (break leaves found null and waitUntil settles and
            // polls again). Dropped intents are gone: with a queue of [X, CONNECT], X is discarded
            // and CONNECT returned, and a later call can no longer see X.
            while (found == null) found = (shadowOf(app).nextStartedService ?: break).takeIf { it.action == action }
            found != null
        }
        return found!!
    }

    // ------------------------------------------------------------ accelerate

    @Test
    fun acceleratingAGameVerifiesItsNodeAndStartsTheSocks5ServiceWithIt() {
        signIn()
        // game(3) is passed under "data" as the app's lists pass it, so the screen shows its name
        // before any network step.
        start(AccelerateActivity::class, "data" to game(3))
        assertEquals("部落冲突", text(R.id.tvTitle))
        // Consent has to be answered before the app sends the CONNECT intent that the next line
        // waits for.
        agreeToVpn()
        val intent = vpnService(Socks5VpnService.CONNECT)
        val user = program.backend.accounts.users.values.single()
        assertEquals(Socks5VpnService::class.java.name, intent.component!!.className)
        // The node's address handed to the service comes from the verified node.
        assertEquals("127.0.0.6", intent.getStringExtra("ip"))
        // The username joins the signed-in user's id and node 3001: a user with id 7 gets
        // "u7n3001".
        assertEquals("u${user.id}n3001", intent.getStringExtra("username"))
        // The password must equal the one the backend keeps under the key "userId:3001".
        assertEquals(program.backend.accounts.nodePasswords["${user.id}:3001"], intent.getStringExtra("password"))
        // The extra with the empty key carries newline-separated package names: the game's package
        // first, then two more, in this order.
        assertEquals(listOf("com.supercell.clashofclans", "com.google.android.gms", "com.google.android.gsf"), intent.getStringExtra("")!!.lines())
        assertEquals(AccelerateActivity.MODE_BASE, text(R.id.tvModeContent))
        // The backend counted exactly one acceleration for this user, and the game was saved to
        // the chosen-games table under id "3".
        assertEquals(1, user.accelerations)
        assertEquals(listOf("3"), gameChooseDao(app)!!.getAll().map { it.id })
    }

    /**
     * Consent and the CONNECT intent are consumed first, so the queue holds only what the back tap
     * sends.
     */
    @Test
    fun leavingWhileConnectingStopsTheSocks5Service() {
        signIn()
        start(AccelerateActivity::class, "data" to game(3))
        agreeToVpn()
        vpnService(Socks5VpnService.CONNECT)
        // The system runs the service the app started.
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, Socks5VpnService::class.java) }))
        tap(R.id.iv_back)
        // The stop is seen as a DISCONNECT intent, after which AccelerateActivity is no longer on
        // top.
        vpnService(Socks5VpnService.DISCONNECT)
        assertFalse(top is AccelerateActivity)
    }

    @Test
    fun aPaidGameIsRefusedAtTheNodeVerifyWithoutMembership() {
        signIn()
        start(AccelerateActivity::class, "data" to game(1))
        // Game 1 is refused at the node check without membership; the failure text is polled for
        // up to 30 s.
        waitUntil(30) { text(R.id.failContent) == "请重置网络后重试" }
        assertEquals("切换模式", text(R.id.tvBtnFailAction))
        // Neither an acceleration is counted nor, on the next line, any CONNECT intent sent.
        assertEquals(0, program.backend.accounts.users.values.single().accelerations)
        // generateSequence stops at the first null, so this drains every started service and
        // checks that none of them asked to connect.
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.none { it.action == Socks5VpnService.CONNECT })
    }

    @Test
    fun acceleratingWithoutSignInOpensLogin() {
        // Without signIn there is no token, and the screen hands over to LoginActivity.
        start(AccelerateActivity::class, "data" to game(3))
        waitUntil { top is LoginActivity }
        // Opening login creates no user in the backend.
        assertTrue(program.backend.accounts.users.isEmpty())
    }

    @Test
    fun theAccelerateTabListsAddedGamesAndALongPressRemovesOne() {
        signIn()
        UserInfo.isFirstOpen = false
        // Inserted before the launch so the accelerate tab reads it on first load.
        runBlocking { gameChooseDao(app)!!.insert(game(3)) }
        start(LaunchActivity::class)
        tap(R.id.llBottomTab2)
        waitUntil { "部落冲突" in pageTexts<AccelerateNewFragment>() }
        // Row 0 is the only game in the list.
        val row = page<AccelerateNewFragment>().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvGameList).getChildAt(0)
        // A long press opens the delete confirmation; settle(2) lets it show before its button is
        // tapped.
        row.performLongClick()
        program.settle(2)
        tap("确认删除")
        waitUntil { "部落冲突" !in pageTexts<AccelerateNewFragment>() }
        // The removal reaches the table, not only the list.
        assertTrue(gameChooseDao(app)!!.getAll().isEmpty())
    }

    @Test
    fun anAddedGameSavedWithoutAVersionIsListed() {
        signIn()
        UserInfo.isFirstOpen = false
        // game_version is set to null to check that such a row still loads and is listed.
        runBlocking { gameChooseDao(app)!!.insert(game(3).copy(game_version = null)) }
        start(LaunchActivity::class)
        tap(R.id.llBottomTab2)
        waitUntil { "部落冲突" in pageTexts<AccelerateNewFragment>() }
    }

    @Test
    fun theFirstAccelerateTabAsksForTheVpnForACnGameAndShowsMembershipTipsForAForeignOne() {
        signIn()
        UserInfo.isFirstOpen = false
        // Game 1 (no membership needed here) and game 5 (foreign, membership needed) give the card
        // list exactly two entries.
        runBlocking { gameChooseDao(app)!!.insert(game(1)); gameChooseDao(app)!!.insert(game(5)) }
        start(LaunchActivity::class)
        waitUntil { top is GameMainVpActivity }
        (top as GameMainVpActivity).supportFragmentManager.beginTransaction().add(android.R.id.content, AccelerateFragment()).commitNow()
        val tab = (top as GameMainVpActivity).supportFragmentManager.fragments.filterIsInstance<AccelerateFragment>().single()
        val cards = tab.requireView().findViewById<DiscreteScrollView>(R.id.recyclerView)
        fun choose(name: String) {
            // Waits for both cards, then scrolls to the one whose zh_name matches and waits until
            // the title shows that name.
            waitUntil { (cards.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
            cards.scrollToPosition((cards.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as HomeGameData).zh_name == name })
            waitUntil { tab.requireView().findViewById<android.widget.TextView>(R.id.textGame).text == name }
        }
        val activity = top!!
        // The system's VPN consent screens the tab asked for (they name no component of the app).
        fun consents() = generateSequence { shadowOf(activity).nextStartedActivityForResult }.count { it.intent.component == null }
        // Drains requests made before any tap, so the later counts start from zero.
        consents()
        // A foreign game needs membership: the tips show and nothing starts.
        choose("和平精英国际服")
        tap(R.id.startAccelerate)
        waitUntil { tab.parentFragmentManager.fragments.any { it is VipTipsDialog } }
        // Dismissing the tips clears the way for the second tap.
        tab.parentFragmentManager.fragments.filterIsInstance<VipTipsDialog>().forEach { it.dismissNow() }
        // No consent was asked for the foreign game.
        assertEquals(0, consents())
        choose("王者荣耀")
        tap(R.id.startAccelerate)
        // For the other game a consent request arrives within 30 s.
        waitUntil(30) { consents() > 0 }
    }

    @Test
    fun gameManagerRemovesAnAddedGame() {
        // No sign-in is needed to manage the table's games.
        runBlocking { gameChooseDao(app)!!.insert(game(3)) }
        start(GameManagerActivity::class)
        waitUntil { "部落冲突" in texts() }
        tap(R.id.dltBtn)
        waitUntil { "部落冲突" !in texts() }
        assertTrue(gameChooseDao(app)!!.getAll().isEmpty())
    }

    @Test
    fun aRequestNamesTheCheckedInstalledGames() {
        signIn()
        // The installed package's label is what the request screen lists.
        install("com.starvoyage.local", "星际远航")
        start(GameRequireActivity::class)
        // Tapping the label checks that game in the list.
        tap("星际远航")
        tap(R.id.tvConfirm)
        // The backend holds the pair of label and package name, and on the next line only that one
        // application.
        waitUntil { "星际远航" to "com.starvoyage.local" in program.backend.accounts.applications }
        assertEquals(1, program.backend.accounts.applications.size)
    }

    @Test
    fun modeNotesExplainTheModeTheyAreOpenedFor() {
        // The "title" extra chooses which mode's notes are shown.
        start(ModeAboutActivity::class, "title" to AccelerateActivity.MODE_QOS)
        assertTrue("基站VIP模式说明" in texts())
        assertTrue(text(R.id.tvContent1).startsWith("移动网络专属通道"))
        // The second heading stays hidden for this mode.
        assertFalse(top!!.findViewById<android.view.View>(R.id.tvTitle2).isShown)
    }

    @Test
    fun theNetworkTestShowsItsResultAndOffersARetest() {
        // The user has allowed location (Android shows Wi-Fi details only with it).
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        start(NetTestActivity::class)
        // Up to 20 s for the test to finish and the label to show.
        waitUntil(20) { text(R.id.tvMark1) == "延迟(ms)" }
        assertTrue(view(R.id.tvReTest).isShown)
    }

    // ------------------------------------------------------------ games

    @Test
    fun aGameNotInstalledIsDownloadedFromItsDetailIntoTheDownloadList() {
        signIn()
        // The id is passed as a string and the title is shown until details load.
        start(GameDetailActivity::class, "id" to "3", "title" to "部落冲突")
        waitUntil { text(R.id.tvTitleDetail) == "部落冲突" }
        tap(R.id.tvBtnDetail)
        // Runs the services the download tap started.
        program.runServices()
        start(DownLoadListActivity::class)
        waitUntil { "部落冲突" in texts() }
        // Each poll runs services again so the download advances until the row shows its finished
        // text.
        waitUntil(30) { program.runServices(); "下载完成请安装" in texts() }
    }

    @Test
    fun aDetailsTagOpensItsCategory() {
        start(GameDetailActivity::class, "id" to "3", "title" to "部落冲突")
        // Tapping the tag opens a category screen that lists this game.
        tap("策略")
        waitUntil { top is CategoryActivity && "部落冲突" in texts() }
    }

    @Test
    fun theQqGroupToolTakesAGroupApplication() {
        signIn()
        start(GameDetailActivity::class, "id" to "3", "title" to "部落冲突")
        tap("Q群入驻")
        waitUntil { top is GroupQQActivity && text(R.id.tvGameName) == "部落冲突" }
        type(R.id.etQQ, "123456789")
        type(R.id.etContact, "13800138000")
        tap(R.id.tvBtnQQSubmit)
        // The submission is checked in the backend's reports by its endpoint path and a body
        // holding the QQ number and "id":3.
        waitUntil { program.backend.accounts.reports.any { it.first == "/api/v2/game/qq_enter_apply_for" && "123456789" in it.second && "\"id\":3" in it.second } }
        // After a successful submit the screen closes.
        waitUntil { top !is GroupQQActivity }
    }

    @Test
    fun installingADownloadedGameOpensInstallFinishedWhoseAccelerateStartsIt() {
        signIn()
        UserInfo.isFirstOpen = false
        start(GameDetailActivity::class, "id" to "3", "title" to "部落冲突")
        // Starting the download leaves a download-table row, which is later checked to be removed.
        tap(R.id.tvBtnDetail)
        // The system installs the package and tells the app.
        install("com.supercell.clashofclans", "部落冲突", 16000)
        // The package-added broadcast is delivered to the receiver directly, with a "package:" URI
        // naming the installed package.
        AppInstallReceiver().onReceive(app, Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.supercell.clashofclans")))
        waitUntil { top is InstallFinishActivity && text(R.id.textView23) == "部落冲突" }
        // The install-finished screen's accelerate button opens AccelerateActivity for the same
        // game.
        tap(R.id.tvJiasu)
        waitUntil { top is AccelerateActivity && text(R.id.tvTitle) == "部落冲突" }
        // Handling the install removed the download row.
        assertTrue(downLoadInfoDao(app)!!.getAll().isEmpty())
    }

    @Test
    fun aRecommendedGamesIconOpensItsDetail() {
        UserInfo.isFirstOpen = false
        start(LaunchActivity::class)
        var icon: android.view.View? = null
        waitUntil {
            // Collects fragments recursively, including child fragment managers, because the
            // recommend page is nested inside another fragment.
            fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
            val page = all((top as FragmentActivity).supportFragmentManager).filterIsInstance<GamesRecommendFragment>().first { it.isVisible }
            // The first shown icon on the visible recommend page; polling continues until the list
            // has drawn one.
            icon = shown(page.requireView()).firstOrNull { it.id == R.id.img }
            icon != null
        }
        var row = icon!!
        // Walks up from the icon until the parent is the RecyclerView, so row is the list's direct
        // child.
        while (row.parent !is RecyclerView) row = row.parent as android.view.View
        val list = row.parent as RecyclerView
        // The row's adapter position picks the game it shows, so the detail title can be checked
        // against its zh_name.
        val game = (list.adapter as BaseQuickAdapter<*, *>).data[list.getChildAdapterPosition(row)] as HomeGameData
        icon!!.performClick()
        program.settle(2)
        waitUntil { top is GameDetailActivity && text(R.id.tvTitleDetail) == game.zh_name }
    }

    @Test
    fun theSocksTestScreenStartsTheServiceAfterConsent() {
        // The socks test screen starts the service with its own fixed settings, not those of a
        // verified node.
        start(MainActivityTest::class)
        tap(R.id.btTestsocks)
        agreeToVpn()
        val intent = vpnService(Socks5VpnService.CONNECT)
        // 9999 is the port that screen sends; a missing extra would read as 0.
        assertEquals(9999, intent.getIntExtra("tcp_port", 0))
        assertEquals("12344", intent.getStringExtra("username"))
    }
}
