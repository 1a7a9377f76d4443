/*
 * Builds the Compose UI for the acceleration tab from global state flows and per-game database
 * flows. AccScreen draws a header with login-gated navigation images, an optional activity banner,
 * and AccGamesListView. AccGamesListView collects the server game list and draws one
 * AccGameListItem per game plus an add-game button, or an empty-state view chosen by
 * MainActivity.showSplash. Each item combines a name marquee, a server selector, a ping readout,
 * the shared accelerate button, tool and activity rows, a translation card and a download-update
 * bar. The composables share state through global values such as accState, accGameId,
 * supportDownload, HomeViewState and TestSpeedUtil, so a change to any of them recomposes every
 * item that reads it.
 */
package app.accelerator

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
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.accompanist.insets.statusBarsHeight
import com.talnono.gamevpn.AppCompositionLocals
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.db.DownLoadGameInfo
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.ToolDataV2
import com.talnono.gamevpn.ui.chooseServiceTask
import com.talnono.gamevpn.ui.screen.downloadIcon
import com.talnono.gamevpn.util.downGameInfoDao
import com.talnono.gamevpn.util.gameAccListDao
import com.talnono.gamevpn.util.getFormatFileSize
import com.talnono.gamevpn.util.handleToolDataClick
import com.talnono.gamevpn.util.logMessage
import com.talnono.gamevpn.util.loginWithCallback
import com.talnono.gamevpn.util.navigateToLogin
import com.talnono.gamevpn.util.trackEvent
import com.talnono.gamevpn.util.transDataDao
import com.talnono.gamevpn.util.ToastUtils
import com.talnono.gamevpn.viewmodel.AccBtnCommon
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.accGameId
import com.talnono.gamevpn.viewmodel.accListClickUpdate
import com.talnono.gamevpn.viewmodel.accState
import com.talnono.gamevpn.viewmodel.supportDownload
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.HomeViewState
import com.talnono.gamevpn.viewmodel.TalnonoMainViewModel
import ui.dialog.showPermissionTips
import theme.AppTheme
import app.download2.AppSettings
import app.download2.DownloadUtil
import com.talnono.gamevpn.util.TestSpeedUtil
import app.download2.TranslateGame
import app.download2.updateLocalGames
import com.talnono.gamevpn.util.checkHasUpdate
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws the game list with the LazyListState that AccScreen hoists, so the scroll position stays
 * the same when this composable recomposes. There are three outcomes: a null list draws an empty
 * column, a non-empty list draws the lazy list, and an empty list draws one of two empty-state
 * views.
 */
