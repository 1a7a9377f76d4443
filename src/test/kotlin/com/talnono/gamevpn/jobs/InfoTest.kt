package com.talnono.gamevpn.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.SemanticsMatcher
import com.blankj.utilcode.util.Utils
import com.sobot.chat.ZCSobotApi
import androidx.compose.ui.test.performTextInput
import androidx.test.espresso.Espresso.pressBack
import app.download2.AppSettings
import app.download2.JsBridge
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.Program
import com.talnono.gamevpn.ui.dialog.Dialog
import ui.dialog.GameDialogs
import com.talnono.gamevpn.util.resetAppState
import com.talnono.gamevpn.viewmodel.GlobalState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.URLEncoder

/**
 * Messages, help, feedback and information screens, from the program's start. Outside
 * parties play their own part only: a web page calls the app through its JS bridge, the system
 * picker answers the app's request, the browser receives the app's intents.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w393dp-h851dp")   // a phone on which the Mine tab shows all its entries
class InfoTest {
    @get:Rule
    val program = Program()

    private val phone = "13700137000"

    /**
     * The tests of a class share the app's static objects: each starts logged out, no dialog up,
     * with this test's application as utilcode's (the installer is started from it).
     */
    @Before
    fun freshInstall() {
        resetAppState()
        Dialog.showUpdateDialog.value = false
        Utils.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun messageCentreOpensANoticeWhichIsMarkedRead() {
        program.enterMain().open("msgCenter").tap("全部已读")
        assertTrue(program.shows("新游上线"))   // refused while logged out: the messages stay listed
        backTo("main")
        program.login(phone)
        val user = program.backend.accounts.users.values.single()
        val unread = GlobalState.unreadFlow().value!!.office_num!!
        program.tap("通知").tap("服务器维护通知")
        assertEquals("msgDetailPage", route())
        assertTrue(viewTexts().contains("欧服节点将于本周三凌晨2点至4点维护。"))
        assertEquals(setOf(2), user.readOffice)
        backTo("main")
        assertEquals(unread - 1, GlobalState.unreadFlow().value!!.office_num)
        program.tap("通知").tap("全部已读")
        program.waitFor("新游上线")   // the list comes back, all read
        assertEquals(program.backend.catalogue.list("office_messages").map { it.get("id").asInt }.toSet(), user.readOffice)
    }

    @Test
    fun helpCentreShowsTheHelpPageWhichGetsAPictureAndTheFaqOfOneType() {
        program.enterMain().tapTab(2).tap("帮助与反馈")
        val page = webViews().last()
        assertEquals("https://www.help-center.example/mobile/html/help/", shadowOf(page).lastLoadedUrl)
        val chosen = mutableListOf<Array<Uri>?>()
        shadowOf(page).webChromeClient.onShowFileChooser(page, ValueCallback { chosen += it }, null)
        program.settle()
        val request = program.outside.last()
        assertEquals(listOf(Intent.ACTION_GET_CONTENT, "image/*"), listOf(request.action, request.type))
        val picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A7")
        shadowOf(MainActivity.activity!!).receiveResult(request, Activity.RESULT_OK, Intent().setData(picture))
        program.settle()
        assertEquals(listOf(picture), chosen.single()!!.toList())
        program.open("helpCenterDetails/1/充值问题")   // HelperCenterItem's call for the second type
        assertTrue(program.shows("如何开通会员？") && program.shows("兑换码在哪里使用？"))
        assertFalse(program.shows("加速失败怎么办？"))
        program.tap("如何开通会员？")   // the answer opens in the list item (it crashed the page unbounded)
        assertTrue(program.shows("兑换码在哪里使用？"))
    }

    @Test
    fun customerServiceOpensTheChatForTheUser() {
        login()
        program.open("buyNeedKnows")
        // the customer-service icon: the first of the two icons at the end of the top bar
        val icon = program.compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top < 200f && it.boundsInRoot.left > 160f }.minBy { it.boundsInRoot.left }
        program.compose.onNode(SemanticsMatcher("icon") { it.id == icon.id }).performClick()
        assertEquals(program.backend.accounts.users.values.single().id, ZCSobotApi.lastChat!!.partnerid)
    }

    @Test
    fun feedbackIsCheckedThenSent() {
        login()
        program.tap("帮助与反馈").tap("工单反馈")
        program.tap("提交")
        assertEquals("请输入反馈内容和联系方式", ShadowToast.getTextOfLatestToast())
        program.compose.onAllNodes(hasSetTextAction())[1].performTextInput("QQ 12345")
        program.compose.onAllNodes(hasSetTextAction())[0].performTextInput("   ")
        program.tap("提交")
        assertEquals("请输入反馈内容和联系方式", ShadowToast.getTextOfLatestToast())
        program.compose.onAllNodes(hasSetTextAction())[0].performTextInput("登录后闪退")
        program.tap("无法登陆").tap("提交")
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast())
        assertEquals("helpCenter", route())
        val sent = program.backend.accounts.feedback.single()
        assertEquals(listOf(program.backend.accounts.users.values.single().id, "无法登陆", "QQ 12345"), listOf(sent.userId, sent.type, sent.phone))
        assertEquals("登录后闪退", sent.content.trim())
        // Sent while the server can't be reached, it is not told as sent and the page stays.
        program.tap("工单反馈")
        program.compose.onAllNodes(hasSetTextAction())[1].performTextInput("QQ 12345")
        program.compose.onAllNodes(hasSetTextAction())[0].performTextInput("又闪退了")
        program.backend.close()
        program.tap("提交").settle()
        assertNotEquals("提交成功！", ShadowToast.getTextOfLatestToast())
        assertEquals("FeedBackPage", route())
    }

    @Test
    fun aboutChecksForAnUpdateAndInstallsIt() {
        program.enterMain().tapTab(2).tap("设置").tapInText("关于").tap("版本更新")
        assertTrue(Dialog.showUpdateDialog.value)
        assertEquals("3.0.0", Dialog.updateData!!.version_name)
        program.waitFor("抢先体验")
        assertTrue(viewTexts().contains("优化加速稳定性。"))
        // the download ends in the installer; 立即安装 opens it again with the downloaded file
        program.tap("抢先体验").waitFor("立即安装").settle()
        fun installs() = program.outside.filter { it.type == "application/vnd.android.package-archive" }
        assertEquals(1, installs().size)
        program.tap("立即安装")
        assertEquals(2, installs().size)
        assertEquals(installs()[0].data, installs()[1].data)
    }

    @Test
    fun theNewestBuildIsToldItIsCurrent() {
        val app = RuntimeEnvironment.getApplication()
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = program.backend.catalogue.update.build_num
        program.enterMain().open("about").tap("版本更新")
        assertEquals("已是最新版本", GameDialogs.snackbarMessage)   // shown for a second
        assertFalse(Dialog.showUpdateDialog.value)
    }

    @Test
    fun agreementsAndOfficialVideosOpenInTheBrowser() {
        program.enterMain().open("about").tap("协议文件").tap("隐私条款")
        assertEquals("xieyi", route())
        assertEquals(Uri.parse("https://www.app-site.example/mobile/privacy-agreement.html"), program.outside.last().data)
        program.open("officeVideo").tap("BiliBili")
        assertEquals(Uri.parse("https://space.bilibili.com/100000001"), program.outside.last().data)
    }

    @Test
    fun theJsBridgeAnswersThePage() {
        login()
        val url = "https://act.gamecdn.example/banner1.html"
        program.open("webView/${URLEncoder.encode(url, "UTF-8")}/0")
        val page = webViews().last()
        assertEquals("$url?userId=${AppSettings.instance.getUserId()}&mobile_token=${AppSettings.instance.getToken()}", shadowOf(page).lastLoadedUrl)
        bridge(page, "toastMsg", "已领取")
        assertEquals("已领取", ShadowToast.getTextOfLatestToast())
        bridge(page, "getAccBtnStr", "2")
        assertEquals("getPaperButtonName(2,\"加速\")", shadowOf(page).lastEvaluatedJavascript)
        bridge(page, "h5alipay", "11")
        until { ShadowToast.getTextOfLatestToast() == "支付取消" }
        val order = program.backend.accounts.orders.values.single()
        assertEquals(11, order.product.id)
        assertFalse(order.paid)   // the Alipay stand-in answers "cancelled"
        bridge(page, "goGameDetail", "3")
        assertEquals("gameDetails/{id}", route())
        assertEquals(3, MainActivity.appNavController!!.currentBackStackEntry!!.arguments!!.getInt("id"))
        bridge(page, "popBackStack")
        assertEquals("webView/{url}/{showShare}", route())
        val game = "https://play.gamecdn.example/h5/"   // a page opened for a game carries no user info
        program.open("webView/${URLEncoder.encode(game, "UTF-8")}/5")
        val gamePage = webViews().last()
        assertEquals(game, shadowOf(gamePage).lastLoadedUrl)
        // The bridge is for the site the app opened, not for another one a link leads to.
        gamePage.webViewClient.shouldOverrideUrlLoading(gamePage, "https://elsewhere.example/")
        assertNull(shadowOf(gamePage).getJavascriptInterface("yebaoapp"))
        gamePage.webViewClient.shouldOverrideUrlLoading(gamePage, "https://play.gamecdn.example/h5/2.html")
        assertNotNull(shadowOf(gamePage).getJavascriptInterface("yebaoapp"))
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "never came; on screen: ${program.texts()}" }
            program.settle(1)
        }
    }

    private fun route() = MainActivity.appNavController?.currentDestination?.route

    /** Presses back until [target] shows; the first press may only close the keyboard the login left open. */
    private fun backTo(target: String) {
        repeat(3) { if (route() != target) { pressBack(); program.settle() } }
        assertEquals(target, route())
    }

    /** The page calls the app through its JS bridge, as an H5 page does. */
    private fun bridge(page: WebView, funName: String, params: String = "") {
        (shadowOf(page).getJavascriptInterface("yebaoapp") as JsBridge).invokedNativeFunc(funName, params, null)
        program.settle()
    }

    private fun views(): List<View> {
        fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val windows = WindowManagerGlobal.getInstance()
        return windows.viewRootNames.flatMap { all(windows.getRootView(it)) }
    }

    private fun webViews() = views().filterIsInstance<WebView>()

    /** Texts of the Android views on screen (HTML shown through a TextView). */
    private fun viewTexts() = views().filter { it is TextView && it !is android.widget.EditText }.map { (it as TextView).text.toString().trim() }

    private fun login() {
        program.enterMain().login(phone)
        check(AppSettings.isLoggedIn())
    }
}
