/*
 * Runs the update button's action. For the listed store channels it opens the app's market page in
 * a store app chosen per channel; for every other channel it starts an in-app APK download through
 * DownloadViewModel. For three channels the named store app is used only when installed; otherwise
 * the device brand picks one. Any exception while building or launching the market intent is
 * caught and printed, so the tap then does nothing visible.
 */
package com.talnono.gamevpn.ui.dialog

import android.content.Intent
import android.net.Uri
import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.mode.UpdateV2Data
import com.talnono.gamevpn.util.getDeviceBrand
import com.talnono.gamevpn.util.hasInstallApp
import com.talnono.gamevpn.viewmodel.DownloadViewModel

class UpdateDownloadAction(
    private val downloadViewModel: DownloadViewModel,
    private val updateData: UpdateV2Data?,
) : () -> Unit {
    override fun invoke() {
        when (App.channel) {
            // Store channels open the app market page instead of downloading the APK
            "PV00068", "PV00069", "PV00070", "PV00071", "PV00072", "PV00073", "PV00074" -> {
                try {
                    // With no package set, the system may resolve this market URI to any app that
                    // handles it.
                    val uri = Uri.parse("market://details?id=com.talnono.gamevpn")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    when (App.channel) {
                        "PV00068" -> intent.setPackage("com.huawei.appmarket")
                        "PV00069" -> intent.setPackage("com.oppo.market")
                        "PV00070" -> intent.setPackage("com.bbk.appstore")
                        "PV00071" -> intent.setPackage("com.xiaomi.market")
                        "PV00072" -> if (hasInstallApp("com.baidu.appsearch")) {
                            intent.setPackage("com.baidu.appsearch")
                        } else {
                            // This falls back to the brand's store. For an unlisted brand no
                            // package is set and the intent stays implicit.
                            setBrandPackage(intent)
                        }

                        "PV00073" -> if (hasInstallApp("com.qihoo.appstore")) {
                            intent.setPackage("com.qihoo.appstore")
                        } else {
                            setBrandPackage(intent)
                        }

                        "PV00074" -> if (hasInstallApp("com.tencent.android.qqdownloader")) {
                            intent.setPackage("com.tencent.android.qqdownloader")
                        } else {
                            setBrandPackage(intent)
                        }
                    }
                    // NEW_TASK is added because the intent is started through a stored activity
                    // reference. If mainActivity is null, the !! throws, and the catch below
                    // swallows it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val activity = MainActivity.mainActivity!!
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                val progress = downloadViewModel.downloadState.value
                // At 200 or inside PROGRESS_RANGE, downloadApk is skipped, so repeated taps never
                // start a second download.
                if (progress == 200 || progress in DownloadViewModel.PROGRESS_RANGE) {
                    return
                }
                // A null updateData passes a null URL through to downloadApk.
                downloadViewModel.downloadApk(updateData?.download_url)
            }
        }
    }

    /**
     * The brand is lowercased before matching, so "HONOR" and "Honor" both match "honor", which
     * shares a package with "huawei". Any other brand leaves the intent unchanged.
     */
    private fun setBrandPackage(intent: Intent) {
        when (getDeviceBrand().lowercase()) {
            "huawei" -> {
                intent.setPackage("com.huawei.appmarket")
            }

            "xiaomi" -> {
                intent.setPackage("com.xiaomi.market")
            }

            "oppo" -> {
                intent.setPackage("com.oppo.market")
            }

            "vivo" -> {
                intent.setPackage("com.bbk.appstore")
            }

            "honor" -> {
                intent.setPackage("com.huawei.appmarket")
            }
        }
    }
}
