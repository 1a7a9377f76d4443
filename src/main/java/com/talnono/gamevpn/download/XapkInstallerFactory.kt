/*
 * Turns a downloaded XAPK archive into an installer object. createXapkInstaller resolves the
 * archive path and a per-id unzip directory, then reuses an earlier extraction when the record's
 * state is 66 and APKs are present. Otherwise it unpacks the archive and copies OBB data to
 * Android/obb when a top-level entry name contains "Android". The record's downLoadState goes to
 * 55, then to 33 on failure or 66 after extraction, then to 88 before an installer is returned,
 * and each change is written through downLoadInfoDao. Every unpack filters entry names through
 * isInsideDir.
 */
package com.talnono.gamevpn.download

import android.net.Uri
import android.os.Build
import android.os.Environment

import androidx.documentfile.provider.DocumentFile

import com.blankj.utilcode.util.FileUtils
import com.talnono.gamevpn.App
import com.talnono.gamevpn.db.DownLoadGameInfo
import com.talnono.gamevpn.util.addBuriedPointEvent
import com.talnono.gamevpn.util.downLoadInfoDao
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.util.writeFileToDocumentFile

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.zeroturnaround.zip.ZipException
import org.zeroturnaround.zip.ZipUtil

const val INSTALL_OPEN_APK_TAG = "install_open_apk_tag"

/**
 * Returns null when data is null, its game path is empty, the unzip directory cannot be created,
 * or extraction fails, so callers must treat null as "nothing to install".
 */
fun createXapkInstaller(data: DownLoadGameInfo?): XapkInstaller? {
    val zipPath = data?.let { DownloadGameUtil.getGamePath(it) }
    if (zipPath.isNullOrEmpty()) {
        return null
    } else {
        val xapkFile = File(zipPath)
        // 检查是否有之前创建的输出目录 且 之前解压完成了 状态=66
        val unzipOutputDir = createUnzipOutputDir(data?.id)
        if (unzipOutputDir.isNullOrEmpty()) {
            return null
        } else {
            val unzippedFile = File(unzipOutputDir)
            // Reuse happens only when a previous run reached 66 and at least one .apk is still at
            // the top of the directory; with no APK left, the code falls through and unpacks
            // again.
            if (data?.downLoadState == 66) {
                val zipFile = File(unzipOutputDir)
                val files = zipFile.listFiles()
                val apkCount: Int =
                    files.count { it.isFile && it.name.endsWith(".apk") }
                if (apkCount != 0) {
                    // apk 存在
                    data.downLoadState = 88
                    downLoadInfoDao()?.update(data)
                    InstallActivity.hasCancle = false
                    return if (apkCount > 1) {
                        MultiApkXapkInstaller(
                            zipPath,
                            zipFile,
                            data.id.toString()
                        )
                    } else {
                        SingleApkXapkInstaller(
                            zipPath,
                            zipFile,
                            data.id.toString()
                        )
                    }
                }
            }
            // 55 is written before unpacking, so an interrupted run leaves the record at 55 rather
            // than 66, and the next call does not take the reuse branch.
            data?.let {
                it.downLoadState = 55
                downLoadInfoDao()?.update(it)
            }

            try {
                // The mapper returns null to drop an entry, so a name such as "../x" whose
                // resolved path would leave unzippedFile is skipped instead of written.
                ZipUtil.unpack(xapkFile, unzippedFile) { name: String ->
                    if (isInsideDir(unzippedFile, name)) name else null
                }
            } catch (e: Exception) {
                addBuriedPointEvent(
                    "install_result",
                    data?.packageName.toString(),
                    "解压失败:" + e.message
                );
                // Any unpack failure marks the record 33, records an install_result event carrying
                // the exception message, and yields no installer.
                data?.downLoadState = 33
                data?.let {
                    downLoadInfoDao()?.update(it)
                }
                e.printStackTrace()
                return null
            }

            val parentFile = unzippedFile
            val files = parentFile.listFiles()
            val apkCount: Int = files.count { it.isFile && it.name.endsWith(".apk") }
            var hasObb = false
            files.forEach { file ->
                ("zip filename :" + file.name).logD()
                // Only top-level entries are inspected, so an Android/obb/<package>/ layout is
                // detected through its top-level "Android" directory; any other top-level name
                // containing "Android" also sets the flag.
                if (file.name.contains("Android")) {
                    hasObb = true
                }
            }
            "apk解压成功 $apkCount".logD()
            ("data?.id " + data?.id).logD()
            ("data?.packageName " + data?.packageName).logD()
            // The APKs are already extracted at this point; this second pass only places OBB data,
            // and if it fails the installer is discarded with state 33.
            if (hasObb) {
                // 存在Android/obb文件
                val obbOutputDir = File(getMobileAndroidObbDir(data?.id, data?.packageName))
                // 解压到/Android/obb文件夹
                val isUnzipSuccess = unzipObbToAndroidObbDir(
                    xapkFile,
                    obbOutputDir,
                    unzipOutputDir,
                    data?.packageName
                )
                if (!isUnzipSuccess) {
                    data?.let {
                        it.downLoadState = 33
                        downLoadInfoDao()?.update(it)
                    }
                    return null
                } else {
                    data?.let {
                        it.downLoadState = 66
                        downLoadInfoDao()?.update(it)
                    }
                }
            } else {
                data?.let {
                    it.downLoadState = 66
                    downLoadInfoDao()?.update(it)
                }
            }
            // On success, 66 is immediately overwritten with 88, so a fresh run ends in the same
            // state as the reuse branch.
            data?.let {
                it.downLoadState = 88
                downLoadInfoDao()?.update(it)
            }
            InstallActivity.hasCancle = false
            // For example, a base APK plus one split gives apkCount 2 and a multi-APK installer; a
            // count of 1, or 0, gives SingleApkXapkInstaller.
            return if (apkCount > 1) {
                MultiApkXapkInstaller(zipPath, unzippedFile, data?.id.toString())
            } else {
                SingleApkXapkInstaller(zipPath, unzippedFile, data?.id.toString())
            }
        }
    }
}

