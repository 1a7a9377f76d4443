/*
 * Downloads either a patch archive or an original-files archive for one game record, unpacks it
 * and writes the files into that game's data folder, and keeps the record's progress and state up
 * to date through getTransGameDao. transGame and transBack follow the same path. downloadFile
 * saves the archive to trans/t.zip under filesDir. On Android R and later, unZipFolder extracts it
 * into trans/<id>, the async findDocumentFile locates the target folder through a document tree
 * URI, and copyPatch replaces each file there. Older versions unpack straight onto external
 * storage. The shared documentFile and hasPatch fields carry the search result to the copy step,
 * so the search must finish before copyPatch runs.
 */
package com.talnono.gamevpn.util

import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.FileUtils
import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.TransData
import com.talnono.gamevpn.ui.CommonDialog
import com.talnono.gamevpn.game.utils.download.DownloadUtil
import com.talnono.tp.game.utils.download.DownloadListener
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.zeroturnaround.zip.ZipUtil

object TranslateGame {
    /**
     * Folder whose URI string matched the search path. The async findDocumentFile resets it to
     * null and fills it, and copyPatch reads it as the place to write into.
     */
    var documentFile: DocumentFile? = null
    /**
     * Reset to false before each search and set true only when documentFile was found; both flows
     * check it before copying.
     */
    var hasPatch = false
    /**
     * Compose state that drives the dialog; the confirm handler clears it after running the
     * caller's action.
     */
    val showTransBackDialog = mutableStateOf(false)

    @Composable
    fun transBackTipsDialog(onMakeSure: () -> Unit) {
        CommonDialog(showTransBackDialog) {
            icon = R.mipmap.ic_dialog_warning
            title = "温馨提示"
            context = "关闭汉化后，重新启动游戏汉化将失效"
            posBtnText = "关闭"
            negBtnText = "取消"
            // Runs the caller's action first, then hides the dialog by setting showTransBackDialog
            // to false.
            posBtnClick = {
                onMakeSure.invoke()
                showTransBackDialog.value = false
            }
            negBtnClick = {
            }
        }
    }


