/*
 * Drives the View version's store, order list, free time, first-order and renewal offers, messages
 * and bookings, checking screen texts against the backend's accounts, billing and catalogue
 * records. Order history is built directly through billing.create and confirmPaid before a screen
 * opens, so each screen reads paid or unpaid orders the test chose. Paying through the clAli row
 * always ends unpaid, and payWithAlipayLeavesUnpaid checks the single order it made and that no
 * VIP minutes were granted. user() expects exactly one backend user, so tests that use it sign in
 * first.
 */
package com.talnono.gamevpn.jobs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.ui.user.FreeTimeActivity
import com.talnono.gamevpn.game.ui.user.FreeTimeRuleActivity
import com.talnono.gamevpn.game.ui.user.NewCustomerActivityV2
import com.talnono.gamevpn.game.ui.user.NewUserRuleActivity
import com.talnono.gamevpn.game.ui.user.RenewActivity
import com.talnono.gamevpn.game.ui.user.charge.ChargeActivity
import com.talnono.gamevpn.game.ui.user.charge.ChargeDetailListActivity
import com.talnono.gamevpn.game.ui.user.charge.OrderListActivity
import com.talnono.gamevpn.game.ui.user.message.MessageActivity
import com.talnono.gamevpn.game.ui.user.message.MessageContentActivity
import com.talnono.gamevpn.game.ui.user.message.MsgOrderDetailActivity
import com.talnono.gamevpn.game.ui.user.yuyue.YuyueListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The View version's store, orders, free time, first-order and renewal offers, messages and bookings:
 * each Activity started as Android starts it (or reached by the tap that links it), against the
 * backend stand-in, whose Alipay answers unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.talnono.gamevpn.game.socks5"], shadows = [ShadowTun2SocksJni::class, ShadowSocks5VpnServiceKt::class])
class ViewChargeTest : ViewScreens() {
    /**
     * A getter, so each use reads program.backend as it is at that moment.
     */
    private val accounts get() = program.backend.accounts
    /**
     * single() throws unless exactly one user exists, which signIn provides.
     */
    private fun user() = accounts.users.values.single()

    /** The pay-way sheet's Alipay row: an order for [product] is made, Alipay answers unpaid, nothing is granted. */
    private fun payWithAlipayLeavesUnpaid(product: String) {
        tap(R.id.clAli)
        // Both have to hold: the order exists and the cancel toast has shown.
        waitUntil { accounts.orders.isNotEmpty() && ShadowToast.getTextOfLatestToast() == "支付取消" }
        // Exactly one order was made for this payment.
        val order = accounts.orders.values.single()
        assertEquals(product, order.product.product_name)
        assertFalse(order.paid)
        // The unpaid order granted no VIP minutes.
        assertEquals(0, user().vipMinutes())
    }

    @Test
    fun theStoreSellsAVipPlanThroughAlipayWhichAnswersUnpaid() {
        signIn()
        start(ChargeActivity::class)
        waitUntil { "立即支付48.0元" in texts() }   // the second plan is checked on opening
        // Tapping that plan's row moves the check and changes the button's amount from 48.0 to
        // 18.0.
        tap("手机会员月卡30天")
        assertEquals("立即支付18.0元", text(R.id.tvBtnCharge))
        tap(R.id.tvBtnCharge)
        payWithAlipayLeavesUnpaid("手机会员月卡")
    }

    @Test
    fun theSvipTabListsItsPlansAndItsPrivileges() {
        signIn()
        start(ChargeActivity::class)
        waitUntil { "手机会员月卡30天" in texts() }
        tap(R.id.tvSvipBtn)
        waitUntil { "立即支付268.0元" in texts() && "PC游戏加速" in texts() }   // the second svip plan checked, the svip privileges
        // The details link opens the SVIP privilege list with the same entries.
        tap(R.id.LLDetails)
        waitUntil { top is ChargeDetailListActivity && "SVIP会员特权详情" in texts() && "PC游戏加速" in texts() }
    }

    @Test
    fun signedOutThePayButtonAsksForALoginAndMakesNoOrder() {
        start(ChargeActivity::class)
        waitUntil { "立即支付48.0元" in texts() }
        tap(R.id.tvBtnCharge)
        // Without a session the pay tap leaves the store for a login screen.
        waitUntil { top !is ChargeActivity }
        // The class's simple name is the failure message, so a wrong screen is named.
        assertTrue(top!!.javaClass.simpleName, "Login" in top!!.javaClass.simpleName)
        assertTrue(accounts.orders.isEmpty())
    }

    @Test
    fun theOrderListShowsPaidOrdersOnly() {
        signIn()
        val billing = program.backend.billing
        val paid = billing.create(user(), program.backend.catalogue.product(13)!!, "ali_mobile")
        val unpaid = billing.create(user(), program.backend.catalogue.product(11)!!, "ali_mobile")
        // Only product 13's order is confirmed; product 11's order stays unpaid.
        billing.confirmPaid(paid.sn)
        start(OrderListActivity::class)
        waitUntil { "订单编号: " + paid.sn in texts() }
        // The unpaid order's number never shows.
        assertFalse("订单编号: " + unpaid.sn in texts())
        // A row's experience button hands its order back to the caller.
        val list = top as OrderListActivity
        list.findViewById<RecyclerView>(R.id.rvMoreList).getChildAt(0).findViewById<View>(R.id.btn_experience).performClick()
        // The tap finishes the list, returning its order to the caller.
        assertTrue(list.isFinishing)
    }

