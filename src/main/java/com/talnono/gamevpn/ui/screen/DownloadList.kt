/*
 * Renders the download list screen: a two-tab header that sets viewModel.downloadStep to 1 or 2,
 * an optional bulk action on tab 2, and a lazy list of DownloadListItem cards or an empty-state
 * message. Game records come from downGameInfoDao as a flow and are split per tab by
 * isPackageInstalled on every recomposition. Each card shows a status line, a per-second speed
 * estimate, a delete confirmation dialog and an action icon chosen from downLoadState, and passes
 * taps to DownloadButtonClick or DeleteDownloadItem. downloadStep is the shared state: the tabs
 * write it, while the filter, the bulk-label loop, the empty-state texts and each card's delete
 * icon read it.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.Dispatchers
import coil.compose.AsyncImage
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.db.DownLoadGameInfo
import com.talnono.gamevpn.util.downGameInfoDao
import com.talnono.gamevpn.util.formatSize
import com.talnono.gamevpn.util.log
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.DownloadViewModel
import com.talnono.gamevpn.util.isPackageInstalled
import app.download.DownloadGame
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.AppColors
import app.accelerator.CommonDialog
import app.accelerator.ColorProgressBar
import app.accelerator.WebAppBar

@Composable
fun DownloadListPage() {


    // Used for the bulk start and for the empty-state back navigation; its jobs are cancelled when
    // this page leaves composition.
    val scope = rememberCoroutineScope()

    // Returns the DownloadViewModel held by the current ViewModelStoreOwner, so downloadStep keeps
    // the selected tab across recompositions.
    val viewModel = viewModel<DownloadViewModel>()

    // When downGameInfoDao is null, gamesFlow, gamesState and games are all null, and only the
    // header renders, with neither the list nor the empty state.
    val gamesFlow = downGameInfoDao?.getAllFlow()

    // getAll() seeds the state so the first frame already has the stored records before the flow
    // emits its first list.
    val gamesState = gamesFlow?.collectAsState(initial = downGameInfoDao?.getAll())

    // tab 1 shows games that are not installed yet, tab 2 shows installed games
    val games = gamesState?.value
        ?.filter { game ->
            if (viewModel.downloadStep.value == 1) {
                // A null packageName becomes the text "null" through toString() and is passed to
                // isPackageInstalled as it is.
                !isPackageInstalled(
                    game?.packageName.toString()
                )
            } else {
                isPackageInstalled(
                    game?.packageName.toString()
                )
            }
        }


    // Only the polling loop below changes this label, and tab 2's button compares against it to
    // choose between starting and cancelling every game.
    val allDownloadBtnStr = remember { mutableStateOf("一键更新") }

    // Keyed on the tab and the filtered list, so the effect is cancelled and restarted whenever
    // either changes; the endless loop stops only through that cancellation or when the page
    // leaves composition.
    LaunchedEffect(key1 = viewModel.downloadStep.value, key2 = games) {
        while (true) {
            // On tab 1 the loop only waits, leaving the label untouched.
            if (viewModel.downloadStep.value == 2) {
                // installed games that are waiting, paused or failed
                val list =
                    games?.filter { isPackageInstalled(it?.packageName.toString()) }
                        ?.filter { it?.downLoadState == -1 || it?.downLoadState == 77 || it?.downLoadState == 44 }

                // Any record in state -1, 77 or 44 selects the update-all label; for example one
                // game in 44 and two in 22 still give update-all.
                if (!list.isNullOrEmpty()) {
                    allDownloadBtnStr.value = "一键更新"
                } else {
                    // The chain of != filters followed by == 22 keeps exactly the records in state
                    // 22; when none exist the label keeps whatever value it had before.
                    val isDownload = games?.filter { it?.downLoadState != -1 }
                        ?.filter { it?.downLoadState != 77 }
                        ?.filter { it?.downLoadState != 44 }
                        ?.filter { it?.downLoadState == 22 }

                    if (isDownload?.isNotEmpty() == true) {

                        allDownloadBtnStr.value = "一键暂停"
                    }
                }
            }

            // The lambda sees the games list captured when the effect started, so newer record
            // states reach it only through a restart on a key change.
            delay(500)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppColors.backgroundColor)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            WebAppBar(
                title = "下载列表",
            )

            val listState = rememberLazyListState()

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp, bottom = 24.dp)
            ) {

                // Tab 1 header, without ripple; writing downloadStep recomposes the filter, the
                // labels and the LaunchedEffect keys.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .size(58.dp, 36.dp)
                        .clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() }
                        ) {
                            viewModel.downloadStep.value = 1
                        }
                ) {
                    Text(
                        text = "下载",
                        color = AppColors.textColor,
                        fontWeight = if (viewModel.downloadStep.value == 1) {
                            FontWeight.Bold
                        } else {
                            FontWeight.Normal
                        },
                        fontSize = if (viewModel.downloadStep.value == 1) {
                            17.sp
                        } else {
                            13.sp
                        },
                    )

                    // The underline is drawn only under the active tab.
                    if (viewModel.downloadStep.value == 1) {

                        Spacer(
                            modifier = Modifier
                                .padding(top = 3.dp)
                                .width(30.dp)
                                .height(2.dp)
                                .background(
                                    color = AppColors.indicatorColor,
                                    shape = CircleShape
                                )
                        )

                    }
                }

                // Tab 2 header, built the same way as tab 1 but for step 2.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .size(58.dp, 36.dp)
                        .clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() }
                        ) {
                            viewModel.downloadStep.value = 2
                        }
                ) {
                    Text(
                        text = "更新",
                        color = AppColors.textColor,
                        fontWeight = if (viewModel.downloadStep.value == 2) {
                            FontWeight.Bold
                        } else {
                            FontWeight.Normal
                        },
                        fontSize = if (viewModel.downloadStep.value == 2) {
                            17.sp
                        } else {
                            13.sp
                        },
                    )

                    if (viewModel.downloadStep.value == 2) {

                        Spacer(
                            modifier = Modifier
                                .padding(top = 3.dp)
                                .width(30.dp)
                                .height(2.dp)
                                .background(
                                    color = AppColors.indicatorColor,
                                    shape = CircleShape
                                )
                        )

                    }
                }

                // The weighted spacer pushes the bulk button to the row's right end.
                Spacer(modifier = Modifier.weight(1f))

                if (viewModel.downloadStep.value == 2) {
                    // On tab 2 with no installed records the button is hidden, so the loop's label
                    // is never shown for an empty list.
                    if (!games.isNullOrEmpty()) {


                        Text(
                            allDownloadBtnStr.value,
                            modifier = Modifier.clickable {
                                // The label decides the action; starting runs on Dispatchers.IO
                                // and hands each non-null record to startService.
                                if (allDownloadBtnStr.value == "一键更新") {
                                    scope.launch(Dispatchers.IO) {
                                        games.forEach { info ->
                                            info?.let { DownloadGame.INSTANCE.startService(it) }
                                        }
                                    }
                                } else {
                                    // Any other label cancels every listed game, whatever its
                                    // state; a null record is cancelled with id -1.
                                    games.forEach { info ->
                                        DownloadGame.INSTANCE.cancelDownload(info?.id ?: -1)
                                    }
                                }
                            },
                            color = AppColors.linkColor,
                            fontSize = 15.sp
                        )
                    }
                }


            }

            // A null list renders nothing below the header.
            games?.let {

                // Read here in composition, because a CompositionLocal cannot be read inside the
                // click lambda below.
                val navController = LocalNavController.current

                if (it.isNotEmpty()) {

                    LazyColumn(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        state = listState,
                        contentPadding = rememberInsetsPaddingValues(
                            insets = LocalWindowInsets.current.navigationBars,
                            applyTop = false,
                            applyBottom = true
                        ),
                        verticalArrangement = Arrangement.spacedBy(16.dp), // 添加间隔
                    ) {

                        // Null entries are skipped; the current tab number is passed as position
                        // so the card knows which tab it sits on.
                        items(it) { game ->
                            if (game != null) {
                                DownloadListItem(game, viewModel.downloadStep.value)
                            }
                        }
                    }
                } else {
                    // Empty state for the active tab: an image, a tab-specific message and a link.
                    Image(
                        painter = painterResource(id = R.mipmap.b1),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 140.dp, bottom = 10.dp)
                            .size(110.dp)
                    )
                    Text(
                        if (viewModel.downloadStep.value == 1) "暂无下载内容" else "暂无游戏更新",
                        style = TextStyle(
                            color = Color(0xff888f98),
                            fontSize = 13.sp,
                            lineHeight = 19.5.sp
                        )
                    )

                    // Both tabs' links pop the back stack; only the text differs.
                    Text(
                        if (viewModel.downloadStep.value == 1) "去游戏库看看 >" else "去加速游戏 >",
                        modifier = Modifier.clickable {

                            scope.launch {
                                navController.popBackStack()
                            }

                        },
                        style = TextStyle(
                            color = AppColors.linkColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 22.5.sp
                        )
                    )

                }
            }
        }
    }
}


/**
 * Draws one game card; position is the tab number (1 or 2) from DownloadListPage, not an index in
 * the list.
 */
