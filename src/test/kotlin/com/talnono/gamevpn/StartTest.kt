package com.talnono.gamevpn

import androidx.test.espresso.Espresso.pressBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.talnono.gamevpn.util.UserInfo
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The program starts: the first open shows the disclaimer, and agreeing reaches main with its three tabs and the announcement. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val program = Program()

    @Test
    fun firstOpenAgreeReachesMainWithThreeTabs() {
        UserInfo.isFirstOpen = true // Robolectric keeps the process between tests; this is a first open
        program.start()
        assertTrue(program.shows("免责声明"))
        program.tap("同意").tap("X")
        assertEquals("main", MainActivity.appNavController?.currentDestination?.route)
        program.waitFor("公告通知")   // main loads the backend's announcement
        assertTrue(program.shows(program.backend.catalogue.get("notice")!!.asJsonObject.get("context").asString))
        pressBack()
        program.settle()
        assertFalse(program.shows("公告通知"))
        // main opens on the Accelerate tab; a tab shows its label only while it is selected
        assertEquals(listOf("加速"), tabLabels())
        program.tapTab(0)
        assertEquals(listOf("游戏库"), tabLabels())
        assertTrue(program.shows("发现") && program.shows("游戏榜单"))
        program.tapTab(2)
        assertEquals(listOf("我的"), tabLabels())
        assertTrue(program.shows("开通会员"))
        program.tapTab(1)
        assertEquals(listOf("加速"), tabLabels())
    }

    /** The bottom bar draws last: its one label is the selected tab's. */
    private fun tabLabels() = program.texts().takeLast(2).filter { it in listOf("游戏库", "加速", "我的") }.takeLast(1)
}