    @Test
    fun theRenewalOfferPaysThroughAlipayUnpaidAndLinksItsRules() {
        signIn()
        // "type" 3 selects which renewal offer the screen loads.
        start(RenewActivity::class, "type" to 3)
        waitUntil { texts().any { "手机会员季卡" in it } }
        tap(R.id.tvBuy)
        payWithAlipayLeavesUnpaid("手机会员月卡")
        // The rules link opens the rules screen at its first rule.
        tap(R.id.tvGoRule)
        waitUntil { top is NewUserRuleActivity && texts().any { it.startsWith("1. 每次充值均获得1次抽奖机会") } }
    }

    @Test
    fun theFirstOrderOfferPaysThroughAlipayUnpaidAndDrawsOnlyWithAChance() {
        signIn()
        start(NewCustomerActivityV2::class)
        // A new user starts with zero draw chances.
        waitUntil { "手机会员月卡" in texts() && "剩余0次抽奖机会 " in texts() }
        // With no chance the draw is refused by a toast.
        tap(R.id.tvDrawRightNow)
        waitUntil { ShadowToast.getTextOfLatestToast() == "没有抽奖次数" }
        tap(R.id.tvBuy)
        payWithAlipayLeavesUnpaid("手机会员月卡")
    }

    @Test
    fun aDrawSpendsTheChanceAndShowsThePrize() {
        signIn()
        // The chance is given on the backend user before the screen loads its count.
        user().lotteryChances = 1
        start(NewCustomerActivityV2::class)
        waitUntil { "剩余1次抽奖机会 " in texts() }
        tap(R.id.tvDrawRightNow)
        waitUntil(30) { "恭喜获得" in texts() }
        // The draw spent the chance on the backend and the counter reads zero.
        assertEquals(0, user().lotteryChances)
        assertEquals("剩余0次抽奖机会 ", text(R.id.tvCount))
        // Rebuilt by the system (turned, or restored after the process died), it shows the same prize.
        top!!.recreate()
        // The recreated activity shows the same prize again.
        waitUntil { "恭喜获得" in texts() }
    }

    @Test
    fun aPaidUserIsRefusedTheFirstOrderOffer() {
        signIn()
        val billing = program.backend.billing
        // Product 31 gives a paid order without membership, so the user has paid but never held
        // VIP.
        billing.confirmPaid(billing.create(user(), program.backend.catalogue.product(31)!!, "ali_mobile").sn)   // paid, never a member
        start(NewCustomerActivityV2::class)
        waitUntil { "手机会员月卡" in texts() }
        tap(R.id.tvBuy)
        waitUntil { "该活动仅针对新用户" in texts() }
        // The refusal made no new order; only the one set up above exists.
        assertEquals(1, accounts.orders.size)
    }

    @Test
    fun freeTimeListsItsTasksAndLinksItsRules() {
        signIn()
        start(FreeTimeActivity::class)
        // The count starts at 0 of 3 for a new user.
        waitUntil { "看视频领时长" in texts() && "今日完成：0/3" in texts() && "分享领时长" in texts() }
        assertEquals("手机端  未购买VIP", text(R.id.tvPhoneVip))
        tap("观看")   // the backend's ad join reaches the ad SDK, which answers no ad
        // With no ad to show, the reward fails and a toast says so.
        waitUntil { ShadowToast.getTextOfLatestToast() == "获取奖励失败" }
        tap(R.id.tvRule)
        waitUntil { top is FreeTimeRuleActivity && texts().any { it.startsWith("1.激励视频所获得的时长") } }
    }

    @Test
    fun messagesOpenTheirContentAndAnOrderMessageItsOrder() {
        signIn()
        // One plain message; the paid order below adds a second, payment message.
        accounts.message(user(), "欢迎", "欢迎使用加速器")
        val billing = program.backend.billing
        val order = billing.create(user(), program.backend.catalogue.product(12)!!, "ali_mobile")
        billing.confirmPaid(order.sn)
        start(MessageActivity::class)
        waitUntil { "欢迎" in texts() && "支付成功" in texts() }
        tap("欢迎")
        waitUntil { top is MessageContentActivity && "欢迎使用加速器" in texts() }
        // Opening the message marked it read on the backend.
        waitUntil { user().messages.single { it.title == "欢迎" }.read }
        // Finishing returns to the message list.
        top!!.finish()
        tap("支付成功")
        waitUntil { top is MsgOrderDetailActivity && order.sn in texts() && "手机会员季卡" in texts() && "￥48.0" in texts() }
        // Opening the order message marked the rest read.
        waitUntil { user().messages.all { it.read } }
        top!!.finish()
        (view(R.id.tabMsg) as TabLayout).getTabAt(1)!!.select()
        // Every office_messages title from the catalogue shows on the second tab.
        waitUntil { program.backend.catalogue.list("office_messages").all { it.get("title").asString in texts() } }
    }

    @Test
    fun bookingsListTheBookedGames() {
        signIn()
        // The first bookable game in the catalogue; its id is added to the user's bookings before
        // the list loads.
        val game = program.backend.catalogue.games.first { it.bookable }
        user().bookings.add(game.id)
        start(YuyueListActivity::class)
        waitUntil { game.name in texts() }
    }
}
