/*
 * Appends timestamped lines to a per-process log file in the app cache directory. A shared lock
 * keeps writes from different threads from interleaving. The file name includes the process name,
 * read once from /proc when the object is first used. The directory is checked and created on each
 * write before the file is opened.
 */
package com.talnono.gamevpn.game.utils

import android.text.TextUtils
import com.talnono.gamevpn.App
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

object LogSaveUtils {

    private val obj = Any()
    private val currentProcessName = getProcessName(android.os.Process.myPid())
    private val fileName = "operationLog-${currentProcessName}Log日志.log"
    private val filePath = "${App.CONTEXT.cacheDir.absolutePath}/Log日志/"

    //写入操作日志到文件
    fun writeLogFile(message: String) {
        synchronized(obj) {
            try {
                createFile()
                val file = File(filePath + fileName)
                val writer = if (file.exists()) {
                    //如果已经存在文件，那么追加
                    if (file.length() > 10000000) {
                        //大于10M清空文件
                        FileWriter(file, false)
                    } else {
                        FileWriter(file, true)
                    }
                } else {
                    FileWriter(file, false)
                }
                val date = Date()
                val time = SimpleDateFormat("MM-dd HH:mm:ss").format(date)
                val strLog = String.format("[%s] %s", time, message)
                try {
                    writer.write(strLog)
                    writer.write(13) // 回车符
                    writer.write(10) // 换行符
                    writer.flush()
                } finally {
                    writer.close()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    //获取进程名称
    private fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            // readLine returns null on an empty file; the assignment then throws, and the method
            // falls through to return null.
            var processName: String = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // cmdline is NUL-separated and NUL sorts below space, so this also strips trailing
                // NULs.
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (exception: IOException) {
                    exception.printStackTrace()
                }
            }
        }
        return null
    }

    fun createFile() {
        val temp = File(filePath)
        if (!temp.exists()) {
            // mkdir creates only the last directory level.
            temp.mkdir()
        }
    }
}
