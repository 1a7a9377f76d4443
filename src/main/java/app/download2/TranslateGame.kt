/*
 * Downloads a patch archive for a stored game record, unpacks it and writes its files into the
 * game's data folder, saving the record's progress and state through the TransData DAO at each
 * stage. startTranslate and startRestore follow the same flow and differ only in which URL they
 * download and which states they write. downloadPatch passes DownloadUtil callbacks on to their
 * listener. On Android 11 and later the archive is unzipped into app storage, requestDataAccess
 * searches a document tree to set gameDir and installed, and replaceFile copies each file through
 * gameDir; on older versions ZipUtil unpacks straight into external storage. gameDir and installed
 * are shared object state, so requestDataAccess must finish before replaceFile runs.
 */
package app.download2

import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentActivity
import app.accelerator.CommonDialog
import app.accelerator.CommonDialogState
import com.blankj.utilcode.util.FileUtils
import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.TransData
import com.talnono.gamevpn.util.copy
import com.talnono.gamevpn.util.getTransDataDao
import com.talnono.gamevpn.util.log
import com.talnono.gamevpn.util.reportEvent
import com.talnono.gamevpn.util.toast
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.zeroturnaround.zip.ZipUtil

object TranslateGame {

    /**
     * Controls whether the close dialog is shown; confirmClose sets it back to false after running
     * the caller's action.
     */
    val dialogState = mutableStateOf(false)

    /**
     * Fills the shared CommonDialogState with the close-confirmation content; only the positive
     * button does anything, routing through confirmClose.
     */
    private fun fillCloseDialog(onMakeSure: () -> Unit, dialog: CommonDialogState) {
        with(dialog) {
            icon = R.mipmap.W
            title = "温馨提示"
            context = "关闭汉化后，重新启动游戏汉化将失效"
            posBtnText = "关闭"
            negBtnText = "取消"
            posBtnClick = { confirmClose(onMakeSure) }
            negBtnClick = { }
        }
    }

    /**
     * Runs the caller's action first and hides the dialog only after it returns, so an exception
     * in onMakeSure leaves the dialog open.
     */
    private fun confirmClose(onMakeSure: () -> Unit) {
        onMakeSure()
        dialogState.value = false
    }

    /**
     * Shows CommonDialog bound to dialogState; callers open it by setting dialogState.value to
     * true.
     */
    @Composable
    fun closeDialog(onMakeSure: () -> Unit) {
        CommonDialog(
            state = dialogState,
            content = { fillCloseDialog(onMakeSure, this) })
    }

