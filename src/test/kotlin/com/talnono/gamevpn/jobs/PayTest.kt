package com.talnono.gamevpn.jobs

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.runtime.MonotonicFrameClock
import backend.Gift
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.base.ApiService
import com.talnono.gamevpn.Program
import com.talnono.gamevpn.ui.screen.showGetGiftDialog
import com.talnono.gamevpn.util.resetAppState
import com.talnono.gamevpn.viewmodel.BottomSheetType
import com.talnono.gamevpn.viewmodel.bottomSheetType
import com.talnono.gamevpn.viewmodel.bs
import com.talnono.gamevpn.viewmodel.bsShow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PayTest {
    @get:Rule
    val program = Program()

    @Before
    fun freshInstall() {
        // The app's static state outlives a test in the class's JVM: logged out, no sheet or prize dialog open.
        resetAppState()
        showGetGiftDialog.value = false
        bottomSheetType.value = BottomSheetType.Empty
        bsShow.value = false
        runBlocking(object : MonotonicFrameClock {   // no screen yet: the sheet's animation runs on the clock
            override suspend fun <R> withFrameNanos(onFrame: (Long) -> R) = onFrame(System.nanoTime())
        }) { bs.hide() }
    }

    private fun loggedIn() = program.start().enterMainFromDisclaimer().login("13900139000")
    private fun user() = program.backend.accounts.users.values.single()

    /** Scrolls the page until [text] is on screen. */
    private fun scrollTo(text: String): Program {
        program.waitFor(text).compose.onAllNodes(hasText(text, substring = true))[0].performScrollTo()
        return program.settle(1)
    }

    /** Scrolls the charge page's list to [text] and taps it. */
    private fun chargeTap(text: String): Program {
        program.compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText(text))
        return program.tap(text)
    }

    /** Mine → 开通会员 → the link under the charge lists. */
    private fun chargeLink(text: String): Program = program.tap("开通会员").let { chargeTap(text) }

    /** Mine → 开通会员 → a plan → pay → Alipay: the order is made for that plan, Alipay answers unpaid, nothing is granted. */
    @Test
    fun buyPlanWithAlipayLeavesTheOrderUnpaid() {
        loggedIn().tap("开通会员").tap("手机会员季卡").tap("立即支付48.0元").tap("支付宝支付")
        val order = program.backend.accounts.orders.values.single()
        assertEquals("手机会员季卡" to 48.0, order.product.product_name to order.amount)
        assertFalse(order.paid)
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast())
        assertEquals(0, user().vipMinutes())
    }

    /** The same plan paid by WeChat opens the H5 cashier for that plan and this user. */
    @Test
    fun buyPlanWithWeChatOpensTheCashier() {
        loggedIn().tap("开通会员").tap("手机会员季卡").tap("立即支付48.0元").tap("微信支付")
        val url = MainActivity.appNavController!!.currentBackStackEntry!!.arguments!!.getString("url")!!
        assertTrue(url, url.startsWith(ApiService.h5PayHost) && "ui=${user().id}&" in url && "pi=12&" in url && "pp=48.0&" in url)
    }

    /** 购买历史 lists the paid orders only: the one the provider confirmed, not one left unpaid. */
    @Test
    fun orderHistoryListsPaidOrders() {
        loggedIn()
        val billing = program.backend.billing
        val paid = billing.create(user(), program.backend.catalogue.product(13)!!, "ali_mobile")
        billing.create(user(), program.backend.catalogue.product(11)!!, "ali_mobile")
        billing.confirmPaid(paid.sn)
        chargeLink("购买历史").waitFor("订单号: " + paid.sn)
        assertTrue(program.shows("手机会员年卡"))
        assertFalse(program.shows("手机会员月卡"))
    }

    /** The agreements under the charge lists open in the web page. */
    @Test
    fun theChargePageLinksItsAgreements() {
        loggedIn()
        chargeLink("《用户服务协议》")
        val url = MainActivity.appNavController!!.currentBackStackEntry!!.arguments!!.getString("url")
        assertEquals("https://www.app-site.example/html/service-agreement.html", url)
    }

    /** 口令兑换: a known code gives its membership once; used again or unknown, the code's own error shows. */
    @Test
    fun codeExchangeAcceptsAKnownCodeOnce() {
        loggedIn().tap("开通会员").tap("口令兑换")
        val field = program.compose.onAllNodes(hasSetTextAction())[0]
        field.performTextInput("GV-7K2M-Q9XA")
        program.tap("兑换").waitFor("兑换成功，获得手机会员1天")
        assertTrue(program.texts().contains("兑换成功，获得手机会员1天"))
        assertEquals(1440, user().vipMinutes())
        program.tap("好的").tap("兑换").waitFor("兑换码已被使用")
        field.performTextClearance()
        field.performTextInput("GV-0000-0000")
        program.tap("兑换").waitFor("兑换码无效")
        assertEquals(1440, user().vipMinutes())
    }

    /** Mine → 活动中心 → the PUBG event: sign in once a day for a draw, then draw it. */
    @Test
    fun activityCentreLeadsToThePubgDraw() {
        loggedIn().tap("活动中心").tap("PUBG签到抽奖").tap("签到").waitFor("抽奖次数:1").waitFor("已签到")
        assertEquals(1, user().lotteryChances)
        scrollTo("活动规则").tap("抽奖次数:1").settle(24)
        assertEquals(0, user().lotteryChances)
        assertTrue(program.shows("抽奖次数:0"))
    }

    /** Sharing the event earns a chance only when the share reports done; the share stand-in fails (app not installed). */
    @Test
    fun pubgShareThatFailsEarnsNoChance() {
        loggedIn().open("pubgPage")
        scrollTo("分享").tap("分享").tap("微信")
        assertEquals(0, user().lotteryChances)
        assertTrue(program.shows("抽奖次数:0"))
    }

    /** 我的奖品 lists the user's prizes with their codes. */
    @Test
    fun pubgGiftsListTheUsersPrizes() {
        loggedIn()
        user().gifts.add(Gift("UC-7Q2W9E", "60 UC", 0, System.currentTimeMillis()))
        program.open("pubgPage").open("userPubgGiftPage").waitFor("UC-7Q2W9E")
        assertTrue(program.shows("60 UC"))
    }

    /** 独享IP: a game, its server, the package → Alipay: an unpaid order for that server, no IP granted. */
    @Test
    fun buyDedicatedIpLeavesTheOrderUnpaid() {
        loggedIn().tap("开通会员").tap("独享IP").tap("原神").tap("亚服")
        chargeTap("独享IP月卡")
        chargeTap("立即支付45.0元").tap("支付宝支付")
        val order = program.backend.accounts.orders.values.single()
        assertEquals(listOf<Any?>("独享IP月卡", 2, 201, false), listOf(order.product.product_name, order.gameId, order.serverId, order.paid))
        assertTrue(user().exclusives.isEmpty())
    }

    /** The PUBG top-up: a product → the pay-way sheet → Alipay: an unpaid order for it, no draw granted. */
    @Test
    fun pubgTopUpLeavesTheOrderUnpaid() {
        loggedIn().open("pubgPage").tap("立即充值").waitFor("原价8元").tap("立即充值").tap("支付宝支付")
        val order = program.backend.accounts.orders.values.single()
        assertEquals("60 UC" to false, order.product.product_name to order.paid)
        assertEquals(0, user().lotteryChances)
    }
}
