/*
 * Shows the app-update dialog and handles its two actions. A single holder instance exposes the
 * visibility flag taken from GameDialogs, and UpdateDialogContent draws the dialog from an update
 * record and a DownloadViewModel. On each composition, the view model's download state is mapped
 * to the button label, and to a progress bar while the state is inside PROGRESS_RANGE. Tapping the
 * button either sends the user to an app store or starts the APK download. The store path is used
 * for seven store channels when the record's is_upgrade flag is false. The close icon, shown only
 * for non-forced updates, clears the visibility flag through the shared instance.
 */
package ui.dialog

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.UpdateV2Data
import com.talnono.gamevpn.util.isPackageInstalled
import com.talnono.gamevpn.util.showToastMessage
import com.talnono.gamevpn.viewmodel.DownloadViewModel
import theme.AppTheme
import android.os.Build

/**
 * Holds the update dialog's visibility state. Code outside the class reaches it through the
 * companion's instance, which onDismissClick uses to hide the dialog.
 */
class DialogStateHolder {
    // 组件状态
    val showUpdateDialog = GameDialogs.showUpdateDialog



    /**
     * instance is built once with the companion, so every caller that goes through
     * DialogStateHolder.instance reads and writes the same showUpdateDialog.
     */
    companion object {
        // 单例实例
        val instance = DialogStateHolder()

    }


