/*
 * Builds two bottom-sheet bodies and the chip used inside one of them. shareBottomDialog shows
 * three share targets. Each tap packs the same web link, title, thumbnail and description into a
 * share action for one platform, and credits one lottery entry through UserCenterViewModel when
 * the share library reports a result. ServiceChooseView resolves the game's server list, splits it
 * into independent-IP and VIP groups, and lays each group out as a three-column grid of
 * ServerItemView chips. Each chip scrolls its name on its own timer; on tap it marks itself as the
 * game's only selected server, then passes the game to serverItemClick inside a coroutine.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.ui.screen.productType
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.gameAccListDao
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.UserCenterViewModel
import com.talnono.gamevpn.viewmodel.bsShow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Share sheet with three tappable targets in a fixed 200dp-high column above the navigation bar.
 * The three click handlers differ only in the platform passed to setPlatform and in the icon and
 * label shown.
 */
@Composable
fun shareBottomDialog() {
    val scope = rememberCoroutineScope()
    // Resolved against the nearest ViewModelStoreOwner, so every share callback below credits the
    // lottery on the same instance that any other viewModel<UserCenterViewModel>() call under that
    // owner receives.
    val model = viewModel<UserCenterViewModel>()

    Column(
        Modifier
            .navigationBarsPadding()
            .height(200.dp)
            .padding(0.dp, 10.dp, 0.dp, 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // SpaceAround gives the three targets equal gaps, with half-size gaps at the outer edges
        // inside the 24dp side insets.
        Row(
            Modifier
                .padding(top = 21.dp)
                .padding(horizontal = 24.dp)
                .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {


            Column(
                Modifier.clickable {

                    // WeChat target. The payload is rebuilt on each tap, and
                    // MainActivity.mainActivity must be set by then, or the !! throws before
                    // anything is shared.
                    val web = UMWeb("https://www.share-landing.example")
                    web.title = "示例应用_免费全球游戏加速"
                    web.setThumb(
                        UMImage(
                            MainActivity.mainActivity!!,
                            R.mipmap.ic_launcher
                        )
                    ) //缩略图
                    web.description =
                        "示例应用是一款免费手游加速器，一键加速全球上万款海外热门游戏,告别手机网络卡顿、延迟、加载慢等问题。海外游戏加速,就选示例应用!"
                    // The platform chosen here decides which app receives the share; the same
                    // listener shape is repeated for the QQ and Moments targets below.
                    ShareAction(MainActivity.mainActivity!!).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(object : UMShareListener {
                            override fun onStart(p0: SHARE_MEDIA?) {

                            }

                            // model.addLottery(1) runs only when the share reports a result.
                            // Start, error and cancel do nothing.
                            override fun onResult(p0: SHARE_MEDIA?) {
                                model.addLottery(1)
                            }

                            override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {

                            }

                            override fun onCancel(p0: SHARE_MEDIA?) {

                            }

                        })
                        .share()

                    scope.launch {

                    }
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {

                // 48dp icon with 15dp of space below it before the label; the same icon and label
                // layout is used by all three targets.
                Image(
                    painter = painterResource(id = R.mipmap.ic_share_wx),
                    "",
                    modifier = Modifier
                        .padding(bottom = 15.dp)
                        .size(48.dp)
                )
                Text(
                    text = "微信",
                    Modifier,
                    Colors.text_gray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )

            }
            // QQ target: the payload is identical to the WeChat one and only SHARE_MEDIA.QQ
            // differs; a reported result likewise calls addLottery(1).
            Column(
                Modifier.clickable {
                    val web = UMWeb("https://www.share-landing.example")
                    web.title = "示例应用_免费全球游戏加速"
                    web.setThumb(
                        UMImage(
                            MainActivity.mainActivity!!,
                            R.mipmap.ic_launcher
                        )
                    ) //缩略图
                    web.description =
                        "示例应用是一款免费手游加速器，一键加速全球上万款海外热门游戏,告别手机网络卡顿、延迟、加载慢等问题。海外游戏加速,就选示例应用!"
                    //QQ
                    ShareAction(MainActivity.mainActivity!!).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(object : UMShareListener {
                            override fun onStart(p0: SHARE_MEDIA?) {

                            }

                            override fun onResult(p0: SHARE_MEDIA?) {
                                model.addLottery(1)
                            }

                            override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {

                            }

                            override fun onCancel(p0: SHARE_MEDIA?) {

                            }

                        })
                        .share()

                    scope.launch {

                    }
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.ic_share_qq),
                    "",
                    modifier = Modifier
                        .padding(bottom = 15.dp)
                        .size(48.dp)
                )
                Text(
                    text = "QQ", Modifier, Colors.text_gray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )

            }
            // Moments target: same payload, sent through SHARE_MEDIA.WEIXIN_CIRCLE and shown with
            // the ic_share_wx2 icon.
            Column(
                Modifier.clickable {
                    val web = UMWeb("https://www.share-landing.example")
                    web.title = "示例应用_免费全球游戏加速"
                    web.setThumb(
                        UMImage(
                            MainActivity.mainActivity!!,
                            R.mipmap.ic_launcher
                        )
                    ) //缩略图
                    web.description =
                        "示例应用是一款免费手游加速器，一键加速全球上万款海外热门游戏,告别手机网络卡顿、延迟、加载慢等问题。海外游戏加速,就选示例应用!"
                    ShareAction(MainActivity.mainActivity!!).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(object : UMShareListener {
                            override fun onStart(p0: SHARE_MEDIA?) {

                            }

                            override fun onResult(p0: SHARE_MEDIA?) {
                                model.addLottery(1)
                            }

                            override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {

                            }

                            override fun onCancel(p0: SHARE_MEDIA?) {

                            }

                        })
                        .share()

                    scope.launch {

                    }
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painter = painterResource(id = R.mipmap.ic_share_wx2),
                    "",
                    modifier = Modifier
                        .padding(bottom = 15.dp)
                        .size(48.dp)
                )
                Text(
                    "朋友圈", Modifier, Colors.text_gray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )

            }
        }

    }

}

/**
 * Server picker for one game. The caller's MutableState supplies the game, but a row found through
 * the DAO takes precedence. The servers are then split by is_independent into the two groups that
 * drive the layout.
 */
@Composable
fun ServiceChooseView(
    gameData: MutableState<ServerData?>,
) {
    // Looks up by game_id, using 0 when the state or its game_id is null. A null DAO or a missing
    // row leaves data as the passed-in value, which itself may be null.
    var data = gameAccListDao()?.getGameById(gameData.value?.game_id ?: 0)
    if (data == null) {
        data = gameData.value
    } else {
        // This branch queries the DAO again with the same id and keeps that result, so data ends
        // as the DAO's row whenever one exists.
        data = gameAccListDao()?.getGameById(gameData.value?.game_id ?: 0)

    }
    "ServiceChooseView  game $data".logD()
    val navController = LocalNavController.current
    val dxServerList = ArrayList<ServerData.Server>()
    val vipServerList = ArrayList<ServerData.Server>()
    // is_independent must be exactly true for a server to count as independent; false or null
    // sends it to the VIP list. Example: servers flagged true, null and false give one independent
    // entry and two VIP entries.
    data?.servers?.forEach {
        if (it.is_independent == true) {
            dxServerList.add(it)
        } else {
            vipServerList.add(it)
        }
    }
    Box(
        modifier = Modifier
            .navigationBarsPadding()
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            Text(text = "选择区服", style = TextStyle(color = Colors.text_gray, fontSize = 12.sp))
            // 我的独享IP
            if (dxServerList.isNotEmpty()) {
                // The whole independent-IP block, header included, is skipped when no server has
                // is_independent set to true.
                Spacer(modifier = Modifier.height(24.dp))
                Row(
                    Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "我的独享IP区服 ",
                        style = TextStyle(color = Colors.text_gray, fontSize = 14.sp)
                    )
                    Image(
                        painter = painterResource(id = R.mipmap.ic_choose_service_dx),
                        contentDescription = ""
                        , modifier = Modifier.size(16.dp)
                    )

                    Canvas(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .weight(1.0f)
                    ) {

                    }
                }
                Spacer(modifier = Modifier.height(14.dp))
                "dxServerList : $dxServerList".logD()

                // canDx becomes true if at least one independent server has is_own exactly true.
                // Only then is the grid shown; otherwise the purchase link below stands in for it.
                // Example: two independent servers with is_own false and null show the link and no
                // grid.
                var canDx = false
                dxServerList.forEach {
                    if (it.is_own == true) {
                        canDx = true
                    }
                }
                if (canDx) {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3), modifier = Modifier
                            .padding(top = 16.dp)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // data!! holds here, because dxServerList can only be non-empty when
                        // data?.servers yielded items, which needs a non-null data. Keys are
                        // server ids, so ids must be unique within the list or the lazy grid
                        // throws on the duplicate key.
                        itemsIndexed(dxServerList, key = { _, item -> item.id }) { index, item ->
                            ServerItemView(item, data!!, index)
                        }

                    }
                } else {
                    // Tapping closes the sheet through bsShow, sets productType to 2, then
                    // navigates to the "charge" route, in that order.
                    Text(
                        text = "前往购买独享IP >",
                        modifier = Modifier
                            .clickable {

                                //关闭sheet 跳转购买页
                                bsShow.value = false
                                productType.value = 2
                                navController.navigate("charge")
                            },
                        style = TextStyle(color = Colors.blue2, fontSize = 14.sp)
                    )
                }
            }
            if (vipServerList.isNotEmpty()) {
                // The VIP header appears only when both groups are non-empty. With VIP servers
                // alone, the grid follows the title directly with no header.
                if (dxServerList.isNotEmpty()) {
                    Row(
                        Modifier
                            .padding(top = 31.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "VIP区服",
                            style = TextStyle(color = Colors.text_gray, fontSize = 14.sp)
                        )

                        Canvas(
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .weight(1.0f)
                        ) {

                        }
                    }
                }
            }
            // The VIP grid is always composed, even for an empty list, so its 16dp top padding
            // remains when the game has no VIP servers.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3), modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                itemsIndexed(vipServerList, key = { _, item -> item.id }) { index, item ->
                    if (data != null) {
                        // Any item here implies vipServerList was filled from data?.servers, so
                        // data is non-null and this check never skips an item.
                        ServerItemView(item, data, index)
                    }
                }
            }

            Spacer(modifier = Modifier.height(20.dp))
        }

    }
}

