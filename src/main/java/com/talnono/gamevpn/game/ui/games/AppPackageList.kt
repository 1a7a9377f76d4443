/*
 * Reads the installed packages, keeps those without the system flag, and hands a new mutable list
 * to the callback on the caller's thread.
 */
package com.talnono.gamevpn.game.ui.games

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo

/**
 * 获取本机已安装的三方应用包信息
 */
fun getAppPackageList(context: Context, result: (MutableList<PackageInfo>) -> Unit) {
    // Flag 0 asks for no extra package details.
    val listData = context.packageManager.getInstalledPackages(0).filter {
        //  过滤掉系统应用，保留非系统应用
        it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0
    }
    result(listData.toMutableList())
}
