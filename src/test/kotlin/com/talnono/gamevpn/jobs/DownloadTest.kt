package com.talnono.gamevpn.jobs

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.download2.AppSettings
import backend.Files
import com.blankj.utilcode.util.Utils
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.Program
import com.talnono.gamevpn.db.AppDataBase
import com.talnono.gamevpn.db.DownLoadGameInfo
import com.talnono.gamevpn.download.InstallXiaomiActivity
import com.talnono.gamevpn.util.getDownGameInfoDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    @get:Rule
    val program = Program()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A fresh install: the app's database object, utilcode's application, the installed-app list
     * and its read consent are static and would still be the last test's, so they are renewed;
     * the device has room for a game (Robolectric's StatFs reports none).
     */
    @Before
    fun freshInstall() {
        val db = AppDataBase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (db.get(null) as AppDataBase?)?.close()
        db.set(null, null)
        Utils.init(app)
        AppSettings.instance.agreeReadLocalApp = false
        MainActivity.loginState.value = false
        MainActivity.allLocalPackages.clear()
        val blocks = (1L shl 30) / 4096
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks.toInt(), blocks.toInt(), blocks.toInt())
    }

    /** A game on the device, as the package manager has it. */
    private fun installed(pkg: String, version: String, uid: Int) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        versionName = version
        applicationInfo = ApplicationInfo().apply { packageName = pkg; this.uid = uid }
    })

    /** Main, where the user lets the app read the installed games (the Accelerate tab's offer). */
    private fun mainWithLocalGames() = program.enterMain().tap("自动添加本地已安装游戏").tap("好的")

    /** From a game's details: its "下载", the confirm dialog's "下载"; the download service runs. */
    private fun startDownload(gameId: Int): Program {
        program.open("gameDetails/$gameId").tap("下载").waitFor("游戏资源来源于网络")
        program.compose.onAllNodesWithText("下载").onLast().performClick()
        return program.settle().runServices()
    }

    /** From main, starts game 1's download and pauses it with a tap on its progress. */
    private fun downloadAndPause() {
        startDownload(1).waitFor("%")
        program.compose.onNode(hasText("%", substring = true)).performClick()
        program.settle().waitFor("继续")
        assertEquals(77, getDownGameInfoDao()!!.getGameById(1)!!.downLoadState)
    }

    @Test
    fun downloadFromDetailsPauseResumeAndInstall() {
        mainWithLocalGames()
        downloadAndPause()
        program.tap("继续").runServices().waitFor("安装", 30)
        assertTrue(File(app.filesDir, "1.apk").readBytes().contentEquals(Files.bytes("com.tencent.ig.apk")))
        // The download's notification opens the app.
        val note = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1231231)
        assertEquals(MainActivity::class.java.name, shadowOf(note.contentIntent).savedIntent.component?.className)

        // Without the right to install unknown apps, "安装" first asks for it.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        program.tap("安装")
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, program.outside.last().action)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        program.tap("安装")
        val install = program.outside.last()
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)

        // Android installs it and tells the app: the download and its file go, 安装完成 shows.
        installed("com.tencent.ig", "3.1.0", 10101)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.tencent.ig")))
        program.waitFor("安装完成")
        assertEquals(-1, getDownGameInfoDao()!!.getGameById(1)?.downLoadState ?: -1)
        assertFalse(File(app.filesDir, "1.apk").exists())
    }

    @Test
    fun downloadListShowsPausedGameAndDeletesIt() {
        program.enterMain()
        downloadAndPause()
        program.open("downLoadList").waitFor("下载已暂停")
        // The row's delete icon: a 16 dp image without text.
        val icon = 16 * app.resources.displayMetrics.density
        val clickable = program.compose.onAllNodes(hasClickAction())
        clickable[clickable.fetchSemanticsNodes().indexOfFirst { kotlin.math.abs(it.size.width - icon) < 1 }].performClick()
        program.settle().tap("确定")
        // The delete waits 200 ms of the composition's clock before it clears the files and row.
        program.compose.mainClock.advanceTimeBy(500)
        program.waitFor("暂无下载内容")
        assertNull(getDownGameInfoDao()!!.getGameById(1))
        assertFalse(File(app.filesDir, "1.apk").exists())
    }

    @Test
    fun xapkIsExtractedAndItsApkHandedToTheInstaller() {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        program.enterMain()
        startDownload(6).waitFor("安装", 30)
        program.tap("安装")
        // The XAPK is unpacked off the main thread: its one APK goes to the installer, its OBB to
        // the shared storage's Android/obb.
        repeat(40) { if (program.outside.isEmpty()) program.settle(1) }
        val install = program.outside.last()
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(install.data.toString().endsWith("com.mojang.minecraftpe.apk"))
        val obb = File(Environment.getExternalStorageDirectory(), "Android/obb/com.mojang.minecraftpe/main.com.mojang.minecraftpe.obb")
        assertEquals(4096L, obb.length())
    }

    @Test
    fun aSplitInstallThatSucceedsKeepsItsSessionAndTheGamesState() {
        val apk = File(app.cacheDir, "base.apk").apply { writeBytes(ByteArray(64)) }
        getDownGameInfoDao()!!.insert(DownLoadGameInfo(6, "我的世界", null, 100, 88, "", packageName = "com.mojang.minecraftpe", versionCode = 1, versionName = "1.0"))
        val installer = app.packageManager.packageInstaller
        ActivityScenario.launch<InstallXiaomiActivity>(Intent(app, InstallXiaomiActivity::class.java)
            .putStringArrayListExtra(InstallXiaomiActivity.EXTRA_APK_PATH, arrayListOf(apk.path))
            .putExtra(InstallXiaomiActivity.EXTRA_GAME_ID, 6)).use { scenario ->
            repeat(40) { if (installer.allSessions.isEmpty()) program.settle(1) }
            program.settle(2)
            // The installer answers that it installed the game.
            scenario.onActivity { it.onNewIntent(Intent(InstallXiaomiActivity.ACTION_XAPK_PACKAGE_INSTALLED).putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS)) }
        }
        assertEquals(1, installer.allSessions.size)
        assertEquals(88, getDownGameInfoDao()!!.getGameById(6)!!.downLoadState)
    }
}
