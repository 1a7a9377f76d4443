/*
 * Builds the lottery event screens: the main event page with its task buttons and 3x3 prize grid,
 * a page listing the user's prizes, a recharge product page, and the payment-method sheet, plus
 * top-level state they share. A draw runs through module-level globals: choujiang counts an index
 * down on a timer into SelectIndexCollector, then raises showGetGiftDialog, which getGiftDialog
 * watches; setGiftData maps a ring position to a prize in giftList. Task progress lives in
 * lotteryTimesState, which pubgPage's buttons read and uploadAccTime updates once enough
 * acceleration time is reported. Each of the three pages loads its data through
 * UserCenterViewModel in a LaunchedEffect on first composition.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnono.gamevpn.R
import com.talnono.gamevpn.base.ApiService
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.LotteryTimesData
import com.talnono.gamevpn.localNavController
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.BottomSheetType
import com.talnono.gamevpn.viewmodel.UserCenterViewModel
import com.talnono.gamevpn.viewmodel.UserRepository
import com.talnono.gamevpn.viewmodel.accGameDetail
import com.talnono.gamevpn.viewmodel.bsShow
import com.talnono.gamevpn.viewmodel.bottomSheetType
import com.talnono.gamevpn.viewmodel.selectedProduct
import com.talnono.gamevpn.viewmodel.useBackMoney
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Nine prizes laid out row-major in the 3-column grid, so index 4 is the centre cell, the draw
 * button. The third argument is empty for the acceleration-time entries and holds a day count for
 * the outfit and weapon entries. It is a snapshot state list, so changing it recomposes the grid.
 */
val giftList = mutableStateListOf<PubgGift>(
    PubgGift("加速时长1小时", R.mipmap.ic_pubg_dialog_tm_logo, ""),
    PubgGift("寿司丽人套装", R.mipmap.ic_pubg_shousi, "20天"),
    PubgGift("加速时长6小时", R.mipmap.ic_pubg_dialog_tm_logo, ""),
    PubgGift("加速时长24小时", R.mipmap.ic_pubg_dialog_tm_logo, ""),
    PubgGift("点击抽奖", R.mipmap.ic_pubg_dialog_tm_logo, ""),
    PubgGift("加速时长72小时", R.mipmap.ic_pubg_dialog_tm_logo, ""),
    PubgGift("正义天使套装", R.mipmap.ic_pubg_right_angle, "5天"),
    PubgGift("加速时长360小时", R.mipmap.ic_pubg_dialog_tm_logo, ""),
    PubgGift("野性机甲-M249", R.mipmap.ic_pubg_m249, "15天"),
)
/**
 * Null until setGiftData runs for the first time; afterwards it holds whichever giftList entry the
 * last call picked.
 */
var giftData: PubgGift? = null
/**
 * Global Compose state, so it outlives pubgPage: if it is still true when the page is left, the
 * dialog shows again when the page is composed again.
 */
val showGetGiftDialog = mutableStateOf(false)
/**
 * Value before any load. pubgPage reads is_sign_in, is_share and is_speed from it, and
 * uploadAccTime sets is_speed through copy so the other fields are kept.
 */
val lotteryTimesState = MutableStateFlow(LotteryTimesData(0, false, false, false))
/**
 * Starts at -1 and is reset to 0 each time a draw starts in choujiang's onStart.
 */
var selectIndex = mutableStateOf(-1)
/**
 * A plain var, not Compose state, so flipping it never triggers recomposition; it is true only
 * between the draw's onStart and onCompletion.
 */
var choujiangStart = false

