/*
 * Builds the acceleration screen for one game and the pieces it uses. The screen shows the game
 * header, a status card with network type, a latency chart and speed figures, a tool grid, a
 * translation-ball switch and a fixed bottom bar with stop and start buttons. The game row is
 * looked up again and again from gameAccListDao() by accGameId, and acceleration progress comes
 * from the shared accState and accTime values. Several composables call viewModel() for
 * AccViewModel, so under one ViewModelStoreOwner they share one model. Flags on that model connect
 * pieces: the stop button sets showStopAccTipsDialog, which the dialog hosted in GameCardView
 * reads, and getGameToolData feeds toolDataFlow, which drives the tool grid.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.TextFlipView
import com.talnono.gamevpn.ui.dialog.Dialog
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.gameAccListDao
import com.talnono.gamevpn.util.launchAPK
import com.talnono.gamevpn.util.timerFormat
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.accGameId
import com.talnono.gamevpn.viewmodel.accState
import com.talnono.gamevpn.viewmodel.accTime
import com.talnono.gamevpn.viewmodel.selectServer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import androidx.compose.runtime.MutableState
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import com.talnono.gamevpn.localNavController
import floatball.ScreenRecordManager
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.compose.foundation.Canvas
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.text.style.TextAlign
import android.annotation.SuppressLint
import com.talnono.gamevpn.util.getNetSting
import com.talnono.gamevpn.util.networkType
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.talnono.gamevpn.ui.CommonDialog
import com.talnono.gamevpn.ui.CommonDialogState
import com.talnono.gamevpn.mode.ToolDataV2
import androidx.compose.ui.unit.TextUnit

/**
 * Preview entry that composes the full screen. It reads whatever the shared flows, the DAO and the
 * navigation local provide at preview time.
 */
@Preview
@Composable
fun show() {
    AccelerateView()
}

/**
 * Main screen. The scrolling content sits under a 120dp bottom bar that overlaps the bottom of the
 * same Box. The permission and app dialogs are composed after the Box so they draw above it.
 */