@SuppressLint("CoroutineCreationDuringComposition", "StateFlowValueCalledInComposition")
@Composable
fun AccGamesListView(listState: LazyListState) {
    val viewModel: TalnonoMainViewModel = viewModel()


    // serverFlow is nullable, so list is null when HomeViewState.serverFlow is null, and then
    // nothing is drawn below. Before the flow emits, the initial value comes from
    // gameAccListDao()?.getAllList(), so the stored list can show on the first frame.
    val list = HomeViewState.serverFlow?.collectAsState( gameAccListDao()?.getAllList())?.value

    "AccGamesListView list ： ${list}".logMessage()

    // This scope is tied to this composable, so a scan launched from the empty-state button is
    // cancelled if the view leaves composition.
    val scope = rememberCoroutineScope()

    // 加速完成后滚动到顶部
    LaunchedEffect(key1 = accState.collectAsState().value, ){
        // The effect is keyed on the collected accState value, so it restarts on every state
        // change and exits early for anything but Success. If the state changes again within the
        // 200 ms delay, the running effect is cancelled and no scroll happens.
        if (accState.value != AccState.Success) return@LaunchedEffect
        " listState.animateScrollToItem(0) ".logMessage()
        delay(200)
        listState.animateScrollToItem(0)
    }

    var offset by remember { mutableStateOf(0f) }


    // Top padding is 10 dp and bottom padding is 24 dp around whichever of the three views is
    // drawn.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 10.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // A null list skips both the lazy list and the empty-state views, so the column stays
        // blank until serverFlow exists.
        if (list != null) {
        if (list.isNotEmpty()) {

            // The navigation-bar inset is applied only at the bottom, so the last entries can
            // scroll clear of the navigation bar. The top needs no inset because AccScreen already
            // places a status-bar spacer above.
            LazyColumn(
                state = listState,
                contentPadding = rememberInsetsPaddingValues(
                    LocalWindowInsets.current.navigationBars,
                    applyTop = false,
                    applyBottom = true,
                ),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ){

                // LazyColumn requires unique keys, so game_id must not repeat within the list.
                // Keying by game keeps each item's remembered state, such as its marquee and
                // switch values, with the same game when the list reorders.
                items(list, key = { item -> item.game_id }) { item ->
                    AccGameListItem(item)
                }

                // The add-game button is always the last entry after the games, so the user
                // reaches it only by scrolling past the whole list.
                item {
                    // This scope belongs to the lazy item itself, so a scan launched here is tied
                    // to this item's composition rather than to the outer view.
                    val scope = rememberCoroutineScope()
                    val interactionSource2: MutableInteractionSource = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp)
                            .height(40.dp)
                            .background(AppTheme.buttonBrush(), RoundedCornerShape(50.dp))
                            .clickable (
                                interactionSource = interactionSource2,
                                indication = null,
                            ) {
                                scope.launch {
                                    // Rescans the installed apps and adds the supported games to the
                                    // list.
                                    updateLocalGames()
                                }
                            },
                        contentAlignment = Alignment.Center

                    )
                    {
                        Text(
                            text = "添加游戏",
                            color = AppTheme.buttonTextColor(),
                            fontSize = 17.sp,

                            )

                    }
                }

                item {
                    // The bottom gap is 50 dp when supportDownload is on and 15 dp otherwise.
                    Spacer(modifier = Modifier.height(if (supportDownload.value) 50.dp else 15.dp))
                }

            }


        } else {
            // With an empty list, showSplash chooses between two views. One is an add-game button
            // that scans installed apps. The other asks leave to read the installed-app list.
            if(MainActivity.showSplash.value) {

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val navController = AppCompositionLocals.localNavController.current
                    // In this branch the empty state shows a 64 dp image, a one-line notice and a
                    // full-width add-game button.
                    val imageResId = R.mipmap.M
                    val painter = painterResource(id = imageResId)

                    // 添加图片
                    Image(
                        painter = painter,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 38.dp, bottom = 1.dp)
                            .size(64.dp)

                    )
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ){

                        Text(
                            text = "未检测到可加速的游戏",
                            style = TextStyle(
                                color = AppTheme.titleColor(),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                            ),
                            )


                    }


                    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
                    // This button does the same as the list's trailing button: it launches
                    // updateLocalGames. Here it is inset 24 dp on each side.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .padding(top = 24.dp)
                            .fillMaxWidth()
                            .height(40.dp)
                            .background(AppTheme.buttonBrush(), RoundedCornerShape(50.dp))
                            .clickable (
                                interactionSource = interactionSource,
                                indication = null,
                            ) {
                                scope.launch {
                                    updateLocalGames()
                                }
                            }
                        ,
                        contentAlignment = Alignment.Center
                    )
                    {
                        Text(
                            text = "添加游戏",
                            style = TextStyle(
                                color = AppTheme.buttonTextColor(),
                                fontSize = 17.sp,
                            ),
                            )
                    }
                }
            }else{
                // In this branch the 232 by 48 dp button calls showPermissionTips instead of
                // scanning, so no coroutine is launched here.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val navController = AppCompositionLocals.localNavController.current
                    val imageResId = R.mipmap.m
                    val painter = painterResource(id = imageResId)

                    // 添加图片
                    Image(
                        painter = painter,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 38.dp, bottom = 4.dp)
                            .size(79.dp, 66.dp)
                    )

                    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .padding(top = 24.dp)
                            .width(232.dp)
                            .height(48.dp)
                            .background(AppTheme.buttonBrush(), RoundedCornerShape(50.dp))
                            .clickable (
                                interactionSource = interactionSource,
                                indication = null,
                            ) {
                                // showPermissionTips is called straight from the click handler,
                                // outside any coroutine.
                                showPermissionTips()
                            }
                        ,
                        contentAlignment = Alignment.Center
                    )
                    {
                        Text(
                            text = "自动添加本地已安装游戏",
                            style = TextStyle(
                                color = AppTheme.buttonTextColor(),
                                fontSize = 17.sp,
                            ),
                            )
                    }
                }


            }

        }
        }







    }
}

