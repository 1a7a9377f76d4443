package com.talnono.gamevpn.jobs

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.performClick
import app.download2.AppSettings
import com.blankj.utilcode.util.Utils
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.Program
import com.talnono.gamevpn.db.AppDataBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The acceleration list's 游戏汉化 row: the switch asks for the game's Android/data folder through
 * Android's folder picker, then copies the patch's files into the game's folder through the
 * document storage; switched off, it copies the original files back.
 */
@RunWith(RobolectricTestRunner::class)
class TranslatePatchTest {
    @get:Rule
    val program = Program()

    private val app get() = RuntimeEnvironment.getApplication()
    private val pkg = "com.Gaggle.fun.GooseGooseDuck"
    private val language get() = File(Environment.getExternalStorageDirectory(), "Android/data/$pkg/files/Language")

    @Before
    fun freshInstall() {
        val db = AppDataBase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (db.get(null) as AppDataBase?)?.close()
        db.set(null, null)
        Utils.init(app)
        AppSettings.instance.agreeReadLocalApp = false
        MainActivity.loginState.value = false
        MainActivity.allLocalPackages.clear()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.buildContentProvider(SharedStorageDocuments::class.java).create(DOCUMENTS)
        val tree = DocumentsContract.buildTreeDocumentUri(DOCUMENTS, "primary:Android/data/$pkg")
        val patched = DocumentsContract.buildDocumentUriUsingTree(tree, "primary:Android/data/$pkg/files/Language/localization.txt")
        shadowOf(app.contentResolver).registerOutputStreamSupplier(patched) { File(language, "localization.txt").outputStream() }
    }

    private fun installed(version: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        versionName = version
        applicationInfo = ApplicationInfo().apply { packageName = pkg; uid = 10108 }
    })

    /**
     * Main with the installed games added to the Accelerate tab; the game's 游戏汉化 row ends the
     * list, whose last lines lie under the bottom bar's edge on this small screen, so the user
     * pushes the list up with a finger.
     */
    private fun patchRow() {
        program.enterMain().tap("自动添加本地已安装游戏").tap("好的").waitFor("开启汉化", 20)
        program.compose.onNode(hasScrollAction() and hasAnyDescendant(isToggleable())).performTouchInput { swipeUp(centerY, top) }
    }

    private fun flipSwitch() {
        program.compose.onNode(isToggleable()).performClick()
        program.settle()
    }

    /** The user picks the folder the picker opened at; Android hands the tree back to the app. */
    private fun pickFolder() {
        val picker = program.outside.last()
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.action)
        shadowOf(MainActivity.mainActivity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(DocumentsContract.buildTreeDocumentUri(DOCUMENTS, "primary:Android/data/$pkg")).addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION))
        program.settle()
    }

    @Test
    fun patchInstallsIntoTheGrantedFolderAndRevertRestoresTheOriginal() {
        installed("3.10")
        File(language, "localization.txt").apply { parentFile!!.mkdirs(); writeText("original") }
        // a file of the game's whose name holds the patched file's name is none of the patch's
        val backup = File(language, "localization.txt.bak").apply { writeText("the player's") }
        patchRow()
        flipSwitch()
        pickFolder()
        flipSwitch()
        program.waitFor("汉化完成", 30)
        assertTrue(File(language, "localization.txt").readText().startsWith("backend stand-in file patches/8-cn.zip"))
        assertEquals("the player's", backup.readText())

        flipSwitch()
        program.tap("关闭").waitFor("开启汉化", 30)
        assertTrue(File(language, "localization.txt").readText().startsWith("backend stand-in file patches/8-origin.zip"))
    }

    companion object {
        const val DOCUMENTS = "com.android.externalstorage.documents"
    }
}

/**
 * Android's external-storage documents provider over the device's shared storage (document id
 * primary:<path>), as the document calls reach it: queries of a document and of its children,
 * create and delete by call. A document's content is written through the stream Robolectric lets
 * a test register for its URI (closing a provider's ParcelFileDescriptor needs java.io opened to
 * Robolectric on this JDK).
 */
class SharedStorageDocuments : ContentProvider() {
    private val root get() = Environment.getExternalStorageDirectory()
    private fun file(id: String) = File(root, id.removePrefix("primary:"))
    private fun id(f: File) = "primary:" + f.relativeTo(root).path
    private fun docId(uri: Uri) = uri.pathSegments[3]

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
        MatrixCursor(projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID)).apply {
            val f = file(docId(uri))
            (if (uri.lastPathSegment == "children") f.listFiles().orEmpty().toList() else listOf(f).filter { it.exists() }).forEach {
                newRow().add(Document.COLUMN_DOCUMENT_ID, id(it)).add(Document.COLUMN_DISPLAY_NAME, it.name)
                    .add(Document.COLUMN_MIME_TYPE, if (it.isDirectory) Document.MIME_TYPE_DIR else "application/octet-stream")
                    .add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE or Document.FLAG_SUPPORTS_WRITE or Document.FLAG_DIR_SUPPORTS_CREATE)
            }
        }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        val uri = extras!!.getParcelable("uri", Uri::class.java)!!
        val f = file(docId(uri))
        return Bundle().apply {
            when (method) {
                "android:createDocument" -> File(f, extras.getString(Document.COLUMN_DISPLAY_NAME)!!).let {
                    it.createNewFile()
                    putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, id(it)))
                }
                "android:deleteDocument" -> f.deleteRecursively()
            }
        }
    }
}