    /**
     * Looks up the record by id and starts downloading patch_file_url; everything after that
     * happens in the listener callbacks. Progress runs 0–70 during download, 75 after download, 80
     * after extraction, then 90, 95 and 100 in finishTranslate. Success sets state 3, and any
     * failure sets state 0 with progress 0.
     */
    fun transGame(id: String, onfinish: () -> Unit = {}) {
        // Null when the DAO is unavailable or the lookup returns nothing; the data?.run blocks
        // below then change nothing.
        val data = getTransGameDao()?.getTransDataById(id)
        MainScope().launch {
            val listener = object : DownloadListener() {
                override fun onStart() {
                    super.onStart()
                    data?.run {
                        // State 1 with progress 0 is written as soon as the download starts.
                        state = 1
                        progress = 0
                        getTransGameDao()?.update(this)
                    }
                }

                override fun onFail(throwable: Throwable) {
                    data?.run {
                        state = 0
                        progress = 0
                    }
                    "汉化失败".toast(true)
                    getTransGameDao()?.update(data)
                }

                override fun onProgress(curProgress: Int, total: Long) {
                    super.onProgress(curProgress, 0)
                    data?.run {
                        // Scales the download percentage into the first 70 points of the bar: 100
                        // gives 70, and 33 gives 23.1, truncated to 23 by toInt.
                        progress = (0.7 * curProgress).toInt()
                        getTransGameDao()?.update(this)
                    }
                }

                override fun onFinish(path: String) {
                    super.onFinish(path)
                    data?.run {
                        progress = 75
                    }
                    getTransGameDao()?.update(data)
                    "pathFileSize : ${File("${App.CONTEXT.filesDir.absolutePath}/trans/t.zip").length()}".logD()
                    addBuriedPointEvent("translate", "pathFileSize : ${File("${App.CONTEXT.filesDir.absolutePath}/trans/t.zip").length()}")
                    // From Android R on, the archive is extracted into app storage and the files
                    // are written through the document tree. Below R, it is unpacked directly onto
                    // external storage with plain File paths.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        try {
                            // Extracts into a per-id folder under trans, so each extracted file
                            // can later be copied by name.
                            unZipFolder(
                                "${App.CONTEXT.filesDir.absolutePath}/trans/t.zip",
                                "${App.CONTEXT.filesDir.absolutePath}/trans/$id"
                            )
                        } catch (e: Exception) {
                            data?.run {
                                state = 0
                                progress = 0
                            }
                            "汉化失败".toast(true)
                            getTransGameDao()?.update(data)
                            // Returning from onFinish here stops the document search and the copy
                            // after an extraction failure.
                            return
                        }
                        data?.run {
                            progress = 80
                        }
                        getTransGameDao()?.update(data)
                        "trans data : $data".logD()

                        // On Tiramisu and later, the target URI is rebuilt under a tree rooted at
                        // Android/data/<packageName>, keeping only the part of game_path_uri after
                        // "/document/". A stored ".../document/Y" becomes
                        // ".../tree/primary%3AAndroid%2Fdata%2F<pkg>/document/Y". This has to
                        // match the tree opened in findDocumentFile, because the search compares
                        // whole URI strings.
                        val packageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2F${data?.packageName}/document/${data!!.game_path_uri.split("/document/")[1]}"
                        } else {
                            data!!.game_path_uri
                        }
                        // The callback runs on the main thread after the search, whether it found
                        // the folder or threw; hasPatch tells the two cases apart.
                        findDocumentFile(MainActivity.mainActivity!!, packageUri, data!!.packageName) {
                            MainScope().launch(Dispatchers.IO) {
                                if (!hasPatch) {
                                    data?.run {
                                        state = 0
                                        progress = 0
                                    }
                                    "汉化失败".toast(true)
                                    getTransGameDao()?.update(data!!)
                                } else {
                                       try{
                                    // Copies every top-level entry in the extracted folder by its
                                    // name. If the folder is missing, listFiles returns null,
                                    // nothing is copied, and finishTranslate still runs.
                                    File("${App.CONTEXT.filesDir.absolutePath}/trans/${data!!.game_id}").listFiles()
                                   ?.forEach {
                                           "file name : ${it.name}".logD()
                                           copyPatch(MainActivity.mainActivity!!, it.name, it)
                                       }
                                    // Runs on the IO coroutine, so finishTranslate's delays and
                                    // the onfinish callback also run off the main thread.
                                    finishTranslate(data!!, 3, onfinish)
                                }catch (e: Exception){
                                           data?.run {
                                               state = 0
                                               progress = 0
                                           }
                                           "汉化失败".toast(true)
                                           getTransGameDao()?.update(data!!)
                                       }
                                }
                            }
                        }
                    } else {
                        MainScope().launch(Dispatchers.IO) {
                            try {
                                val file1 = File("${App.CONTEXT.filesDir.absolutePath}/trans/t.zip")
                                // game_path is appended directly to the external storage root, so
                                // it needs a leading separator to form a valid path.
                                val file2 = File("${Environment.getExternalStorageDirectory().absolutePath}${data?.game_path}")
                                // The identity name mapper keeps every entry's name unchanged, so
                                // the archive's layout lands as is under file2.
                                ZipUtil.unpack(file1, file2) { it }
                                data?.run {
                                    finishTranslate(this, 3, onfinish)
                                }
                            } catch (e: Exception) {
                                data?.run {
                                    state = 0
                                    progress = 0
                                }
                                "汉化失败".toast(true)
                                getTransGameDao()?.update(data)
                            }
                        }
                    }
                }
            }
            downloadFile(data?.patch_file_url ?: "", listener)
        }
    }

    /**
     * Same flow as transGame, but it downloads origin_file_url. Start sets state 2, success sets
     * state 0, and every failure sets state 3 with progress 100.
     */
    fun transBack(id: String, onfinish: () -> Unit = {}) {
        val data = getTransGameDao()?.getTransDataById(id)
        MainScope().launch {
            val listener = object : DownloadListener() {
                override fun onStart() {
                    super.onStart()
                    data?.run {
                        state = 2
                        progress = 0
                        getTransGameDao()?.update(this)
                    }
                }

                override fun onFail(throwable: Throwable) {
                    data?.run {
                        state = 3
                        progress = 100
                    }
                    "还原失败".toast(true)
                    getTransGameDao()?.update(data)
                }

                override fun onProgress(curProgress: Int, total: Long) {
                    super.onProgress(curProgress, 0)
                    data?.run {
                        progress = (0.7 * curProgress).toInt()
                        getTransGameDao()?.update(this)
                    }
                }

                override fun onFinish(path: String) {
                    super.onFinish(path)
                    data?.run {
                        progress = 75
                    }
                    getTransGameDao()?.update(data)
                    "pathFileSize : ${File("${App.CONTEXT.filesDir.absolutePath}/trans/t.zip").length()}".logD()
                    // Logs the archive size under its own event name, so restores can be told
                    // apart from patch installs.
                    addBuriedPointEvent("translate_back", "pathFileSize : ${File("${App.CONTEXT.filesDir.absolutePath}/trans/t.zip").length()}")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        "back 11111".logD()
                        try {
                            unZipFolder(
                                "${App.CONTEXT.filesDir.absolutePath}/trans/t.zip",
                                "${App.CONTEXT.filesDir.absolutePath}/trans/$id"
                            )
                        } catch (e: Exception) {
                            data?.run {
                                state = 3
                                progress = 100
                            }
                            "还原失败".toast(true)
                            getTransGameDao()?.update(data)
                            return
                        }
                        data?.run {
                            progress = 80
                        }
                        getTransGameDao()?.update(data)
                        "trans data : $data".logD()

                        val packageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2F${data?.packageName}/document/${data!!.game_path_uri.split("/document/")[1]}"
                        } else {
                            data!!.game_path_uri
                        }
                        findDocumentFile(MainActivity.mainActivity!!, packageUri, data!!.packageName) {
                            MainScope().launch(Dispatchers.IO) {
                                if (!hasPatch) {
                                    data?.run {
                                        state = 3
                                        progress = 100
                                    }
                                    "还原失败".toast(true)
                                    getTransGameDao()?.update(data!!)
                                } else {
                                       try{
                                           File("${App.CONTEXT.filesDir.absolutePath}/trans/${data!!.game_id}").listFiles()
                                   ?.forEach {
                                           "file name : ${it.name}".logD()
                                           // copyPatch is called with isTransBack left at false,
                                           // so a restore also deletes and rewrites each matching
                                           // file.
                                           copyPatch(MainActivity.mainActivity!!, it.name, it)
                                       }
                                    finishTranslate(data!!, 0, onfinish)
                                       }catch (e: Exception){
                                           "还原失败 : ${e.message}".logD()
                                           data?.run {
                                               state = 3
                                               progress = 100
                                           }
                                           "还原失败".toast(true)
                                           getTransGameDao()?.update(data!!)
                                       }
                                }
                            }
                        }
                    } else {
                        "back 22222".logD()
                        MainScope().launch(Dispatchers.IO) {
                            try {
                                val file1 = File("${App.CONTEXT.filesDir.absolutePath}/trans/t.zip")
                                val file2 = File("${Environment.getExternalStorageDirectory().absolutePath}${data?.game_path}")
                                ZipUtil.unpack(file1, file2) { it }
                                data?.run {
                                    finishTranslate(this, 0, onfinish)
                                }
                            } catch (e: Exception) {
                                data?.run {
                                    state = 3
                                    progress = 100
                                }
                                "还原失败".toast(true)
                                getTransGameDao()?.update(data)
                            }
                        }
                    }
                }
            }
            downloadFile(data?.origin_file_url ?: "", listener)
        }
    }


    /**
     * Reads entries in archive order. Directory entries become folders; file entries are created
     * along with any missing parents and overwritten with the entry's bytes in 1 KB chunks. Any
     * entry whose resolved path falls outside unZipPath is skipped. Read or write errors end the
     * whole extraction.
     */
    fun unZipFolder(zipFilePath: String, unZipPath: String) {
        // Errors are passed on to the caller.
        ZipInputStream(FileInputStream(zipFilePath)).use { inZip ->
            val baseDir = File(unZipPath).canonicalFile
            var zipEntry: ZipEntry?
            var szName: String
            // nextEntry returns null after the last entry; also stores the entry into zipEntry for
            // use in the loop body.
            while (inZip.nextEntry.also { zipEntry = it } != null) {
                szName = zipEntry!!.name
                if (zipEntry!!.isDirectory) {
                    // Drops the trailing slash of a directory entry name, so "data/" becomes
                    // "data".
                    szName = szName.substring(0, szName.length - 1)
                    val folder = File(unZipPath + File.separator + szName)
                    // Entries such as "../x" resolve above the base and are skipped, not created.
                    if (!isInsideDir(baseDir, folder)) {
                        continue
                    }
                    folder.mkdirs()
                } else {
                    (unZipPath + File.separator + szName).logD()
                    val file = File(unZipPath + File.separator + szName)
                    if (!isInsideDir(baseDir, file)) {
                        continue
                    }
                    if (!file.exists()) {
                        "Create the file:$unZipPath${File.separator}$szName".logD()
                        // Parents are created here too, so a file entry still works when no
                        // directory entry for it was listed before it.
                        file.parentFile.mkdirs()
                        file.createNewFile()
                    }
                    // 获取文件的输出流
                    FileOutputStream(file).use { out ->
                        var len: Int
                        // read returns -1 at the end of the current entry, not the whole archive,
                        // so each file gets only its own bytes.
                        val buffer = ByteArray(1024)
                        // 读取（字节）字节到缓冲区
                        while (inZip.read(buffer).also { len = it } != -1) {
                            // 从缓冲区（0）位置写入（字节）字节
                            out.write(buffer, 0, len)
                            out.flush()
                        }
                    }
                }
            }
        }
    }

    /**
     * Canonicalises the candidate path and accepts it only if it equals the base or lies below it.
     * The added separator keeps a sibling such as "/a/bc" from passing for the base "/a/b".
     */
    private fun isInsideDir(baseDir: File, file: File): Boolean {
        val path = file.canonicalPath
        return path == baseDir.path || path.startsWith(baseDir.path + File.separator)
    }

    /**
     * Depth-first search over directories only, looking for the one whose URI string equals path.
     * Once documentFile is set, later calls still list their children but return without
     * descending, and the matching level returns at once.
     */
    fun findDocumentFile(file: DocumentFile, path: String) {
        val files = file.listFiles()
        "findDocumentFile files size : ${files.size}".logD()
        if (documentFile == null) {
            for (it in files) {
                if (!it.isFile) {
                    "外层目录 ： ${it.uri}".logD()
                    // Exact string equality, so the caller's path must use the same URI encoding
                    // the provider returns.
                    if (it.uri.toString() == path) {
                        documentFile = it
                        return
                    } else {
                        findDocumentFile(it, path)
                    }
                }
            }
        }
    }

    /**
     * First deletes every child of documentFile whose name equals filename. Then, unless
     * isTransBack is set, it creates a new document with that name and writes the local file into
     * it. documentFile must already be set by the search; if it is null or createFile returns
     * null, fileInfo!! throws, and the callers' try blocks record this as a failure.
     */
    @Throws(FileNotFoundException::class)
    fun copyPatch(context: FragmentActivity, filename: String, file: File, isTransBack: Boolean = false) {
        documentFile?.listFiles()?.forEach {
            if (it.name == filename) {
                "find file : ${it.uri}".logD()
                val result = it.delete()
                "删除老文件：  ${it.uri} ${if (result) {
                    "成功"
                } else {
                    "失败"
                }}".logD()
            }
        }
        if (!isTransBack) {
            "FileUtils.getFileExtension(filename) : ${FileUtils.getFileExtension(filename)}".logD()
            val fileInfo = documentFile?.createFile(FileUtils.getFileExtension(filename), filename)
            "file : ${file.name}".logD()
            writeFileToDocumentFile(file, fileInfo!!)
        }
    }


    /**
     * Resets the shared fields and opens the tree for Android/data/<packageName> (Tiramisu and
     * later) or Android/data (older). It then searches every child whose URI contains packageName
     * and sets hasPatch when a match was found. onfinish is invoked on the main thread on success
     * and after an exception. The coroutine uses MainScope, so the listing itself runs on the main
     * thread.
     */
    fun findDocumentFile(activity: FragmentActivity, patchUri: String, packageName: String = "", onfinish: () -> Unit) {
        MainScope().launch {
            try {
                documentFile = null
                hasPatch = false
                val tree =
                    DocumentFile.fromTreeUri(
                        activity,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2F$packageName")
                        } else {
                            Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")
                        }
                    )
                tree?.run {
                    val files = listFiles()
                    "tree size : ${files.size}".logD()
                    files.forEach {
                        // This is a substring check, so every child whose URI contains the package
                        // name is searched, not only an exact match.
                        if (it.uri.toString().contains(packageName)) {
                            findDocumentFile(it, patchUri)
                        }
                    }
                }
                if (documentFile != null) {
                    hasPatch = true
                }
                withContext(Dispatchers.Main){
                    onfinish.invoke()
                }
            } catch (e: Exception) {
                "error  ${e.message}".logD()
                withContext(Dispatchers.Main) {
                    onfinish.invoke()
                }
            }
        }
    }

    /**
     * Writes progress 90, 95 and 100 with 500, 500 and 1000 ms pauses between them, about two
     * seconds in all. It then stores the given state and calls function on the caller's
     * dispatcher. The callers pass state 3 after patching and state 0 after restoring.
     */
    suspend fun finishTranslate(data: TransData, state: Int = 0, function: () -> Unit = {}) {
        data.progress = 90
        getTransGameDao()?.update(data)
        delay(500)
        data.progress = 95
        getTransGameDao()?.update(data)
        delay(500)
        data.progress = 100
        getTransGameDao()?.update(data)
        delay(1000)
        data.progress = 100
        data?.run {
            this.state = state
        }
        getTransGameDao()?.update(data!!)
        function.invoke()
    }

    /**
     * Always saves to the same trans/t.zip, so each download overwrites the previous archive, and
     * the two flows share one file. Callbacks are relayed unchanged, except that total is passed
     * on as 0.
     */
    fun downloadFile(url: String, listener: DownloadListener) {
        "trans download url=$url".logD()
        DownloadUtil.download(url, "${App.CONTEXT.filesDir.absolutePath}/trans/t.zip", object : DownloadListener() {
            override fun onStart() {
                listener.onStart()
            }

            override fun onProgress(curProgress: Int, total: Long) {
                listener.onProgress(curProgress, 0)
            }

            override fun onFinish(path: String) {
                "path=$path".logD()
                listener.onFinish(path)
            }

            override fun onFail(throwable: Throwable) {
                // Logs the failure message only when it is non-null, then always forwards the
                // failure.
                throwable.message?.run {
                    logD()
                }
                listener.onFail(throwable)
            }
        })
    }

}