    /**
     * Reads the record once, before the coroutine starts, and every callback below mutates and
     * saves that same instance. Progress runs from 0 to 70 while downloading, then 75 on success,
     * 80 after unzip, and 90, 95 and 100 in finishTranslate. The final state is 3 on success and 0
     * on any failure.
     */
    fun startTranslate(id: String,onfinish: () -> Unit = {} ) {
        val data = getTransDataDao()?.getTransDataById(id)
        GlobalScope.launch {
            val down = object : DownloadListener() {
                // The path argument is ignored here; the local path is rebuilt to the same fixed
                // file that downloadPatch writes to.
                override fun onSuccess(path: String) {
                    super.onSuccess(path)
                    data?.progress = 75
                    getTransDataDao()?.update(data)
                    val path = App.context.filesDir.absolutePath + "/trans/t.zip"
                    ("pathFileSize : " + File(path).length()).log()
                    reportEvent("translate", "pathFileSize : " + File(path).length())
                    // Android 11 and later cannot write the game folder directly, so the files go
                    // through the document tree instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        try {
                            // Extracts into filesDir/trans/<id>; if extraction fails, the record
                            // is reset to state 0 and progress 0 and the game folder is left
                            // untouched.
                            unzip(path, App.context.filesDir.absolutePath + "/trans/" + id)
                        } catch (e: java.lang.Exception) {
                            data?.state = 0
                            data?.progress = 0
                            "汉化失败".toast(true)
                            getTransDataDao()?.update(data)
                            return
                        }
                        data?.progress = 80
                        getTransDataDao()?.update(data)
                        ("trans data : " + data.toString()).log()
                        val currentActivity = MainActivity.currentActivity()!!

                        var packageName = data?.packageName
                        // On Android 13 and later the target URI is rebuilt under a tree rooted at
                        // Android/data/<packageName>, keeping whatever follows "/document/" in
                        // game_path_uri; if that marker is missing, split(...)[1] throws. This
                        // string must equal the directory URI that findDocumentFile compares
                        // against.
                        val data_path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2F$packageName/document/${
                                data!!.game_path_uri.split(
                                    "/document/"
                                )[1]
                            }"
                        } else {
                            data!!.game_path_uri
                        }

                        // The callback runs on the main thread after the tree search, and the
                        // copying is moved to IO from there.
                        requestDataAccess(currentActivity, data_path,data?.packageName!!) {
                            GlobalScope.launch(Dispatchers.IO) {
                                // installed is false when the search did not find a directory
                                // whose URI equals data_path, so there is nowhere to write.
                                if (!installed) {
                                    data?.state = 0
                                    data?.progress = 0
                                    "汉化失败".toast(true)
                                    getTransDataDao()?.update(data)
                                    return@launch
                                }
                                try {
                                    // Copies each top-level entry of the unpacked folder into
                                    // gameDir under its own name; listFiles returns null for a
                                    // missing folder, in which case nothing is copied and
                                    // finishTranslate still runs.
                                    val listFiles =
                                        File(App.context.filesDir.absolutePath + "/trans/" + data?.game_id).listFiles()
                                    if (listFiles != null) {
                                        for (i in listFiles) {
                                            ("file name : " + i.name).log()


                                            val currentActivity = MainActivity.currentActivity()!!
                                            replaceFile(
                                                currentActivity,
                                                i.name,
                                                i
                                            )
                                        }
                                    }

                                    // State 3 marks the record as translated.
                                    finishTranslate(data!!,3,onfinish)
                                } catch (e: java.lang.Exception) {
                                    data?.state = 0
                                    data?.progress = 0
                                    "汉化失败".toast(true)
                                    getTransDataDao()?.update(data)
                                }

                            }
                        }
                    } else {
                        // Before Android 11 the archive is unpacked straight into external storage
                        // plus game_path, with entry names kept unchanged.
                        GlobalScope.launch(Dispatchers.IO) {
                            try {
                                val filetest = File(App.context.filesDir.absolutePath + "/trans/t.zip")
                                val targetDir =
                                    File(android.os.Environment.getExternalStorageDirectory().absolutePath + data?.game_path)
                                ZipUtil.unpack(filetest, targetDir) { name ->
                                    identity(
                                        name
                                    )
                                }
                                // If data is null, the files are still unpacked but nothing is
                                // recorded and onfinish is not called.
                                if (null != data) finishTranslate(data!!,3,onfinish)
                            } catch (e: java.lang.Exception) {
                                data?.state = 0
                                data?.progress = 0
                                "汉化失败".toast(true)
                                getTransDataDao()?.update(data)
                            }
                        }
                    }
                }

