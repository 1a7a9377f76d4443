package com.talnono.gamevpn.jobs

import android.content.pm.PackageInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.download2.AppSettings
import app.repository.suspend.refreshHeartBeat
import app.repository.suspend.uiListener
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.Program
import com.talnono.gamevpn.ui.screen.chooseIndex
import com.talnono.gamevpn.ui.screen.wxLoginPending
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.onLoginAuthTokenResult
import com.talnono.gamevpn.util.resetAppState
import com.talnono.gamevpn.viewmodel.ConnectResult
import com.talnono.gamevpn.viewmodel.GlobalState
import com.talnono.gamevpn.viewmodel.HomeViewState
import com.talnono.gamevpn.viewmodel.accGameId
import com.talnono.gamevpn.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.GameLauncher
import kotlin.math.abs

/**
 * Account, login and the user centre, from the program's start. The outside parties play
 * their own part only: the captcha page reports through the app's JS bridge, WeChat answers
 * WXEntryActivity.onResp, QQ and the carrier answer the listeners the app handed their SDKs, and
 * each sign-in token is one the test registered with the backend stand-in as that provider.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule
    val program = Program()

    private val phone = "13800138000"
    /**
     * A getter, so every read goes to the current test's Program backend.
     */
    private val accounts get() = program.backend.accounts

    /** The app's static states (login results, WeChat's pending flag) start as a fresh install has them. */
    @Before
    fun freshInstall() {
        // These states are top-level and so outlive a test; resetting them keeps one test's login
        // or pending WeChat request from leaking into the next.
        resetAppState()
        HomeViewState.tabStateOne.value = ConnectResult.Idle.INSTANCE
        HomeViewState.tabStateTwo.value = ConnectResult.Idle.INSTANCE
        wxLoginPending = false
    }

    @Test
    fun phoneLoginRefusesAWrongCodeAndTakesTheSentOne() {
        openLogin()
        program.compose.onAllNodes(hasSetTextAction())[0].performTextInput(phone)
        program.tap("下一步").tap("同意并继续").captcha("verification_success", """{"ticket":"t","randstr":"r"}""")
        program.waitFor("短信已发送至 $phone")
        // Codes are keyed by purpose and phone; the !! fails the test at once if no SMS was sent.
        val code = accounts.smsCodes["android_phone_login:$phone"]!!
        // Picks a code sure to differ from the real one: when the real code is 000000 the wrong
        // one is 111111, otherwise 000000.
        enterCode(if (code == "000000") "111111" else "000000")
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast())
        assertFalse(AppSettings.isLoggedIn())
        // The wrong code is still in the field and text input appends, so the field is emptied
        // before the real code goes in.
        program.compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
        enterCode(code)
        val user = accounts.users.values.single { it.phone == phone }
        assertEquals(user.token, AppSettings.instance.token2)
        assertEquals("main", route())
        // The shown number keeps the first three and last four digits of 13800138000.
        assertTrue(program.shows("138****8000"))
    }

    @Test
    fun oneClickLoginWithTheCarrierTokenOnce() {
        openLogin()   // the carrier stand-in reported no phone info, so "点击登录" opened the SMS login
        // The sy prefix is the provider under which the carrier token is registered; the value is
        // the phone it signs in.
        accounts.signIns["sy:carrier-token"] = "13900139000"
        // Calls the carrier SDK's result callback with 1000 and the token JSON, as the carrier
        // would.
        onLoginAuthTokenResult(null, 1000, """{"token":"carrier-token"}""")
        program.settle()
        assertEquals(accounts.users.values.single { it.phone == "13900139000" }.token, UserInfo.token)
        onLoginAuthTokenResult(null, 1000, """{"token":"carrier-token"}""")   // used up: the backend refuses it
        program.settle()
        // The refused second attempt added no user.
        assertEquals(1, accounts.users.size)
    }

    @Test
    fun weChatLoginWithoutPhoneGoesOnToBindPhone() {
        openLogin()
        agree()
        program.tap("微信登录")
        // The WeChat account has no phone yet, so the app moves on to the phone binding page.
        weChatAnswers("wx-code-1", "wx-open-1")
        assertEquals("bindPhone", route())
        val user = accounts.users.values.single { it.wxOpenId == "wx-open-1" }
        assertEquals(user.token, AppSettings.instance.token2)
        program.captcha("verification_ready")
        program.compose.onAllNodes(hasSetTextAction())[0].performTextInput(phone)
        program.tap("下一步").tap("同意并继续").captcha("verification_success", """{"ticket":"t","randstr":"r"}""")
        // The binding page's code is stored under its own purpose, bind_phone.
        enterCode(accounts.smsCodes["bind_phone:$phone"]!!)
        assertEquals(phone, user.phone)
        assertEquals("main", route())
    }

    @Test
    fun qqLoginWithoutPhoneGoesOnToBindPhone() {
        installQq()
        openLogin()
        agree()
        program.tap("QQ登录")
        accounts.signIns["qq:qq-token-1"] = "qq-open-1"
        // The listener the app handed the QQ SDK for login; expires_in is given in seconds, as QQ
        // sends it.
        GameLauncher.qqUiListener()!!.onComplete("""{"access_token":"qq-token-1","openid":"qq-open-1","expires_in":7776000}""")
        program.settle()
        assertEquals("bindPhone", route())
        assertEquals(accounts.users.values.single { it.qqOpenId == "qq-open-1" }.token, AppSettings.instance.token2)
    }

    @Test
    fun userInfoBindsAndUnbindsWeChatAndBindsQq() {
        program.enterMain().login(phone).open("userInfo")
        val user = accounts.users.values.single()
        program.compose.onAllNodesWithText("未绑定")[0].performClick()
        program.settle()
        weChatAnswers("wx-code-2", "wx-open-2")
        assertEquals("wx-open-2", user.wxOpenId)
        program.tap("已绑定").tap("解除绑定")
        // The last 解除绑定 node is the confirmation dialog's button, drawn after the sheet's entry.
        program.compose.onAllNodesWithText("解除绑定").onLast().performClick()
        program.settle()
        assertNull(user.wxOpenId)
        installQq()
        program.compose.onAllNodesWithText("未绑定")[1].performClick()
        accounts.signIns["qq:qq-token-2"] = "qq-open-2"
        // Binding goes through uiListener, not the login listener that GameLauncher.qqUiListener
        // returns.
        uiListener!!.onComplete("""{"access_token":"qq-token-2","openid":"qq-open-2","expires_in":7776000}""")
        program.settle()
        assertEquals("qq-open-2", user.qqOpenId)
        program.tap("已绑定").tap("解除绑定")
        // Only the QQ unbind warning is checked; the dialog is left unconfirmed.
        assertTrue(program.shows("解除后，将无法继续使用QQ快速登录"))
    }

    @Test
    fun realNameVerification() {
        program.enterMain().login(phone).open("userInfo")
        program.waitFor("未实名").tap("实名认证")
        program.compose.onAllNodes(hasSetTextAction())[0].performTextInput("张三")
        program.compose.onAllNodes(hasSetTextAction())[1].performTextInput("11010519491231002X")
        program.tap("立即认证")
        assertTrue(program.shows("已实名"))
        assertNotNull(accounts.users.values.single().authId)
    }

    @Test
    fun logOutFromUserInfo() {
        program.enterMain().login(phone)
        // A non-zero game id, so the test can see logout reset it to 0.
        accGameId.value = 7   // a game being accelerated
        program.open("userInfo").tap("退出登录")
        program.compose.onAllNodesWithText("退出登录").onLast().performClick()
        program.settle()
        assertFalse(AppSettings.isLoggedIn())
        assertEquals(0, accGameId.value)
        assertTrue(program.shows("点击登录"))
    }

    @Test
    fun accountDestroyWithTheLogoutCode() {
        program.enterMain().login(phone)
        mineItem("设置").tap("账号安全").tap("账号注销")
        program.compose.onAllNodesWithText("确认注销")[0].performClick()   // the warning dialog's button
        program.settle().captcha("verification_ready")
        program.tap("发送验证码").captcha("verification_success", """{"ticket":"t","randstr":"r"}""")
        enterCode(accounts.smsCodes["delete_account:$phone"]!!)
        // Only once the code is in does this tap reach the page's own 确认注销 and delete the account.
        program.tap("确认注销")
        assertTrue(accounts.users.isEmpty())
        assertFalse(AppSettings.isLoggedIn())
        assertEquals("login", route())
    }

    @Test
    fun mineTabShowsTheVipAndTheUnreadPaymentMessage() {
        program.enterMain().login(phone)
        val billing = program.backend.billing
        // An order for catalogue product 11 paid by alipay is created and confirmed by its sn,
        // making the user a member and adding a payment message.
        billing.confirmPaid(billing.create(accounts.users.values.single(), program.backend.catalogue.product(11)!!, "alipay").sn)
        MainScope().launch { refreshHeartBeat() }   // as after a payment
        program.settle().open("setting")   // back from a page, the Mine tab loads again
        // Popping back to main makes the Mine tab load again with the new VIP state.
        MainActivity.appNavController!!.popBackStack()
        program.waitFor("会员有效期至")
        assertTrue(program.shows("续费会员"))
        val unread = GlobalState.unreadFlow().value!!
        // The office count exceeds the catalogue's office messages by exactly one, the payment
        // message.
        assertEquals(1, unread.office_num!! - program.backend.catalogue.list("office_messages").size)
    }

    @Test
    fun settingsAndVideoPlay() {
        program.enterMain().tapTab(2)
        mineItem("设置")
        // The first toggle on the settings page is the one that sets startGameImmediately.
        program.compose.onAllNodes(isToggleable())[0].performClick()
        program.settle()
        assertTrue(UserInfo.startGameImmediately)
        program.tap("视频播放").tap("仅WiFi")
        // 仅WiFi is the option at index 2.
        assertEquals(2, chooseIndex.value)
    }

    /** A heartbeat answered 403 (the account logged in on another phone) logs out and stops the acceleration. */
    @Test
    fun heartBeatRefusedLogsOut() {
        program.enterMain().login(phone)
        accGameId.value = 7
        // Logs the same phone in again at the backend, as another phone would, so the app's token
        // is no longer the one in effect and its heartbeat is refused.
        accounts.login(phone)
        MainScope().launch { refreshHeartBeat() }
        program.settle()
        assertEquals("用户在其他地方登录或登录过期", ShadowToast.getTextOfLatestToast())
        assertFalse(AppSettings.isLoggedIn())
        assertEquals(0, accGameId.value)
    }

    /**
     * Null before the navigation controller exists.
     */
    private fun route() = MainActivity.appNavController?.currentDestination?.route

    /**
     * The Mine tab is tab 2; 点击登录 opens the login page, whose captcha page first has to report
     * ready.
     */
    private fun openLogin() = program.enterMain().tapTab(2).tap("点击登录").captcha("verification_ready")

    /** Ticks the box left of the agreement text (the user agreement and privacy policy). */
    private fun agree() {
        // The agreement text's bounds locate its check box, which has no text of its own.
        val text = program.compose.onNode(hasText("首次登录将自动注册", substring = true)).fetchSemanticsNode().boundsInRoot
        val boxes = program.compose.onAllNodes(hasClickAction())
        // The box is the first clickable ending at most 1 px right of the text's left edge with a
        // top within 10 px of the text's top; e.g. a box ending at x 40 beside text starting at x
        // 40 with tops 300 and 305 matches.
        boxes[boxes.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.right <= text.left + 1 && abs(it.boundsInRoot.top - text.top) < 10 }].performClick()
        program.settle()
    }

    /** The Mine tab's list runs on under the bottom bar: scrolls it to its end, as a user does, and taps the entry. */
    private fun mineItem(text: String): Program {
        // The last scrollable that holds the entry is the innermost list; scrolling to index 2
        // brings the lower entries above the bar.
        program.compose.onAllNodes(hasScrollToNodeAction() and hasAnyDescendant(hasText(text))).onLast().performScrollToIndex(2)
        return program.settle().tap(text)
    }

    private fun enterCode(code: String) {
        program.compose.onAllNodes(hasSetTextAction())[0].performTextInput(code)
        // Settling lets the page act on the typed code.
        program.settle()
    }

    /** WeChat answers the sign-in request with an auth code; the backend checks it with WeChat. */
    private fun weChatAnswers(code: String, openId: String) {
        // The backend will accept the code for this openId, as if WeChat had confirmed it.
        accounts.signIns["wx:$code"] = openId
        // errCode 0 is WeChat's success answer; a fresh entry activity delivers it as the SDK
        // would.
        Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
            .onResp(SendAuth.Resp().apply { errCode = 0; this.code = code })
        program.settle()
    }

    private fun installQq() {
        // A bare package entry is enough for the app to find QQ installed.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
    }
}