/**
 * One 80dp by 28dp pill-shaped server chip. Its name scrolls horizontally in a loop. A tap selects
 * this server within data's list, then calls serverItemClick from a coroutine tied to this chip's
 * composition.
 */
@Composable
fun ServerItemView(
    server: ServerData.Server,
    data: ServerData,
    index: Int
) {

    val scope = rememberCoroutineScope()

    // viewModel() resolves against the current ViewModelStoreOwner, so every chip in the grid
    // shares the same AccViewModel.
    val model: AccViewModel = viewModel()

    val scroll = rememberScrollState()
    // end carries no meaning beyond being flipped. Each flip changes the LaunchedEffect key, which
    // starts the next scroll cycle after the previous block has finished.
    val end = remember { mutableStateOf(true) }
    // 名称滚动到末尾后回到开头，再切换状态开始下一轮
    LaunchedEffect(end.value) {
        // One cycle waits 1000ms, scrolls to the end over 3000ms, pauses 1000ms, jumps back to 0
        // and flips end, about 5 seconds in total. With every control point at zero the Bezier
        // curve reduces to y = x, so the scroll moves at constant speed. When the name fits,
        // maxValue is 0 and the cycle repeats with no visible movement.
        scroll.animateScrollTo(
            scroll.maxValue,
            animationSpec = tween(
                delayMillis = 1000,
                durationMillis = 3000,
                easing = CubicBezierEasing(0.0f,0.0f,0.0f,0.0f)
            )
        )

        delay(1000)
        // scrollTo jumps without animation. The flip has to come after it so the next cycle starts
        // from the left edge.
        scroll.scrollTo(0)
        end.value = !end.value
    }
    // The brush follows server.isSelected when this chip composes. The clickable passes a null
    // indication, so a tap shows no ripple.
    Box(
        modifier = Modifier
            .height(28.dp)
            .width(80.dp)
            .background(
                brush = if (server.isSelected) Colors.accBtnBg else Colors.textBgGrayBrush,
                shape = RoundedCornerShape(50.dp)
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Rewrites isSelected on every server of the game so that only servers whose id
                // matches stay true; if two servers share this id, both end up selected.
                data.servers?.forEach {
                    it.isSelected = it.id == server.id
                }

                // Launched only after the selection loop has finished, so serverItemClick receives
                // the game with the new isSelected flags already set.
                scope.launch {
                    serverItemClick(data, model)
                }

            }
            .padding(
                horizontal = 12.dp,
                vertical = 0.dp,

                ),
        contentAlignment = Alignment.Center,
    ) {


        // The name is padded with two spaces on each side. Passing false as the second argument to
        // horizontalScroll turns off user scrolling, so only the animation moves the text. The
        // 12dp side padding leaves 56dp of the chip's 80dp width for the name.
        Text(

            text = "  ${server.zh_name}  ",
            modifier = Modifier
                .horizontalScroll(scroll, false),
            style = TextStyle(color = Colors.white, fontSize = 14.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,

            )
    }
}
