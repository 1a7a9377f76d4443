/*
 * Builds the game ranking screen: a title bar, a row of five text tabs with a sliding underline,
 * and a five-page pager with one list per page. gameRankListPage asks the shared
 * TalnonoMainViewModel to load each of the four lists only when its current value is null or
 * empty. Each list composable then observes its flow and draws rows from it. The tab row and the
 * pager share one PagerState. Tapping a tab scrolls the pager, and the pager's currentPage drives
 * both the tab font sizes and the underline position. Swiping is disabled, so the tabs are the
 * only way to change page.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.viewmodel.TalnonoMainViewModel
import kotlinx.coroutines.launch

@Composable
fun CnGamesList(){
    // Remembered here so the scroll position is kept across recompositions of this page.
    val lazyListState = rememberLazyListState()
    // viewModel() returns the instance scoped to the current owner, so this list, the other three
    // lists and gameRankListPage share one TalnonoMainViewModel and its cached data.
    val mainViewModel: TalnonoMainViewModel = viewModel()
    // Reading .value during composition subscribes this composable, so every new list the view
    // model emits recomposes the column.
    val list = mainViewModel.cnGameListData.collectAsState().value
    // Rows are spaced 28dp apart. Only the bottom system-bar inset is added as padding, so the
    // last rows are not hidden behind the navigation bar.
    LazyColumn(
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(28.dp),
        contentPadding = rememberInsetsPaddingValues(insets = LocalWindowInsets.current.systemBars,applyTop = false,applyBottom = true)) {
        // While the data is null or empty, the column holds only the trailing spacer below.
        if (!list.isNullOrEmpty()) {
            // Keys are list positions, not game identities, so a reordered list keeps each slot's
            // item state by position. The value returned by CnGamesItem is invoked with the item
            // scope and the index x.
            itemsIndexed(list as MutableList<ServerData>, key = { index, _ -> index }) { x, _ ->
                CnGamesItem(list, list, mainViewModel)(this, x)
            }
        }
        // This spacer is added whether or not there is data, leaving 100dp of empty scroll space
        // after the last row.
        item {
            Spacer(modifier = Modifier.height(100.dp))
        }
    }
}

@Composable
fun ForeignGamesList(){
    val lazyListState = rememberLazyListState()
    val mainViewModel: TalnonoMainViewModel = viewModel()
    val list = mainViewModel.foreignGameListData.collectAsState().value
    LazyColumn(
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(28.dp),
        contentPadding = rememberInsetsPaddingValues(insets = LocalWindowInsets.current.systemBars,applyTop = false,applyBottom = true)) {
        if (!list.isNullOrEmpty()) {
            // Same structure as CnGamesList, with the foreign list and ForeignGamesItem.
            itemsIndexed(list as MutableList<ServerData>, key = { index, _ -> index }) { x, _ ->
                ForeignGamesItem(list, list, mainViewModel)(this, x)
            }
        }
        item {
            Spacer(modifier = Modifier.height(100.dp))
        }
    }
}

@Composable
fun HotsGamesList(){
    val lazyListState = rememberLazyListState()
    val mainViewModel: TalnonoMainViewModel = viewModel()
    val list = mainViewModel.hotGameListData.collectAsState().value
    LazyColumn(
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(28.dp),
        contentPadding = rememberInsetsPaddingValues(insets = LocalWindowInsets.current.systemBars,applyTop = false,applyBottom = true)) {
        if (!list.isNullOrEmpty()) {
            // No key is given here, so items are tracked by position, the same as the index keys
            // in the two lists above.
            itemsIndexed(list as MutableList<ServerData>) { x, _ ->
                HotGamesListItemContent(list, list, mainViewModel, x)
            }
        }
        item {
            Spacer(modifier = Modifier.height(100.dp))
        }
    }
}

@Composable
fun NewGamesList(){
    val lazyListState = rememberLazyListState()
    val mainViewModel: TalnonoMainViewModel = viewModel()
    val list = mainViewModel.newGameListData.collectAsState().value
    // Unlike the other three lists, this column also fills the pager page's full height.
    LazyColumn(
        modifier = Modifier.fillMaxHeight(),
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(28.dp),
        contentPadding = rememberInsetsPaddingValues(insets = LocalWindowInsets.current.systemBars,applyTop = false,applyBottom = true)) {
        if (!list.isNullOrEmpty()) {
            itemsIndexed(list as MutableList<ServerData>) { x, _ ->
                NewGamesListItemContent(list, list, mainViewModel, x)
            }
        }
        item {
            Spacer(modifier = Modifier.height(100.dp))
        }
    }
}

@ExperimentalPagerApi
@Composable
public fun gameRankListPage() {

    val mainViewModel: TalnonoMainViewModel = viewModel()

    // The constant key means this block runs once when the screen enters composition and is not
    // restarted on recomposition. Each emptiness check skips a list the shared view model already
    // holds, so the same owner does not refetch on a return visit.
    LaunchedEffect(key1 = true, block = {
        if (mainViewModel.cnGameListData.value.isNullOrEmpty()) {
            mainViewModel.getCnGameList()
        }
        if (mainViewModel.foreignGameListData.value.isNullOrEmpty()) {
            mainViewModel.getForeignGameList()
        }
        if (mainViewModel.hotGameListData.value.isNullOrEmpty()) {
            mainViewModel.getHotGameList()
        }
        if (mainViewModel.newGameListData.value.isNullOrEmpty()) {
            mainViewModel.getNewGameList()
        }
    })

    // The pager starts on page 0, the hot list, which matches the first tab.
    val pagerState = rememberPagerState()


    // The outer column paints the background and stacks the app bar above a padded column holding
    // the tabs and the pager.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.mainBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {

        AppBar("游戏榜单")
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            GameListTabTitleView(pagerState)

            // count must stay equal to the five tabs and the five branches below. With
            // userScrollEnabled false, pages change only through animateScrollToPage calls from
            // the tabs.
            HorizontalPager(count = 5, modifier = Modifier
                .background(Colors.mainBackground)
                .padding(top = 10.dp),state = pagerState, userScrollEnabled = false) { page ->
                when (page) {
                    // Page indices match the tab order in GameListTabTitleView: 0 hot, 1 new, 2
                    // BookGamesList, 3 cn, 4 foreign.
                    0 -> {
                        HotsGamesList()
                    }
                    1 -> {
                        NewGamesList()
                    }
                    2 -> {
                        BookGamesList()
                    }
                    3 -> {
                        CnGamesList()
                    }
                    4 -> {
                        ForeignGamesList()
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun GameListTabTitleView(pagerState: PagerState) {

    // A scope is needed because animateScrollToPage is a suspend function and onClick is not.
    val coroutineScope = rememberCoroutineScope()
    val clicked = remember { mutableStateOf(false) }

    // Each tab animates its own font size from pagerState, so when the page changes, the old tab
    // shrinks while the new one grows at the same time.
    val hotTabSize by aniSize(0,pagerState)
    val newTabSize by aniSize(1,pagerState)
    val reserveTabSize by aniSize(2,pagerState)
    val cnTabSize by aniSize(3,pagerState)
    val foreignTabSize by aniSize(4,pagerState)

    // Indicator x offset in dp: each tab is 32dp wide plus a 30dp spacer
    val indicatorOffset by animateFloatAsState(targetValue = pagerState.currentPage * 62F,
        animationSpec = tween(
            durationMillis = 350,
            easing = CubicBezierEasing(0.0f,1.0f,0.8f,1.0f)
        ), finishedListener = { }
    )
    // The tab row sits above a thin indicator bar. Both rely on the fixed 32dp tab widths and 30dp
    // spacers to line up.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {

            // The fixed 32dp width matches the indicator width and the 62dp step used for its
            // offset. Clicks show no ripple because indication is null.
            Text(text = "最热", modifier = Modifier
                .width(32.dp)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {
                    coroutineScope.launch {
                        // Changing the page updates pagerState.currentPage, which retargets every
                        // tab's font size and the indicator offset.
                        pagerState.animateScrollToPage(0)
                    }
                }), style = TextStyle(color = Colors.text_F1F3FF, fontWeight = FontWeight.Bold), textAlign = TextAlign.Center, fontSize = hotTabSize.sp)

            Spacer(modifier = Modifier.width(30.dp))

            Text(text = "新游", modifier = Modifier
                .width(32.dp)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(1)
                    }
                }), style = TextStyle(color = Colors.text_F1F3FF, fontWeight = FontWeight.Bold), textAlign = TextAlign.Center, fontSize = newTabSize.sp)

            Spacer(modifier = Modifier.width(30.dp))

            Text(text = "预约", modifier = Modifier
                .width(32.dp)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(2)
                    }
                }), style = TextStyle(color = Colors.text_F1F3FF, fontWeight = FontWeight.Bold), textAlign = TextAlign.Center, fontSize = reserveTabSize.sp)

            Spacer(modifier = Modifier.width(30.dp))

            Text(text = "国服", modifier = Modifier
                .width(32.dp)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(3)
                    }
                }), style = TextStyle(color = Colors.text_F1F3FF, fontWeight = FontWeight.Bold), textAlign = TextAlign.Center, fontSize = cnTabSize.sp)

            Spacer(modifier = Modifier.width(30.dp))

            Text(text = "外服", modifier = Modifier
                .width(32.dp)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(4)
                    }
                }), style = TextStyle(color = Colors.text_F1F3FF, fontWeight = FontWeight.Bold),textAlign = TextAlign.Center, fontSize = foreignTabSize.sp)

            // Trailing spacer after the last tab. It does not affect any tab position or the
            // indicator offset.
            Spacer(modifier = Modifier.width(30.dp))

        }
        
        // Worked case: on page 3 the target offset is 3 * 62 = 186dp. That places the 32dp bar
        // under the fourth tab, because each earlier tab plus its spacer is 62dp wide.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Spacer(modifier = Modifier
                .offset(x = indicatorOffset.dp)
                .width(32.dp)
                .height(2.dp)
                .background(Colors.accBtnBg, RoundedCornerShape(25.dp)))
        }
    }

}

/**
 * Returns the animated State instead of a raw Float, so callers can read it with "by" delegation.
 * The 250ms tween is shorter than the indicator's 350ms, so font sizes settle before the underline
 * finishes moving.
 */
@Composable
fun aniSize(i: Int, pagerState: PagerState): State<Float> {
    return animateFloatAsState(
        targetValue = if (isSelected(i, pagerState)) 16F else 12F,
        animationSpec = tween(
            durationMillis = 250,
            easing = CubicBezierEasing(0.0f, 1.0f, 0.8f, 1.0f)
        )
    )
}

/**
 * A tab is selected only when its index equals currentPage, so exactly one of the five aniSize
 * targets is 16sp at any time.
 */
fun isSelected(page: Int,pagerState: PagerState) = page == pagerState.currentPage
