/*
 * Builds the home screen as a three-page horizontal pager with a custom bottom tab bar laid over
 * it. HomePage starts loading work once, shows the pager with swiping turned off, and places
 * BottomTabV2 over its bottom edge. Both read the shared HomeViewState.pagerState. Tab taps scroll
 * that pager, and its current page picks each tab's icon and label and the position of the glowing
 * curve drawn by TabIndicator. A floating image above the tabs bobs in a repeating wave unless
 * HomeViewState.isPcVip is set.
 */
package com.talnono.gamevpn.ui.screen

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.blankj.utilcode.util.ScreenUtils
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.talnono.gamevpn.AppCompositionLocals
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.viewmodel.HomeViewState
import com.talnono.gamevpn.viewmodel.TalnonoMainViewModel

import app.accelerator.AccScreen
import app.download2.updateLocalGames

import app.util.PermissionHelper

import theme.AppTheme

/**
 * Stacks a 24dp icon over an optional 12sp label. The default modifier only adds the tab
 * background when the caller passes none, and all three callers here pass their own.
 */
@Composable
fun TabItem(
    modifier: Modifier = Modifier.background(AppTheme.tabBackgroundColor()),
    @DrawableRes iconRes: Int,
    title: String,
    color: androidx.compose.ui.graphics.Color,
) {
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = title,
            modifier = Modifier
            .padding(0.dp,0.dp,0.dp, 2.dp)
            .size(24.dp)
        )
        // Callers pass an empty title for tabs that are not selected, so only the selected tab
        // shows a label.
        if (title.isNotEmpty()){
            Text(
                text = title,
                modifier = Modifier
                    .drawWithContent {
                        drawContent()
                    },
                color = color,
                fontSize = 12.sp
            )
        }
    }
}

@Composable
fun BoxScope.BottomTabV2(pagerState: PagerState) {
    // offsetY and offsetDuring feed animateDpAsState together, so each step of the wave loop sets
    // both the next target offset and how long the tween to it lasts.
    val offsetY = remember { mutableStateOf(0.dp) }
    val offsetDuring = remember { mutableStateOf(100) }
    // 动态获取目标偏移值
    val offsetAnim = animateDpAsState(
        targetValue = offsetY.value,
        animationSpec = tween(durationMillis = offsetDuring.value, easing = LinearEasing)
    )
    // 水波纹偏移量
    val wavesList = listOf(
        4.dp to 100,
        (-5).dp to 125,
        3.dp to 75,
        (-2).dp to 75,
    )
    // isPcVip is checked only once, when the effect starts. Each step waits exactly as long as its
    // tween, so the image reaches each target before the next one is set. One cycle is
    // 100+125+75+75 = 375 ms of motion, then a 1500 ms pause at -2dp, so the wave repeats about
    // every 1875 ms.
    LaunchedEffect(true){
        if (HomeViewState.isPcVip.value) return@LaunchedEffect
        while (true) {
            wavesList.forEach {
                offsetY.value = it.first
                offsetDuring.value = it.second
                delay(offsetDuring.value.toLong())
            }
            delay(1500)
        }
    }
    // Reading currentPage here makes the bar recompose whenever the page changes, which updates
    // the icons, labels and indicator target.
    val index = pagerState.currentPage
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ){
        // The float image is right-aligned, and its vertical offset follows the animated wave
        // value.
        if (!HomeViewState.isPcVip.value) {
            Image(
                modifier = Modifier
                    .padding(0.dp, 0.dp, 16.dp, 0.dp)
                    .size(93.dp, 35.dp)
                    .offset(y = offsetAnim.value)
                    .align(Alignment.End),
                painter = painterResource(R.mipmap.tab_bar_float_image),
                contentDescription = "",
            )
        }
        // The indicator curve sits between the float image and the tab row.
        TabIndicator(index)
        Row(
            modifier = Modifier
                .background(AppTheme.backgroundColor())
                .padding(0.dp, 15.dp, 0.dp, 0.dp)
                .navigationBarsPadding(),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            TabItem(
                modifier = Modifier
                    .height(64.dp)
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ){
                        // scrollToPage is a suspend call, so it runs in the remembered scope. It
                        // jumps straight to the page without a swipe animation.
                        coroutineScope.launch {
                            pagerState.scrollToPage(0)
                        }
                    },
                iconRes = if (index == 0) R.drawable.tab_library_selected else R.drawable.tab_library,
                title = (if (index == 0) "游戏库" else ""),
                color = AppTheme.tabTextColor()
            )

            TabItem(
                modifier = Modifier
                    .height(64.dp)
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ){
                        coroutineScope.launch {
                            // When MainActivity.localGames() is empty, updateLocalGames() is
                            // called first in the same coroutine, so the switch to page 1 happens
                            // only after that call returns.
                            if (MainActivity.localGames().isEmpty()){
                                updateLocalGames()
                            }
                            pagerState.scrollToPage(1)
                        }
                    },
                iconRes = if (index == 1) R.drawable.tab_accelerate_selected else R.drawable.tab_accelerate,
                title = (if (index == 1) "加速" else ""),
                color = AppTheme.tabTextColor()
            )

            TabItem(
                modifier = Modifier
                    .height(64.dp)
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ){
                        coroutineScope.launch {
                            pagerState.scrollToPage(2)
                        }
                    },
                iconRes = if (index == 2) R.drawable.tab_mine_selected else R.drawable.tab_mine,
                title = (if (index == 2) "我的" else ""),
                color = AppTheme.tabTextColor()
            )
        }
    }
}