    // 1. 版本更新弹窗
    class UpdateDialogContent(
        private val isForced: Boolean,
        private val data: UpdateV2Data?,
        private val model: DownloadViewModel
    ) {
        /**
         * Lays out a fixed 318 by 417 dp card with a background image, a message area starting 115
         * dp from the top and a gradient button pinned 24 dp above the bottom. Below the card, a
         * close icon is added only for non-forced updates.
         */
        @Composable
        fun Content() {

            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.width(318.dp).height(417.dp),
                    contentAlignment = Alignment.TopCenter

                ) {
                    Image(
                        painter = painterResource(R.mipmap.g2),
                        contentDescription = "",
                        modifier = Modifier
                            .offset(10.dp, 0.dp)
                            .fillMaxSize(),
                        contentScale = ContentScale.FillWidth
                    )
                    // The message area is capped at 200 dp and scrolls vertically, so a long
                    // update_msg stays inside that band of the card.
                    Column(
                        modifier = Modifier
                            .padding(top = 115.dp)
                            .padding(horizontal = 33.dp)
                            .height(200.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = data?.update_msg.toString(),
                            color = Color(0xFF0D1D2E),
                            fontSize = 14.sp,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Start
                        )
                    }




                    // Remembered so the same interaction source survives recomposition; with
                    // indication set to null, the button shows no press ripple.
                    val mInteractionSource = remember {
                        MutableInteractionSource()
                    }
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 24.dp) // 距离底部一定距离

                            .width(278.dp)
                            .height(48.dp)
                            .clickable(
                                interactionSource = mInteractionSource,
                                indication = null
                            ) {
                                // Clicks pass on the record and view model as given. Whether a tap
                                // opens a store, downloads or does nothing is decided in
                                // onUpdateClick from the channel and the current download state.
                                onUpdateClick(data, model)
                            }
                            .background(brush = Brush.linearGradient(arrayListOf(Color(0xFF54C3FF), Color(0xFF339DFF))), RoundedCornerShape(50.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                            // The state is read as an integer each time this block composes. The
                            // codes 200, 300 and 400 select fixed labels, values in PROGRESS_RANGE
                            // are treated as a percent, and any other value falls to the else
                            // label.
                            val downloadState = model.downloadState.value.toInt()
                            val text = when {

                                    downloadState == 200 -> {
                                    "开始下载"
                                }
                                downloadState in DownloadViewModel.PROGRESS_RANGE -> {
                                    // 显示下载进度和速度
                                    val progress = downloadState
                                    val speedText = model.speedText.value
                                    // The state inside PROGRESS_RANGE is read as a percent. A state
                                    // of 45 gives a progress of 0.45.
                                    val ff = progress.toFloat() / 100f
                                    // The bar is emitted inside the Box before the label Text, so
                                    // the label is drawn on top of it. It only appears while the
                                    // state is in PROGRESS_RANGE, and the label then reads "更新中，"
                                    // followed by speedText.
                                    LinearProgressIndicator(
                                        backgroundColor = AppTheme.progressTrackColor,
                                        color = AppTheme.progressColor,
                                        progress = ff,
                                        modifier = Modifier
                                            .width(288.dp)
                                            .height(48.dp)
                                            .clip(RoundedCornerShape(50.dp)),

                                        )
                                    "更新中，$speedText"

                                }
                                downloadState == 300 -> {
                                    "立即安装"

                                }
                                downloadState == 400 -> {
                                    "更新失败请重试"
                                }
                                else -> "抢先体验"
                            }


                            // 按钮文字
                            Text(
                                text = text,
                                style = TextStyle(color = AppTheme.textColor, fontSize = 17.sp)
                            )

                    }

                }

                // When isForced is true, nothing is added below the card, so a forced update
                // offers no dismiss control in this dialog.
                if (!isForced) {
                    Image(
                        painter = painterResource(id = R.mipmap.J),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .size(30.dp)
                            .alpha(if (isForced) 0.3f else 1f) // 强制更新时透明度30%
                            .clickable {
                                // Passes the dialog's own flag along; onDismissClick checks it
                                // again before hiding anything.
                                onDismissClick(isForced)
                            }
                    )
                }
            }



        }

        /**
         * Hides the dialog by writing false into the shared flag on instance. When isForced is
         * true, it does nothing.
         */
        private fun onDismissClick(isForced: Boolean) {
            if (!isForced) {
                instance.showUpdateDialog.value = false
            }
        }

        companion object {
            /**
             * Decides what a tap does. The store branch is taken only when data is non-null,
             * data.is_upgrade is false and App.channel is one of PV00068 through PV00074. That
             * branch always returns, so the download below is skipped. Every other case, including
             * a null data, reaches the download check with data?.file_url, which is null when data
             * is null.
             */
            private fun onUpdateClick(data: UpdateV2Data?, downloadViewModel: DownloadViewModel) {
                if (data != null && !data.is_upgrade) {
                    // 应用市场渠道：跳转到对应的应用商店
                    when (App.channel) {
                        "PV00068", "PV00069", "PV00070", "PV00071",
                        "PV00072", "PV00073", "PV00074" -> {
                            try {
                                // The market scheme asks a store app for this package's details
                                // page; the setPackage calls below narrow which store receives it.
                                val url = "market://details?id=com.talnono.gamevpn"
                                val intent: Intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))
                                // Channels PV00068 to PV00071 are each tied to one store package.
                                // PV00072 to PV00074 first try their own store package and, if it
                                // is not installed, pick a store by device brand. For a brand
                                // outside the four listed, no package is set and the system
                                // chooses among all apps that handle the market link.
                                when (App.channel) {
                                    "PV00068" ->intent.setPackage("com.huawei.appmarket")
                                    "PV00069" ->intent.setPackage("com.oppo.market")
                                    "PV00070" ->intent.setPackage("com.bbk.appstore")
                                    "PV00071" ->intent.setPackage("com.xiaomi.market") // 小米应用商店包名
                                    "PV00072" -> {
                                        if (isPackageInstalled("com.baidu.appsearch")) {
                                            intent.setPackage("com.baidu.appsearch")
                                        } else {
                                            // The brand is lowercased before matching, so a device
                                            // reporting "HONOR" or "Honor" takes the huawei/honor
                                            // case.
                                            when (Build.BRAND.lowercase()) {
                                                "huawei", "honor" -> intent.setPackage("com.huawei.appmarket")
                                                "xiaomi" -> intent.setPackage("com.xiaomi.market")
                                                "oppo" -> intent.setPackage("com.oppo.market")
                                                "vivo" -> intent.setPackage("com.bbk.appstore")
                                            }
                                        }
                                    }
                                    "PV00073" -> {
                                        if (isPackageInstalled("com.qihoo.appstore")) {
                                            intent.setPackage("com.qihoo.appstore")
                                        } else {
                                            when (Build.BRAND.lowercase()) {
                                                "huawei", "honor" -> intent.setPackage("com.huawei.appmarket")
                                                "xiaomi" -> intent.setPackage("com.xiaomi.market")
                                                "oppo" -> intent.setPackage("com.oppo.market")
                                                "vivo" -> intent.setPackage("com.bbk.appstore")
                                            }
                                        }
                                    }
                                    "PV00074" -> {
                                        if (isPackageInstalled("com.tencent.android.qqdownloader")) {
                                            intent.setPackage("com.tencent.android.qqdownloader")
                                        } else {
                                            when (Build.BRAND.lowercase()) {
                                                "huawei", "honor" -> intent.setPackage("com.huawei.appmarket")
                                                "xiaomi" -> intent.setPackage("com.xiaomi.market")
                                                "oppo" -> intent.setPackage("com.oppo.market")
                                                "vivo" -> intent.setPackage("com.bbk.appstore")
                                            }
                                        }
                                    }
                                }

                                // NEW_TASK lets startActivity run from a context that is not an
                                // Activity, since the call goes through MainActivity.context and
                                // not through a composable's own activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // The !! throws when MainActivity.context is null. That exception,
                                // like the ActivityNotFoundException raised when no app handles
                                // the market link, is caught below and shows the centred toast
                                // asking the user to download from the official site.
                                MainActivity.context!!.startActivity(intent)
                            } catch (e: Exception) {
                                "未安装应用市场，请去官网下载".showToastMessage(isCenter = true)
                                // The stack trace goes to standard error only; the caller gets no
                                // result or rethrow, so a failed store launch ends silently after
                                // the toast.
                                e.printStackTrace()
                            }
                            // Returning here keeps the store channels from also downloading the
                            // APK, whether or not the store opened.
                            return
                        }
                    }
                }
                // 其他情况：未在下载中时开始下载安装包
                if (downloadViewModel.downloadState.value.toInt() != 200 &&
                    downloadViewModel.downloadState.value.toInt() !in DownloadViewModel.PROGRESS_RANGE)
                    // A download starts only when the state is neither 200 nor inside
                    // PROGRESS_RANGE, so taps during a download do nothing. For example, state 300
                    // or 400 calls downloadApk with the file URL, while state 200 leaves the
                    // download untouched.
                    downloadViewModel.downloadApk(data?.file_url)
            }
        }
    }


}
