/*
 * Renders the acceleration tab: a header with navigation icons, an optional banner, and a lazy
 * list with one card per game. Cards read shared state holders (accState, accGameId,
 * supportDownload, TestSpeedUtil.pingStr) and per-game flows from the translation and download
 * DAOs, so they recompose when acceleration, translation or download progress changes. Taps pass a
 * login check first: they open the login screen, hand the action to loginWithCallback to run
 * later, or run it at once. The screen needs LocalNavController and a ViewModelStoreOwner provided
 * above it.
 */
package com.talnono.gamevpn.ui

import android.annotation.SuppressLint
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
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
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.accompanist.insets.statusBarsHeight
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.ToolDataV2
import com.talnono.gamevpn.ui.screen.downloadIcon
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.TestSpeedUtil
import com.talnono.gamevpn.util.TransBallUtil
import com.talnono.gamevpn.util.TranslateGame
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.addSensorsEventV2
import com.talnono.gamevpn.util.checkHasUpdate
import com.talnono.gamevpn.util.downLoadInfoDao
import com.talnono.gamevpn.util.gameAccListDao
import com.talnono.gamevpn.util.gameToolItemClickV2
import com.talnono.gamevpn.util.getFormatFileSize
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.loginWithCallback
import com.talnono.gamevpn.util.startLoginActivity
import com.talnono.gamevpn.util.transGameDao
import com.talnono.gamevpn.viewmodel.AccBtnCommon
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.accListClickUpdate
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.TalnonoMainViewModel
import com.talnono.gamevpn.viewmodel.accGameId
import com.talnono.gamevpn.viewmodel.accGameStateList
import com.talnono.gamevpn.viewmodel.accListBannerList
import com.talnono.gamevpn.viewmodel.accState
import com.talnono.gamevpn.viewmodel.supportDownload
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Top-level tab screen, stacked top to bottom: a status-bar spacer, the header row, the banner
 * when accListBannerList has entries, then the game list. The LazyListState is created here and
 * passed down, so AccGamesListView's effect can scroll this same list back to the top.
 */
@Composable
fun AccListPage() {
    // Collected so the banner appears or disappears as soon as the flow emits a non-empty or empty
    // list.
    val bannerData = accListBannerList.collectAsState().value
    val lazyListState = rememberLazyListState()
    val local = LocalNavController.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 0.dp, vertical = 2.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Pushes the header below the status bar, using the inset height from accompanist.
            Spacer(
                Modifier
                    .statusBarsHeight()
                    .fillMaxWidth()
            )

            Row(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically

            ) {
                Text(
                    text = "加速",
                    fontSize = 20.sp,
                    style = TextStyle(color = Color.White, fontWeight = FontWeight.Bold)
                )
                // The weighted spacer takes the remaining width, so the download, NS and search
                // icons sit at the right edge.
                Spacer(Modifier.weight(1f))
                downloadIcon()
                // NS list entry; a logged-out tap opens the login screen instead and nothing is
                // navigated to.
                Image(
                    painter = painterResource(id = R.mipmap.ic_acclist_ns),
                    contentDescription = "",
                    modifier = Modifier
                        .size(36.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            if (!UserInfo.isLogin) {
                                startLoginActivity(local)
                                return@clickable
                            }
                            local.navigate("nsList")
                        },
                    contentScale = ContentScale.Crop
                )
                // Search entry behind the same login check; the Tabpage_show analytics event is
                // sent only after navigation is requested, so a logged-out tap reports nothing.
                Image(
                    painter = painterResource(id = R.mipmap.ic_acclist_search),
                    contentDescription = "",
                    modifier = Modifier
                        .size(36.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            if (!UserInfo.isLogin) {
                                startLoginActivity(local)
                                return@clickable
                            }
                            local.navigate("search")
                            addSensorsEventV2(
                                "Tabpage_show",
                                mapOf(
                                    "pagetype" to "Search",
                                    "result" to "1"
                                )
                            )
                        },
                    contentScale = ContentScale.Crop
                )
            }

            // AccTopBanner collects the same flow itself; this check only decides whether the 150
            // dp banner box takes any space.
            if (bannerData.isNotEmpty()) {
                AccTopBanner()
            }

            AccGamesListView(lazyListState)

        }


    }
}


