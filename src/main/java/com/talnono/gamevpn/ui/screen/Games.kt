/*
 * Builds the Discover tab and the pages it opens, using Jetpack Compose. The tab stacks a header
 * with the download and search icons over one lazy list. That list holds an optional banner, three
 * shortcut buttons and one entry per game column. The shortcuts and the column "more" links open
 * the booking, tool and more-list pages. Screens read shared top-level values, such as banners,
 * booked games and download support, or one TalnonoMainViewModel taken from the current
 * ViewModelStoreOwner. Data is requested in LaunchedEffect blocks when a page opens or its list is
 * empty. All navigation goes through LocalNavController with string routes.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.accompanist.insets.statusBarsHeight
import com.google.accompanist.pager.ExperimentalPagerApi
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.R
import app.download.DownloadGame
import com.talnono.gamevpn.mode.GameColumRespData
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.ToolDataResultV2
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.BannerView
import com.talnono.gamevpn.ui.CommonView
import com.talnono.gamevpn.ui.gameIconView
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.addSensorsEventV2
import com.talnono.gamevpn.util.gameAccListDao
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.viewmodel.AccBtnCommon
import com.talnono.gamevpn.viewmodel.TalnonoMainViewModel
import com.talnono.gamevpn.viewmodel.bookGameListData
import com.talnono.gamevpn.viewmodel.homeBannerList
import com.talnono.gamevpn.viewmodel.supportDownload

/**
 * Root of the Discover tab, inset 16dp at the sides and 2dp top and bottom. It stacks a
 * status-bar-height spacer, the header row and HotGameListView. The spacer keeps the header below
 * the status bar. A NavController must be provided through LocalNavController, because both header
 * icons navigate with it.
 */
@Composable
@ExperimentalPagerApi
fun GamesList() {
    val navController = LocalNavController.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 2.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.statusBarsHeight().fillMaxWidth())
            Row(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "发现",
                    fontSize = 20.sp,
                    style = TextStyle(color = Colors.white, fontWeight = FontWeight.Bold)
                )
                // The weighted spacer takes all the width left after the title, which pushes the
                // download and search icons to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                // The download icon is composed only while supportDownload is true. The 10dp gap
                // and the search icon stay either way.
                if (supportDownload.value) {
                    downloadIcon()
                }
                Spacer(modifier = Modifier.width(10.dp))
                Image(
                    painter = painterResource(id = R.mipmap.ic_acclist_search),
                    contentDescription = "",
                    modifier = Modifier
                        .size(36.dp)
                        .clickable {
                            // The analytics event is recorded on every tap, before navigating. It
                            // uses the same pagetype and result pairs as the other search icons in
                            // this file.
                            addSensorsEventV2(
                                "Tabpage_show", mapOf(
                                    "pagetype" to "Search",
                                    "result" to "1"
                                )
                            )
                            navController.navigate("search")
                        },
                    contentScale = ContentScale.Crop
                )
            }
            HotGameListView()
        }
    }
}

/**
 * A round 36dp button that opens the downLoadList route. Both images are centred at the top and
 * moved down by offsets: the bottom bar sits 21dp down, and the arrow sits either at 10dp or at
 * the animated offset. Taps show no ripple because indication is null.
 */