@Composable
fun AccelerateView() {
    // AccelerateView uses LocalNavController, while transBallView further down uses
    // localNavController; the two are kept as they stand.
    val navController = LocalNavController.current
    // Collecting accState here makes mState a key of the effect below, so the effect runs again
    // each time the acceleration state changes.
    val mState = accState.collectAsState().value
    val model: AccViewModel = viewModel()
    val coroutineScope = rememberCoroutineScope()
    // Read on every recomposition. Null when the DAO or the game row is missing, and the header
    // then shows an empty name and no icon.
    val data =
        gameAccListDao()?.getGameById(accGameId.value)
    // Auto-launch runs only when all three hold: acceleration just succeeded, the user setting
    // asks for an immediate start, and accTime is still below 6. The last check keeps a later
    // state change, once time has passed, from launching the game again.
    LaunchedEffect(key1 = mState, block = {
        if (accState.value == AccState.Success && UserInfo.startGameImmediately && accTime.value < 6) {
            // A blank game_url marks a native game. Web games are never auto-launched here; they
            // open only from the bottom button.
            if (gameAccListDao()?.getGameById(accGameId.value)?.game_url.isNullOrEmpty()
            ) {
                gameAccListDao()?.let {
                    val game = it.getGameById(accGameId.value)
                    // A comma-separated game_package lists several packages, and with more than
                    // one no launch happens here. The user then picks through the start button's
                    // chooser instead. A null package gives a null size, which is not 1, so
                    // nothing launches.
                    if (game?.game_package?.split(",")?.size == 1) {
                        launchAPK(game.game_package) {
                        }
                    }
                }
            }
        }
        //加速失败
        if (accState.value == AccState.Fail && navController.currentBackStackEntry?.destination?.route == "accelerate") {
            // The route check makes the pop happen only while this screen is the current
            // destination, so a Fail seen after leaving the screen does not pop some other page.
            navController.popBackStack()
        }
        if (accState.value == AccState.Init) {
        }
    })

    var scrollableState by remember {
        mutableStateOf(true)
    }
    // Drives the marquee of the game name. The effect below keys on scrollableState, and flipping
    // that flag at its end restarts the effect, which loops the scroll.
    val scrollState = rememberScrollState()
    // 游戏名滚动到末尾后回到开头，再切换状态以重复滚动
    LaunchedEffect(key1 = scrollableState, block = {
        scrollState.animateScrollTo(
            scrollState.maxValue, tween(
                durationMillis = 3_000,
                delayMillis = 10,
                easing = CubicBezierEasing(0f, 0f, 0f, 0f)
            )
        )
        delay(10)
        scrollState.scrollTo(0)
        scrollableState = !scrollableState
    })

    //工具箱是否展开 缓存状态
    val isGameToolExpand = remember {
        // Kept with remember only, so the expanded state is lost when the screen leaves
        // composition or on a configuration change.
        mutableStateOf(
            value = false
        )
    }
    // The key true runs this once per entry into composition, using accGameId's value at that
    // moment. getGameToolData is what fills model.toolDataFlow, which the tool grid collects.
    LaunchedEffect(key1 = true, block = {
        model.checkIsSupportTransBall(accGameId.value)
        model.getGameToolData(accGameId.value)
    })
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The back handler only records the current time as the last operation time, and only
            // for web games (non-empty game_url); native games skip the database write. It runs in
            // the screen's coroutine scope.
            AppBar(title = "", onClickBack = {
                if (!gameAccListDao()?.getGameById(accGameId.value)?.game_url.isNullOrEmpty()
                ) {
                    coroutineScope.launch {
                        gameAccListDao()
                            ?.updateGameLastOperationTime(
                                accGameId.value,
                                System.currentTimeMillis()
                            )
                    }
                }
            }) {
                // Content passed to AppBar: icon, name and status column, then the service icon.
                // The column's weight(1f) takes the width left between the two images.
                AsyncImage(
                    model = data?.game_icon,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(42.dp)
                        .clip(RoundedCornerShape(12.dp))
                )
                Column(
                    Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // horizontalScroll lets a long name run past the column width; the scroll
                    // state is moved by the marquee effect, not by the user.
                    Text(
                        text = data?.game_name ?: "",
                        modifier = Modifier
                            .padding(end = 1.dp)
                            .horizontalScroll(scrollState),
                        color = Colors.text_F1F3FF,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // Reads selectServer and accTime on composition, so the label shows the
                    // server's zh_name and timerFormat's rendering of the elapsed time as of the
                    // last recomposition.
                    Text(
                        text = "${selectServer.value?.zh_name} | ${timerFormat(accTime.value)}",
                        color = Colors.text_F1F3FF,
                        fontSize = 12.sp
                    )
                }
                // indication = null with its own MutableInteractionSource shows no ripple on tap.
                AsyncImage(
                    model = R.mipmap.ic_acc_kefu,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .size(36.dp)
                        .clickable(interactionSource = remember {
                            MutableInteractionSource()
                        }, indication = null) {
                        })
            }
            // Scrolls on its own rememberScrollState, separate from the marquee's state. The 130dp
            // spacer at its end lets the last card scroll clear of the 120dp bottom bar.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(state = rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With no activities a 1dp spacer stands in, and the 8dp spacedBy gap still
                // applies around it. Otherwise TextFlipView gets the list from a second DAO read.
                if (gameAccListDao()?.getGameById(accGameId.value)?.activityList.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.height(1.dp))
                } else {
                    // The Long passed to Color puts 0xFF in the alpha byte and the three channel
                    // bytes below it, giving an opaque color.
                    TextFlipView(
                        gameAccListDao()
                            ?.getGameById(accGameId.value)?.activityList!!,
                        androidx.compose.ui.graphics.Color(
                            0XFF
                                    * 0x1000000L + (43 * 0x10000 + 86 * 0x100 + 151)
                        ),
                        shape = RoundedCornerShape(25.dp),
                        modifier = Modifier
                            .padding(top = 11.dp)
                            .padding(horizontal = 16.dp)
                    )
                }
                // Hosts the stop-confirmation dialog as well as the status card, since
                // GameCardView calls stopAccTipDialog.
                GameCardView()

                // 加速游戏页面工具箱
                val accPageToolDatas =
                    model.toolDataFlow.collectAsState().value
                // A null or empty tool list hides the whole tool card, including the expand
                // toggle.
                if (!accPageToolDatas.isNullOrEmpty()) {
                    // The card height follows item count and expansion. For 3 or fewer it is
                    // 116dp. For more than 3 it is 132dp collapsed, and expanded it is 264dp for 4
                    // to 6 items or 396dp for more. For example, 5 items expanded gives 264dp,
                    // while the grid inside takes 179dp plus 48dp of vertical padding plus a 16dp
                    // offset, which is 243dp.
                    Box(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth()
                            .height(
                                height = if (accPageToolDatas.size > 3) {
                                    // Expanded: one more grid row of room per three items, up to
                                    // the >6 case.
                                    if (isGameToolExpand.value) {
                                        if (accPageToolDatas.size > 6) {
                                            396.dp
                                        } else {
                                            264.dp
                                        }
                                    } else {
                                        132.dp
                                    }
                                } else {
                                    // Reached only for 3 or fewer items, so this branch resolves
                                    // to 116dp.
                                    if (accPageToolDatas.size <= 3) {
                                        116.dp
                                    } else {
                                        if (accPageToolDatas.size <= 6) {
                                            232.dp
                                        } else {
                                            348.dp
                                        }
                                    }
                                }
                            )
                            .background(
                                Colors.cardItemBgColor,
                                RoundedCornerShape(16.dp)
                            )
                            .clip(RoundedCornerShape(16.dp)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // A 6dp band of a fixed opaque color across the top edge of the card,
                        // under the toggle.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(6.dp)
                                .background(
                                    androidx.compose.ui.graphics.Color(0XFF
                                            * 0x1000000L + (46 * 0x10000 + 55 * 0x100 + 87)
                                    )
                                )
                        )
                        // The expand toggle exists only when there are more than 3 items, since 3
                        // items already fit the single collapsed row.
                        if (accPageToolDatas.size > 3) {
                            Box(
                                modifier = Modifier
                                    .width(144.dp)
                                    .height(20.dp)
                                    .align(Alignment.TopCenter)
                                    .clickable(
                                        interactionSource = remember {
                                            MutableInteractionSource()
                                        },
                                        indication = null
                                    ) {
                                        // Flipping the flag recomposes the card height, the grid's
                                        // item list and the arrow icon together.
                                        isGameToolExpand.value = !isGameToolExpand.value
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                // Background tab behind the arrow, cropped to a 20dp strip and
                                // pushed down 6dp so it starts below the top band.
                                Image(
                                    painter = painterResource(id = R.mipmap.ic_acc_arrow_box),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(top = 6.dp)
                                        .height(20.dp)
                                        .align(Alignment.TopCenter),
                                    contentScale = ContentScale.Crop
                                )
                                // Arrow up means the card is expanded and a tap collapses it;
                                // arrow down means the reverse.
                                Image(
                                    painter = painterResource(
                                        id = if (isGameToolExpand.value) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
                                    ),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(11.dp),
                                    contentScale = ContentScale.Crop
                                )
                            }
                        }
                        // The grid sits inside a vertically scrolling Column, so it must get a
                        // bounded height. Here that is 69dp for up to 3 items, 179dp for 4 to 6
                        // and 289dp beyond. With more than 3 items it is shifted down 16dp to
                        // clear the toggle tab.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(3),
                            modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 24.dp)
                                .offset(x = 0.dp, y = if (accPageToolDatas.size > 3) 16.dp else 0.dp)
                                .height(
                                    if (accPageToolDatas.size <= 3) {
                                        69.dp
                                    } else {
                                        if (accPageToolDatas.size > 6) {
                                            289.dp
                                        } else {
                                            179.dp
                                        }
                                    }
                                )
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(40.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // Collapsed with more than 3 items, only the first three show, through
                            // a subList view of the collected list. Otherwise every item is shown.
                            val datas =
                                if (accPageToolDatas.size > 3 && !isGameToolExpand.value) accPageToolDatas.subList(
                                    0,
                                    3
                                ) else accPageToolDatas
                            // configType is compared as a string: "1" renders a tool cell and "2"
                            // renders a common-app cell. Any other value composes nothing, but its
                            // grid cell is still laid out empty.
                            itemsIndexed(datas) { index, item ->
                                if (item.configType == 1.toString()) {//工具箱数据
                                    // AccelerateGridItem receives the whole visible list plus the index
                                    // rather than the single item.
                                    AccelerateGridItem(datas, index)
                                } else {//常用应用啊数据
                                    // Called with indicatorHeight 0.dp, so the icon starts at the
                                    // top of the cell with no spacer.
                                    if (item.configType == 2.toString()) {
                                        GameAppItemView(
                                            dataV2 = item,
                                            indicatorHeight = 0.dp,
                                            iconSize = 58.dp,
                                            fontSize = 12.sp,
                                            color = Colors.white
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                //游戏透明球
                if (model.isTransBallSupported.value) {
                    model.getTransBallConfig()
                    transBallView(model)
                }
                Spacer(modifier = Modifier.height(130.dp))
            }
        }
        // Fixed bottom bar aligned to the Box's bottom, drawn after the scrolling Column so it
        // covers that region.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .align(Alignment.BottomCenter)
                .background(Colors.textColorBlackBg)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // Stop button. It does not stop anything by itself; it raises
                // showStopAccTipsDialog, and the dialog's confirm action resets the time and stops
                // the VPN.
                Box(
                    modifier = Modifier
                        .height(50.dp)
                        .width(122.dp)
                        .clip(RoundedCornerShape(50.dp))
                        .background(
                            androidx.compose.ui.graphics.Color(0XFF
                                    * 0x1000000L + (66 * 0x10000 + 76 * 0x100 + 109)
                            ), RoundedCornerShape(50.dp)
                        )
                        .clickable {
                            model.showStopAccTipsDialog.value = true
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "停止",
                        style = TextStyle(
                            color = Colors.text_F1F3FF,
                            fontSize = 20.sp
                        )
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                // Start button. Both cases run only when the DAO and the game row exist; otherwise
                // the tap does nothing.
                Box(
                    modifier = Modifier
                        .height(50.dp)
                        .width(210.dp)
                        .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
                        .clickable(onClick = {
                            gameAccListDao()?.let {
                                val game = it.getGameById(accGameId.value)
                                if (game != null) {
                                    if (game.game_url.isNullOrEmpty()) {
                                        // Native game: a package list of one entry is launched
                                        // directly.
                                        if (game.game_package?.split(",")?.size == 1) {
                                            launchAPK(game.game_package) {
                                            }
                                        } else {
                                            // Several comma-separated packages: the full string
                                            // goes to the chooser dialog, and a null package
                                            // passes an empty string.
                                            Dialog.showChooseLaunchGameDialog(
                                                game.game_package ?: ""
                                            )
                                        }
                                    } else {
                                        // The URL is percent-encoded so its slashes and query
                                        // characters stay inside one route segment. The trailing
                                        // "/5" is a second route argument for the web view
                                        // destination.
                                        navController.navigate(
                                            "webView/${
                                                URLEncoder.encode(
                                                    game.game_url,
                                                    StandardCharsets.UTF_8.toString()
                                                )
                                            }" + "/" + 5
                                        ) {
                                        }
                                    }
                                }
                            }
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    // The label uses the same test as the click handler. If the DAO or game is
                    // missing, run yields null, the comparison with true fails, and the web-game
                    // label shows.
                    Text(
                        text = if (gameAccListDao()?.getGameById(accGameId.value)?.run { game_url.isNullOrEmpty() } == true) "开启游戏" else "立即注册",
                        style = TextStyle(
                            color = Colors.white,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
        }
    }
    // Each dialog reads its own visibility flag, so composing them unconditionally shows nothing
    // until a flag is set. The two translation-ball dialogs are bound to the model's permission
    // flags.
    Dialog.NoAppTipsDialog()
    transBallTipsDialog(showDialog = model.showDrawOverPermissionDialog)
    transBallAppUseTipsDialog(showDialog = model.showAppUsePermissionDialog)
}


/**
 * Writes value into the given boolean state; readers of that state recompose.
 */
fun setAccelerateViewValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Static item: a 40dp logo above a bold white label, centered in a column.
 */
@Composable
fun accHelperItem() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(id = R.mipmap.ic_logo_usrcenter),
            contentDescription = "",
            modifier = Modifier.size(40.dp),
        )
        Text(
            text = "加速放掉线",
            modifier = Modifier.padding(top = 16.dp),
            color = Colors.white,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}


// Settings card for the translation ball: title, usage link, icon and on/off switch.
@Composable
fun transBallView(model:AccViewModel){
    // The switch reflects the shared `recordingState` flow rather than local state. It only flips once
    // the manager emits a new value, not on tap.
    val isOpen by ScreenRecordManager.recordingState.collectAsState()
    // Used only by the "使用说明 >" link to navigate to the "transBallInfo" route.
    val navController = localNavController.current;
    Box(
        modifier =  Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp)
            .height(103.dp)
            .fillMaxWidth()
            .background(Colors.cardItemBgColor, shape = RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart
    ){
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top, //子元素垂直方向对齐方式
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "游戏工具",
                    fontSize = 12.sp,
                    style = TextStyle(color = Colors.textGray)
                )
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = "使用说明 >",
                    fontSize = 12.sp,
                    modifier = Modifier.clickable {
                        navController.navigate("transBallInfo")
                    },
                    style = TextStyle(color = Colors.blue2)
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_acc_trans),
                    contentDescription = "",
                    modifier = Modifier.size(30.dp)
                )
                Spacer(Modifier.width(8.dp))
                androidx.compose.material.Text(
                    text = "开启后一键翻译",
                    style = TextStyle(
                        color = Colors.white,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Spacer(modifier = Modifier.weight(1f))
                // Keying remember on isOpen and model rebuilds the handler whenever the recording
                // state changes, so the isOpen captured inside is current. The checked argument
                // passed in is not read; the decision comes from isOpen.
                Switch(
                    checked = isOpen,
                    onCheckedChange = remember(isOpen, model) {
                        { checked ->
                           if(isOpen){
                               ScreenRecordManager.stopRecording()
                           } else {
                               // Opening goes through the model's permission check instead of
                               // starting the service directly. The switch stays off until
                               // `recordingState` becomes true.
                               model.checkPermissionAndShowTransBall()
                           }
                        }
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Colors.textColorBlue,
                        uncheckedThumbColor = Colors.white,
                        uncheckedTrackColor = Colors.white
                    )
                )
            }
        }
    }
}


// A common app of the game's tool box: its icon above its name; a tap opens it the way the tool
// grid does.
@Composable
fun GameAppItemView(
    dataV2: ToolDataV2,
    indicatorHeight: Dp,
    iconSize: Dp,
    fontSize: TextUnit,
    color: androidx.compose.ui.graphics.Color
) {
    // Resolved here so GameToolClickAction can navigate for tools that open a screen.
    val navController = LocalNavController.current
    // GameToolClickAction is called during composition, and the function it returns becomes the
    // click handler; the tap runs that returned function.
    Column(
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = GameToolClickAction(dataV2, navController)
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Lets callers push the icon down by a given height; the tool grid passes 0.dp.
        Spacer(modifier = Modifier.height(indicatorHeight))
        AsyncImage(
            model = dataV2.icon_url,
            contentDescription = "",
            modifier = Modifier
                .size(iconSize)
                .clip(RoundedCornerShape(12.dp))
        )
        // maxLines = 1 keeps every cell to one text line so grid rows stay aligned; a null
        // tool_name shows as empty.
        Text(
            text = dataV2.tool_name ?: "",
            color = color,
            fontSize = fontSize,
            maxLines = 1,
            modifier = Modifier.padding(top = 8.dp)
        )
    }
}

/**
 * Fixed 310x130dp latency chart, clipped to its bounds so curve overshoot from the control-point
 * nudges is cut off.
 */
@Composable
fun SpeedChart(modifier: Modifier = Modifier) {
    val model: AccViewModel = viewModel()
    // Keyed on true, so updateChart starts once when the chart enters composition; the draw
    // functions read maxChartY and afterPingData2 from the model when they draw.
    LaunchedEffect(true) {
        model.updateChart()
    }
    // Transforms applied to drawContext.canvas persist for the rest of onDraw, so every helper
    // below draws in the flipped, shifted space. ox leaves 35dp at the left for the axis labels,
    // and the extra 10f lifts the baseline by 10 pixels.
    Canvas(
        modifier = modifier
            .width(310.dp)
            .height(130.dp)
            .clipToBounds(), onDraw = {
            val canvas = drawContext.canvas
            // Move the origin to the bottom-left corner and make y grow upwards
            canvas.translate(0f, size.height)
            canvas.scale(1f, -1f)

            val ox = 35.dp.toPx()
            canvas.translate(ox, 10f)

            drawXLine(10f, 10.dp.toPx(), canvas)
            drawTextOfYLeft(model.maxChartY, canvas)
            drawAfterAccLine(canvas, model, 30)
        })
}

/**
 * Draws a before-acceleration latency curve from beforePingData2 as a 1dp red stroke on the native
 * canvas. The num steps share 300dp of width, and values are scaled so maxChartY maps to 90dp. It
 * needs at least one data point, since data[0] is read, and a non-zero maxChartY, otherwise rateY
 * is infinite.
 */
fun drawBeforeAccLine(scope: DrawScope, canvas: Canvas, model: AccViewModel, num: Int = 15) {
    val data = model.beforePingData2
    val width = with(scope) { 300.dp.toPx() }
    // intervalX and intervalBefore hold the same value. The first is used for control points and
    // the second for segment end points.
    val intervalX = width / num
    val nfc = canvas.nativeCanvas
    val paint = Paint().apply {
        strokeWidth = with(scope) { 1.dp.toPx() }
        style = Paint.Style.STROKE
        color = Color.argb(255, 182, 70, 70)
        isAntiAlias = true
    }
    val pathLine = Path()
    val beforeContainHeight = with(scope) { 90.dp.toPx() }
    // Value-to-pixel scale. With 90dp at density 2 (180px) and maxChartY 300, a 150 ms sample
    // plots at y = 90px.
    val rateY = beforeContainHeight / model.maxChartY
    val intervalBefore = width / num
    // Starts at x = 0 on the first sample. Each later sample i ends a segment at x = i times the
    // interval.
    pathLine.moveTo(0f, data[0] * rateY)
    // Builds one segment per adjacent pair, so n samples give n-1 segments.
    for (idx in 0 until data.size - 1) {
        val index = idx
        // Equal neighbours get a straight line, since the bend offsets below would add a bump to a
        // flat run.
        if (data[index] == data[index + 1]) {
            pathLine.lineTo((index + 1) * intervalBefore, data[index] * rateY)
        } else if (data[index] < data[index + 1]) {
            // Rising step: the control points sit at the quarter and three-quarter x of the step,
            // shifted 20px inward and bent so the curve leaves and enters flatter. With interval
            // 40px, index 0, values 10 and 20 and a scale of 1, the controls are (30, -7.5) and
            // (10, 37.5), ending at (40, 20).
            pathLine.cubicTo(
                (index * intervalX + (index * intervalX + (index + 1) * intervalX) / 2) / 2 + 20f,
                (data[index] * rateY + (data[index + 1] * rateY + data[index] * rateY) / 2) / 2 - 20f,
                ((index + 1) * intervalX + (index * intervalX + (index + 1) * intervalX) / 2) / 2 - 20f,
                (data[index + 1] * rateY + (data[index] * rateY + data[index + 1] * rateY) / 2) / 2 + 20f,
                (index + 1) * intervalBefore,
                data[index + 1] * rateY,
            )
        } else {
            // Falling step: same x placement, with the 20px vertical bend reversed so the curve
            // stays on the correct side of the drop.
            pathLine.cubicTo(
                (index * intervalX + (index * intervalX + (index + 1) * intervalX) / 2) / 2 + 20f,
                (data[index] * rateY + (data[index + 1] * rateY + data[index] * rateY) / 2) / 2 + 20f,
                ((index + 1) * intervalX + (index * intervalX + (index + 1) * intervalX) / 2) / 2 - 20f,
                (data[index + 1] * rateY + (data[index] * rateY + data[index + 1] * rateY) / 2) / 2 - 20f,
                (index + 1) * intervalBefore,
                data[index + 1] * rateY,
            )
        }
    }
    // Drawn through the native canvas because the path and paint are android.graphics types rather
    // than Compose ones.
    nfc.drawPath(pathLine, paint)
}


//绘制左侧的文字
fun DrawScope.drawTextOfYLeft(chartWidth: Int, nativeCanvas: Canvas) {

    // Draws four y-axis labels, one per gridline, on the Compose canvas passed in, using its
    // native canvas for text. The gradient has two identical stops, so the text is one solid
    // color.
    val paint = Paint()
    paint.strokeWidth = 2F
    paint.style = Paint.Style.FILL

    val shader =
        LinearGradient(
            0f,
            0f,
            20f,
            15f,
            intArrayOf(
                Color.argb(255,154,160,199),
                Color.argb(255,154,160,199)
            ),
            null,
            Shader.TileMode.CLAMP
        )

    paint.shader = shader
    paint.textSize = 11.dp.toPx()
    paint.isAntiAlias = true

    val rect = Rect()
    nativeCanvas.save()

    // Translations stack: after k steps the origin is k times 30dp above the baseline, matching
    // the gridlines drawXLine draws. The outer save/restore undoes all three steps at the end.
    for (k in 0 until 4) {

        if (k > 0) {
            nativeCanvas.translate(0F, 30.dp.toPx())
        }

        // Labels are 0 and chartWidth/3*k in integer math. With maxChartY 100 they read 0, 33, 66
        // and 99, so the top label can fall short of the maximum.
        val txt = if (k == 0) "$k" else "${chartWidth/3*k}"

        // The chart's y axis points up, so text would draw upside down. The inner scale(1,-1)
        // flips it back for this label only, and restore undoes the flip before the next
        // translate.
        nativeCanvas.save()
        nativeCanvas.scale(1f, -1f)
        paint.getTextBounds(txt, 0, txt.length, rect)

        // Subtracting the measured width right-aligns every label so it ends 42px left of the
        // chart origin, inside the 35dp margin. The y term places the baseline relative to the
        // gridline using half the text height.
        nativeCanvas.nativeCanvas.drawText(
            txt, -rect.width().toFloat() - 42f,
            rect.height().toFloat() / 2 - 10f, paint
        )
        nativeCanvas.restore()

    }

    nativeCanvas.restore()


}

//绘制X刻度线
fun DrawScope.drawXLine(left: Float, top: Float, nativeCanvas: Canvas) {
    // Draws four horizontal gridlines: one at the baseline and three more, each 30dp above the
    // last. That matches the four labels from drawTextOfYLeft.
    val paint = androidx.compose.ui.graphics.Paint()
    paint.strokeWidth = 1.dp.toPx()
    paint.style = PaintingStyle.Stroke
    paint.color = androidx.compose.ui.graphics.Color(57, 75, 86, 255)

    // The line length is the canvas width minus top and this 80px padding. With a 310dp canvas at
    // density 2 and top of 10dp, that gives 620 - 20 - 80 = 520px.
    val hPadding = 80f
    val path = androidx.compose.ui.graphics.Path()
    // The path starts at the current origin, so each translate below reuses the same path at a new
    // height.
    path.lineTo(this.size.width - top - hPadding, 0F)
    nativeCanvas.drawPath(path, paint)
    nativeCanvas.save()
    // save before and restore after the loop undo the accumulated 90dp of translation so later
    // drawing starts at the baseline again.
    for (k in 0 until 3) {

            nativeCanvas.translate(0F, 30.dp.toPx())

            nativeCanvas.drawPath(path, paint)


    }
    nativeCanvas.restore()

}

//绘制加速后延时曲线
fun DrawScope.drawAfterAccLine(
    nativeCanvas: Canvas,
    model: AccViewModel,
    chartWidth: Int
) {

    // Draws the after-acceleration curve twice: once as a filled area under the curve and once as
    // a 3dp gradient stroke along it. The fill path is closed down to the baseline, and the stroke
    // path stays open.
    val afterPingData = model.afterPingData2

    val chartWidthFloat = 300f
    // Horizontal step is 300dp divided into chartWidth steps. For example, chartWidth 30 at
    // density 3 gives 900 / 30 = 30px per sample. dx2 below holds the same value.
    val dx = chartWidthFloat.dp.toPx() / chartWidth

    val paint = Paint()
            paint.strokeWidth = 1.dp.toPx()
            paint.color = Color.argb(255,182, 70, 70)
            paint.isAntiAlias = true

    val paint2 = Paint()
    // The stroke gradient runs diagonally across the whole canvas, from darker blue at the
    // bottom-left origin to pale blue toward the top-right, because the canvas is flipped.
    val shader =
        LinearGradient(
            0f,
            0f,
            this.size.width,
            this.size.height,
            intArrayOf(
                Color.argb(255,25, 89, 165),
                Color.argb(255,0, 141, 248),
                Color.argb(255,32, 182, 246),
                Color.argb(255,67, 207, 254),
                Color.argb(255,128, 224, 255),
                Color.argb(255,178, 237, 255),
                Color.argb(255,204, 243, 255)
            ),
            null,
            Shader.TileMode.CLAMP
        )
    paint2.strokeWidth = 3.dp.toPx()
    paint2.isAntiAlias = true
    paint2.style = Paint.Style.STROKE
    paint2.shader = shader


    // maxChartY maps to 90dp, the height of the three upper gridlines, so the top value meets the
    // top line. A zero maxChartY makes this infinite.
    val convertY = 90.dp.toPx() / model.maxChartY.toFloat()
    val dx2 = 300.dp.toPx() / chartWidth.toFloat()
    val path = Path()
    val path2 = Path()
    // 渐变的
    val shader2 = LinearGradient(
        0f,
        Dp(90f).toPx(),
        0f, 0f,
        Color.argb(200,18,204,204),
        Color.argb(10,18,204,204),
        Shader.TileMode.CLAMP
    )
    // The fill fades from alpha 200 at 90dp down to alpha 10 at the baseline. The paint keeps
    // Paint's default FILL style, so it fills the closed area.
    paint.shader = shader2
    // The fill path begins on the baseline and rises to the first sample, so closing it at the end
    // encloses the area under the curve.
    path.moveTo(0f, 0f)
    path.lineTo(0f, afterPingData[0] * convertY)
    // The stroke path begins directly on the first sample so no vertical edge is stroked at x = 0.
    path2.moveTo(0f, afterPingData[0] * convertY)
    //关键的绘制平滑曲线的代码
    for(i in 0 until afterPingData.size - 1){

        // Flat runs use straight lines on both paths, and continue skips the curve branches.
        if(afterPingData[i] == afterPingData[i + 1]) {

            val xx2 = (i + 1) * dx2
            path.lineTo(
                xx2,
                afterPingData[i] * convertY
            )
            path2.lineTo(
                xx2,
                afterPingData[i] * convertY
            )
            continue
        }

        // Rising and falling steps use the same quarter and three-quarter control x positions as
        // the before-acceleration curve, but with a 2px nudge instead of 20px. Both paths get the
        // identical curve so the stroke sits exactly on the fill's edge.
        if(afterPingData[i] < afterPingData[i + 1]){

            val xx1= i * dx
            val xx2 = (i + 1) * dx
            path.cubicTo(
                (xx1 + (xx1 + xx2) / 2) / 2 + 2f,
                    (afterPingData[i] * convertY + (afterPingData[i] * convertY + afterPingData[i + 1] * convertY) / 2) / 2 - 2f,
                ((xx1 + xx2) / 2 + xx2) / 2 - 2f,
                ((afterPingData[i] * convertY + afterPingData[i + 1] * convertY) / 2 + afterPingData[i + 1] * convertY) / 2 + 2f,
                xx2,
                afterPingData[i + 1] * convertY
            )
            path2.cubicTo(
                (xx1 + (xx1 + xx2) / 2) / 2 + 2f,
                    (afterPingData[i] * convertY + (afterPingData[i] * convertY + afterPingData[i + 1] * convertY) / 2) / 2 - 2f,
                ((xx1 + xx2) / 2 + xx2) / 2 - 2f,
                ((afterPingData[i] * convertY + afterPingData[i + 1] * convertY) / 2 + afterPingData[i + 1] * convertY) / 2 + 2f,
                xx2,
                afterPingData[i + 1] * convertY
            )
        }
        else{

            val xx1= i * dx
            val xx2 = (i + 1) * dx
            path.cubicTo(
                (xx1 + (xx1 + xx2) / 2) / 2 + 2f,
                    (afterPingData[i] * convertY + (afterPingData[i] * convertY + afterPingData[i + 1] * convertY) / 2) / 2 + 2f,
                ((xx1 + xx2) / 2 + xx2) / 2 - 2f,
                ((afterPingData[i] * convertY + afterPingData[i + 1] * convertY) / 2 + afterPingData[i + 1] * convertY) / 2 - 2f,
                xx2,
                afterPingData[i + 1] * convertY
                )
            path2.cubicTo(
                (xx1 + (xx1 + xx2) / 2) / 2 + 2f,
                    (afterPingData[i] * convertY + (afterPingData[i] * convertY + afterPingData[i + 1] * convertY) / 2) / 2 + 2f,
                ((xx1 + xx2) / 2 + xx2) / 2 - 2f,
                ((afterPingData[i] * convertY + afterPingData[i + 1] * convertY) / 2 + afterPingData[i + 1] * convertY) / 2 - 2f,
                xx2,
                afterPingData[i + 1] * convertY
            )
        }
    }

    // Both paths end at 300dp on the baseline: the fill closes down to it, and the stroke ends
    // with a drop to zero. 0f.dp.toPx() is just 0.
    path.lineTo(chartWidthFloat.dp.toPx(), 0f.dp.toPx())
    path2.lineTo(chartWidthFloat.dp.toPx(), 0f.dp.toPx())
    // Fill is drawn first so the stroke is painted on top of it.
    nativeCanvas.nativeCanvas.drawPath(path, paint)

    nativeCanvas.nativeCanvas.drawPath(path2, paint2)
    paint2.style = Paint.Style.FILL

}

//绘制延时数据行
@Composable
fun ShowAccDelayView(
    modifier: Modifier = Modifier
) {

    // Three readouts spread with SpaceAround: speed boost, latency and packet loss, in that order.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {

        SpeedTestItemView(1)

        SpeedTestItemView(2)

        SpeedTestItemView(3)

    }
}


// One speed-test item: label on top, value with its unit and an arrow below.
// viewType: 1 = speed boost, 2 = latency, 3 = packet loss.
@Composable
fun RowScope.SpeedTestItemView(viewType:Int){
    // Any viewType other than 1 to 3 gets an empty label and falls into the else branches below.
    val f:String = when(viewType){
        1 ->{"加速提升"}
        2 ->{"加速延迟"}
        3 ->{"丢包率"}
        else -> {""}
    }

    // Obtained through viewModel(), which gives the AccViewModel of the current owner, so the
    // readouts follow the afterPing the rest of the screen uses.
    val viewModel = viewModel<AccViewModel>()
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Row( horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
            Text(text = f, modifier = Modifier.offset(y=3.dp), style = TextStyle(color = Colors.text_gray, fontSize = 12.sp))
            // A 6dp marker next to the label. It is colored only for latency (type 2) and
            // transparent for the others, so the labels still line up.
            Spacer(modifier = Modifier
                .padding(start = 5.dp)
                .size(6.dp)
                .background(
                    when(viewType){1 ->{androidx.compose.ui.graphics.Color.Transparent}
                        2 ->{Colors.textColorBlue}
                        else -> {androidx.compose.ui.graphics.Color.Transparent}
                    }
                    , RoundedCornerShape(2.dp)))
        }

        Row(modifier = Modifier.padding(top = 16.dp),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
            when(viewType){
                1 ->{
                    // For afterPing below 300 the boost is 90 minus a random 2 to 5, so 85 to 88,
                    // and a new number is drawn on every recomposition. At 300 or more it shows 0.
                    val f =
                        if((viewModel.afterPing.value).toInt() < 300)
                            (90 - (2..5).random()).toString() else "0"
                    Text(text = f,
                        modifier = Modifier.padding(end = 4.dp),
                        textAlign = TextAlign.End,
                        style = TextStyle(color =  Colors.text_F1F3FF, fontSize = 17.sp))
                }
                2 ->{
                    // afterPing is truncated toward zero, so 42.9 shows as 42.
                    val h =  (viewModel.afterPing.value).toInt().toString()
                    Text(text = h,
                        modifier = Modifier.padding(end = 4.dp),
                        textAlign = TextAlign.End,
                        style = TextStyle(color =  Colors.text_F1F3FF, fontSize = 17.sp))
                }
                else ->{Text(text = "0", modifier = Modifier.padding(end = 4.dp), textAlign = TextAlign.End, style = TextStyle(color =  Colors.text_F1F3FF, fontSize = 17.sp))
                }
            }

            // Only latency uses ms; the boost and packet-loss figures both show %.
            val  h = when(viewType){
                2 ->{"ms"}
                else -> {"%"}
            }
            Text(text = h, color = Colors.text_F1F3FF, fontSize = 12.sp)
            Spacer(Modifier.width(6.dp))
            Image(painter = painterResource(id = R.drawable.ic_acc_arrow_up), contentDescription = "", modifier = Modifier
                .height(12.dp)
                .width(9.dp)
                .offset(y = (-3).dp)
            )

        }
    }

}


@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun GameCardView() {
    // Hosting the stop-confirmation dialog here means it exists wherever this card is composed,
    // which in AccelerateView is always.
    stopAccTipDialog()
    rememberCoroutineScope()
    // This label shows until the first network type is read.
    val mStngString = remember { mutableStateOf("蜂窝") }
    // Refresh the network type every 5 seconds
    LaunchedEffect(Unit) {
        while (true) {
            // Writing the state recomposes only the readers of mStngString, here the network
            // label.
            // getNetSting updates networkType on IO, so this shows the type read on the pass before.
            getNetSting()
            mStngString.value = networkType
            delay(5000)
        }
    }
    // Card with the mode and network header, the latency chart and the three readouts, stacked top
    // to bottom.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .wrapContentHeight()
            .fillMaxWidth()
            .background(Colors.cardItemBgColor, RoundedCornerShape(16.dp))
            .padding(bottom = 24.dp)
            .clip(RoundedCornerShape(16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 105dp header uses its own opaque color with only the top corners rounded, so it
        // blends into the card's rounded top.
        Row(
            modifier = Modifier
                .height(105.dp)
                .fillMaxWidth()
                .background(
                    androidx.compose.ui.graphics.Color(0xFF2E3757), RoundedCornerShape(
                        topStart = 16.dp, topEnd = 16.dp
                    )
                ),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {

                // accMode 1 shows "高级" and every other value shows "普通"; it is read once per
                // composition, not observed.
                val sting = if (UserInfo.accMode == 1) "高级" else "普通"

                Text(
                    text = "加速模式", color = Colors.text_gray, fontSize = 12.sp
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = sting, color = Colors.text_F1F3FF, fontSize = 16.sp, fontWeight = FontWeight.Bold
                )
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = "网络环境", color = Colors.text_gray, fontSize = 12.sp
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = mStngString.value,
                    color = Colors.text_F1F3FF,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        // Both get AccViewModel from viewModel(), so they share the model that updateChart and the
        // ping data live on.
        SpeedChart()
        ShowAccDelayView(Modifier.padding(top = 16.dp))
    }
}


// This file shows part of the Accelerate screen: the dialogs that confirm stopping
// acceleration and explain the floating-window and app-use permissions.

@Composable
fun stopAccTipDialog() {

    // Same AccViewModel as the stop button in AccelerateView under the same owner, so the flag
    // that button sets is the one this dialog watches.
    val viewModel: AccViewModel = viewModel()

    val coroutineScope = rememberCoroutineScope()
    // Visibility follows showStopAccTipsDialog. The builder lambda sets title, message and button
    // texts on the dialog's data.
    CommonDialog(showDialog = viewModel.showStopAccTipsDialog,
        data = {
            title = "是否停止加速"
            context = "停止加速可能会使游戏断线，是否继续？"
            posBtnClick = {
                coroutineScope.launch {
                    // The time is reset first, then stopVpnWithAd runs, both in the same coroutine
                    // and so in this order. The trailing Unit makes the click lambda evaluate to
                    // Unit rather than to the launched Job.
                    viewModel.resetAccTime()
                    viewModel.stopVpnWithAd()
                }
                Unit
            }
            posBtnText = "停止加速"
            negBtnText = "取消"
        })
}

/**
 * Explains the floating-window permission needed by the translation ball, with a colored tutorial
 * link in the body. Confirm runs OverlayPermissionConfirmClick for the given flag, and cancel
 * clears the flag.
 */
@Composable
fun transBallTipsDialog(showDialog: MutableState<Boolean>) {
    // The annotation tagged "tag" wraps only the colored link text, and pop() closes it so no
    // later text carries the link.
    val annotatedTextDialog = buildAnnotatedString {
        pushStringAnnotation(
            tag = "tag",
            annotation = "https://www.accel-guide.example/mobile/act/2022/20220722/screen.html"
        )
        withStyle(
            SpanStyle(
                color = androidx.compose.ui.graphics.Color(0xFF5AA4FF),
            )
        ) {
            append("开启教程>")
        }
        pop()
    }
    // OverlayPermissionConfirmClick is called during composition, and its returned function
    // becomes the confirm handler.
    CommonDialog(showDialog = showDialog,
        data = {
            icon = R.mipmap.ic_dialog_logo
            title = "使用游戏工具需开启悬浮窗权限"
            this.colorfulcontext = annotatedTextDialog
            posBtnText = "去设置"
            negBtnText = "取消"
            posBtnClick = OverlayPermissionConfirmClick(showDialog)
            negBtnClick = {
                showDialog.value = false
            }
        })
}

/**
 * Same layout as the overlay dialog, but for the app-use permission. The whole message, with its
 * link, goes into colorfulTitle and no plain title or body is set. Confirm runs
 * UsageAccessConfirmClick.
 */
@Composable
fun transBallAppUseTipsDialog(showDialog: MutableState<Boolean>) {
    val annotatedTextDialog = buildAnnotatedString {
        append("使用翻译需要开启 “应用使用”权限，更快翻译。")
        pushStringAnnotation(tag = "tag", annotation = "https://www.accel-guide.example/mobile/act/2022/20220722/screen.html")
        withStyle(SpanStyle(color = androidx.compose.ui.graphics.Color(0xFF5AA4FF))) {
            append("开启教程>")
        }
        pop()
    }
    // Cancel clears the passed flag directly; it is the same MutableState AccelerateView passes
    // from the model.
    CommonDialog(showDialog = showDialog,
        data = {
            icon = R.mipmap.ic_dialog_logo
            this.colorfulTitle = annotatedTextDialog
            posBtnText = "去设置"
            negBtnText = "取消"
            posBtnClick = UsageAccessConfirmClick(showDialog)
            negBtnClick = {
                showDialog.value = false
            }
        })
}


// Usage instructions page for the in-game translation ball.
@Composable
fun transBallInfoPage(){

    // Static page reached through the "transBallInfo" route from the switch card's instructions
    // link.
    Box(modifier=Modifier.fillMaxSize().background(Colors.accMainBgColor)) {
        Column(modifier=Modifier.fillMaxSize().padding(horizontal=16.dp),verticalArrangement= Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally){
            AppBar("使用说明") {
            }
            // The instructions are one concatenated string, and the blank lines come from the
            // embedded newline pairs.
            Text(text = "游戏工具目前支持游戏翻译功能 \n" +
                    "\n" +
                    "翻译功能需要开启权限如下:" +
                    "\n" +
                    "\n" +
                    " 1.存储权限 " +
                    "\n" +
                    "\n" +
                    "2.悬浮窗权限 " +
                    "\n" +
                    "\n" +
                    "3.应用使用权限 " +
                    "\n" +
                    "\n" +
                    "当前翻译功能只能在加速器已加速游戏界面使用， " +
                    "否则不可使用。 " +
                    "\n" +
                    "\n" +
                    "进入游戏后点击翻译球按钮，等待翻译结果，翻译成功后使用游戏对应页面功能，如果点击游戏无响应，请再次点击。",
                modifier = Modifier.padding(top = 24.dp),
                style = TextStyle(
                    color = Colors.text_gray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold


                ) )


        }
    }
}

/**
 * Returns the current value of the given boolean state and changes nothing.
 */
fun AccelerateView_lambda_1(state: MutableState<Boolean>): Boolean {
    return state.value
}