                // Any download error resets the record to state 0 and progress 0.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    data?.state = 0
                    data?.progress = 0
                    "汉化失败".toast(true)
                    getTransDataDao()?.update(data)
                }

                // Only total is used, and it is scaled to 70 percent; for example, a total of 50
                // gives progress 35, and 100 gives 70.
                override fun onProgress(total: Int, progress: Long) {
                    super.onProgress(total, 0)
                    if (data != null) {
                        data?.progress = (total.toDouble() * 0.7).toInt()
                        getTransDataDao()?.update(data)
                    }

                }

                // Sets state 1 and clears progress; how this orders against onSuccess depends on
                // DownloadUtil.
                override fun onComplete() {
                    super.onComplete()
                    if (data != null) {
                        data?.state = 1
                        data?.progress = 0
                        getTransDataDao()?.update(data)
                    }
                }
            }
            // With no record, an empty URL is passed to the download.
            downloadPatch(data?.patch_file_url ?: "", down)
        }
    }

    /**
     * Mirrors startTranslate but downloads origin_file_url; success writes state 0, while every
     * failure puts the record back to state 3 with progress 100, and onComplete sets state 2.
     */
    fun startRestore(id: String, onfinish: () -> Unit = {}) {
        val data = getTransDataDao()?.getTransDataById(id)
        GlobalScope.launch {
            val down = object : DownloadListener() {
                override fun onSuccess(path: String) {
                    super.onSuccess(path)
                    data?.progress = 75
                    getTransDataDao()?.update(data)
                    val path = App.context.filesDir.absolutePath + "/trans/t.zip"
                    ("pathFileSize : " + File(path).length()).log()
                    reportEvent("translate_back", "pathFileSize : " + File(path).length())

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        "back 11111".log()
                        try {
                            unzip(path, App.context.filesDir.absolutePath + "/trans/" + id)
                        } catch (e: java.lang.Exception) {
                            // On a restore failure the record returns to its translated state of 3
                            // at 100 percent, not to 0.
                            data?.state = 3
                            data?.progress = 100
                            "还原失败".toast(true)
                            getTransDataDao()?.update(data)
                            return
                        }
                        data?.progress = 80
                        getTransDataDao()?.update(data)
                        ("trans data : " + data.toString()).log()

                        val currentActivity = MainActivity.currentActivity()!!

                        var packageName = data?.packageName
                        val data_path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2F$packageName/document/${
                                data!!.game_path_uri.split(
                                    "/document/"
                                )[1]
                            }"
                        } else {
                            data!!.game_path_uri
                        }
                        requestDataAccess(currentActivity, data_path,data?.packageName!!) {
                            GlobalScope.launch(Dispatchers.IO) {
                                if (!installed) {
                                    data?.state = 3
                                    data?.progress = 100
                                    "还原失败".toast(true)
                                    getTransDataDao()?.update(data)
                                    return@launch
                                }
                                try {
                                    val listFiles =
                                        File(App.context.filesDir.absolutePath + "/trans/" + data?.game_id).listFiles()
                                    if (listFiles != null) {
                                        for (i in listFiles) {
                                            ("file name : " + i.name).log()
                                            val currentActivity = MainActivity.currentActivity()!!
                                            replaceFile(
                                                currentActivity,
                                                i.name,
                                                i
                                            )
                                        }
                                    }
                                    // State 0 marks the original files as back in place.
                                    finishTranslate(data!!,0,onfinish)
                                } catch (e: Exception) {
                                    ("还原失败 : " + e.message).log()
                                    data?.state = 3
                                    data?.progress = 100
                                    "还原失败".toast(true)
                                    getTransDataDao()?.update(data)
                                }

                            }
                        }
                    } else {
                        "back 22222".log()
                        GlobalScope.launch(Dispatchers.IO) {
                            try {
                                val filetest = File(App.context.filesDir.absolutePath + "/trans/t.zip")
                                val targetDir =
                                    File(android.os.Environment.getExternalStorageDirectory().absolutePath + data?.game_path)
                                ZipUtil.unpack(filetest, targetDir) { name ->
                                    identity(
                                        name
                                    )
                                }
                                if (null != data) finishTranslate(data!!,0,onfinish)
                            } catch (e: java.lang.Exception) {
                                data?.state = 3
                                data?.progress = 100
                                "还原失败".toast(true)
                                getTransDataDao()?.update(data)
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    data?.state = 3
                    data?.progress = 100
                    "还原失败".toast(true)
                    getTransDataDao()?.update(data)
                }

                override fun onProgress(total: Int, progress: Long) {
                    super.onProgress(total, 0)
                    if (data != null) {
                        data?.progress = (total.toDouble() * 0.7).toInt()
                        getTransDataDao()?.update(data)
                    }

                }

                override fun onComplete() {
                    super.onComplete()
                    if (data != null) {
                        data?.state = 2
                        data?.progress = 0
                        getTransDataDao()?.update(data)
                    }
                }
            }
            // The record's original-file URL is fetched instead of the patch URL.
            downloadPatch(data?.origin_file_url ?: "", down)
        }
    }

    /**
     * Used as the ZipUtil name mapper; returning the name unchanged keeps each entry at its own
     * relative path.
     */
    private fun identity(name: String): String {
        return name;
    }

    /**
     * Written only by requestDataAccess and read by the start callbacks after it reports
     * completion.
     */
    var installed = false;
    /**
     * Resets gameDir and installed, opens the storage tree, searches packageName's children for
     * patchUri and sets installed when the search succeeds. onfinish runs on the main thread
     * whether the search succeeds or throws, so callers must check installed.
     */
    fun requestDataAccess(
        activity: FragmentActivity,
        patchUri: String,
        packageName: String = "",
        onfinish: () -> Unit
    ) {
        GlobalScope.launch {
            try {
                var file: DocumentFile? = null
                gameDir = null
                installed = false

                // The tree root is Android/data/<packageName> on Android 13 and later, and
                // Android/data on older versions.
                file = DocumentFile.fromTreeUri(
                    activity, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2F$packageName")
                    } else {
                        Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")

                    }
                )
                if (file != null) {
                    val files = file.listFiles()
                        ("tree size : " + files.size).log()
                    // Only children whose URI contains packageName are searched; with the default
                    // empty packageName, every child matches.
                    for (fi in files) {
                        if (fi.uri.toString().contains(packageName)) {
                            (findDocumentFile(fi, patchUri))
                        }
                    }
                }
                if (gameDir != null) {
                    installed = true;
                }
                withContext(Dispatchers.Main) {
                    onfinish()
                }

            } catch (e: Exception) {
                ("error  " + e.message).log()
                withContext(Dispatchers.Main) {
                    onfinish()
                }
            }
        }

    }

    /**
     * Searches directories depth-first and sets gameDir to the first one whose URI string exactly
     * equals path; files are never matched. Once gameDir is set, the remaining calls skip their
     * loops, though each still lists its directory.
     */
    fun findDocumentFile(directory: DocumentFile, path: String) {
        val files = directory.listFiles()
        ("findDocumentFile files size : " + files.size).log()
        if (gameDir == null) {

            for (file: DocumentFile in files) {
                if (!file.isFile) {

                    ("外层目录 ： " + file.uri).log()
                    if (file.uri.toString() == path) {
                        gameDir = file
                        break
                    }

                    findDocumentFile(file, path);
                }

            }
        }

    }

    /**
     * Steps progress 90, 95 and 100 with pauses of 0.5, 0.5 and 1 second, then writes the final
     * state and calls onFinish on the caller's dispatcher, which is IO in both start flows.
     */
    suspend fun finishTranslate(
        data: TransData,
        state: Int = 0,
        onFinish: () -> Unit = {},
    ) {
        data.progress = 90
        getTransDataDao()?.update(data)
        delay(500)
        data.progress = 95
        getTransDataDao()?.update(data)
        delay(500)
        data.progress = 100
        getTransDataDao()?.update(data)
        delay(1000)
        data.progress = 100
        data.state = state
        getTransDataDao()?.update(data)
        onFinish()
    }
    /**
     * Set by findDocumentFile, and used by replaceFile as the directory to delete and create files
     * in.
     */
    var gameDir: DocumentFile? = null;

    /**
     * @param zipPath 解压文件的路径
     * @param targetDir 解压到目标文件夹的路径
     */
    fun unzip(zipPath: String, targetDir: String) {
        // Any error stops extraction and is passed to the caller; entries already written are left in place.
        try {
            //开始解压
            //构建解压输入流
            ZipInputStream(FileInputStream(zipPath)).use { zis ->
            var zipEntry: ZipEntry? = null
            // Holds the current entry's name, modified below for directory entries.
            var entryName: String? = null
            //循环读取zip包里的文件
            while (zis.nextEntry.also { zipEntry = it } != null) {
                zipEntry.let {
                    entryName = it?.name
                }


                //如果是、文件夹，则直接在本地创建一个文件夹
                var separator: String? = null
                if (zipEntry!!.isDirectory) {
                    // Directory entry names end with a slash, so the last character is dropped;
                    // "data/" becomes "data".
                    entryName = entryName!!.substring(0, entryName!!.length - 1)
                    val folder = File(targetDir + File.separator + entryName)
                    // Entries that would resolve outside targetDir, such as "../x", are skipped.
                    if (!isInsideDir(File(targetDir), folder)) {
                        continue
                    }
                    folder.mkdirs()
                } else {
                    separator = File.separator
                    (targetDir + separator + entryName).log()
                    val file = File("$targetDir$separator$entryName")
                    if (!isInsideDir(File(targetDir), file)) {
                        continue
                    }
                    if (!file.exists()) {
                        "Create the file:$targetDir$separator$entryName".log()
                        // Parent folders are created first because an entry can come before, or
                        // without, its directory entry.
                        file.parentFile.mkdirs()
                        file.createNewFile()
                    }
                    //构建写入文件的输出流
                    FileOutputStream(file).use { fos ->
                    var len = 0
                    // FileOutputStream truncates an existing file, so entries overwrite earlier
                    // contents rather than append to them.
                    val buf = ByteArray(1024)
                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // each file receives only its own bytes.
                    while (zis.read(buf).also { len = it } != -1) {
                        //写入
                        fos.write(buf, 0, len)
                        fos.flush()
                    }
                    //关闭
                    fos.close()
                    }
                }
            }
            //关闭
            zis.close()
            }
        } catch (e: Exception) {
            // extraction errors are passed on to the caller
            throw e
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator suffix stops
     * a sibling with a shared prefix from matching; with base /f/trans/1, the path /f/trans/10/a
     * is rejected and /f/trans/1/a is accepted.
     */
    private fun isInsideDir(base: File, file: File): Boolean {
        val basePath = base.canonicalPath
        val filePath = file.canonicalPath
        return filePath == basePath || filePath.startsWith(basePath + File.separator)
    }

    /**
     * Deletes every child of gameDir with exactly this name, then creates a new document and
     * copies the local file into it. The extension is passed as createFile's MIME-type argument.
     * If gameDir is null, nothing is deleted, create_file is null and the !! throws, which the
     * callers' catch turns into the failure state.
     */
    @Throws(FileNotFoundException::class)
    fun replaceFile(context: FragmentActivity, filename: String, file: File, remove: Boolean = false) {

        //先删除
        gameDir?.listFiles()?.let {
            for (f in it) {
                // Exact name match, so only the file named filename is deleted.
                if (f.name == filename) {
                    ("find file : " + f.uri + "").log()
                    val delete = f.delete()
                    ("删除老文件：  " + f.uri + " " + (if (delete) "成功" else "失败")).log()
                }
            }

        }

        // With remove set to true, the matching file is only deleted.
        if (!remove) {

            //再重新创建文件
            ("FileUtils.getFileExtension(filename) : " + FileUtils.getFileExtension(filename)).log()
            val create_file = gameDir?.createFile(FileUtils.getFileExtension(filename), filename)
            ("file : " + file.name).log()
            copy(file, create_file!!)


        }
    }

    /**
     * Every download goes to the same filesDir/trans/t.zip, so overlapping downloads write the
     * same file. The last argument is in HTTP Range form, starting at byte 0.
     */
    fun downloadPatch(patchFile: String, listener: DownloadListener) {

        ("trans download url=" + patchFile).log()

        DownloadUtil.INSTANCE.startDownload(patchFile,
            App.context.filesDir.absolutePath+ "/trans/t.zip",  object : DownloadListener() {
                override fun onError(e: Throwable) {
                    // Logs the message when there is one, then passes the error on unchanged.
                    e.message?.let { it.log() }
                    listener.onError(e)

                }

                override fun onSuccess(path: String) {

                    ("path=" + path).log()

                    listener.onSuccess(path)
                }

                override fun onProgress(total: Int, progress: Long) {
                    // progress is always passed on as 0; only total reaches the listener.
                    listener.onProgress(total, 0)

                }

                // Passed on without logging; the listener decides what completion means for the
                // record.
                override fun onComplete() {
                    listener.onComplete()

                }
            }, "bytes=0-")
    }
}