@Composable
fun downloadIcon() {
    val navController = LocalNavController.current
    val transition = rememberInfiniteTransition()
    // dp moves from 0 to 8 over 1200ms with FastOutSlowIn easing. RepeatMode.Restart then jumps it
    // back to 0 instead of reversing, so the arrow slides down 8dp and snaps back up.
    val dp by transition.animateFloat(
        initialValue = 0f,
        targetValue = 8f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = FastOutSlowInEasing),
            RepeatMode.Restart
        )
    )
    // The interaction source is remembered so the same instance survives recomposition. It is
    // paired with indication = null below.
    val interactionSource = remember { MutableInteractionSource() }
    // Both images read the downloading list. An empty list gives white-tinted icons with the arrow fixed at
    // 10dp; a non-empty one leaves the images untinted and lets the arrow move.
    val game = DownloadGame.downloadingGames
    Box(
        modifier = Modifier
            .size(36.dp)
            .background(Colors.bgGray, RoundedCornerShape(100.dp))
            .drawWithContent {
                drawContent()
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    navController.navigate("downLoadList")
                }),
        contentAlignment = Alignment.TopCenter
    ) {
        Image(
            painter = painterResource(id = R.mipmap.ic_downloadicon_bottom),
            contentDescription = "",
            modifier = Modifier
                .height(6.dp)
                .width(22.dp)
                .offset(0.dp, 21.dp),
            colorFilter = if (game.isEmpty()) ColorFilter.tint(Colors.white) else null
        )
        // the arrow bounces only while downloads are running
        Image(
            painter = painterResource(id = R.mipmap.ic_downloadicon_arrow),
            contentDescription = "",
            modifier = Modifier
                .height(11.dp)
                .width(10.dp)
                .offset(
                    0.dp, if (game.isEmpty()) 10.dp else dp.dp
                ),
            colorFilter = if (game.isEmpty()) ColorFilter.tint(Colors.white) else null
        )

    }
}

/**
 * 首页游戏列表
 */
@Composable
fun HotGameListView() {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HotGamesList()
    }
}

/**
 * 发现热门游戏列表
 */
@Composable
fun HotGamesList() {
    val _listState = rememberLazyListState()
    // The lookup throws if no ViewModelStoreOwner is provided. Screens under the same owner share
    // one TalnonoMainViewModel.
    val viewModel: TalnonoMainViewModel = androidx.lifecycle.viewmodel.compose.viewModel(
        LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    )
    // collectAsState turns gameColumList into Compose state, so each new emission recomposes this
    // list with the latest value.
    val list = viewModel.gameColumList.collectAsState().value
    // Runs on every recomposition, so each new column list is logged.
    logD("viewModel.gameColumList : ${list}")
    // The item order is fixed: optional banner, the tool row, an empty-list notice, one entry per
    // column, then a 100dp spacer at the bottom. With no banners and no columns, the list shows
    // only the tool row, the notice and the spacer.
    LazyColumn(
        state = _listState,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // The banner item is emitted only when homeBannerList has entries at the time the list
        // content is built.
        if (homeBannerList.value.isNotEmpty()) {
            item {
                BannerView()
            }
        }
        item {
            toolView()
        }
        if (list.isEmpty()) {
            item {
                noDataView("暂时没有内容哦~")
            }
        }
        // Column ids are the item keys, so each id must be unique within the list, because
        // LazyColumn throws on duplicate keys. Keys let entries keep their state when columns
        // move. The factory receives the whole list and is invoked with this item scope and the
        // index.
        itemsIndexed(list, key = { _, it -> it.id }) { index, _ ->
            HotGamesListItem(list)(this, index)
        }
        item {
            Spacer(Modifier.height(100.dp))
        }
    }
}

/**
 * Three equal shortcut buttons in one row. Because this is an extension on LazyItemScope, it can
 * only be called inside a lazy list item, which gives fillParentMaxWidth the list's width. Each
 * button has weight 1f and the row has two 8dp gaps, so a 344dp-wide list gives (344 − 16) / 3 ≈
 * 109.3dp per button.
 */
