/*
 * Exercises the user-centre screens, and the screens they open, under Robolectric. It uses the
 * start, tap, type, waitUntil, top and page helpers inherited from ViewScreens, then checks both
 * what is on screen and the in-memory state under program.backend.accounts. Tests that need an SMS
 * code read it from accounts.smsCodes under the key "purpose:phone", where sendCode stores it, and
 * type it back as a user would. Login state is shared through UserInfo, which tests set before
 * starting a screen and read afterwards.
 */
package com.talnono.gamevpn.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.content.pm.PackageInfo
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.model.LoginResultData
import com.talnono.gamevpn.game.ui.login.BindPhoneActivity
import com.talnono.gamevpn.game.ui.login.LoginActivity
import com.talnono.gamevpn.game.ui.login.OtherLoginLodingActivity
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import com.talnono.gamevpn.game.ui.main.LaunchActivity
import com.talnono.gamevpn.game.ui.user.AboutUsActivity
import com.talnono.gamevpn.game.ui.user.AccountDestoryActivity
import com.talnono.gamevpn.game.ui.user.AccountEditActivity
import com.talnono.gamevpn.game.ui.user.HelpActivity
import com.talnono.gamevpn.game.ui.user.SetActivity
import com.talnono.gamevpn.game.ui.user.UserCenterFragment
import com.talnono.gamevpn.game.ui.user.WebTextActivity
import com.talnono.gamevpn.game.ui.user.WebViewActivity
import com.talnono.gamevpn.game.ui.user.feedback.FeedBackActivity
import com.talnono.gamevpn.game.ui.user.feedback.FinishAccFeedbackActivity
import com.talnono.gamevpn.game.utils.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The View version's user centre (game.ui.user, game.ui.login): the user-centre page of main and the
 * Activities it links, each started as Android starts it or reached by a tap, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.talnono.gamevpn.game.socks5"], shadows = [ShadowTun2SocksJni::class, ShadowSocks5VpnServiceKt::class])
class ViewUserTest : ViewScreens() {
    /**
     * A getter, so each use reads program.backend.accounts afresh instead of holding one captured
     * when the test was made.
     */
    private val accounts get() = program.backend.accounts
    /**
     * Fits the backend's phone rule, a 1 followed by ten digits; any other form makes sendCode
     * refuse. With its middle four digits starred it reads 138****8000.
     */
    private val phone = "13800138000"

    /** Main, on its user-centre tab. */
    private fun userCentre(): View {
        // With the first-open flag cleared, LaunchActivity goes on to main without the agreement
        // step that the first-open test passes by tapping tv_agree.
        UserInfo.isFirstOpen = false
        start(LaunchActivity::class)
        waitUntil { top is GameMainVpActivity }
        // The third bottom tab selects the user-centre fragment, whose view
        // page<UserCenterFragment>() then returns.
        tap(R.id.llBottomTab3)
        return page<UserCenterFragment>()
    }

    /**
     * Looks the id up in the given page's views only, not the whole activity, and then calls
     * program.settle(2) so the work the click starts runs before the next step.
     */
    private fun tapIn(page: View, id: Int) {
        page.findViewById<View>(id).performClick()
        program.settle(2)
    }

    /** The latest toast's text (the app's round toasts carry it in their view). */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { (it.view as? TextView)?.text?.toString() ?: ShadowToast.getTextOfLatestToast() }

    /** Taps a button that ignores taps within 600 ms of the last (or of its making), once that much time has passed. */
    private fun tapDebounced(id: Int) {
        // The wait is counted from now. If the button was made or last tapped before this moment,
        // 650 ms later is past its 600 ms window with 50 ms to spare.
        val from = System.currentTimeMillis()
        waitUntil { System.currentTimeMillis() - from > 650 }
        tap(id)
    }

    // ------------------------------------------------------------ login

