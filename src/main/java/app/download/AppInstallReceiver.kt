/*
 * Reacts to system package broadcasts for installs, updates and removals, but only while
 * MainActivity.overlayState is true. On install it scans the stored download records on a
 * background coroutine. For each matching record it deletes the downloaded files and the record,
 * then shows the finishInstall screen on the main thread. After the scan it refreshes the local
 * game entry by package name. An update only refreshes that entry. A removal drops the package
 * from MainActivity.installedPackages and can stop the VPN service when the removed package is the
 * game being accelerated.
 */
package app.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import com.talnono.gamevpn.util.toJsonString
import app.download2.updateSingleLocalGameByName
import com.blankj.utilcode.util.FileUtils
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.util.getDownGameInfoDao
import com.talnono.gamevpn.util.reportEvent
import com.talnono.gamevpn.util.showMessage
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.accState
import com.talnono.gamevpn.viewmodel.accGameDetail
import com.talnono.gamevpn.viewmodel.stopVpnService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppInstallReceiver: BroadcastReceiver() {

    /**
     * The overlay check comes before the action is examined, so while the flag is false even
     * removals leave installedPackages unchanged.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onReceive(context: Context, intent: Intent) {
        val canUseOverlay = MainActivity.overlayState.value
        if (!canUseOverlay) {
            return
        }
        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                // Package broadcasts carry a package: URI whose scheme-specific part is the
                // package name; it is null when the intent has no data.
                val packageName = intent.data?.schemeSpecificPart
                showMessage("安装成功$packageName")
                reportEvent("install_result",mapOf("isSuccess" to true,"packageName" to packageName).toJsonString())

                // GlobalScope without a dispatcher runs on Dispatchers.Default and keeps going
                // after onReceive returns, so the DAO calls stay off the main thread.
                val installItem = GlobalScope.launch {
                    //此处需要判空
                    getDownGameInfoDao()?.getAll()?.forEach {
                        // A null packageName becomes the string "null" here, and the same happens
                        // for a record with no package.
                        if (PackageMatchKt.matchesDownloadPackages(packageName.toString(),it?.packageName.toString()))
                        {
                            // The package file path and the id-keyed directory are taken from the
                            // record before its row is deleted. That order is needed because the
                            // paths come from the record.
                            FileUtils.delete(FileUtils.getFileByPath(DownloadGameUtil.getDownloadFilePath(it!!)))
                            FileUtils.delete(FileUtils.getFileByPath(DownloadGameUtil.getGameDownloadDir(it.id)))
                            getDownGameInfoDao()?.delete(it)
                            // Navigation has to run on the main thread. launchSingleTop keeps
                            // several matching records from stacking duplicate finishInstall
                            // screens.
                            withContext(Dispatchers.Main) {
                                MainActivity.navController?.navigate("finishInstall/${it.id}") {
                                    launchSingleTop = true
                                }
                            }
                        }
                    }
                    // This runs after the loop even when no record matched.
                    packageName?.let { updateSingleLocalGameByName(it) }
                }
                installItem.invokeOnCompletion { cancel -> installItem.cancel() }
            }

            Intent.ACTION_PACKAGE_REPLACED -> {
                val packageName = intent.data?.schemeSpecificPart
                showMessage("更新成功$packageName")
                // Replacement does no file cleanup or navigation; it only refreshes the local game
                // entry.
                val updateItem = GlobalScope.launch {
                    packageName?.let { updateSingleLocalGameByName(it) }
                }
                updateItem.invokeOnCompletion { cancel -> updateItem.cancel() }
            }

            Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_FULLY_REMOVED-> {
                // An update sends REMOVED with EXTRA_REPLACING first; ACTION_PACKAGE_REPLACED handles it.
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
                val packageName = intent.data?.schemeSpecificPart
                showMessage("卸载成功$packageName")
                // find takes the first entry with this name. When FULLY_REMOVED follows REMOVED,
                // the second broadcast finds nothing because the first has already removed the
                // entry.
                val removeItem = MainActivity.installedPackages.find {
                    it.packageName == packageName
                }
                if (removeItem != null) {
                    // The VPN is stopped only when acceleration is Success and the package matches
                    // the current game; a null accGameDetail compares as "null".
                    if (accState.value == AccState.Success){
                        if (PackageMatchKt.matchesDownloadPackages(packageName.toString(),accGameDetail?.game_info?.game_package.toString())) {
                            val removePackage = GlobalScope.launch {
                                stopVpnService()
                            }
                            removePackage.invokeOnCompletion { cancel -> removePackage.cancel() }
                        }
                    }
                    // The entry is dropped whether or not the VPN branch ran.
                    MainActivity.installedPackages.remove(removeItem)
                }
            }


        }
    }

}