/**
 * Yields the path from getUnzipDir(id) when FileUtils could create it or it already exists as a
 * directory, and null otherwise.
 */
fun createUnzipOutputDir(id: Int?): String? {
    val outputDir = DownloadGameUtil.getUnzipDir(id)
    val isOutPutDirOK = FileUtils.createOrExistsDir(outputDir)
    return if (isOutPutDirOK) {
        outputDir
    } else {
        null
    }
}

fun unzipObbToAndroidObbDir(
    xapkFile: File,
    dir: File,
    unzipPath: String,
    packageName: String?,
): Boolean {
    val sdkVersion = Build.VERSION.SDK_INT
    // API levels 30 to 32 take the DocumentFile route below; every other level unpacks straight
    // into dir with java.io.
    if (sdkVersion == 30 || sdkVersion == 31 || sdkVersion == 32) {
        val cacheUnzipPath: File = File(unzipPath)
        try {
            // Re-unpacks everything except .apk files into the unzip directory, so the OBB files
            // end up under unzipPath/Android/obb/<packageName>/.
            ZipUtil.unpack(
                xapkFile,
                cacheUnzipPath
            ) { name: String ->
                return@unpack if (name.endsWith(".apk")) {
                    // 移除apk文件
                    null
                } else if (isInsideDir(cacheUnzipPath, name)) {
                    name
                } else {
                    null
                }
            }

            // 解压obb文件到 /Android/obb文件夹 外部存储Tree Uri形式创建文件
            val cacheUnzipPathFiles =
                cacheUnzipPath.listFiles()?.first { it.name == "Android" }?.listFiles()
                    ?.first { it.name == "obb" }?.listFiles()?.first { it.name == packageName }
                    ?.listFiles()
            val cacheUnzipPathFile = cacheUnzipPathFiles?.first()
            ("obbData : " + cacheUnzipPathFile).logD()
            // Tree URI for the Android/obb folder on primary external storage; all OBB writes on
            // these API levels go through this DocumentFile.
            val documentFile = DocumentFile.fromTreeUri(
                App.CONTEXT,
                Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fobb")
            )
            if (documentFile != null) {
                documentFile.listFiles().let {
                    ("tree size : " + it.size).logD()
                    it.forEach { file ->
                        ("file : " + file.name).logD()
                        // An existing folder named after the package is deleted, so the copy
                        // starts from an empty package folder.
                        if (file.name == packageName) {
                            // 删除文件夹
                            ("删除文件 ： " + file.name).logD()
                            file.delete()
                        }
                    }
                }
                val file = File(packageName)
                file.mkdir()


                val obbDir = documentFile.createDirectory(packageName!!)
                if (obbDir != null) {
                    // Every file in the package folder is copied.
                    cacheUnzipPathFiles!!.forEach { obbFile ->
                        val file3 = obbDir.createFile("obb", obbFile.name)
                        if (file3 != null) {
                            writeFileToDocumentFile(obbFile, file3)
                        }
                    }
                }
            }
            return true
        } catch (e: Exception) {
            ("ZipException:" + e).logD()
            e.printStackTrace()
            // The toast is posted on the main dispatcher through MainScope, so this branch does
            // not depend on the caller's thread.
            MainScope().launch {
                withContext(Dispatchers.Main) {
                    "安装失败，请再试或者重新下载".toast()
                }
            }
            addBuriedPointEvent(
                "install_result",
                packageName.toString(),
                "安装obb失败:" + e.message
            );
            return false
        }
    } else {
        // Only ZipException is caught here, so other exceptions propagate out of
        // createXapkInstaller to its caller.
        try {
            ("xapkfile : " + xapkFile.name).logD()
            ("unzipOutputDir : " + dir).logD()
            // 只解压 Android/obb 下的文件，并去掉该前缀
            val prefix = "Android/obb"
            ZipUtil.unpack(
                xapkFile,
                dir
            ) { name: String ->
                return@unpack if (name.startsWith(prefix)) {
                    // For example, "Android/obb/com.x/main.obb" maps to "/com.x/main.obb" and is
                    // written as dir/com.x/main.obb; names outside the prefix are dropped.
                    val mapped = name.substring(prefix.length)
                    if (isInsideDir(dir, mapped)) mapped else null
                } else {
                    null
                }
            }
            "unzip obb to Android/obb succeed".logD()
            return true
        } catch (e: ZipException) {
            ("ZipException:" + e).logD()
            "安装失败，请重启应用再试".toast()
            e.printStackTrace()
            addBuriedPointEvent(
                "install_result",
                packageName.toString(),
                "解压obb失败:" + e.message
            );
            return false
        }
    }
}

fun getMobileAndroidObbDir(id: Int?, packageName: String?): String {
    // Returns <external storage root>/Android/obb after creating it if it is missing.
    val sdCardRootFile = Environment.getExternalStorageDirectory()
    var targetDir = sdCardRootFile.absolutePath + "/" + "Android/obb"
    FileUtils.createOrExistsDir(targetDir)
    ("getMobileAndroidObbDir:" + targetDir).logD()
    return targetDir
}

fun isSDCardEnableByEnvironment(): Boolean {
    // True only for MEDIA_MOUNTED, so a read-only mount returns false.
    return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
}

private fun isInsideDir(dir: File, name: String): Boolean {
    return try {
        // Both paths are canonicalised so that ".." segments and symlinks are resolved before the
        // comparison.
        val base = dir.canonicalFile
        val target = File(base, name).canonicalFile
        // Appending the separator stops a sibling such as "/out2" from matching the base "/out";
        // an entry that resolves to the base itself is accepted.
        target.path == base.path || target.path.startsWith(base.path + File.separator)
    } catch (e: Exception) {
        // If canonicalisation throws, the entry is rejected rather than extracted.
        false
    }
}