/**
 * Lists the games to accelerate. The list comes from accGameStateList, starting from
 * gameAccListDao's stored list until the flow emits. A non-empty list renders one AccGameListItem
 * per game, and an empty list shows the no-games placeholder with an add button. When
 * accGameStateList itself is null, list is null and the column stays blank.
 */
@SuppressLint(
    "CoroutineCreationDuringComposition",
    "StateFlowValueCalledInComposition"
)
@Composable
fun AccGamesListView(listState: LazyListState) {
    val viewModel =
        viewModel<TalnonoMainViewModel>(checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        })

    // Both accGameStateList and gameAccListDao() may be null; with a null flow the whole safe-call
    // chain yields null, not an empty list.
    val list: List<ServerData>? = accGameStateList?.collectAsState(initial = gameAccListDao()?.getAllList())?.value

    logD("AccGamesListView list ： $list")

    // Scope tied to this composition; coroutines launched from it are cancelled when the list
    // leaves composition.
    val scope = rememberCoroutineScope()
    // Collected, so each change of accState recomposes this function and re-keys the effect.
    // The effect checks the current value again before scrolling.
    val accStateCollect = accState.collectAsState().value
    // Scrolls back to the top once acceleration has started.
    LaunchedEffect(accStateCollect) {
        if (accState.value != AccState.Success) return@LaunchedEffect

        logD(" listState.animateScrollToItem(0) ")
        // Waits 200 ms before the animated scroll to the first item; if accState changes again
        // within that time, the effect is cancelled and relaunched with the new key.
        delay(200)
        listState.animateScrollToItem(0)
    }

    var progress by remember { mutableStateOf(0f) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (list != null) {
            if (list.isNotEmpty()) {
                LazyColumn(
                    state = listState,
                    contentPadding = rememberInsetsPaddingValues(
                        LocalWindowInsets.current.systemBars,
                        applyTop = false,
                        applyBottom = true
                    ),
                    reverseLayout = false,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // game_id is the item key, so it must be unique in the list, because
                    // LazyColumn rejects duplicate keys. The keys also let each card keep its
                    // remembered state (marquee, switch, download samples) when games are
                    // reordered.
                    items(list, key = { it.game_id }) {
                        AccGameListItem(it)
                    }
                    // Two 10 dp spacers follow the cards, and the 8 dp item spacing applies
                    // between them too: after the last card the gap is 8 + 10 + 8 + 10 = 36 dp,
                    // plus the bottom system-bar padding.
                    item {
                        Spacer(Modifier.height(10.dp))
                    }
                    item {
                        Spacer(Modifier.height(10.dp))
                    }
                }
            } else {

                // Placeholder shown when the game list exists but is empty.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val local = LocalNavController.current

                    Image(
                        painter = painterResource(id = R.mipmap.ic_dialog_game),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 0.dp, top = 38.dp, end = 0.dp, bottom = 1.dp)
                            .size(64.dp)
                    )

                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Text(
                            "未检测到可加速的游戏",
                            style = TextStyle(
                                color = Colors.text_F1F3FF,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }

                    // Add-game pill: 40 dp tall and full width, minus 24 dp of padding on each
                    // side.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .padding(top = 24.dp)
                            .fillMaxWidth()
                            .height(40.dp)
                            .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                scope.launch {
                                    logD("add game")
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "添加游戏",
                            style = TextStyle(color = Colors.white, fontSize = 17.sp)
                        )
                    }
                }
            }
        }

    }
}

/**
 * One game card. From top: a header row with icon, scrolling name, server picker, ping and the
 * shared accelerate button; then tool links, the activity flipper, the translation panel and the
 * update strip, each shown only when its data is present. Its remembered values (scroll position,
 * marquee key, switch state, download samples) belong to this card and are kept through the key
 * the list gives each game.
 */
