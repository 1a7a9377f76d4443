/*
 * Keeps the process's Application in a static field so code without a Context can reach it. The
 * platform calls onCreate when it creates this provider at process start, and the data methods
 * answer only null or 0.
 */
package com.cc.ktx_ext_base

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * 库的入口：作为ContentProvider随应用进程启动，保存Application
 */
class Ktx : ContentProvider() {

    companion object {
        /**
         * Reading app before onCreate has run throws UninitializedPropertyAccessException.
         */
        lateinit var app: Application
    }

    override fun onCreate(): Boolean {
        app = context!!.applicationContext as Application
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