//抽奖
suspend fun choujiang(selectPosition: Int = 4) {
    // A cold flow, so nothing runs until collect is called at the end of the chain, and each call
    // to choujiang starts a fresh countdown.
    flow {
        // Counts down from 23 + selectPosition, giving 24 + selectPosition emissions. With the
        // default 4 that is i = 27 down to 0, 28 values in all.
        for (i in 23+selectPosition downTo 0) {
            emit(i)
            // The pause grows as i shrinks, so the steps slow toward the end: at i = 27 it is 500
            // - 324 = 176 ms, at i = 0 it is 500 ms, about 9.5 s in total for the default. Once i
            // passes 41, which happens when selectPosition is 19 or more, the argument is zero or
            // negative and delay returns immediately.
            delay(500 - i * 12L)
        }
    }.flowOn(Dispatchers.Main).onStart {
        // Runs before the first emission, so the highlight and the flag are reset even when the
        // countdown is cancelled right away.
        selectIndex.value = 0
        choujiangStart = true
    }.onCompletion { cause ->
        // onCompletion also runs when the collecting coroutine is cancelled or throws, so the flag
        // is cleared on those paths too. The dialog is raised only when the countdown finishes.
        choujiangStart = false
        if (cause == null) {
            showGetGiftDialog.value = true
        }
    }.collect(SelectIndexCollector)
}

/**
 * Indices 0 to 7 walk the grid's outer ring clockwise: 0, 1, 2 along the top row, then 5 and 8
 * down the right side, 7 and 6 back along the bottom, and 3 on the left. For example, index 4
 * gives giftList[8]. The centre cell 4 is never chosen, and any index outside 0 to 8 falls back to
 * giftList[0].
 */
fun setGiftData(index: Int) {
    giftData = when (index) {
        0 -> giftList[0]
        1 -> giftList[1]
        2 -> giftList[2]
        3 -> giftList[5]
        4 -> giftList[8]
        5 -> giftList[7]
        6 -> giftList[6]
        7 -> giftList[3]
        8 -> giftList[3]
        else -> giftList[0]
    }
}