    @Test
    fun thePhoneLoginFromTheUserCentreSignsInWithTheSmsCode() {
        // Registering the phone first lets addVip(60) give the account an hour of phone VIP,
        // counted from now because vipUntil starts at 0, so the user centre has an end time to
        // show. The token made here is replaced when the app logs in, because each login starts a
        // new session.
        val user = accounts.login(phone).first.apply { addVip(60) }
        tapIn(userCentre(), R.id.tvName)
        waitUntil { top is LoginActivity }
        type(R.id.etPhone, phone)
        tapDebounced(R.id.tvSendCode)
        // The app's send-code request reaches the backend asynchronously, so the test polls until
        // a code for this phone under the "android_phone_login" purpose is stored.
        waitUntil { accounts.smsCodes["android_phone_login:$phone"] != null }
        type(R.id.etInputCode, accounts.smsCodes["android_phone_login:$phone"]!!)
        // imgBtnAllow is the consent tick; without it, a login tap only brings up the agreement
        // toast, as the next test shows.
        tap(R.id.imgBtnAllow)
        tapDebounced(R.id.tvConfirm)
        waitUntil { top is GameMainVpActivity }
        // user.token is read after the app's login, so it holds the new session's token, which the
        // app must have stored as well.
        assertEquals(user.token, UserInfo.token)
        assertTrue(UserInfo.isLogin)
        // The user centre shows the masked phone and when the phone VIP ends.
        waitUntil { "138****8000" in pageTexts<UserCenterFragment>() }
        // The whole label must match: the "手机端 " prefix, then a four-digit year, month and day,
        // and the time to the minute.
        assertTrue(Regex("手机端 \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}").matches(page<UserCenterFragment>().findViewById<TextView>(R.id.tvPhoneVip).text))
    }

    /**
     * Consent is checked first. Then codes that were not sent are refused: first a five-digit one,
     * then a six-digit one once a real code exists.
     */
    @Test
    fun loginNeedsConsentAndTheRightCode() {
        start(LoginActivity::class)
        tap(R.id.ivWechat)
        assertEquals("请阅读并同意《用户协议》及《隐私政策》", toast())
        tap(R.id.imgBtnAllow)
        type(R.id.etPhone, phone)
        // Five digits, while sendCode always makes six; the app answers with its wrong-code toast.
        type(R.id.etInputCode, "12345")
        tapDebounced(R.id.tvConfirm)
        assertEquals("请输入正确的验证码", toast())
        // Sent straight through the backend rather than from the screen, so a code for this phone
        // and purpose is on record and the typed code must really differ from it.
        val code = accounts.sendCode("android_phone_login", phone)
        // A six-digit value that cannot match: if the random code happens to be 000000 the test
        // types 111111, otherwise it types 000000. checkCode then fails and the login is refused.
        type(R.id.etInputCode, if (code == "000000") "111111" else "000000")
        tapDebounced(R.id.tvConfirm)
        waitUntil { toast() == "登录失败" }
        // The refused login leaves the app signed out and still on the login screen.
        assertFalse(UserInfo.isLogin)
        assertTrue(top is LoginActivity)
    }

    @Test
    fun anAccountWithoutPhoneBindsOneWithItsSmsCode() {
        // loginOpenId registers an account bound to this QQ id with an empty phone, which is the
        // case that needs binding.
        val user = accounts.loginOpenId("qq", "qq-open-1").first
        // The backend's answer map goes to JSON and back through Gson as LoginResultData, the type
        // the app parses, so the extra holds what a real login would pass on.
        val login = Gson().fromJson(Gson().toJson(accounts.loginResult(user)), LoginResultData::class.java)
        start(BindPhoneActivity::class, "login" to login)
        type(R.id.etPhone, phone)
        tapDebounced(R.id.tvSendCode)
        // Binding sends its code under the "bind_phone" purpose, which is read back on the next
        // step.
        waitUntil { toast() == "验证码发送成功！" }
        type(R.id.etInputCode, accounts.smsCodes["bind_phone:$phone"]!!)
        tap(R.id.imgBtnAllow)
        tapDebounced(R.id.tvConfirm)
        waitUntil { top !is BindPhoneActivity }
        // The backend's record of the account now holds the typed phone, and the app is signed in
        // with this account's token.
        assertEquals(phone, user.phone)
        assertEquals(user.token, UserInfo.token)
        assertTrue(UserInfo.isLogin)
    }

    @Test
    fun otherLoginsEndOnTheHostsPart() {
        // WeChat and QQ are not installed here: the loading page says so and closes.
        start(OtherLoginLodingActivity::class, "type" to "wx")
        // The loading page finishes by itself once it finds the client missing, so the toast is
        // read after the page has gone.
        waitUntil { top !is OtherLoginLodingActivity }
        assertEquals("您还未安装微信客户端", toast())
        start(OtherLoginLodingActivity::class, "type" to "qq")
        waitUntil { top !is OtherLoginLodingActivity }
        assertEquals("您还未安装QQ客户端！", toast())
        // With QQ installed the sign-in goes to QQ (the host's part: it answers an error) and the page closes.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        start(OtherLoginLodingActivity::class, "type" to "qq")
        waitUntil { top !is OtherLoginLodingActivity }
        // QQ's sign-in ends in an error, so nobody is logged in.
        assertFalse(UserInfo.isLogin)
    }

    // ------------------------------------------------------------ account and settings