/**
 * Hosts the tab. It owns the list state passed to AccGamesListView and stacks, in order: a
 * status-bar spacer, the header row, the optional banner, and the list.
 */
@Composable
fun AccScreen() {
    // activityList is collected here only to decide whether AccGamesCard is shown. AccGamesCard
    // collects the same flow again for its own content.
    val toolDataV2List by HomeViewState.activityList.collectAsState()
    val listState = androidx.compose.foundation.lazy.rememberLazyListState()
    val navController = AppCompositionLocals.localNavController.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 0.0.dp, vertical = 2.0.dp),

        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The status-bar spacer is why AccGamesListView applies its insets to the bottom edge
            // only.
            Spacer(modifier = Modifier.statusBarsHeight().fillMaxWidth())



            Row(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                ,
                verticalAlignment = Alignment.CenterVertically

            ) {

                Text(
                    text = "加速",
                    fontSize = 20.sp,
                    style = TextStyle(
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                    ),
                )

                // The weighted spacer takes up all free width, pushing downloadIcon and the two
                // images to the right end of the header.
                Spacer(modifier = Modifier.weight(1f))
                downloadIcon()



                val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
                val imageResource = R.mipmap.n
                // This image opens the "nsList" route. Like the next image, it needs a login
                // first.
                Image(
                    painter = painterResource(id = imageResource),
                    contentDescription = "",
                    modifier = Modifier
                        .size(36.dp)
                        .clickable (
                            interactionSource = interactionSource,
                            indication = null,
                        ) {
                            // When isLogin2 is false, the tap goes to the login screen and returns
                            // before any navigation, so the route is never opened logged out.
                            if (!AppSettings.instance.isLogin2()) {
                                navigateToLogin(navController)
                                return@clickable
                            }
                            navController.navigate("nsList")
                        },
                    contentScale = ContentScale.Crop

                )
                val interactionSource2: MutableInteractionSource = remember { MutableInteractionSource() }
                Image(
                    painter = painterResource(id = R.mipmap.o),
                    contentDescription = "",
                    modifier = Modifier
                        .size(36.dp)
                        .clickable (
                            interactionSource = interactionSource2,
                            indication = null,
                        ) {
                            if (!AppSettings.instance.isLogin2()) {
                                navigateToLogin(navController)
                                return@clickable
                            }
                            // launchSingleTop stops repeated taps from stacking a second search
                            // destination when search is already on top of the back stack.
                            navController.navigate("search"){
                                launchSingleTop = true
                            }
                            // The event is sent only after navigate, so taps made while logged out
                            // record nothing.
                            trackEvent("Tabpage_show", mapOf("pagetype" to "Search","result" to "1"))
                        },
                    contentScale = ContentScale.Crop

                )

            }
            // With an empty activity list the banner is skipped entirely, so the game list starts
            // right below the header.
            if (toolDataV2List.isNotEmpty()) {
                // 添加活动
                AccGamesCard()

            }

            // 加速游戏列表&加游戏按钮
            AccGamesListView(listState  )


        }
    }

}

/**
 * Shows the activity banner in a 150 dp box. Its empty click handler makes the box take taps on
 * this area, so they are not handled elsewhere.
 */
@Composable
fun AccGamesCard(){

    val toolDataV2List by HomeViewState.activityList.collectAsState()

    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 5.dp)
            .padding(horizontal = 16.0.dp, vertical = 0.0.dp)
            .height(150.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) {
                // 拦截点击
            }
        ,
        contentAlignment = Alignment.TopStart
    ) {
        // The height given to BannerPicView is the plain Int 150, matching the box's 150 dp
        // height. The whole activity list is passed through unchanged.
        BannerPicView(bannerData = toolDataV2List, height = 150)

    }
}