@Composable
fun LazyItemScope.toolView() {
    val navController = LocalNavController.current
    Row(
        modifier = Modifier
            .fillParentMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each button is a 40dp rounded card holding an icon and a label. The buttons navigate to
        // gameRankList, gameToolList and gameBook in that order.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(40.dp)
                .background(Colors.cardItemBgColor, shape = RoundedCornerShape(8.dp))
                .clickable {
                    navController.navigate("gameRankList")
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,

            ) {
            Image(
                painter = painterResource(id = R.mipmap.ic_games_rank),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(24.dp)
            )
            Text(text = "游戏榜单", color = Colors.text_F1F3FF, fontSize = 14.sp)
        }
        Row(
            modifier = Modifier
                .weight(1f)
                .height(40.dp)
                .background(Colors.cardItemBgColor, shape = RoundedCornerShape(8.dp))
                .clickable {
                    navController.navigate("gameToolList")
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.mipmap.ic_games_tools),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(24.dp)
            )
            Text(text = "游戏工具", color = Colors.text_F1F3FF, fontSize = 14.sp)
        }
        Row(
            modifier = Modifier
                .weight(1f)
                .height(40.dp)
                .background(Colors.cardItemBgColor, shape = RoundedCornerShape(8.dp))
                .clickable {
                    navController.navigate("gameBook")
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.mipmap.ic_games_yuyue),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(24.dp)
            )
            Text(text = "游戏预约", color = Colors.text_F1F3FF, fontSize = 14.sp)
        }
    }
}

/**
 * Lists booked games from the top-level bookGameListData flow. The view model is used only to
 * request the list when nothing is loaded yet.
 */
@Composable
fun BookGamesList() {
    val _listState = rememberLazyListState()
    val viewModel: TalnonoMainViewModel = androidx.lifecycle.viewmodel.compose.viewModel(
        LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    )
    val list = bookGameListData.collectAsState().value
    // Keyed on a constant, this effect runs once each time the composable enters composition. It
    // checks the flow's current value, not the collected list. Null and empty both trigger
    // getBookGameList, so coming back with data already loaded makes no request.
    LaunchedEffect(true) {
        if (bookGameListData.value.isNullOrEmpty()) {
            viewModel.getBookGameList()
        }
    }
    // contentPadding adds the system bar inset only at the bottom, so the last item clears the
    // navigation bar while the top stays under the app bar. Items are 28dp apart, and the list
    // ends with a 23dp spacer.
    LazyColumn(
        modifier = Modifier.fillMaxHeight(),
        state = _listState,
        contentPadding = rememberInsetsPaddingValues(
            LocalWindowInsets.current.systemBars,
            applyTop = false,
            applyBottom = true,
        ),
        verticalArrangement = Arrangement.spacedBy(28.dp)
    ) {
        // Items are emitted only for a non-null, non-empty list. Otherwise only the trailing
        // spacer is composed. The items have no keys, so they are tracked by position.
        if (!list.isNullOrEmpty()) {
            itemsIndexed(list as MutableList<ServerData>) { index, _ ->
                BookGamesListItem(list, list, viewModel)(this, index)
            }
        }
        item {
            Spacer(modifier = Modifier.height(23.dp))
        }
    }
}

/**
 * Full-screen booking page: an app bar above BookGamesList, which sits in a full-width box with
 * 16dp side padding.
 */
@Composable
fun BookGamesListPage() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.mainBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppBar("游戏预约")
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            BookGamesList()
        }

    }
}

/**
 * Section for one game column: a title row with a "more" link, then a horizontal row of games 20dp
 * apart. Each game is drawn by GameListType10Item, which is built from the whole captured list and
 * invoked with the row scope and the index.
 */
@Composable
fun gameListType10(item: GameColumRespData) {
    val navController = LocalNavController.current
    val _listState = rememberLazyListState()
    // This remember is keyed on item.games, so a changed games list replaces the captured one even
    // when this call stays in the same slot.
    val list = remember(item.games) {
        item.games
    }
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "${item.title}",
                fontSize = 14.sp,
                maxLines = 1,
                style = TextStyle(color = Colors.white, fontWeight = FontWeight.Bold)
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "更多",
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // The route carries the column's id and title as path segments. MoreListPage
                    // takes the same id and title pair.
                    navController.navigate("morelist/${item.id}/${item.title}")
                },
                fontSize = 12.sp,
                style = TextStyle(color = Colors.text_F1F3FF)
            )
            Image(
                painter = painterResource(id = R.mipmap.ic_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp),
                contentScale = ContentScale.Crop
            )
        }
        // The row has its own LazyListState, so its sideways scroll position is kept apart from
        // the vertical list around it. The 10dp top content padding separates the cards from the
        // title row.
        LazyRow(
            state = _listState,
            contentPadding = PaddingValues(top = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            itemsIndexed(list) { index, _ ->
                GameListType10Item(list).Invoke(this, index)
            }
        }
    }
}