@Composable
fun AccGameListItem(item: ServerData) {
    val scope = rememberCoroutineScope()

    // Evaluated on every recomposition; together with supportDownload it decides both the update
    // strip at the bottom and whether the card keeps its 14 dp bottom padding.
    val hasUpdate = checkHasUpdate(item)
    val scrollState = rememberScrollState()
    // Used only as the key of the effect below. Each flip at the end of a pass cancels and
    // relaunches the effect, which makes the marquee repeat without an explicit loop.
    var animateDirection by remember { mutableStateOf(true) }
    // Slowly scrolls a long game name to its end, jumps back and starts again.
    LaunchedEffect(animateDirection) {
        // Each pass runs for 3000 ms after a 10 ms delay, however far there is to scroll, so
        // longer names move faster. maxValue is 0 when the name fits, which leaves nothing to
        // move.
        scrollState.animateScrollTo(
            scrollState.maxValue,
            animationSpec = tween(
                durationMillis = 3000,
                delayMillis = 10,
                easing = CubicBezierEasing(0f, 0f, 0f, 0f)
            )
        )
        delay(10)
        // Instant jump back to the start; toggling the key then relaunches this effect for the
        // next pass.
        scrollState.scrollTo(0)
        animateDirection = !animateDirection
    }

    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Colors.cardItemBgColor, RoundedCornerShape(10.dp))
            .padding(bottom = if (supportDownload.value && hasUpdate) 0.dp else 14.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {


        Row(
            modifier = Modifier
                .padding(top = 14.dp)
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 14.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            val local = LocalNavController.current

            gameIconView(item)

            Column(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Three trailing spaces leave a gap after the name at the end of each pass. Only
                // the effect above moves the text, because user scrolling is disabled here.
                Text(
                    item.game_name.toString() + "   ",
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .horizontalScroll(scrollState, enabled = false),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = Color.White, fontWeight = FontWeight.Bold)
                )
                Row(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // server / region picker
                    Box(
                        modifier = Modifier
                            .height(25.dp)
                            .wrapContentWidth()
                            .background(
                                Color(0xFF2F3855),
                                RoundedCornerShape(50.dp)
                            )
                            .clip(RoundedCornerShape(50.dp))
                            .clickable {
                                // Without a login, opening the server chooser is handed to the
                                // login flow to run afterwards. A logged-in tap opens it at once.
                                if (!UserInfo.isLogin) {
                                    loginWithCallback(local) {
                                        scope.launch {
                                            chooseServiceTask(item)
                                        }
                                    }
                                    return@clickable
                                }
                                scope.launch {
                                    chooseServiceTask(item)
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {

                        Row(
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {

                            // The label is the first server flagged isSelected; with no servers,
                            // or none selected, the fallback prompt 选择区服 is shown.
                            val ss = item.servers?.firstOrNull { it.isSelected }
                            val node = ss?.zh_name ?: "选择区服"
                            Text(
                                node,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                style = TextStyle(color = Colors.text_gray)
                            )


                            // Two 4 dp spacers together leave 8 dp before the arrow.
                            Spacer(Modifier.width(4.dp))

                            Spacer(Modifier.width(4.dp))

                            Image(
                                painter = painterResource(id = R.mipmap.ic_node_choose_arrow_right_left),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(12.dp)
                            )
                        }
                    }

                    // Collected so that every card recomposes when the acceleration state changes,
                    // which shows or hides the ping for the accelerated game.
                    val accStateValue = accState.collectAsState().value
                    // ping of the game that is currently accelerated
                    if (accStateValue == AccState.Success && accGameId.value == item.game_id) {
                        // Shows the second element of TestSpeedUtil.pingStr followed by ms, with
                        // the arrow image placed right after it.
                        Text(
                            "${TestSpeedUtil.pingStr.value.second}ms",
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            style = TextStyle(color = Colors.blue2)
                        )
                        Image(
                            painter = painterResource(id = R.drawable.ic_acc_arrow_up),
                            contentDescription = "",
                            modifier = Modifier
                                .height(12.dp)
                                .width(9.dp)
                        )
                    }
                }
            }

            // The button has a fixed width of 72 dp; the name column's weight(1f) takes whatever
            // width is left between the icon and the button.
            AccBtnCommon(item, height = 30.dp, width = 72.dp, isList = true)
        }

        // Tool links appear only when toolData has entries; gameToolsView also treats a null list
        // as empty.
        if (!item.toolData.isNullOrEmpty()) {
            gameToolsView(item)
        }

        // The list is non-empty at this point, so the flipping activity text always has at least
        // one entry to show.
        if (!item.activityList.isNullOrEmpty()) {
            gameActivity(item.activityList!!)
        }

        // Flow of this game's translation record, looked up by game_id as a string. It starts at
        // null, so the panel appears only after an emission carries a record, and it stays hidden
        // when transGameDao is null.
        val transData = transGameDao?.getTransDataByIdFlow(item.game_id.toString())
            ?.collectAsState(initial = null)?.value
        if (transData != null) {
            // Seeded once from state 3, the state labelled 汉化完成. Because remember has no key,
            // later state changes reach the switch only through the callbacks below.
            val checkedState = remember { mutableStateOf(transData.state == 3) }
            Column(
                modifier = Modifier
                    .padding(horizontal = 14.dp)
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .background(Colors.textColorBlackBg, RoundedCornerShape(12.dp))
                    .clip(RoundedCornerShape(12.dp))
                    .padding(bottom = 12.dp)
                    .padding(horizontal = 12.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "游戏汉化",
                        color = Colors.text_F1F3FF,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.width(16.dp))
                    Text(
                        when (transData.state) {
                            0 -> "开启汉化"
                            1 -> "翻译中${transData.progress}%..."
                            2 -> "还原中${transData.progress}%..."
                            3 -> "汉化完成"
                            else -> ""
                        },
                        modifier = Modifier.weight(1f),
                        color = Colors.textColorBlue,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Switch(
                        checked = checkedState.value,
                        onCheckedChange = { checked ->
                            // ignored while translating or restoring
                            if (transData.state != 1 && transData.state != 2) {
                                if (checked) {
                                    // This needs MainActivity.mainActivity to be set. The switch
                                    // turns on only when requestTranslateNecessaryPermission
                                    // invokes its callback, so until then it stays off.
                                    TransBallUtil.requestTranslateNecessaryPermission(MainActivity.mainActivity!!, transData.packageName) {
                                        checkedState.value = checked
                                    }
                                } else {
                                    // Switching off asks for the folder access first, then opens the
                                    // close dialog below, whose confirm runs transBack.
                                    TransBallUtil.requestTranslateNecessaryPermission(MainActivity.mainActivity!!, transData.packageName) {
                                        TranslateGame.showTransBackDialog.value = true
                                    }
                                }
                            }
                        },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = Colors.textColorBlue,
                            uncheckedThumbColor = Colors.white,
                            uncheckedTrackColor = Colors.white
                        )
                    )
                    // Close confirmation composed inside each panel. Its confirm action runs
                    // transBack for this game, and when transBack calls back, the switch is turned
                    // off.
                    TranslateGame.transBackTipsDialog {
                        TranslateGame.transBack(transData.game_id) {
                            checkedState.value = false
                        }
                    }
                }
                // Free-text note from the translation record, shown under the switch row.
                Text(
                    transData.note,
                    color = Color(0xFF9AA0C7),
                    fontSize = 12.sp
                )
            }
        }

        // Update strip, shown only when downloads are supported and checkHasUpdate reports an
        // update for this game.
        if (supportDownload.value && hasUpdate) {
            val downLoadInfo = downLoadInfoDao()?.getGameFlowById(item.game_id.toString())
                ?.collectAsState(initial = null)?.value
            // beforeSize and nowSize hold the two latest samples of currentSize; updateSpeed keeps
            // the last non-zero difference as formatted text.
            var beforeSize by remember { mutableStateOf(0L) }
            var nowSize by remember { mutableStateOf(0L) }
            var updateSpeed by remember { mutableStateOf("0 KB/s") }
            // The loop below is keyed only by game_id and does not restart when a new download row
            // arrives, so it reads the newest row through this holder instead of the value
            // captured at launch.
            val latestInfo by rememberUpdatedState(downLoadInfo)
            // download speed from the size difference between two samples one second apart
            LaunchedEffect(item.game_id) {
                // Each second the previous sample shifts into beforeSize and a new one is taken.
                // For example, samples 2097152 and then 2621440 differ by 524288 bytes, which goes
                // to getFormatFileSize with base 1024 and gets /s appended. While either sample is
                // 0, or the size has not changed, the old text stays.
                while (true) {
                    beforeSize = nowSize
                    // Without a row the previous sample is reused, which makes the difference 0
                    // and skips the speed update.
                    nowSize = latestInfo?.currentSize ?: beforeSize
                    if (beforeSize != 0L && nowSize != 0L && nowSize - beforeSize != 0L) {
                        updateSpeed = getFormatFileSize(nowSize - beforeSize, 1024) + "/s"
                    }
                    // The loop runs until the strip leaves composition, which cancels the effect.
                    delay(1000)
                }
            }
            // AccViewModel from the nearest ViewModelStoreOwner; it is passed to
            // accListClickUpdate along with the current download row.
            val viewModel: AccViewModel = viewModel()
            val navController = LocalNavController.current
            Box(
                modifier = Modifier
                    .height(32.dp)
                    .fillMaxWidth()
                    .background(
                        Colors.textColorBlackBg,
                        RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp)
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Logged-out taps open the login screen and start or resume nothing.
                        if (!UserInfo.isLogin) {
                            startLoginActivity(navController)
                            return@clickable
                        }
                        scope.launch {
                            accListClickUpdate(downLoadInfo, item, viewModel)
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // The initial tip 新版本，点击下载 stays until a download state sets another one; codes
                // without a tip assignment, and a missing row, keep whatever tip was set last.
                var tips by remember { mutableStateOf("新版本，点击下载") }
                val textColor = remember { mutableStateOf(Colors.textColorBlue) }
                // downProgress is treated as a percentage and divided by 100 for the indicator, so
                // 45 becomes 0.45. Each change glides linearly over 980 ms.
                val animatedProgress by animateFloatAsState(
                    downLoadInfo?.downProgress?.toFloat() ?: 0f,
                    tween(980, easing = LinearEasing)
                )
                // A 3 dp bar along the bottom edge for codes 22, 44 and 77, the codes whose tips
                // read downloading, failed and paused; every other code, and a missing row, draws
                // no bar.
                when (downLoadInfo?.downLoadState) {
                    11 -> {}
                    22 -> LinearProgressIndicator(
                        animatedProgress / 100f,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .align(Alignment.BottomCenter),
                        color = Colors.blue2,
                        backgroundColor = Colors.textColorBlackBg
                    )
                    33 -> {}
                    44 -> LinearProgressIndicator(
                        animatedProgress / 100f,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .align(Alignment.BottomCenter),
                        color = Colors.blue2,
                        backgroundColor = Colors.textColorBlackBg
                    )
                    77 -> LinearProgressIndicator(
                        animatedProgress / 100f,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .align(Alignment.BottomCenter),
                        color = Colors.blue2,
                        backgroundColor = Colors.textColorBlackBg
                    )
                    55 -> {}
                    66 -> {}
                    88 -> {}
                    else -> {}
                }
                Row {
                    Text(
                        tips,
                        fontSize = 12.sp,
                        style = TextStyle(color = textColor.value)
                    )
                    // Code 22 switches the tip to white text; any other code, or no row, uses
                    // blue.
                    if (downLoadInfo?.downLoadState == 22) {
                        textColor.value = Colors.white
                    } else {
                        textColor.value = Colors.textColorBlue
                    }
                    // These writes happen during composition, after the Text above has read tips
                    // and textColor, so a changed value appears in the recomposition that the
                    // write schedules. Codes 44 and 77 also draw a status icon after the text, and
                    // any unlisted code, or no row, draws the initial download icon.
                    when (downLoadInfo?.downLoadState) {
                        11 -> tips = "下载中"
                        22 -> tips = "下载中, $updateSpeed"
                        33 -> tips = "已完成，点击安装"
                        44 -> {
                            Image(
                                painter = painterResource(id = R.mipmap.ic_game_download_failed),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 3.dp)
                                    .size(16.dp)
                            )
                            tips = "下载失败，点击继续下载"
                        }
                        77 -> {
                            Image(
                                painter = painterResource(id = R.mipmap.ic_game_download_pause),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 3.dp)
                                    .size(16.dp)
                            )
                            tips = "已暂停，点击继续"
                        }
                        55 -> tips = "解压中"
                        66 -> tips = "已完成，点击安装"
                        88 -> tips = "安装中"
                        else -> Image(
                            painter = painterResource(id = R.mipmap.ic_game_download_init),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(start = 3.dp)
                                .size(16.dp)
                        )
                    }
                }
            }
        }

    }
}

/**
 * Passes the activity entries to TextFlipView with no extra modifier.
 */
@Composable
private fun gameActivity(list: List<ToolDataV2>) {

    TextFlipView(list, modifier = Modifier)
}

/**
 * Banner row, 150 dp tall and inset 16 dp at the sides. BannerPicView receives the collected
 * banner list and a height of 150 that matches the box.
 */
@Composable
fun AccTopBanner() {
    val bannerData = accListBannerList.collectAsState().value

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 5.dp)
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .height(150.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { },
        contentAlignment = Alignment.TopStart
    ) {
        BannerPicView(bannerData, 150)
    }
}