/**
 * Draws a game's tools under a thin divider. A null toolData becomes an empty list, which draws
 * only the divider. Up to three tools share the width equally; more than three switch to a
 * horizontally scrolling row.
 */
@Composable
fun GameToolsRow(data: ServerData) {
    val toolDataV2List = data.toolData ?: emptyList()
    val navController = AppCompositionLocals.localNavController.current

    Column(
        modifier = Modifier
            .padding(horizontal = 16.0.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start,

    )   {
        // The 0.8 dp line separates the tools from the icon and button row above.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(0.8f.dp)
            .background(AppTheme.dividerColor()))
        // Worked example: with 3 tools, each box has weight 1f and takes a third of the width.
        // With 4 tools the code takes the scrolling branch, where each box wraps its own text.
        if (toolDataV2List.size <= 3){

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Tools whose tool_type is 7, 1 or 2 are labelled by title, and all others by
                // tool_name. The same rule is repeated in the scrolling branch.
                toolDataV2List.forEachIndexed { index, toolDataV2 ->

                    val textTitle = if (toolDataV2.tool_type == 7 || toolDataV2.tool_type == 1 || toolDataV2.tool_type == 2) {
                        toolDataV2.title
                    } else{
                        toolDataV2.tool_name
                    }
                    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                            ) {
                                toolDataV2?.let {
                                    // The tracking event carries the game id, the tool name, a
                                    // fixed source value and the game type. It is sent before
                                    // handleToolDataClick runs.
                                    trackEvent("APPgame_tool",
                                        mapOf("gameID" to data.game_id.toString(), "toolname" to
                                                toolDataV2.tool_name.toString(), "source" to
                                                "\u52a0\u901ftab", "gametype" to
                                                data.game_type.toString(),)
                                    )
                                    // handleToolDataClick gets the tool, the nav controller and
                                    // the whole ServerData, so it can act on the owning game.
                                    handleToolDataClick(toolDataV2, navController, data)
                                }
                            },
                        contentAlignment = Alignment.Center
                    )
                    {

                        Text(
                            text = textTitle.toString(),
                            color = AppTheme.highlightColor(),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    // A divider is drawn only between boxes. With 3 tools, lastIndex is 2, so
                    // dividers follow index 0 and 1 but not index 2. A single tool gets none.
                    if (toolDataV2List.size > 1 && index < toolDataV2List.lastIndex) {
                        // 分割线
                        Spacer(modifier = Modifier
                            .height(15.dp)
                            .width(0.8f.dp)
                            .background(AppTheme.dividerColor()))
                    }

                }


            }
        } else {

            // The scroll state is remembered inside this branch, so it starts from zero whenever
            // the row switches from the fixed layout to this one.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                toolDataV2List.forEachIndexed { index, toolDataV2 ->

                    val textTitle = if (toolDataV2.tool_type == 7 || toolDataV2.tool_type == 1 || toolDataV2.tool_type == 2) {
                        toolDataV2.title
                    } else{
                        toolDataV2.tool_name
                    }
                    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                            ) {
                                toolDataV2?.let {
                                    trackEvent("APPgame_tool",
                                        mapOf("gameID" to data.game_id.toString(), "toolname" to
                                                toolDataV2.tool_name.toString(), "source" to
                                                "\u52a0\u901ftab", "gametype" to
                                                data.game_type.toString(),)
                                    )
                                    handleToolDataClick(toolDataV2, navController, data)
                                }
                            },
                        contentAlignment = Alignment.Center
                    )
                    {

                        Text(
                            text = textTitle.toString(),
                            color = AppTheme.highlightColor(),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    // The boxes here have no weight, so the 26 dp padding on each side of the
                    // divider is the only spacing between tools.
                    if (toolDataV2List.size > 1 && index < toolDataV2List.lastIndex) {
                        // 分割线
                        Spacer(modifier = Modifier
                            .padding(horizontal = 26.dp)
                            .height(15.dp)
                            .width(0.8f.dp)
                            .background(AppTheme.dividerColor()))
                    }

                }


            }
        }





    }
}