    @Test
    fun settingsLogOutEndsTheSession() {
        signIn(phone)
        // single() also asserts that signIn made exactly one account.
        val user = accounts.users.values.single()
        tapIn(userCentre(), R.id.ivSetting)
        waitUntil { top is SetActivity }
        tap(R.id.tvLogout)
        waitUntil { "是否退出登录？" in texts() }
        tap(" 退出登录")
        waitUntil { top is GameMainVpActivity }
        // Backend logout drops the session and nulls the account's token; the app resets its
        // stored token to an empty string, not null.
        assertNull(user.token)
        assertFalse(UserInfo.isLogin)
        assertEquals("", UserInfo.token)
        // With no login, the phone-VIP label falls back to this placeholder, which has two spaces
        // before the dashes.
        waitUntil { "手机端  --" in pageTexts<UserCenterFragment>() }
    }

    @Test
    fun settingsSwitchesAreKeptAndAccountDestroyNeedsALogin() {
        start(SetActivity::class)
        val switch = view(R.id.switchStartGame) as android.widget.Switch
        val was = UserInfo.startGameImmediately
        // performClick toggles the switch, and the stored preference changes at once without
        // leaving the screen.
        switch.performClick()
        assertEquals(!was, UserInfo.startGameImmediately)
        // Opening account destruction needs a login, so with none this leads to the login screen.
        tap(R.id.layoutAccountDestiory)
        waitUntil { top is LoginActivity }
    }

    @Test
    fun accountDestroyTellsHowToApply() {
        signIn(phone)
        start(SetActivity::class)
        tap(R.id.layoutAccountDestiory)
        waitUntil { top is AccountDestoryActivity }
        assertEquals("账号注销后，将不可恢复，请您谨慎操作", text(R.id.tv1))
        tap(R.id.tvConfirm)
        waitUntil { texts().any { it.startsWith("请您发送邮件到") } }
        // The account still has a token, so neither logout nor delete (which calls logout) ran on
        // the backend; confirming only shows how to apply by email.
        assertTrue(accounts.users.values.single().token != null)
    }

    @Test
    fun accountEditShowsTheNickAndClearsIt() {
        signIn(phone)
        // The nick is set directly in UserInfo. The edit screen fills its field from it, and the
        // clear button empties that field.
        UserInfo.userNick = "野豹玩家"
        start(AccountEditActivity::class)
        assertEquals("野豹玩家", text(R.id.etAccount))
        tap(R.id.imgClearAccount)
        assertEquals("", (view(R.id.etAccount) as EditText).text.toString())
    }

    // ------------------------------------------------------------ help, about, web pages

    @Test
    fun helpFromTheUserCentreListsTheFaqAndOpensAnAnswer() {
        tap("帮助中心", userCentre())
        waitUntil { top is HelpActivity }
        tap(R.id.layoutNormalQuestion)
        waitUntil { "加速失败怎么办？" in texts() }
        // Only the normal-question list is shown, so a question from another list must be absent.
        assertFalse("如何开通会员？" in texts())
        tap("加速失败怎么办？")
        // The answer page must show the article text of the first FAQ entry in the backend
        // catalogue.
        waitUntil { texts().size > 0 && program.backend.catalogue.list("faq").first().get("article").asString in texts() }
    }

    @Test
    fun aboutChecksForAnUpdateAndOpensTheAgreements() {
        tap("关于我们", userCentre())
        waitUntil { top is AboutUsActivity }
        assertTrue(text(R.id.tvVersion).startsWith("版本号：V"))
        tap(R.id.llUpdate)
        // Checked right after the tap, without waiting, so the update dialog's title must already
        // be set.
        assertTrue(text(R.id.tvTitleInfoAbout).startsWith("发现新版本"))
    }

    @Test
    fun aWebPageGetsTheUsersTokenAndItsBridgeOpensLogin() {
        signIn(phone)
        start(WebViewActivity::class, "title" to "隐私政策", "url" to "https://www.speedup-site.example/mobile/privacy-agreement.html")
        waitUntil { top is WebViewActivity }
        val web = (top as Activity).findViewById<WebView>(R.id.webView)
        // The page is loaded with the signed-in user's token appended as a mobile_token query
        // parameter.
        assertEquals("https://www.speedup-site.example/mobile/privacy-agreement.html?mobile_token=${UserInfo.token}", shadowOf(web).lastLoadedUrl)
        // A link to another site loads without the bridge; one on the opened site keeps it.
        web.webViewClient.shouldOverrideUrlLoading(web, "https://elsewhere.example/")
        assertNull(shadowOf(web).getJavascriptInterface("yebaoapp"))
        web.webViewClient.shouldOverrideUrlLoading(web, "https://www.speedup-site.example/mobile/user-agreement.html")
        // On the opened site the bridge is present again, and the object behind it is the activity
        // itself, which the test then calls the way page script would.
        assertEquals(top, shadowOf(web).getJavascriptInterface("yebaoapp"))
        (top as WebViewActivity).invokedNativeFunc("gotoLogin", "", null)
        // gotoLogin opens the login screen even for a user who is already signed in.
        program.settle(2)
        waitUntil { top is LoginActivity }
    }