//随着界面滑动，指示器显示效果
@Composable
fun TabIndicator(index: Int) {
    // For example, if ScreenUtils.getScreenWidth() is 1080, width is 450 and the bright centre of the gradient
    // sits at offsetX + 225. Index 0 puts that centre at sp45, index 1 at 540, and index 2 at 1080
    // - sp45. Any other index centres it on x = 0.
    val width = ScreenUtils.getScreenWidth() / 2.4f
    // Holds 45dp in pixels. It moves the glow inward from the screen edges for the first and last
    // tabs.
    val sp45 = PermissionHelper.dpToPx(45)
    val targetOffset = when (index) {
        0 -> -width / 2f + sp45
        1 -> ScreenUtils.getScreenWidth()/2f - width / 2f
        2 -> ScreenUtils.getScreenWidth() - width / 2f - sp45
        else -> -width / 2f
    }
    // Slides the gradient to the new tab in 150 ms. The curve rises quickly at first and then
    // settles into the target.
    val offsetX by animateFloatAsState(
        targetValue = targetOffset,
        animationSpec = tween(
            durationMillis = 150,
            easing = CubicBezierEasing(0.5f, 1f, 0.8f, 1f),//缓进出快
        ), label = ""
    )
    // The empty clickable without indication makes the 15dp strip take taps itself, without a
    // ripple.
    Canvas(
        modifier = Modifier
            .height(15.dp)
            .fillMaxWidth()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
            }
    ) {
        // Bows from the bottom-left to the bottom-right corner. The control point is 50 px above
        // the bottom, so the middle of the curve peaks 25 px above the bottom edge: h/4 + (h-50)/2
        // + h/4 = h-25.
        val path = Path().apply {
            // 起点为左下角
            moveTo(0f, size.height)
            // 曲线的控制点和终点，终点为右下角
            quadraticBezierTo(
                size.width / 2,
                size.height - 50,
                size.width,
                size.height
            )
        }
        // The gradient runs only along x, from offsetX to offsetX + width. Clamp keeps the dark
        // end colour beyond that span, so only the part of the curve above the current tab glows.
        val brush = Brush.linearGradient(
            colors = listOf(
                Color(0xE6213B6F),
                Color(0xFFD7E5FF),
                Color(0xE6213B6F),
            ),
            start = androidx.compose.ui.geometry.Offset(
                offsetX ,
                size.height
            ),
            end = androidx.compose.ui.geometry.Offset(
                offsetX + width,
                size.height
            ),
            tileMode = TileMode.Clamp
        )
        // The curve area is filled with the background colour first, then the 2dp gradient stroke
        // is drawn on top of it.
        drawPath(path, AppTheme.backgroundColor(), style = Fill)
        drawPath(path, brush, style = Stroke(width = PermissionHelper.dpToPx(2).toFloat()))
    }
}

@Composable
fun HomePage() {
    val navHostController = AppCompositionLocals.localNavController().current
    val mainViewModel: TalnonoMainViewModel = viewModel()
    // Runs once when HomePage enters composition. The emptiness checks skip reloading data the
    // view model or HomeViewState already holds, while loadGoogleHelper is called every time.
    LaunchedEffect(Unit) {
        // 确保ViewModel初始化为空再加载
        if (mainViewModel.gameColumList.value.isEmpty()) {
            mainViewModel.loadGameColumns()
        }
        // 检查serverList确保数据存在
        if (HomeViewState.serverList.value.isNullOrEmpty()) {
            mainViewModel.getBookGameList()
        }
        mainViewModel.loadGoogleHelper()
    }
    // The empty-games content is composed in addition to the Box below, not in place of it.
    if (MainActivity.localGames().isNullOrEmpty()) {
        AppCompositionLocals.LocalGamesEmptyContent()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.backgroundColor()),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The 54dp bottom padding keeps the pager from ending under the tab row, which the Box
        // aligns to BottomCenter.
        Column(
            Modifier
                .fillMaxSize()
                .padding(0.dp, 0.dp, 0.dp,
                54.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            val pageState = HomeViewState.pagerState
            // There are three pages, one per tab. With user scrolling off, the page changes only
            // through scrollToPage calls from the tabs.
            HorizontalPager(3,
                Modifier
                    .weight(1f)
                    .background(AppTheme.backgroundColor()),
                pageState,
                userScrollEnabled = false){ page ->
                when (page) {
                    0 -> {
                        GamesList()
                    }
                    1 -> {
                        AccScreen()
                    }
                    2 -> {
                        UserCenterPage(navHostController)
                    }
                }
            }
        }
        // Passes the same shared pager state the pager uses, so the tab bar and the pager stay in
        // sync.
        BottomTabV2(HomeViewState.pagerState)
    }
}