/**
 * Tool links below a thin divider. Up to three tools share the width equally through weight(1f);
 * four or more go into a horizontally scrollable row with fixed gaps. A 0.8 dp vertical divider
 * follows every tool except the last. Each tap reports the APPgame_tool analytics event with game
 * id, tool name, source and game type, then hands the tool to gameToolItemClickV2.
 */
@Composable
private fun gameToolsView(data: ServerData) {
    val list = data.toolData ?: emptyList()
    val local = LocalNavController.current
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(Modifier.fillMaxWidth().height(0.8.dp).background(Colors.bgGray))

        // For example, 3 tools give three equal boxes and 2 dividers, while 4 tools switch to the
        // scrolling row.
        if (list.size <= 3) {

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                list.forEachIndexed { index, v ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // A null entry in toolData still takes a slot and a divider, but
                                // ignores taps.
                                if (v != null) {
                                    addSensorsEventV2(
                                        "APPgame_tool",
                                        mapOf(
                                            "gameID" to data.game_id.toString(),
                                            "toolname" to v.tool_name.toString(),
                                            "source" to "加速tab",
                                            "gametype" to data.game_type.toString()
                                        )
                                    )
                                    gameToolItemClickV2(v, local)
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {

                        // Tool types 7, 1 and 2 are labelled with title; any other type, including
                        // a null entry, uses tool_name.
                        Text(
                            when (v?.tool_type) {
                                7 -> v?.title.toString()
                                1 -> v?.title.toString()
                                2 -> v?.title.toString()
                                else -> v?.tool_name.toString()
                            },
                            fontSize = 12.sp,
                            color = Colors.blue2,
                            fontWeight = FontWeight.Bold
                        )
                    }

                    // Dividers go only between neighbours: with 3 tools, indices 0 and 1 get one,
                    // and index 2, the lastIndex, does not.
                    if (list.size > 1 && index < list.lastIndex) {
                        Spacer(
                            Modifier
                                .height(15.dp)
                                .width(0.8.dp)
                                .background(Colors.bgGray)
                        )
                    }
                }
            }
        } else {

            // Without weights each box takes the width of its text, and horizontalScroll lets the
            // row extend past the card width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                list.forEachIndexed { index, v ->
                    Box(
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                if (v != null) {
                                    addSensorsEventV2(
                                        "APPgame_tool",
                                        mapOf(
                                            "gameID" to data.game_id.toString(),
                                            "toolname" to v.tool_name.toString(),
                                            "source" to "加速tab",
                                            "gametype" to data.game_type.toString()
                                        )
                                    )
                                    gameToolItemClickV2(v, local)
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {

                        Text(
                            when (v?.tool_type) {
                                7 -> v?.title.toString()
                                1 -> v?.title.toString()
                                2 -> v?.title.toString()
                                else -> v?.tool_name.toString()
                            },
                            fontSize = 12.sp,
                            color = Colors.blue2,
                            fontWeight = FontWeight.Bold
                        )
                    }

                    // Same divider rule as above; 26 dp of padding on each side provides the
                    // spacing that the weighted layout gets from equal widths.
                    if (list.size > 1 && index < list.lastIndex) {
                        Spacer(
                            Modifier
                                .padding(horizontal = 26.dp)
                                .height(15.dp)
                                .width(0.8.dp)
                                .background(Colors.bgGray)
                        )
                    }
                }
            }
        }
    }

}