    /** An activity's web page (shared by code) open for a signed-in user; the tests call its JS bridge as the page does. */
    private fun activityPage(): WebViewActivity {
        signIn(phone)
        // The share and id extras are the ones an activity page is opened with; the id 42 later
        // appears in the share code.
        start(WebViewActivity::class, "title" to "活动", "url" to "https://act.gamecdn.example/banner1.html", "share" to 2, "id" to 42)
        waitUntil { top is WebViewActivity }
        return top as WebViewActivity
    }

    @Test
    fun aWebPageOrdersItsGameProductWhichAlipayLeavesUnpaid() {
        // Orders product 12 with pay_way 10 through the bridge. The payment is never completed, so
        // the app shows its payment-cancelled toast.
        activityPage().invokedNativeFunc("sendGameProductInfo", """{"product_id":12,"model_id":1,"price":4800,"pay_way":10}""", null)
        waitUntil { toast() == "支付取消" }
        val order = accounts.orders.values.single()
        assertEquals("手机会员季卡", order.product.product_name)
        // Only confirmPaid sets paidAt, and nothing called it, so the order stays unpaid.
        assertFalse(order.paid)
    }

    @Test
    fun aWebPageSharesALinkWithTheUsersShareCode() {
        activityPage().invokedNativeFunc("shareTo", "", null)
        // Sharing leaves the app as a chooser intent, which is recorded in program.outside.
        waitUntil { program.outside.any { it.action == Intent.ACTION_CHOOSER } }
        // The chooser wraps the real send intent in EXTRA_INTENT, and that intent's EXTRA_TEXT
        // holds the link.
        val link = program.outside.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // shareCode is the user id and the activity id joined by a hyphen. User ids count up from
        // 100000, so the first account gives 100001-42.
        assertEquals("${accounts.users.values.single().id}-42", Uri.parse(link).getQueryParameter("shareCode"))
    }

    @Test
    fun anAgreementPageShowsItsTitleAndLoadsItsUrl() {
        start(WebTextActivity::class, "title" to "用户协议", "url" to "https://www.app-site.example/html/service-agreement.html")
        waitUntil { top is WebTextActivity }
        assertTrue("用户协议" in texts())
        // WebTextActivity loads the URL unchanged, with no token appended, unlike WebViewActivity.
        assertEquals("https://www.app-site.example/html/service-agreement.html", shadowOf((top as Activity).findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    // ------------------------------------------------------------ feedback

    @Test
    fun feedbackForAGameReachesTheBackend() {
        signIn(phone)
        start(FeedBackActivity::class)
        type(R.id.etContent, "加速后仍然卡顿")
        // The first tap opens the type choices and the second picks one; that choice must be
        // recorded as 加速失败.
        tap(R.id.layoutBtnSelect)
        tap(R.id.tvBtnSelect)
        tap(R.id.tvBtnSubmit)
        waitUntil { accounts.feedback.isNotEmpty() }
        val fb = accounts.feedback.single()
        assertEquals("加速后仍然卡顿", fb.content)
        assertEquals("加速失败", fb.type)
        // The game name is whichever game the screen shows as selected, not one the test chose.
        assertEquals(text(R.id.tvGameSelect), fb.gameName)
        waitUntil { top !is FeedBackActivity }
    }

    @Test
    fun afterAccelerationALowScoreSendsItsProblems() {
        signIn(phone)
        start(FinishAccFeedbackActivity::class, "title" to "王者荣耀", "logo" to "", "id" to 7)
        tap(R.id.ivStar2)
        // Two stars bring up the low-score line and the problem tags that are tapped next.
        assertEquals("不满意，效果比较差！", text(R.id.tvStarText))
        tap("游戏延迟高")
        tap("游戏内卡顿")
        tap(R.id.tvCommit)
        waitUntil { top !is FinishAccFeedbackActivity }
        // The backend keeps the rating as a report paired with its API path.
        val body = accounts.reports.single { it.first == "/api/v2/mobile_app/score/commit_score" }.second
        // The body must carry the score 2, both tags joined by a semicolon in the order they were
        // tapped, and the game id from the id extra.
        assertTrue(body, "\"score\":2" in body && "游戏延迟高;游戏内卡顿" in body && "\"game_id\":7" in body)
    }
}
