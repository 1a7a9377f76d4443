/*
 * Keeps the app's view of installed games current by reacting to system broadcasts for package
 * installs, updates and removals, and does nothing while UserInfo.isFirstOpen is true. Each
 * handled action does its work in a GlobalScope coroutine, so onReceive returns before that work
 * finishes. Every path first rebuilds LaunchActivity.allPackages as the non-system installed
 * packages. For installs and updates, download records whose packageName matches lose their
 * archive, unzip folder and database row, and (0, id) is posted to
 * HomeLiveData.downLoadStatusLiveData. Each path ends by posting (packageName, action) to
 * HomeLiveData.appReceiverData.
 */
package com.talnono.gamevpn.game.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import com.blankj.utilcode.util.FileUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.games.detail.InstallFinishActivity
import com.talnono.gamevpn.game.ui.main.LaunchActivity
import com.talnono.gamevpn.game.utils.download.DownloadUtil
import java.util.stream.Collectors
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppInstallReceiver : BroadcastReceiver() {
    companion object {
        val removeApp:UnPeekLiveData<Boolean> by lazy {
            UnPeekLiveData<Boolean>()
        }
    }
    override fun onReceive(context: Context, intent: Intent) {
        if(UserInfo.isFirstOpen){
          return
        }
        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                // 覆盖安装时由 ACTION_PACKAGE_REPLACED 处理
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
                // The data URI has the form "package:<name>", so schemeSpecificPart is the bare
                // package name; a null here becomes the string "null" in the later toString calls.
                val packageName = intent.data?.schemeSpecificPart
                logD("安装成功${packageName}")
                var needLaunch = false
                // Fetching the package list and reading the DAO happen off the main thread on the
                // default dispatcher.
                GlobalScope.launch {
                    //重新获取install包
                    LaunchActivity.allPackages =
                        context.packageManager.getInstalledPackages(0).stream()
                            .filter { (it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0 }
                            .collect(Collectors.toList())
                    downLoadInfoDao(context)?.getAll()?.forEach {
                        // Records are null-checked here, unlike the matching loop in updateApp.
                        if (it?.packageName != null && it.packageName.contentEquals(packageName.toString())) {
                            addBuriedPointEvent("install_result", it.packageName, "suc")
                            needLaunch = true
                            // 删除下载的文件
                            FileUtils.delete(FileUtils.getFileByPath(DownloadUtil.getGamePath(url = it.url, id = it.id)))
                            FileUtils.delete(FileUtils.getFileByPath(DownloadUtil.getUnzipDir(id = it.id)))
                            // 删除下载完成的 dao
                            downLoadInfoDao(App.CONTEXT)?.delete(it)
                            HomeLiveData.downLoadStatusLiveData.postValue(Pair(0, it.id))
                            // Opens the install-finished screen through the application context
                            // for each matching record, passing that record's id as "gameId".
                            App.CONTEXT.startActivity<InstallFinishActivity>(Bundle().apply {
                                putString("gameId", it.id)
                            })
                        }
                    }
                    // Posted whether or not any download record matched.
                    HomeLiveData.appReceiverData.postValue(Pair(packageName.toString(), Intent.ACTION_PACKAGE_ADDED))
                }
            }
            Intent.ACTION_PACKAGE_REPLACED -> {
                // 这里表示重新覆盖安装，更新成功
                val packageName = intent.data?.schemeSpecificPart
                logD("更新成功$packageName")
                var need = false
                GlobalScope.launch {
                    updateApp(context, packageName, need)
                }
            }
            // An uninstall can deliver both REMOVED and FULLY_REMOVED, so uninstallApp may run
            // more than once for one package.
            Intent.ACTION_PACKAGE_FULLY_REMOVED,
            Intent.ACTION_PACKAGE_REMOVED,
            -> {
                // 覆盖安装时由 ACTION_PACKAGE_REPLACED 处理
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
                val packageName = intent.data?.schemeSpecificPart
                logD("卸载成功$packageName")
                var needReload = false
                GlobalScope.launch {
                    uninstallApp(context, packageName, needReload)
                }
            }
        }
    }

    /**
     * Flags 0 requests basic package info only, and FLAG_SYSTEM filtering keeps just
     * user-installed apps; the ADDED branch repeats this same query inline.
     */
    private fun refreshPackages(context: Context) {
        LaunchActivity.allPackages =
            context.packageManager.getInstalledPackages(0).stream()
                .filter { (it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0 }
                .collect(Collectors.toList())
    }

    /**
     * 覆盖安装(更新)完成：刷新已安装列表，删除该包下载的文件和记录
     */
    private fun updateApp(context: Context, packageName: String?, need: Boolean) {
        refreshPackages(context)
        // Unlike the install path, this clears the files and record but does not open
        // InstallFinishActivity.
        downLoadInfoDao(context)?.getAll()?.forEach {
            if (it.packageName.contentEquals(packageName.toString())) {
                addBuriedPointEvent("install_result", it.packageName, "update")
                FileUtils.delete(FileUtils.getFileByPath(DownloadUtil.getGamePath(url = it.url, id = it.id)))
                FileUtils.delete(FileUtils.getFileByPath(DownloadUtil.getUnzipDir(id = it.id)))
                downLoadInfoDao(context)?.delete(it)
                HomeLiveData.downLoadStatusLiveData.postValue(Pair(0, it.id))
            }
        }
        // Observers get the REPLACED action even when no download record matched.
        HomeLiveData.appReceiverData.postValue(Pair(packageName.toString(), Intent.ACTION_PACKAGE_REPLACED))
    }

    /**
     * 卸载完成：刷新已安装列表并通知页面
     */
    private fun uninstallApp(context: Context, packageName: String?, needReload: Boolean) {
        refreshPackages(context)
        // Always reports ACTION_PACKAGE_REMOVED, even when the broadcast was
        // ACTION_PACKAGE_FULLY_REMOVED.
        HomeLiveData.appReceiverData.postValue(Pair(packageName.toString(), Intent.ACTION_PACKAGE_REMOVED))
    }
}