@Composable
fun DownloadListItem(item: DownLoadGameInfo, position: Int) {

    val navController = LocalNavController.current

    // beforeSize and nowSize hold the previous and latest samples of item.currentSize, taken one
    // second apart by the loop below.
    val beforeSize = remember { mutableStateOf(0L) }
    val nowSize = remember { mutableStateOf(0L) }
    // Shown for state 22; it stays "0 KB/s" until two nonzero, differing samples exist.
    val speed = remember { mutableStateOf("0 KB/s") }

    // Used only as an argument to DownloadButtonClick.
    val viewModel = viewModel<AccViewModel>()

    val showDeleteTips = remember { mutableStateOf(false) }
    // Its value matters only as a toggle: flipping it makes the card recompose after a delete or
    // an action tap.
    val update = remember { mutableStateOf(false) }

    val scope = rememberCoroutineScope()

    // confirmation before stopping the download and clearing its files
    CommonDialog(showDeleteTips, cancelable = false) {
        setIcon(R.mipmap.K)
        setContext("是否停止下载并清除下载内容?")
        setPosBtnClick {
            scope.launch {
                // Sizes are zeroed after DeleteDownloadItem returns, so the next speed sample
                // starts over instead of subtracting from the byte count before the delete.
                DeleteDownloadItem(item, update, nowSize, beforeSize)
                nowSize.value = 0L
                beforeSize.value = 0L
                update.value = !update.value
            }
        }
    }

    // The sampling loop is keyed on item.id and survives recompositions; this wrapper lets it read
    // the newest item's currentSize instead of the one captured at launch.
    val latestItem by rememberUpdatedState(item)

    // samples once per second to compute the download speed
    LaunchedEffect(key1 = item.id) {
        while (true) {
            beforeSize.value = nowSize.value
            nowSize.value = latestItem.currentSize
            "nowSize : ${nowSize.value}".log()
            // The first sample after a start or delete has beforeSize 0 and is skipped; e.g.
            // samples 1048576 then 3145728 give a difference of 2097152, which formatSize with
            // base 1024 formats and "/s" is appended.
            if (beforeSize.value != 0L && nowSize.value != 0L) {
                // An unchanged size leaves the previous speed text on screen rather than showing
                // zero.
                if (nowSize.value - beforeSize.value != 0L) {
                    val speedA = nowSize.value - beforeSize.value
                    val mSize = formatSize(speedA, 1024)
                    speed.value = "$mSize/s"
                }
            }
            // The one-second wait makes the size difference a per-second rate.
            delay(1000)
        }
    }



    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xff242c47), shape = RoundedCornerShape(16.dp)),  // 卡片背景颜色和圆角
        contentAlignment = Alignment.Center
    ) {

        Column {

            // Cards in state -1 have no progress bar beneath, so they use 16 dp bottom padding;
            // other states use 11 dp because the bar adds its own 13 dp.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(
                        top = 16.dp,
                        bottom = if (item.downLoadState == -1) 16.dp else 11.dp
                    )
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(horizontal = 16.dp)
            ) {

                // 游戏图标
                AsyncImage(
                    model = item.gameIcon,
                    contentDescription = "",
                    modifier = Modifier
                        .size(50.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() }
                        ) {

                            // launchSingleTop keeps repeated taps from stacking copies of the
                            // details screen.
                            navController.navigate("gameDetails/${item.id}") {
                                launchSingleTop = true
                            }
                        },
                    placeholder = painterResource(id = R.mipmap.u0),
                    contentScale = ContentScale.Crop
                )

                Column(
                    modifier = Modifier.weight(1f)
                ) {

                    Text(
                        text = item.gameName ?: "",
                        modifier = Modifier.padding(start = 12.dp),
                        fontSize = 17.sp,
                        lineHeight = 25.5.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = AppColors.textColor,
                            fontWeight = FontWeight.Bold  // 加粗
                        )
                    )

                    // For -1 the line compares the installed version from
                    // MainActivity.installedPackages with the record's versionName, e.g. "1.2.0 >
                    // 1.3.0", and is empty when the package isn't found; unlisted states give null
                    // and hide the line.
                    val progress = when (item.downLoadState) {
                        -1 -> {
                            var progress = ""
                            val info =
                                MainActivity.installedPackages
                                    .firstOrNull { it.packageName == item.packageName }
                            if (info != null) {
                                progress = "${info.versionName} > ${item.versionName}"
                            }

                            progress
                        }

                        22 -> speed.value

                        33 -> "下载完成，点击按钮安装"

                        44 -> "下载失败"

                        77 -> "下载已暂停"

                        else -> null
                    }

                    if (progress != null) {
                        Text(
                            text = progress,
                            modifier = Modifier.padding(start = 12.dp, top = 4.dp),
                            fontSize = 13.sp,
                            lineHeight = 18.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(color = Color(0xff9aa0c7))
                        )
                    }
                }

                // On tab 1 the delete icon always shows; on tab 2 it is hidden for records in
                // state -1.
                if (position == 1 || item.downLoadState != -1) {
                    // read so that toggling the state recomposes this item
                    update.value
                    Image(
                        painter = painterResource(id = R.mipmap.C),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(16.dp)
                            .clickable {
                                showDeleteTips.value = true
                            }
                    )
                }


                val isDownload = item.downLoadState


                // States 33 and 66 share one icon, 44 and 77 share another, and unknown values
                // fall back to the icon used for -1.
                val image = when (isDownload) {
                    -1 -> {
                        R.mipmap.a0
                    }

                    22 -> {
                        R.mipmap.Y

                    }

                    33, 66 -> {
                        R.mipmap.Z
                    }

                    44, 77 -> {
                        R.mipmap.b0
                    }

                    else -> R.mipmap.a0
                }

                // Scope is per card, so a pending DownloadButtonClick job is cancelled if the card
                // leaves composition, for example when scrolled out of the LazyColumn.
                val downloadScope = rememberCoroutineScope()

                // update is flipped before the launch so the card recomposes at once, while
                // DownloadButtonClick runs in its own coroutine.
                DownloadIconButton(iconRes = image, onClick = {

                    update.value = !update.value
                    downloadScope.launch {
                        DownloadButtonClick(item, viewModel)
                    }
                })

            }

            // The progress bar appears only outside state -1, matching the smaller bottom padding
            // of the row above.
            if (item.downLoadState != -1) {
                Box(
                    modifier = Modifier
                        .padding(bottom = 13.dp)
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .height(4.dp)
                        .background(Color(0xff1c2339), shape = CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // Each new downProgress value is animated linearly over 980 ms, so the bar
                    // glides between updates instead of jumping.
                    val downProgress by animateFloatAsState(
                        targetValue = item.downProgress.toFloat(),
                        animationSpec = tween(durationMillis = 980, easing = LinearEasing)
                    )
                    val progressColor = when (item.downLoadState) {
                        -1 -> AppColors.progressColor
                        22 -> Color(0xff2395ff)
                        44, 77 -> Color(0x4d2395ff)
                        else -> Color(0xff2395ff)
                    }
                    ColorProgressBar(
                        Modifier
                            .height(2.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(50.dp)),
                        downProgress / 1.0f,
                        progressColor
                    )
                }
            }
        }
    }
}

/**
 * Shows a 36 dp icon with no ripple and forwards taps to onClick.
 */
@Composable
fun DownloadIconButton(
    iconRes: Int,
    onClick: () -> Unit
) {
    Image(
        painter = painterResource(id = iconRes),
        contentDescription = "",
        modifier = Modifier
            .size(36.dp)
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() }
            ) { onClick() }
    )
}
