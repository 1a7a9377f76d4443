/*
 * Draws a Compose dialog card for the game held in GameDialogs.instance.currentServer and turns a
 * tap on its download button into a stored download record. Every field shown or saved is read
 * again from that shared currentServer, so it must be set before Content is shown and stay
 * unchanged until the dialog closes. A tap goes through download, which either saves the record at
 * once or waits for DownloadViewModel to prepare the URL and headers. saveDownloadRecord then
 * builds a DownLoadGameInfo, inserts it through the DAO, starts DownloadGame and hides the dialog.
 * Both the download path and the close icon hide the dialog by setting the shared showServerDialog
 * flag to false.
 */
package ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.blankj.utilcode.util.ConvertUtils
import com.talnono.gamevpn.R
import app.accelerator.GameItem
import app.download.DownloadGame
import com.talnono.gamevpn.db.DownLoadGameInfo
import theme.AppTheme
import com.talnono.gamevpn.util.getDownGameInfoDao
import com.talnono.gamevpn.util.showToast
import com.talnono.gamevpn.viewmodel.DownloadViewModel

class GameUpdateDialogContent(private val viewModel: DownloadViewModel) {
    @Composable
    fun Content() {
        val theme = AppTheme.instance
        // Remembered so the download button's clickable keeps one interaction source across
        // recompositions; with indication set to null, the tap shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.Center
        ) {
            // The background is applied before the padding, so the rounded 318dp card keeps the
            // padding inside its own colour.
            Box(modifier = Modifier
                .width(318.dp)
                .background(theme.dialogBackground, shape = RoundedCornerShape(16.dp))
                .padding(vertical = 24.dp)
                .padding(horizontal = 27.dp), contentAlignment = Alignment.TopCenter) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The game tile is drawn only when a server is selected; otherwise the row
                        // starts with the text column.
                        GameDialogs.instance.currentServer?.let {
                            GameItem(it)
                        }
                        // A missing version or size falls back to 0 bytes, so the size line still
                        // renders a value instead of failing.
                        val fileSize = GameDialogs.instance.currentServer?.game_version?.file_size ?: 0L
                        Column(horizontalAlignment = Alignment.Start) {
                            // Calling toString on the nullable name shows the text "null" when no
                            // server is selected.
                            Text(
                                (GameDialogs.instance.currentServer?.game_name).toString(),
                                modifier = Modifier
                                    .padding(start = 12.dp, bottom = 4.dp)
                                    .fillMaxWidth(),
                                style = TextStyle(
                                    color = theme.textColor,
                                    fontSize = 17.sp
                                )
                            )
                            // The raw string's line break is kept in the text, so version and size
                            // show on two lines. A missing version_name also prints as "null", and
                            // the size is scaled to a suited unit with two decimal places.
                            Text(
                                """版本号：${GameDialogs.instance.currentServer?.game_version?.version_name}
文件大小：${ConvertUtils.byte2FitMemorySize(fileSize.toLong(), 2)} """,
                                modifier = Modifier
                                    .padding(start = 12.dp)
                                    .fillMaxWidth(),
                                style = TextStyle(
                                    color = theme.textColor, fontSize = 13.sp, lineHeight = 19.5.sp
                                )
                            )
                        }
                    }
                    Text(
                        "游戏资源来源于网络，若侵犯您的合法权益，请联系我们，我们将尽快处理",
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .fillMaxWidth(),
                        style = TextStyle(
                            color = Color(0xFFB8BDCD),
                            fontSize = 15.sp,
                            lineHeight = 22.5.sp
                        )
                    )
                    Row(
                        modifier = Modifier.padding(top = 28.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // weight(1f) lets the single button take the whole width of the row.
                        Box(
                            modifier = Modifier
                                .height(40.dp)
                                .weight(1f)
                                .background(
                                    theme.brush, RoundedCornerShape(50.dp)
                                )
                                .clip(RoundedCornerShape(50.dp))
                                .clickable(
                                    indication = null,
                                    interactionSource = interactionSource
                                ) {
                                    download(viewModel)
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Text("下载", style = TextStyle(color = theme.textColor, fontSize = 17.sp))
                        }
                    }
                }
            }
            // Aligned TopEnd of the outer Box, which wraps the card, so the close icon sits over
            // the card's top-right corner.
            Image(
                painter = painterResource(R.mipmap.B),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .size(24.dp)
                    .clickable {
                        dismissDialog()
                    })
        }
    }

    // Direct-link games (mode 0) are recorded at once; other modes let the view model prepare the download first
    private fun download(viewModel: DownloadViewModel) {
        // The comparison is on a nullable Int, so a missing version or mode goes to the else
        // branch and is treated as needing the view model.
        if (GameDialogs.instance.currentServer?.game_version?.download_mode == 0) {
            saveDownloadRecord(viewModel)
        } else {
            // The record is saved in the callback, so the view model's URL and header fields are
            // read after getCdnDownloadUrl has prepared them. A missing package is passed as the text
            // "null".
            viewModel.getCdnDownloadUrl((GameDialogs.instance.currentServer?.game_package).toString()) {
                saveDownloadRecord(viewModel)
            }
        }
    }

    private fun saveDownloadRecord(viewModel: DownloadViewModel) {
        // The toast appears before the record is built or inserted.
        showToast("游戏已经添加到下载列表，请前往查看")
        // The selected game must have a non-null game_id here, because the record cannot be built
        // without it.
        val game_id = GameDialogs.instance.currentServer?.game_id!!
        val gameName = GameDialogs.instance.currentServer?.game_name
        val gameIcon = GameDialogs.instance.currentServer?.game_icon
        // True only for mode 0. In that case the server's own URL is stored; otherwise the URL
        // that getCdnDownloadUrl left in the view model is used.
        val download_mode =
            GameDialogs.instance.currentServer?.game_version?.download_mode == 0
        val download_url =
            if (download_mode) (GameDialogs.instance.currentServer?.game_version?.download_url).toString() else viewModel.downloadUrl
        val game_package = (GameDialogs.instance.currentServer?.game_package).toString()
        val version_number =
            GameDialogs.instance.currentServer?.game_version?.version_number ?: 0
        // A null mode is stored as 0, even though the URL choice above then took the view model
        // path.
        val download_mode1 =
            GameDialogs.instance.currentServer?.game_version?.download_mode ?: 0
        // Header key, value and suffix are copied only for mode 1; mode 0 and other modes store
        // empty strings.
        val hKey = if (download_mode1 == 1) viewModel.hKey else ""
        val hValue = if (download_mode1 == 1) viewModel.hValue else ""
        val suffix = if (download_mode1 == 1) viewModel.suffix else ""
        val version_name = GameDialogs.instance.currentServer?.game_version?.version_name ?: ""
        // The arguments are positional, so their order must match DownLoadGameInfo's constructor
        // exactly.
        val down = DownLoadGameInfo(
            game_id,
            gameName,
            gameIcon,
            -1,
            11,
            download_url,
            0L,
            0L,
            game_package,
            version_number,
            download_mode1,
            hKey,
            hValue,
            suffix,
            version_name
        )
        val downGameInfoDao = getDownGameInfoDao()
        // If no DAO is available the insert is skipped, but the download service is still started
        // with the same record.
        downGameInfoDao?.insert(down)
        DownloadGame.instance.startService(down)
        // The dialog closes only after the record is handed to the service, so it stays open until
        // the callback path finishes.
        GameDialogs.instance.showServerDialog.value = false
    }

    /**
     * This only clears the shared flag; nothing is saved or cancelled.
     */
    private fun dismissDialog() {
        GameDialogs.instance.showServerDialog.value = false
    }
}