@Composable
fun pubgPage() {
    val navController = localNavController.current
    // Tied to this composition and cancelled when pubgPage leaves it; it is passed to every grid
    // item.
    val myScope = rememberCoroutineScope()
    val userCenterViewModel: UserCenterViewModel = viewModel()
    // Reading .value during composition subscribes the page to the flow, so the button labels
    // update when it changes. The click lambdas below capture the snapshot from the latest
    // composition.
    val lotteryCount = lotteryTimesState.collectAsState().value
    // The constant key makes this run once each time pubgPage enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = true) {
        userCenterViewModel.loadLotteryCount()
    }

    // Everything else sits inside this Column, and getGiftDialog is called after it, so the dialog
    // is composed only while this page is.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xffd7d7d7)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppBar("野豹加速器 x PUBG M联名活动")
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.Start
            ) {
                // A fixed 229 dp header: the top image is cropped to fill it, and the logo is
                // drawn on top in the corner.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(229.dp)
                ) {
                    Image(
                        painter = painterResource(id = R.mipmap.ic_pubg_top),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                    Image(
                        painter = painterResource(id = R.mipmap.ic_pubg_liandong_logo),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 8.dp, start = 6.dp)
                            .height(27.dp),
                        contentScale = ContentScale.FillHeight
                    )
                }
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                ) {
                    // offset moves only the drawing, not the layout, so the background is drawn 24
                    // dp higher than its slot. It is composed after the header, so it overlaps the
                    // header's bottom edge.
                    Image(
                        painter = painterResource(id = R.mipmap.ic_pubg_bg),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxSize()
                            .offset(x = 0.dp, y = (-24).dp),
                        contentScale = ContentScale.FillBounds
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 33.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Four task rows, each a 58 dp background image with a 77x28 dp button on
                        // the right, spaced 20 dp apart.
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 22.dp)
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(20.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                Image(
                                    painter = painterResource(id = R.mipmap.ic_pubg_renwu_bg),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(58.dp),
                                    contentScale = ContentScale.FillBounds
                                )
                                // Only this small box is clickable, not the whole row. The
                                // recharge button has no state check and always navigates.
                                Box(
                                    modifier = Modifier
                                        .padding(end = 20.dp)
                                        .width(77.dp)
                                        .height(28.dp)
                                        .align(Alignment.CenterEnd)
                                        .clickable {
                                            navController.navigate("pubgCharge")
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Image(
                                        painter = painterResource(id = R.mipmap.ic_pubg_btn_bg),
                                        contentDescription = "",
                                        modifier = Modifier.fillMaxSize(),
                                        contentScale = ContentScale.Crop
                                    )
                                    Text(
                                        "立即充值",
                                        color = Color.White,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                            }

                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                Image(
                                    painter = painterResource(id = R.mipmap.ic_pubg_renwu_bg2),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(58.dp),
                                    contentScale = ContentScale.FillBounds
                                )
                                Box(
                                    modifier = Modifier
                                        .padding(end = 20.dp)
                                        .width(77.dp)
                                        .height(28.dp)
                                        .align(Alignment.CenterEnd)
                                        .clickable {
                                            // The click is ignored once signed in. It passes 0 to
                                            // addLottery, where uploadAccTime's speed task passes
                                            // 3.
                                            if (!lotteryCount.is_sign_in) {
                                                userCenterViewModel.addLottery(0)
                                            }
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Image(
                                        painter = painterResource(id = R.mipmap.ic_pubg_btn_bg),
                                        contentDescription = "",
                                        modifier = Modifier.fillMaxSize(),
                                        contentScale = ContentScale.Crop
                                    )
                                    // The label is driven by the same flag as the guard above, so
                                    // it changes once lotteryTimesState reports is_sign_in.
                                    Text(
                                        if (lotteryCount.is_sign_in) "已签到" else "签到",
                                        color = Color.White,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                            }

                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                Image(
                                    painter = painterResource(id = R.mipmap.ic_pubg_renwu_bg3),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(58.dp),
                                    contentScale = ContentScale.FillBounds
                                )
                                Box(
                                    modifier = Modifier
                                        .padding(end = 20.dp)
                                        .width(77.dp)
                                        .height(28.dp)
                                        .align(Alignment.CenterEnd)
                                        .clickable {
                                            if (!lotteryCount.is_share) {
                                                // The sheet type is set before bsShow, so the bottom
                                                // sheet opens with the Share content and not
                                                // whatever type was set before.
                                                bottomSheetType.value = BottomSheetType.Share
                                                bsShow.value = true
                                            }
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Image(
                                        painter = painterResource(id = R.mipmap.ic_pubg_btn_bg),
                                        contentDescription = "",
                                        modifier = Modifier.fillMaxSize(),
                                        contentScale = ContentScale.Crop
                                    )
                                    Text(
                                        if (lotteryCount.is_share) "已分享" else "分享",
                                        color = Color.White,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                            }

                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                Image(
                                    painter = painterResource(id = R.mipmap.ic_pubg_renwu_bg4),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(58.dp),
                                    contentScale = ContentScale.FillBounds
                                )
                                Box(
                                    modifier = Modifier
                                        .padding(end = 20.dp)
                                        .width(77.dp)
                                        .height(28.dp)
                                        .align(Alignment.CenterEnd)
                                        .clickable {
                                            // The route below opens game id 1, the same id
                                            // uploadAccTime checks before it credits the speed
                                            // task.
                                            if (!lotteryCount.is_speed) {
                                                navController.navigate(
                                                    "gameDetails/1",
                                                    SingleTopNavOptionsAlt
                                                )
                                            }
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Image(
                                        painter = painterResource(id = R.mipmap.ic_pubg_btn_bg),
                                        contentDescription = "",
                                        modifier = Modifier.fillMaxSize(),
                                        contentScale = ContentScale.Crop
                                    )
                                    Text(
                                        if (lotteryCount.is_speed) "已完成" else "立即加速",
                                        color = Color.White,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(27.dp))
                        Column(
                            modifier = Modifier.padding(horizontal = 20.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // A lazy grid cannot be measured with unbounded height inside a
                            // verticalScroll column; Compose throws in that case. The fixed 402 dp
                            // height bounds it and fits the three rows of nine items.
                            LazyVerticalGrid(
                                columns = GridCells.Fixed(3),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(402.dp)
                                    .padding(horizontal = 8.dp, vertical = 12.dp),
                                verticalArrangement = Arrangement.spacedBy(11.dp),
                                horizontalArrangement = Arrangement.spacedBy(20.dp)
                            ) {
                                // Count and content type both come from giftList. Each cell is
                                // built by LotteryGridItem, which gets the list, the current
                                // lotteryCount snapshot, the view model and this page's coroutine
                                // scope.
                                items(
                                    count = giftList.size,
                                    contentType = GiftItemContentType(giftList),
                                    itemContent = { with(LotteryGridItem(giftList, lotteryCount, userCenterViewModel, myScope)) { invoke(it) } }
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(27.dp))
                        Text(
                            text = "活动规则",
                            modifier = Modifier.padding(horizontal = 21.dp),
                            color = Color(0xff494949),
                            fontSize = 13.sp
                        )
                        Spacer(modifier = Modifier.height(18.dp))
                        // Display-only text; nothing in this file reads it or enforces the rules
                        // it states.
                        Text(
                            text = "一、活动时间:\n" +
                                    "8月15日10:00-8月30日23:59\n\n" +
                                    "二、抽奖次数\n" +
                                    "1、活动期间，在加速器活动页面充值VIP可立即获得对应的抽奖次数，且次数不限即可叠加;\n" +
                                    "2、活动期间，每日持续成功加速PUBG Mobile国际服达到30分钟，抽奖次数+1，当日不可叠加。(*成功加速30分钟后，需断开加速并刷新活动页面，抽奖次数即可发放成功);\n" +
                                    "3、活动期间，每日在活动页面进行签到，抽奖次数+1，当日不可叠加；\n" +
                                    "4、活动期间，每日在活动页面进行活动分享，抽奖次数+1，当日不可叠加；\n" +
                                    "5、活动结束后抽奖次数自动清零，未使用的抽奖次数不做补发和补偿，请在活动时间内参与抽奖。\n\n" +
                                    "三、抽奖奖品\n" +
                                    "1、关于加速时长：抽中加速时长后，对应的时长将自动立即充入您的账户中。\n" +
                                    "2、关于游戏CDK：\n" +
                                    "a）游戏CDK仅支持在野豹加速器中兑换，且一个CDK仅能被兑换一次；\n" +
                                    "b）兑换入口：活动页面-我的奖品-立即兑换；\n" +
                                    "c）兑换时效：请务必在2023年10月30日前完成兑换，逾期失效；\n" +
                                    "d）由于游戏官方限制，一个游戏账户同一类型的游戏CDK仅能兑换一次。\n\n" +
                                    "四、对本次活动有任何疑问请咨询在线客服。\n\n" +
                                    "五、在法律允许范围内，野豹加速器拥有对本次活动的最终解释权。",
                            modifier = Modifier.padding(horizontal = 21.dp),
                            color = Color(0xff494949),
                            fontSize = 10.sp
                        )
                        Spacer(modifier = Modifier.height(64.dp))
                    }
                }
            }
            // It is placed in the outer Box after the scrolling Column, so it is drawn on top at
            // the top-end corner and stays in place while the content scrolls.
            Image(
                painter = painterResource(id = R.mipmap.ic_pubg_my_gift),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 24.dp)
                    .height(92.dp)
                    .align(Alignment.TopEnd)
                    .clickable {
                        navController.navigate("userPubgGiftPage")
                    },
                contentScale = ContentScale.FillHeight
            )
        }
    }
    getGiftDialog()
}

@Composable
fun getGiftDialog() {
    // Reading the State's value here makes this composable recompose when choujiang sets the flag
    // or the dialog is dismissed.
    if (showGetGiftDialog.value) {
        // Dismissal from outside the dialog or by the back key goes to CloseGiftDialog; the dialog
        // body is a shared composable lambda.
        Dialog(
            onDismissRequest = CloseGiftDialog,
            content = `ComposableSingletons$PubgKt`.lambda_1
        )
    }
}

@Composable
fun myGiftPage() {
    val userCenterViewModel: UserCenterViewModel = viewModel()
    // Collected during composition, so the list recomposes when pubgGifts emits after
    // loadPubgGifts.
    val mMyGifts = userCenterViewModel.pubgGifts.collectAsState().value
    // Runs once per entry into composition, so the prize list is reloaded each time the page is
    // opened.
    LaunchedEffect(true) {
        userCenterViewModel.loadPubgGifts()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xffdddddc)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppBar("我的奖品")

        LazyColumn(
            modifier = Modifier
                .padding(top = 2.dp)
                .padding(horizontal = 18.dp),
            contentPadding = PaddingValues(top = 17.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Count and content type both use the same mMyGifts snapshot, so they stay consistent
            // within one composition. Each row is built by MyGiftItemContent.
            items(
                mMyGifts.size,
                contentType = GiftItemContentType(mMyGifts),
                itemContent = { MyGiftItemContent(mMyGifts)(this, it) }
            )
            // A single fixed item appended after all prize rows; it is still there when the list
            // is empty.
            item(content = `ComposableSingletons$PubgKt`.lambda_2)
        }
    }
}

@Composable
fun pubgChargePage() {
    val userCenterViewModel: UserCenterViewModel = viewModel()
    // The product list starts from whatever pubProductState currently holds and is refreshed by
    // loadPubgProduct below.
    val vipSaleList = userCenterViewModel.pubProductState.collectAsState().value
    LaunchedEffect(true) {
        userCenterViewModel.loadPubgProduct()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xffdddddc)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppBar("充值页面")
        LazyColumn(
            modifier = Modifier
                .padding(top = 2.dp)
                .padding(horizontal = 18.dp),
            contentPadding = PaddingValues(top = 17.dp),
            verticalArrangement = Arrangement.spacedBy(25.dp),
        ) {
            // Products are spaced 25 dp apart, wider than the 12 dp on the prize page; each one is
            // built by PubgProductItem from this snapshot.
            items(
                vipSaleList.size,
                contentType = ChargeItemContentType(vipSaleList),
                itemContent = { PubgProductItem(vipSaleList)(this, it) }
            )
            // A trailing item after the products, in the same way as on the prize page.
            item(content = `ComposableSingletons$PubgKt`.lambda_3)
        }
    }
}

/**
 * Credits the speed task at most once per state value. All three conditions must hold: is_speed is
 * false, time is at least 30 * 60 = 1800, and the current game id is 1. For example, time = 1799
 * does nothing, and a null accGameDetail makes the id check false.
 */
fun uploadAccTime(time: Int) {
    // The try covers only the check and the launch call; exceptions thrown later inside the
    // launched coroutine are not caught here.
    try {
        if (!lotteryTimesState.value.is_speed && time >= 30 * 60 && accGameDetail?.game_info?.game_id == 1) {
            // A new MainScope is created for each qualifying call and is not bound to any screen,
            // so the request keeps running after the page is left.
            MainScope().launch {
                // Skipped when mWebView is null. The script runs without waiting for a result and
                // before the server call, so it runs whatever the request's outcome.
                mWebView?.evaluateJavascript("createChance(3)", null)
                // A null result leaves is_speed false, so the next qualifying call tries again.
                UserRepository().addLottery(3)?.let {
                    when (it) {
                        is YResult.Success -> {
                            it.data
                            // On success the flag is set locally without reloading, which also
                            // changes the task label in pubgPage to done.
                            lotteryTimesState.value =
                                lotteryTimesState.value.copy(is_speed = true)
                        }
                        is YResult.Error -> {
                            val exception = it.exception
                            exception.message?.let { msg ->
                                if (msg.contains("duplicate source")) {
                                    lotteryTimesState.value =
                                        lotteryTimesState.value.copy(is_speed = true)
                                }
                            }
                        }
                    }
                }
            }
        }
    } catch (_: Exception) {
    }
}

@Composable
fun choosePay() {
    val myScope = rememberCoroutineScope()
    val accViewModel: AccViewModel = viewModel()
    val userCenterViewModel: UserCenterViewModel = viewModel()
    val navController = localNavController.current
    // A fixed-height sheet body of 260 dp holding the title and the two payment rows.
    Column(
        modifier = Modifier
            .height(260.dp)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "请选择支付方式",
            color = Colors.text_gray,
            fontSize = 14.sp
        )
        // Remembered so it survives recomposition; with indication set to null the row shows no
        // ripple when tapped.
        val payInteractionSource = remember { MutableInteractionSource() }
        Row(
            modifier = Modifier
                .padding(top = 26.dp)
                .clickable(interactionSource = payInteractionSource, indication = null) {
                    //检测是否需要实名认证
                    if (UserInfo.isChargeNeedRealName) {
                        // When real-name checking is required, payment goes through ChoosePayNameAuthCheck
                        // and no URL is built here.
                        myScope.launch {
                            ChoosePayNameAuthCheck(accViewModel, navController)(this)
                        }
                    } else {
                        //微信支付
                        // 域名地址
                        val p1 = (ApiService.h5PayHost + "?" +
                                "ui=${UserInfo.userId}&" +
                                "ua=${UserInfo.userNick}&" +
                                "pi=${selectedProduct.value?.id}&" +
                                "pn=${selectedProduct.value?.productName}&" +
                                "pp=${selectedProduct.value?.productPrice}&" +
                                "oc=3" +
                                "&token=${UserInfo.token}" +
                                (if (useBackMoney.value.toFloat() != 0f) {
                                    "&ubm=${useBackMoney.value.toFloat()}"
                                } else {
                                    ""
                                }))
                        // The whole URL is encoded into a single route segment, because its own
                        // "/", "?" and "&" would otherwise split the webView route; the trailing
                        // "/0" is a separate argument.
                        navController.navigate(
                            "webView/" +
                                    URLEncoder.encode(p1, StandardCharsets.UTF_8.toString()) + "/0",
                            SingleTopNavOptionsAlt
                        )
                        // hideChoosePaySheet is a suspend function, so it is launched; the
                        // navigation call is made before the sheet is hidden.
                        myScope.launch {
                            hideChoosePaySheet()
                        }
                    }
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = R.mipmap.ic_wx_pay),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(24.dp)
            )
            // Both labels use Colors.white, so the sheet's background must contrast with it.
            Text(
                "微信支付",
                color = Colors.white,
                fontSize = 17.sp,
                style = TextStyle(fontWeight = FontWeight.Bold)
            )
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(R.mipmap.ic_arrow_right_pay),
                contentDescription = "",
                modifier = Modifier.size(30.dp)
            )
        }
        // No height is set, so the Canvas takes its height from padding and constraints alone;
        // ChoosePayDashedLine draws between the two payment rows.
        Canvas(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth(), onDraw = ChoosePayDashedLine
        )
        val aliPayInteractionSource = remember { MutableInteractionSource() }
        // Mirrors the WeChat row, with its own interaction source and also without a ripple.
        Row(
            modifier = Modifier
                .padding(top = 24.dp)
                .clickable(interactionSource = aliPayInteractionSource, indication = null) {
                    //检测是否需要实名认证
                    if (UserInfo.isChargeNeedRealName) {
                        // Same real-name gate as the WeChat row, but it goes through
                        // ChoosePayAliPayAuthCheck.
                        myScope.launch {
                            ChoosePayAliPayAuthCheck(accViewModel, userCenterViewModel)(this)
                        }
                    } else {
                        // 阿里支付
                        userCenterViewModel.createAliPayOrder()
                        // createAliPayOrder is called before the sheet is hidden.
                        myScope.launch {
                            // Launched after createAliPayOrder has been called, in the same way
                            // the WeChat row hides the sheet after navigating.
                            hideChoosePaySheet()
                        }
                    }
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = R.mipmap.ic_al_pay),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(24.dp)
            )
            Text(
                "支付宝支付",
                color = Colors.white,
                fontSize = 17.sp,
                style = TextStyle(fontWeight = FontWeight.Bold)
            )
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(R.mipmap.ic_arrow_right_pay),
                contentDescription = "",
                modifier = Modifier.size(30.dp)
            )
        }
    }
}