/**
 * Passes the activity list straight to TextFlipView with an empty Modifier. It is called only when
 * the list is non-empty.
 */
@Composable
fun ActivityToolsRow(list: List<ToolDataV2>) {
    TextFlipView(data = list, modifier = Modifier)


}


/**
 * Draws one game card in this order: the icon and name row with server selector, ping and
 * accelerate button; then tools; then activities; then the translation card when a record exists;
 * then the update bar when an update is offered.
 */
@Composable
fun AccGameListItem(item: ServerData) {
    // This scope runs chooseServiceTask from the server selector and accListClickUpdate from the
    // update bar. Both are cancelled if the card leaves composition.
    val scope = rememberCoroutineScope()
    // 是否需要更新
    val needUpdate = checkHasUpdate(item)


    val scrollState = rememberScrollState()
    // mCheck's value carries no meaning. Flipping it only changes the effect's key so the marquee
    // restarts.
    val mCheck = remember { mutableStateOf(true) } // 布尔值
    // 名字滚动到末尾后回到开头
    LaunchedEffect(mCheck.value) {
        // The name text scrolls with enabled = false, so the user cannot drag it, and only this
        // effect moves it. It scrolls to maxValue, the distance the name overflows, over 3000 ms
        // after a 10 ms delay. The three spaces added to the name leave a gap at the end of the
        // scroll.
        scrollState.animateScrollTo(
            scrollState.maxValue,
            animationSpec = tween(durationMillis = 3000, delayMillis = 10, easing = CubicBezierEasing(0f, 0f, 0f, 0f))
        )
        delay(10)

        // The jump back to 0 is not animated. Flipping mCheck next cancels and relaunches this
        // effect, so the cycle repeats for as long as the card is composed.
        scrollState.scrollTo(0)
        // 切换状态
        mCheck.value = !mCheck.value
    }
    // The card is clipped to 10 dp corners. Its bottom padding drops to 0 when the update bar is
    // shown, because that bar forms the card's bottom edge with its own 10 dp bottom corners.
    // Otherwise the padding is 14 dp.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.0.dp, vertical = 0.0.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(AppTheme.itemColor(), RoundedCornerShape(10.dp))
            .padding(bottom = if (supportDownload.value && needUpdate) 0.dp else 14.dp)
        ,
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start,

        ) {



        // The 25 dp height applies to the server selector pill.
        val height = 25.dp
        // The header row is fixed at 60 dp after 14 dp of top padding, so the name, selector and
        // button must fit in that height.
        Row(
            modifier = Modifier
                .padding(top = 14.dp)
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 14.0.dp, vertical = 0.0.dp),

            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            val navController = AppCompositionLocals.localNavController.current
            // 游戏图标&名字
            GameItem(item)
            // The weighted column fills the space between the game's icon and the accelerate
            // button, so a long name has to scroll instead of wrapping.
            Column(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,

                ) {
                // 名字
                Text(
                    text = "${item.game_name}" + "   ",
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .horizontalScroll(scrollState, enabled = false),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    fontSize = 16.sp,
                    style = TextStyle(
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                    ),
                )



                // 区服

                Row(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {

                    // 区服选择背景图
                    Box(
                        modifier = Modifier
                            .height(height)
                            .wrapContentWidth()
                            .background(Color(0xFF2F3855), shape = RoundedCornerShape(50.dp))
                            .clip(RoundedCornerShape(50.dp))
                            .clickable {
                                // When logged out, the selector passes loginWithCallback a block
                                // that launches chooseServiceTask once login completes. It then
                                // returns so the task is not also started now. When logged in, the
                                // task launches at once.
                                if (!AppSettings.instance.isLogin2()) {
                                    loginWithCallback(navController) {
                                        scope.launch {
                                            chooseServiceTask(item)
                                        }
                                    }
                                    return@clickable
                                }
                                scope.launch {
                                    chooseServiceTask(item)
                                }
                            }
                        ,
                        contentAlignment = Alignment.Center
                    )
                    {
                        // The label uses the first server with isSelected == true. If servers is
                        // null or none is selected, the fallback label is shown instead.
                        val myServers = item.servers?.firstOrNull{it.isSelected == true}
                        Row(
                            modifier = Modifier.padding(horizontal = 10.0.dp, vertical = 0.0.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                        ){

                            Text(
                                text = myServers?.zh_name ?: "选择区服",
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                style = TextStyle(color = AppTheme.serverTextColor()),
                            )

                            // The two 4 dp spacers add up to an 8 dp gap before the 12 dp image.
                            Spacer(modifier = Modifier.width(4.dp))

                            Spacer(modifier = Modifier.width(4.dp))

                            Image(
                                painter = painterResource(id = R.mipmap.d1),
                                contentDescription = "",
                                modifier = Modifier.size(12.dp)

                            )
                        }

                    }

                    // The local accState shadows the global flow of the same name. Collecting it
                    // here makes every card recompose when the acceleration state changes.
                    val accState = accState.collectAsState().value
                    // At most one card shows the ping: the one whose game_id equals accGameId
                    // while the state is Success.
                    if (accState == AccState.Success && accGameId.value == item.game_id){
                        // The second value of pingStr is formatted with an "ms" suffix; for
                        // example, 42 becomes "42ms".
                        val pingText = "${TestSpeedUtil.pingStr.value.second}ms"


                        Text(
                            text = pingText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            style = TextStyle(color = AppTheme.highlightColor()),
                        )

                        Image(
                            painter = painterResource(id = R.drawable.h),
                            contentDescription = "",
                            modifier = Modifier
                                .height(12.dp)
                                .width(9.dp)
                        )

                    }

                }

            }
            // The shared accelerate button is drawn at 72 by 30 dp, with isList = true for use
            // inside a list card.
            AccBtnCommon(item, height = 30.dp, width = 72.dp, isList = true)



        }

        // 工具
        if (item.toolData?.isNotEmpty() == true) {
            // The tools row appears only when toolData is both non-null and non-empty.
            GameToolsRow(item)


        }
        // 活动
        if (item.activityList?.isNotEmpty() == true)  {
            // The !! relies on the non-empty check on the line above.
            ActivityToolsRow(item.activityList!!)


        }
        // 汉化
        val transDataFlow = transDataDao?.getTransDataByIdFlow(item.game_id.toString())
            ?.collectAsState(initial = null)?.value
        // The translation card appears only when the DAO flow emits a record for this game_id. It
        // stays hidden while the initial null holds, and also when transDataDao is null.
        transDataFlow?.let {transData ->
            val isAppQueryAllPackagesGranted = remember { mutableStateOf(transData.state == 3) }
            Column(
                modifier = Modifier
                    .padding(horizontal = 14.dp)
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .background(AppTheme.cardColor(), RoundedCornerShape(12.dp))
                    .clip(RoundedCornerShape(12.dp))
                    .padding(bottom = 12.dp)
                    .padding(horizontal = 12.dp),

                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {


                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {

                    Text(
                        text = "游戏汉化",
                        color = AppTheme.titleColor(),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                    )

                    Spacer(modifier = Modifier.width(16.dp))
                    // States 1 and 2 include the progress value; for example, state 1 with
                    // progress 40 shows "40%" inside its label. Any state outside 0 to 3 shows an
                    // empty string.
                    Text(
                        text = when(transData.state){

                            0 -> "开启汉化"
                            1 -> "翻译中${transData.progress}%..."
                            2 -> "还原中${transData.progress}%..."
                            3 -> "汉化完成"
                            else -> ""
                        },
                        color = AppTheme.accentColor(),
                        fontSize = 12.sp,

                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .weight(1f),
                    )

                    // Toggles are ignored while state is 1 or 2. Turning on checks the package
                    // first and flips the switch only after startTranslate calls back. Turning off
                    // does not flip the switch here. It only opens the close dialog.
                    Switch(
                        checked = isAppQueryAllPackagesGranted.value,
                        onCheckedChange = { checked ->
                            // 翻译或还原中不响应
                            if (transData.state == 1 || transData.state == 2) return@Switch
                            if (checked) {
                                // Turning the switch on first calls requestFolderAccess with the
                                // game's package name. Only in that callback is startTranslate
                                // called for this game_id.
                                DownloadUtil.INSTANCE.requestFolderAccess(transData.packageName) {
                                    TranslateGame.startTranslate(transData.game_id) {
                                        isAppQueryAllPackagesGranted.value = checked
                                    }
                                }
                            } else {
                                // Turning the switch off sets the shared TranslateGame.dialogState
                                // flag to true, also inside the folder-access callback, and leaves
                                // the switch itself untouched.
                                DownloadUtil.INSTANCE.requestFolderAccess(transData.packageName) {
                                    TranslateGame.dialogState.value = true
                                }
                            }
                        },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = AppTheme.accentColor(),
                            uncheckedThumbColor = AppTheme.buttonTextColor(),
                            uncheckedTrackColor = AppTheme.buttonTextColor(),
                        ))
                    // The switch goes off only when this dialog leads to startRestore and its
                    // callback runs.
                    TranslateGame.closeDialog {
                        // The restore runs for this card's game_id, and its callback is the only
                        // place that sets the switch back to off.
                        TranslateGame.startRestore(transData.game_id) {
                            isAppQueryAllPackagesGranted.value = false
                        }
                    }




                }
                // The note comes straight from the translation record and is drawn under the title
                // row with a fixed color.
                Text(
                    text = transData.note,
                    color = Color(0xFF9AA0C7),
                    fontSize = 12.sp, // 使用sp而不是dp，以适应文本大小设置
                )

            }

        }



        // The update bar appears only when both supportDownload and checkHasUpdate hold.
        if (supportDownload.value && needUpdate){

            // The bar reads the download record for this game_id. The value is null until the flow
            // emits, and also when downGameInfoDao is null.
            val downGameInfoFlow = downGameInfoDao?.getGameFlowById(item.game_id.toString())
                ?.collectAsState(initial = null)?.value

            // 更新下载状态和进度
            val previousSize = remember { mutableStateOf(0L) }
            // Both sizes start at 0 and persist across recompositions. They exist only to work out
            // the speed once per second.
            val currentSize = remember { mutableStateOf(0L) }
            val speed = remember { mutableStateOf("0 KB/s") }
            // rememberUpdatedState lets the loop below read the newest download record without
            // restarting. The loop's effect is keyed only on game_id.
            val latestInfo by rememberUpdatedState(downGameInfoFlow)
            // Samples the download size once per second while this bar is composed, so each
            // difference covers one second.
            LaunchedEffect(key1 = item.game_id) {
                // The loop runs until its effect is cancelled: when the update bar leaves
                // composition or game_id changes.
                while (true) {
                    previousSize.value = currentSize.value
                    // When no record exists, currentSize keeps the previous value, so the
                    // difference is 0 and the speed text is left as it was.
                    currentSize.value = latestInfo?.currentSize ?: previousSize.value

                    // The first tick has a previous size of 0, so no speed is computed. Worked
                    // example: sizes of 1,048,576 and then 1,572,864 give a difference of 524,288,
                    // which getFormatFileSize formats with base 1024 before "/s" is added. A zero
                    // difference keeps the last speed text.
                    if (previousSize.value != 0L && currentSize.value != 0L) {
                        val difference = currentSize.value - previousSize.value
                        if (difference != 0L) {
                            speed.value = "${getFormatFileSize(difference,1024)}/s"
                        }
                    }
                    // One tick per second means each difference is bytes per second.
                    delay(1000)
                }
            }


            // This AccViewModel is passed to accListClickUpdate when the bar is tapped.
            val model : AccViewModel = viewModel()

            // Despite its name, this value is the nav controller. It is used only to send
            // logged-out users to login.
            val context = AppCompositionLocals.localNavController.current
            val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
            // 大色块
            Box(
                modifier = Modifier
                    .height(32.dp)
                    .fillMaxWidth()
                    .background(AppTheme.cardColor(), RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp))
                    .clickable (
                        interactionSource = interactionSource,
                        indication = null,
                    ) {
                        if (!AppSettings.instance.isLogin2()) {
                            navigateToLogin(context)
                            return@clickable
                        }
                        scope.launch {
                            // The handler passes the download record as read in this composition,
                            // which can be null when no record exists yet.
                            accListClickUpdate(downGameInfoFlow, item, model)
                        }
                    }
                ,
                contentAlignment = Alignment.Center
            )
            {
                // Both values are remembered and start at the default label and accent color. The
                // state branches below overwrite them.
                val text = remember { mutableStateOf("新版本，点击下载") }
                val color = remember { mutableStateOf(AppTheme.accentColor()) }

                // 百分比
                val animateFloat by animateFloatAsState(
                    downGameInfoFlow?.downProgress?.toFloat() ?: 0.0f,
                    animationSpec = tween(
                        980,
                        easing = LinearEasing
                    )
                )

                // downProgress is animated linearly over 980 ms and then divided by 100, so 37
                // becomes a progress of 0.37 and a missing record gives 0. Only states 22, 44 and
                // 77 draw the 3 dp bar along the bottom edge; every other state draws nothing
                // here.
                when (downGameInfoFlow?.downLoadState) {
                    11 -> {
                    }

                    22 -> {

                        LinearProgressIndicator(
                            progress = animateFloat / 100,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(3.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .align(Alignment.BottomCenter),
                            color = AppTheme.highlightColor(),
                            backgroundColor = AppTheme.cardColor()
                        )

                    }

                    33 -> {
                    }

                    44 -> {

                        LinearProgressIndicator(
                            progress = animateFloat / 100,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(3.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .align(Alignment.BottomCenter),
                            color = AppTheme.highlightColor(),
                            backgroundColor = AppTheme.cardColor()
                        )

                    }

                    55 -> {
                    }

                    66 -> {
                    }

                    88 -> {
                    }

                    77 -> {

                        LinearProgressIndicator(
                            progress = animateFloat / 100,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(3.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .align(Alignment.BottomCenter),
                            color = AppTheme.highlightColor(),
                            backgroundColor = AppTheme.cardColor()
                        )

                    }

                    else -> {
                    }
                }


                // 添加图片(下载，箭头等）
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {

                    Text(
                        text = text.value,
                        fontSize = 12.sp,
                        style = TextStyle(color = color.value),
                    )

                    // A missing record maps to 0 and falls to the else branch. State 22 adds the
                    // sampled speed to its label, and states 33 and 66 share the same label.
                    // States 44 and 77, and the else branch, also draw a 16 dp image after the
                    // label.
                    when (downGameInfoFlow?.downLoadState ?: 0) {
                        11 -> {
                            color.value = AppTheme.accentColor()
                            text.value = "下载中"
                        }

                        22 -> {
                            color.value = AppTheme.buttonTextColor()
                            text.value = "下载中, ${speed.value}"
                        }

                        33 -> {
                            color.value = AppTheme.accentColor()
                            text.value = "已完成，点击安装"
                        }

                        44 -> {
                            // 重试
                            color.value = AppTheme.accentColor()

                            // This image follows the label only in state 44, with 3 dp of start
                            // padding.
                            Image(
                                painter = painterResource(id = R.mipmap.q0),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 3.dp)
                                    .size(16.dp)

                            )
                            text.value = "下载失败，点击继续下载"

                        }

                        55 -> {
                            color.value = AppTheme.accentColor()
                            text.value = "解压中"

                        }

                        66 -> {
                            color.value = AppTheme.accentColor()
                            text.value = "已完成，点击安装"
                        }

                        77 -> {
                            color.value = AppTheme.accentColor()

                            // This image follows the label only in state 77, the same size and
                            // padding as in state 44.
                            Image(
                                painter = painterResource(id = R.mipmap.s0),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 3.dp)
                                    .size(16.dp)

                            )
                            text.value = "已暂停，点击继续"

                        }

                        88 -> {
                            color.value = AppTheme.accentColor()
                            text.value = "安装中"
                        }

                        else -> {
                            // The else branch sets the color but never changes text, so the label
                            // keeps its current value, which is the default one if no other state
                            // has set it.
                            color.value = AppTheme.accentColor()

                            Image(
                                painter = painterResource(id = R.mipmap.r0),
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


}