/**
 * Same layout as gameListType10, except that GameListType20Item draws the cards. It also receives
 * the NavController, so those cards can navigate themselves.
 */
@Composable
fun gameListType20(item: GameColumRespData) {
    val navController = LocalNavController.current
    val _listState = rememberLazyListState()
    // This remember is keyed on item.games, so a changed games list replaces the captured one.
    val list = remember(item.games) {
        item.games
    }
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "${item.title}",
                fontSize = 14.sp,
                maxLines = 1,
                style = TextStyle(color = Colors.white, fontWeight = FontWeight.Bold)
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "更多",
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Same route as the other section types: column id, then title.
                    navController.navigate("morelist/${item.id}/${item.title}")
                },
                fontSize = 12.sp,
                style = TextStyle(color = Colors.text_F1F3FF)
            )
            Image(
                painter = painterResource(id = R.mipmap.ic_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp),
                contentScale = ContentScale.Crop
            )
        }
        LazyRow(
            state = _listState,
            contentPadding = PaddingValues(top = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            itemsIndexed(list) { index, _ ->
                GameListType20Item(list, navController).Invoke(this, index)
            }
        }
    }
}

/**
 * Same title row as the other section types, followed by a two-column grid that shows every game
 * at once instead of scrolling.
 */
@Composable
fun gameListType30(item: GameColumRespData) {
    val navController = LocalNavController.current
    val _listState = rememberLazyListState()
    // This remember is keyed on item.games, so a changed games list replaces the captured one.
    // The grid height below is also computed from this captured list.
    val list = remember(item.games) {
        item.games
    }
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "${item.title}",
                fontSize = 14.sp,
                maxLines = 1,
                style = TextStyle(color = Colors.white, fontWeight = FontWeight.Bold)
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "更多",
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    navController.navigate("morelist/${item.id}/${item.title}")
                },
                fontSize = 12.sp,
                style = TextStyle(color = Colors.text_F1F3FF)
            )
            Image(
                painter = painterResource(id = R.mipmap.ic_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp),
                contentScale = ContentScale.Crop
            )
        }
        // The grid is sized as (games / 2, rounded up) * 75dp, and scrolling is off, so that
        // height is all it shows. For example, 6 games give 3 * 75 = 225dp, and 5 games give
        // 3 * 75 = 225dp.
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // fixed-height, non-scrolling grid: two columns, 75dp per row
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .height(((list.size + 1) / 2 * 75).dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(30.dp),
                userScrollEnabled = false
            ) {
                // Cells are filled row by row, left then right, by index into the captured list.
                // An empty list gives a grid height of (0 + 1) / 2 * 75 = 0dp, so only the title
                // row remains, and one game gives 75dp. The 16dp top padding comes before the
                // height modifier, so it adds to that height.
                items(list.size) { index ->
                    GameListType30ItemContent(list)(this, index)
                }
            }
        }
    }
}

/**
 * One game as a row in a 70dp ItemBox with 8dp top padding: the icon with an optional rank badge,
 * the name, then AccBtnCommon. A null data drops the icon box but keeps the 12dp spacer. It also
 * shows an empty name and still passes null to AccBtnCommon.
 */
