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
import androidx.compose.ui.graphics.Color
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

@Preview
@Composable
fun show() {
    AccelerateView()
}

@Composable
fun AccelerateView() {
    val navController = LocalNavController.current
    val mState = accState.collectAsState().value
    val model: AccViewModel = viewModel()
    val coroutineScope = rememberCoroutineScope()
    // The game row is read synchronously on every recomposition; null means no icon and an empty
    // name.
    val data =
        gameAccListDao()?.getGameById(accGameId.value)
    // Keyed on mState, so this block re-evaluates on every acceleration state change, not once per
    // screen entry.
    LaunchedEffect(key1 = mState, block = {
        if (accState.value == AccState.Success && UserInfo.startGameImmediately && accTime.value < 6) {
            if (gameAccListDao()?.getGameById(accGameId.value)?.game_url.isNullOrEmpty()
            ) {
                gameAccListDao()?.let {
                    val game = it.getGameById(accGameId.value)
                    // A comma-separated game_package lists several packages, so nothing is
                    // launched automatically; a value without a comma splits into exactly one
                    // element.
                    if (game?.game_package?.split(",")?.size == 1) {
                        launchAPK(game.game_package) {
                        }
                    }
                }
            }
        }
        //加速失败
        if (accState.value == AccState.Fail && navController.currentBackStackEntry?.destination?.route == "accelerate") {
            navController.popBackStack()
        }
        if (accState.value == AccState.Init) {
        }
    })

    var scrollableState by remember {
        mutableStateOf(true)
    }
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
        mutableStateOf(
            value = false
        )
    }
    // A constant key makes this run once each time the screen enters composition; both loads use
    // the game id current at that moment.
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
            AppBar(title = "", onClickBack = {
                if (!gameAccListDao()?.getGameById(accGameId.value)?.game_url.isNullOrEmpty()
                ) {
                    coroutineScope.launch {
                        // The DAO update runs in rememberCoroutineScope, which is cancelled when
                        // this composable leaves the composition.
                        gameAccListDao()
                            ?.updateGameLastOperationTime(
                                accGameId.value,
                                System.currentTimeMillis()
                            )
                    }
                }
            }) {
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
                    Text(
                        text = data?.game_name ?: "",
                        modifier = Modifier
                            .padding(end = 1.dp)
                            .horizontalScroll(scrollState),
                        color = Colors.text_F1F3FF,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "${selectServer.value?.zh_name} | ${timerFormat(accTime.value)}",
                        color = Colors.text_F1F3FF,
                        fontSize = 12.sp
                    )
                }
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
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(state = rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The else branch fetches the game again and relies on that second lookup still
                // having a non-empty activityList for the !!.
                if (gameAccListDao()?.getGameById(accGameId.value)?.activityList.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.height(1.dp))
                } else {
                    TextFlipView(
                        gameAccListDao()
                            ?.getGameById(accGameId.value)?.activityList!!,
                        Color(
                            0XFF
                                    * 0x1000000L + (43 * 0x10000 + 86 * 0x100 + 151)
                        ),
                        cornerRadius = RoundedCornerShape(25.dp),
                        modifier = Modifier
                            .padding(top = 11.dp)
                            .padding(horizontal = 16.dp)
                    )
                }
                GameCardView()

                // 加速游戏页面工具箱
                val accPageToolDatas =
                    model.accPageToolData.collectAsState().value
                if (!accPageToolDatas.isNullOrEmpty()) {
                    Box(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth()
                            .height(
                                height = if (accPageToolDatas.size > 3) {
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
                                    // Three or fewer items fit in one row and have no arrow tab,
                                    // so the box is 116 dp.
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
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(6.dp)
                                .background(
                                    Color(0XFF
                                            * 0x1000000L + (46 * 0x10000 + 55 * 0x100 + 87)
                                    )
                                )
                        )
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
                                        isGameToolExpand.value = !isGameToolExpand.value
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                Image(
                                    painter = painterResource(id = R.mipmap.ic_acc_arrow_box),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(top = 6.dp)
                                        .height(20.dp)
                                        .align(Alignment.TopCenter),
                                    contentScale = ContentScale.Crop
                                )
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
                            val datas =
                                if (accPageToolDatas.size > 3 && !isGameToolExpand.value) accPageToolDatas.subList(
                                    0,
                                    3
                                ) else accPageToolDatas
                            itemsIndexed(datas) { index, item ->
                                if (item.configType == 1.toString()) {//工具箱数据
                                    // ToolBoxView receives the whole visible list plus the index
                                    // rather than the single item.
                                    ToolBoxView(datas, index, 40.dp, 58.dp)
                                } else {//常用应用啊数据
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
                if (model.isSupportTrans.value) {
                    // This call sits in the composition body, so it runs again on every
                    // recomposition of this column while isSupportTrans is true.
                    model.getTransBallConfig()
                    transBallView(model)
                }
                // 130 dp of trailing space keeps the last content scrollable out from under the
                // 120 dp bottom bar that overlays this column.
                Spacer(modifier = Modifier.height(130.dp))
            }
        }
        // The bottom bar is drawn after the column inside the same Box, so it sits on top of the
        // scrolling content.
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

                Box(
                    modifier = Modifier
                        .height(50.dp)
                        .width(122.dp)
                        .clip(RoundedCornerShape(50.dp))
                        .background(
                            Color(0XFF
                                    * 0x1000000L + (66 * 0x10000 + 76 * 0x100 + 109)
                            ), RoundedCornerShape(50.dp)
                        )
                        .clickable {
                            // Stop only raises the confirmation dialog flag; acceleration is not
                            // stopped here.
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
                Box(
                    modifier = Modifier
                        .height(50.dp)
                        .width(210.dp)
                        .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
                        .clickable(onClick = {
                            gameAccListDao()?.let {
                                val game = it.getGameById(accGameId.value)
                                if (game != null) {
                                    // An empty game_url means a native game: one package is
                                    // launched directly, and several packages open a chooser with
                                    // the raw comma list.
                                    if (game.game_url?.isEmpty() == true) {
                                        if (game.game_package?.split(",")?.size == 1) {
                                            launchAPK(game.game_package) {
                                            }
                                        } else {
                                            Dialog.showChooseLaunchGameDialog(
                                                game.game_package ?: ""
                                            )
                                        }
                                    } else {
                                        // The URL is percent-encoded so its slashes and query
                                        // characters do not break the route segments; "/5" is
                                        // appended as a separate trailing segment.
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
                    Text(
                        text = if (gameAccListDao()?.getGameById(accGameId.value)?.game_url?.isEmpty() == true) "开启游戏" else "立即注册",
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
    // The dialogs are declared after the Box, so they draw above the whole screen whenever their
    // own state shows them.
    Dialog.NoAppTipsDialog()
    transBallTipsDialog(state = model.showDrawOverPermissionDialog)
    transBallAppUseTipsDialog(state = model.showAppUsePermissionDialog)
}
