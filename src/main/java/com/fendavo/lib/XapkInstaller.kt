package com.fendavo.lib

import android.content.Context

import java.io.File

import org.zeroturnaround.zip.ZipException

/**
 * xapk 文件安装基类
 * @param xapkPath xapk 文件路径
 * @param xapkUnzipOutputDir 解压 xapk 文件的输出目录
 */
abstract class XapkInstaller constructor(private val xapkPath: String, val xapkUnzipOutputDir: File) {

    /**
     * A ZipException ends the install without reaching the caller; other exceptions still
     * propagate.
     */
    fun installXapk(context: Context) = try {
        install(xapkPath, context = context)
    } catch (e: ZipException) {
    }

    /**
     * 安装 xapk 文件
     */
    internal abstract fun install(xapkPath: String, context: Context)

}