@Composable
fun HotGameListItem2(data: ServerData?, index: Int, hasRank: Boolean = false) {
    val navController = LocalNavController.current
    val view = CommonView
    view.ItemBox(
        height = 70,
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .padding(top = 8.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            if (data != null) {
                Box(modifier = Modifier.size(60.dp), contentAlignment = Alignment.Center) {
                    gameIconView(
                        data,
                        modifier = Modifier
                            .size(60.dp)
                    )
                    // Badges show only when hasRank is true and index is 0, 1 or 2. Index 0 falls
                    // to the else branch and gets ic_rank_1, 1 gets ic_rank_2 and 2 gets
                    // ic_rank_3. Each badge is drawn over the 60dp icon at the same size.
                    if (index < 3 && hasRank) {
                        Image(
                            painter = painterResource(
                                id = if (index == 1) R.mipmap.ic_rank_2
                                else if (index == 2) R.mipmap.ic_rank_3
                                else R.mipmap.ic_rank_1
                            ),
                            contentDescription = "",
                            modifier = Modifier
                                .size(60.dp),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            // The name column takes the remaining width by weight, so the button at the end keeps
            // its own size. Long names are cut to one line.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                Text(
                    text = data?.game_name ?: "",
                    modifier = Modifier,
                    fontSize = 16.sp,
                    maxLines = 1,
                    style = TextStyle(color = Colors.text_F1F3FF, fontWeight = FontWeight.Bold)
                )
            }
            AccBtnCommon(data)
        }
    }
}

/**
 * Tool page: an app bar with a search action, then one entry per game in toolGameListData. The
 * list is composed only when that data is non-null and non-empty, so a null or empty value leaves
 * just the app bar.
 */
@Composable
fun gameToolList() {
    val viewModel: TalnonoMainViewModel = androidx.lifecycle.viewmodel.compose.viewModel(
        LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    )
    val data = viewModel.toolGameListData.collectAsState().value
    // Keyed on Unit, this effect runs once per entry into composition and uses the data read at
    // that time. Later changes to the data do not run it again.
    LaunchedEffect(Unit) {
        // only a loaded but empty list triggers a request
        if (data?.isEmpty() == true) {
            viewModel.getToolList()
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Runs on every recomposition of this column.
        logD("data : $data")
        AppBar(
            "游戏工具",
            rightMenu = {
                val navController = LocalNavController.current
                Image(
                    painter = painterResource(id = R.mipmap.ic_acclist_search),
                    contentDescription = "",
                    modifier = Modifier
                        .size(36.dp)
                        .clickable {
                            // Same event and pairs as the Discover header's search icon, recorded
                            // before navigating.
                            addSensorsEventV2(
                                "Tabpage_show", mapOf(
                                    "pagetype" to "Search",
                                    "result" to "1"
                                )
                            )
                            navController.navigate("search")
                        },
                    contentScale = ContentScale.Crop
                )
            }
        )
        val _listState = rememberLazyListState()
        if (!data.isNullOrEmpty()) {
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                state = _listState,
                contentPadding = rememberInsetsPaddingValues(
                    LocalWindowInsets.current.systemBars,
                    applyTop = false,
                    applyBottom = true,
                ),
                verticalArrangement = Arrangement.spacedBy(28.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Items have no key and are tracked by position. Each entry gets the full list
                // plus its index, and a 21dp spacer follows the last game.
                itemsIndexed(data) { index, _ ->
                    gameToolListItem(data, index)
                }
                item {
                    Spacer(Modifier.height(21.dp))
                }
            }
        }
    }
}

/**
 * One game of the tool list: its row (the game as the accelerate list holds it, where the ids
 * came from) over its tools, four to a row.
 */
@Composable
fun gameToolListItem(data: List<ToolDataResultV2>, index: Int) {
    // index must lie within data. Here it always comes from itemsIndexed over the same list.
    val item = data[index]
    // The DAO lookup runs once per game_id and again only when the id changes. A null game_id is
    // looked up as 0. A null DAO or an unknown id leaves game as null.
    val game = remember(item.game_id) { gameAccListDao()?.getGameById(item.game_id ?: 0) }
    Column(verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.Start) {
        // Without a matching game, the header row is skipped but the tools still show. hasRank
        // keeps its default of false, so no rank badges appear here.
        game?.let { HotGameListItem2(it, index) }
        // Tools are split into rows of at most four, so 10 tools give rows of 4, 4 and 2. Each
        // AccelerateGridItem gets its row's chunk and the index within that chunk, not the
        // position in item.list.
        item.list.chunked(4).forEach { tools ->
            Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                tools.indices.forEach { AccelerateGridItem(tools, it) }
            }
        }
    }
}

/**
 * Page for one game column, opened with its id and title. Only the first element of moreGameList
 * is used, and its games fill the list.
 */
@Composable
fun MoreListPage(id: Int, title: String) {
    val viewModel: TalnonoMainViewModel = androidx.lifecycle.viewmodel.compose.viewModel(
        LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    )
    // Runs once on entry. It sets the more-list page to 1 first and only then requests the
    // column's games by id.
    LaunchedEffect(Unit) {
        viewModel.setMoreListPage(1)
        viewModel.getGameListByColumID(id)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // moreGameList is read straight from the view model. An empty value leads to the blank
        // branch below, with an untitled app bar.
        val data = viewModel.moreGameList
        if (data.isNotEmpty()) {
            logD("data : ${data[0]}")
            // An empty title falls back to the default label.
            AppBar(
                if (title.isEmpty()) "更多"
                else title,
                rightMenu = {
                    val navController = LocalNavController.current
                    Image(
                        painter = painterResource(id = R.mipmap.ic_acclist_search),
                        contentDescription = "",
                        modifier = Modifier
                            .size(36.dp)
                            .clickable {
                                addSensorsEventV2(
                                    "Tabpage_show", mapOf(
                                        "pagetype" to "Search",
                                        "result" to "1"
                                    )
                                )
                                navController.navigate("search")
                            },
                        contentScale = ContentScale.Crop
                    )
                }
            )
            val _listState = rememberLazyListState()
            // When the first column has no games, only the app bar is shown.
            if (data[0].games.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    state = _listState,
                    contentPadding = rememberInsetsPaddingValues(
                        LocalWindowInsets.current.systemBars,
                        applyTop = false,
                        applyBottom = true,
                    ),
                    verticalArrangement = Arrangement.spacedBy(28.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Items are tracked by position. Each entry gets the whole games list and its
                    // index, and a 21dp spacer follows the last one.
                    val games = data[0].games
                    itemsIndexed(games) { index, _ ->
                        MoreListPageItem(games)(this, index)
                    }
                    item {
                        Spacer(Modifier.height(21.dp))
                    }
                }
            }
        } else {
            // Untitled app bar with the same search action, then a background box filling the rest
            // of the page.
            AppBar(
                "",
                rightMenu = {
                    val navController = LocalNavController.current
                    Image(
                        painter = painterResource(id = R.mipmap.ic_acclist_search),
                        contentDescription = "",
                        modifier = Modifier
                            .size(36.dp)
                            .clickable {
                                addSensorsEventV2(
                                    "Tabpage_show", mapOf(
                                        "pagetype" to "Search",
                                        "result" to "1"
                                    )
                                )
                                navController.navigate("search")
                            },
                        contentScale = ContentScale.Crop
                    )
                }
            )
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Colors.accMainBgColor)
            )
        }
    }
}

/**
 * One game as a 72dp ItemBox row with 12dp side padding: a 60dp icon, then the name filling the
 * remaining width after a 12dp gap, then AccBtnCommon. A null name shows as empty text.
 */
@Composable
fun moreListItem(item: ServerData) {
    val view = CommonView
    view.ItemBox(
        height = 72,
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .padding(top = 8.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            gameIconView(
                item,
                modifier = Modifier.size(60.dp)
            )
            Text(
                text = item.game_name ?: "",
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
                fontSize = 14.sp,
                style = TextStyle(color = Colors.text_gray, fontWeight = FontWeight.Bold)
            )
            AccBtnCommon(item)
        }
    }
}

// Stands in for an empty list: the message, centred.
@Composable
fun noDataView(text: String) {
    // With 60dp of padding above and below, the box spans the full width and is the text height
    // plus 120dp tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 60.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = Colors.text_gray, fontSize = 14.sp)
    }
}
