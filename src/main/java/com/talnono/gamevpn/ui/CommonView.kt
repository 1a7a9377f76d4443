/*
 * Shared Compose pieces: a sized item box and pill buttons, an auto-rotating image banner with
 * drawn page dots, a vertically flipping notice ticker whose titles scroll sideways, a game icon
 * with a badge, and two dialog shells. Banner and ticker taps map a jump_event action_type string
 * to a navigation route through LocalNavController. Type "20" and game icon taps open gameDetails
 * as single top, popped back to main. Each dialog is driven by a caller-owned
 * MutableState<Boolean>: it composes only while the flag is true, and dismissing or pressing a
 * button writes the flag. The wrappers near the middle bind CommonDialog to AccViewModel flags and
 * to the top-level showNoSpaceDialogState.
 */
package com.talnono.gamevpn.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.VerticalPager
import com.google.accompanist.pager.rememberPagerState
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.ActivityGetData
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.ToolDataV2
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.startLoginActivity
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.homeBannerList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds two stateless building blocks. Both draw only, and any click handling has to come from the
 * caller.
 */
object CommonView {
    /**
     * The default modifier reads height, so a caller who passes their own modifier makes height
     * have no effect. Because padding comes after height, the top 8dp is taken from inside that
     * height: with height 60 the content gets a 52dp-tall area.
     */
    @Composable
    fun ItemBox(
        height : Int,
        modifier: Modifier=
            Modifier
                .fillMaxWidth()
                .height(height.dp)
                .padding(top = 8.dp),
        content : @Composable BoxScope.() -> Unit
    ) {
        // Content is placed top-start and runs in BoxScope, so children can align themselves
        // inside the box.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
            content = content
        )
    }

    /**
     * Fixed 60x28dp rounded pill with a bold white label. It has no clickable modifier, so a tap
     * does nothing unless a parent handles it.
     */
    @Composable
    fun GameListAccBtn(){
        Box(
            modifier = Modifier
                .height(28.dp)
                .width(60.dp)
                .background(Colors.accBtnBg, RoundedCornerShape(50.dp)),
            contentAlignment = Alignment.Center
        ){
            Text(
                "加速",
                fontSize = 14.sp ,
                style = TextStyle(
                    color = Colors.white,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}

/**
 * Top-level flag read only by noSpaceTips in this file. Setting it true from anywhere shows that
 * dialog, and the dialog writes it back to false on dismiss or on its button.
 */
val showNoSpaceDialogState = mutableStateOf(false)

/**
 * Hosts HtmlTextItemContent as the single item of a LazyColumn, so content taller than the
 * modifier's bounds scrolls vertically. textColor is a colour string that is handed on unchanged,
 * and maxlines stays null unless given.
 */
@Composable
fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
    textColor: String = "#1FE0E0",
    maxlines: Int? = null
) {
    LazyColumn(modifier = modifier) {
        item {
            HtmlTextItemContent(textColor, maxlines, html)
        }
    }
}

/**
 * Full-width 150dp banner fed by homeBannerList. collectAsState recomposes it on every new list
 * the flow emits.
 */
@Composable
fun BannerView() {
    val mNavController = LocalNavController.current
    val bannerData = homeBannerList.collectAsState().value

    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(top = 5.dp)
        .height(150.dp)
        .clickable(interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) {
            // Child clickables inside the pager take a tap before this outer handler sees it. With
            // an empty list the placeholder image has no click handler, so taps reach this check.
            if (!UserInfo.isLogin) {
                mNavController.startLoginActivity()
            }
        },
        contentAlignment = Alignment.TopStart){
        // Passes 150 so each banner image matches this Box's height.
        BannerPicView(bannerData, 150)
    }
}

/**
 * BoxScope extension: with data it shows a HorizontalPager of images that auto-advances every 3 s,
 * with dots drawn over it. With an empty list it shows a fixed 150dp placeholder and ignores
 * height.
 */
@Composable
fun BoxScope.BannerPicView(bannerData: List<ActivityGetData.Data>, height: Int = 126) {
    val mNavController = LocalNavController.current
    // Flipping this key restarts the LaunchedEffect below, and that restart is what keeps the
    // auto-advance going in a loop.
    val bannerKey = remember { mutableStateOf(false) }

    if (bannerData.isNotEmpty()) {
        // The pager starts on page 0, and its state is remembered across recompositions.
        val pagerState = rememberPagerState()
        val numberPageState = remember { mutableStateOf(false) }

        // Plain local value, captured by the pointer handler below, which compares it with the
        // pager's current page.
        var currentPageIndex = 0

        HorizontalPager(
            count = bannerData.size,
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(pagerState.currentPage) {
                    awaitPointerEventScope {
                        while (true) {
                            val event = awaitPointerEvent(PointerEventPass.Initial)
                            // Only the first pointer of each event is inspected, and other fingers
                            // are ignored.
                            val pointerChange = event.changes[0]
                            val upEvent = pointerChange.changedToUp()
                            val downEvent = pointerChange.changedToDown()
                            // The result: numberPageState is true from a press on a page other
                            // than the recorded one until the next release, and false the rest of
                            // the time.
                            if (downEvent) {
                                numberPageState.value = false
                                if (currentPageIndex != pagerState.currentPage) {
                                    currentPageIndex = pagerState.currentPage
                                    numberPageState.value = !numberPageState.value
                                }
                            }
                            if (upEvent) {
                                numberPageState.value = false
                            }
                        }
                    }
                }
                .clickable {

                }
                .drawWithContent {
                    // Content is drawn first so that the dots paint on top of the images. Reading
                    // pageCount and currentPage from pagerState makes the dots follow both swipes
                    // and the auto-scroll.
                    drawContent()
                    drawBannerCircle(pagerState.pageCount, pagerState.currentPage)
                },
            state = pagerState,
        ) { page ->
            AsyncImage(
                model = bannerData[page].img,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // bannerData is the list captured at composition, and the size check keeps
                        // page inside it before indexing.
                        if (!bannerData.isNullOrEmpty() && bannerData.size > page) {
                            val jumpEvent = bannerData[page].jump_event
                            // A null jump_event or an unlisted action_type matches no branch, so
                            // nothing happens. Types 2 and 3 share one route, and so do 10 and 11.
                            when (jumpEvent?.action_type) {
                                "1" -> {
                                    mNavController.navigate("gameToolList")
                                }

                                "2" -> {
                                    mNavController.navigate("activityCenter")
                                }

                                "3" -> {
                                    mNavController.navigate("activityCenter")
                                }

                                "4" -> {

                                }

                                "10" -> {
                                    mNavController.navigate("userInfo")
                                }

                                "11" -> {
                                    mNavController.navigate("userInfo")
                                }

                                "12" -> {
                                    mNavController.navigate("accelerate")
                                }

                                "13" -> {
                                    mNavController.navigate("FeedBackPage")
                                }

                                "20" -> {
                                    // A null or empty url skips navigation. Otherwise the url text
                                    // is appended verbatim as the gameDetails route argument.
                                    if (!jumpEvent.url.isNullOrEmpty()) {
                                        // launchSingleTop avoids stacking a second gameDetails on
                                        // top of itself. popUpTo clears everything above
                                        // main, and that stack is saved and restored only
                                        // when FeatureToggle.isThanosModel is false.
                                        mNavController.navigate("gameDetails/${jumpEvent.url}") {
                                            launchSingleTop = true
                                            popUpTo("main") {
                                                saveState = !FeatureToggle.isThanosModel
                                            }
                                            restoreState = !FeatureToggle.isThanosModel
                                        }
                                    }
                                }
                            }
                        }
                    },
                placeholder = painterResource(id = R.mipmap.ic_banner_default),
                contentScale = ContentScale.FillBounds
            )
        }

        // Each run waits 3 s, moves to the next page modulo the count, then flips bannerKey, which
        // cancels the effect and launches a fresh one. With 3 banners on page 2 the target is
        // (2+1)%3 = 0, wrapping to the first. With one banner there is no scroll, but the 3 s loop
        // keeps running.
        LaunchedEffect(key1 = bannerKey.value) {
            launch {
                delay(3000)
                // Guards the modulo animation so that it runs only when there is another page to
                // move to.
                if (bannerData.size > 1) {
                    pagerState.animateScrollToPage((pagerState.currentPage + 1) % bannerData.size)
                }
                bannerKey.value = !bannerKey.value
            }
        }
    } else {
        // Fallback when the list is empty. It has no click handler, so the enclosing BannerView
        // click applies.
        Image(
            painter = painterResource(id = R.mipmap.ic_banner_default),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .clip(shape = RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Each dot has a 5dp radius and sits 12dp above the bottom edge. The current page gets
 * Colors.white70 and the others Colors.white30. With 0 or 1 pages nothing is drawn.
 */
fun ContentDrawScope.drawBannerCircle(pageCount: Int, currentPage: Int) {
    // One indicator dot per page, laid out symmetrically around the horizontal centre
    if (pageCount > 1) {
        // Dots below cycleCount go left of the reference point, the one at cycleCount sits on it,
        // and later ones go right. The reference point is the centre for an odd count and half a
        // spacing right of it for an even count. With 3 pages cycleCount is 1, giving dots at
        // centre−18dp, centre and centre+18dp.
        val cycleCount = pageCount / 2
        val radius = 5.dp.toPx()
        val paddingBottom = 12.dp.toPx()
        val spacing = 18.dp
        val spacingPx = spacing.toPx()
        // For an even count, the half-spacing shift centres the row. With 4 pages, cycleCount is 2
        // and centerX is mid+9dp, so the dots land at centerX−36, −18, +0 and +18, which is
        // mid−27, −9, +9 and +27dp.
        val centerX = size.width / 2 + (if (pageCount % 2 == 0) spacingPx / 2 else 0f)
        (0 until pageCount).forEachIndexed { cycleIndex, _ ->
            if (cycleIndex < cycleCount) {
                // A dot left of the reference point sits (cycleCount − cycleIndex) spacings away.
                // With 5 pages, dot 0 is 2×18 = 36dp left of centre.
                val offsetX = centerX - (spacingPx * (cycleCount - cycleIndex))
                drawCircle(
                    if (currentPage == cycleIndex) Colors.white70
                    else Colors.white30,
                    radius,
                    center = Offset(offsetX, size.height - paddingBottom)
                )
            } else if (cycleIndex == cycleCount) {
                // The middle dot sits exactly on the reference point.
                val offsetX = centerX
                drawCircle(
                    if (currentPage == cycleIndex) Colors.white70 else Colors.white30,
                    radius,
                    center = Offset(offsetX, size.height - paddingBottom)
                )
            } else {
                // A dot right of the reference point sits (cycleIndex − cycleCount) spacings away.
                // With 5 pages, dot 4 is 36dp right of centre.
                val offsetX =
                    centerX + (spacingPx * (cycleIndex - cycleCount))
                drawCircle(
                    if (currentPage == cycleIndex) Colors.white70 else Colors.white30,
                    radius,
                    center = Offset(offsetX, size.height - paddingBottom)
                )
            }
        }
    }
}

/**
 * The title is non-empty, so the plain title renders. context is empty, so colorfulcontext is
 * shown through ClickableText. colorfulPosBtnUrl stays null, so tapping the text does nothing. The
 * empty negBtnText hides the second button, leaving one button that closes the dialog.
 */
@Composable
fun realNameTimeTipsView() {
    val msg = buildAnnotatedString {
        append("亲爱的玩家，根据你提交的实名信息，你属于未成年，只能在每")
        // Only this middle segment gets Colors.textColorBlue; the text around it keeps the
        // dialog's contextColor.
        withStyle(SpanStyle(color = Colors.textColorBlue)) {
            append("周五、周六晚上20:00-21:00")
        }
        append(" 期间使用加速器，感谢你对野豹加速器的支持！")
    }
    // Visibility is owned by AccViewModel.showNameAuthTimeTipsDialog: whoever sets it true shows
    // this dialog, and the button sets it false.
    CommonDialog(showDialog = AccViewModel.showNameAuthTimeTipsDialog, data = {
        icon = R.mipmap.ic_dialog_success
        title = "青少年模式"
        colorfulcontext = msg
        posBtnText = "我知道了"
        negBtnText = ""
    })
}

/**
 * Keeps the default warning icon. It has no body text and a single button, because negBtnText is
 * cleared.
 */
@Composable
fun noSpaceTips() {
    CommonDialog(showDialog = showNoSpaceDialogState, data = {
        title = "存储空间不足"
        posBtnText = "我知道了"
        negBtnText = ""
    })
}

/**
 * Title only: both context fields stay empty, so no body row is composed between the icon and the
 * button.
 */
@Composable
fun realNameDoneTipsView() {
    CommonDialog(showDialog = AccViewModel.showNameAuthDoneDialog, data = {
        icon = R.mipmap.ic_dialog_success
        title = "实名认证成功"
        posBtnText = "我知道了"
        negBtnText = ""
    })
}

/**
 * The image is always 60dp even if the modifier is larger, and the badge aligns to the top-end of
 * the outer box. Tapping the image opens gameDetails for game_id.
 */
@Composable
fun gameIconView(
    item: ServerData,
    modifier: Modifier = Modifier.size(60.dp)
) {
    val mNavController = LocalNavController.current

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart){
        AsyncImage(
            model = item.game_icon,
            contentDescription = "",
            modifier = Modifier
                .size(60.dp)
                .clip(shape = RoundedCornerShape(10.dp))
                .clickable(
                    interactionSource = remember {
                        MutableInteractionSource()
                    },
                    indication = null
                ) {
                    // Same back-stack handling as the banner jumps: single top, popped to
                    // main, with state saved and restored only when
                    // FeatureToggle.isThanosModel is false.
                    mNavController.navigate("gameDetails/${item.game_id}") {
                        launchSingleTop = true
                        popUpTo("main") {
                            saveState = !FeatureToggle.isThanosModel
                        }
                        restoreState = !FeatureToggle.isThanosModel
                    }
                },
            placeholder = painterResource(id = R.mipmap.ic_game_icon_default)
        )
        // home_type 1 takes priority. The is_free badge shows only when home_type isn't 1 and
        // is_free is non-zero, and otherwise no badge is drawn.
        if (item.home_type == 1) {
            Image(
                painter = painterResource(id = R.mipmap.ic_game_free_cn),
                contentDescription = "",
                modifier = Modifier
                    .height(22.dp)
                    .height(37.dp)
                    .align(Alignment.TopEnd))
        } else if (item.is_free != 0){
            Image(
                painter = painterResource(id = R.mipmap.ic_is_free),
                contentDescription = "",
                modifier = Modifier
                    .height(22.dp)
                    .height(37.dp)
                    .align(Alignment.TopEnd))

        }
    }

}

/**
 * A 30dp VerticalPager with one page per item that auto-flips every 5 s. On each page a
 * single-line title slides sideways when it overflows. A tap uses the jump_event of the page
 * currently showing.
 */
@Composable
fun TextFlipView(
    data:List<ToolDataV2>,
    bgColor: Color = Colors.cardItemBgColor,
    shape: RoundedCornerShape = RoundedCornerShape(
        bottomEnd = 16.dp,
        bottomStart = 16.dp
    ),
    modifier:Modifier = Modifier
) {
    val mNavController = LocalNavController.current
    // Toggled only by the 5 s flip effect at the bottom; each toggle relaunches that effect. It is
    // separate from numberPageState, which the pointer tracking writes.
    val numberPageStatu = remember { mutableStateOf(false) }

    val pagerState = rememberPagerState()
    val numberPageState = remember { mutableStateOf(false) }
    var currentPageIndex = 0

    VerticalPager(
        count = data.size,
        modifier = modifier
            .height(30.dp)
            .background(bgColor, shape)
            .pointerInput(pagerState.currentPage) {
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent(PointerEventPass.Initial)
                        val pointerChange = event.changes[0]
                        val upEvent = pointerChange.changedToUp()
                        val downEvent = pointerChange.changedToDown()
                        if (downEvent) {
                            numberPageState.value = false
                            if (currentPageIndex != pagerState.currentPage){
                                currentPageIndex = pagerState.currentPage
                                numberPageState.value =  !numberPageState.value
                            }
                        }
                        if (upEvent) {
                            numberPageState.value = false
                        }
                    }
                }
            },
        state = pagerState,
    ) { page ->
        val scrollState = rememberScrollState()

        // Remembered inside the page lambda, so each page runs its own marquee cycle.
        var scrollFlag = remember { mutableStateOf(true) }

        // Each flag change relaunches this effect, so the effect alternates between the scroll
        // branch and the pause branch for as long as the page stays composed.
        LaunchedEffect( key1 = scrollFlag.value) {
            if (scrollFlag.value){
                val maxScrollValue = scrollState.maxValue
                val uiToStandRatio = 15.55f
                // The duration scales with the overflow width in pixels times 15.55: an overflow
                // of 200 px gives 3110 ms. A title that fits has maxValue 0, which gives a 0 ms
                // animation, so only the 500 ms pause recurs.
                scrollState.animateScrollTo(value = maxScrollValue, animationSpec = tween(durationMillis = (maxScrollValue * uiToStandRatio).toInt(), easing = CubicBezierEasing(0.45f, 0.05f, 0.55f, 0.95f)))
                // Jumps back to the start without animating before the pause branch runs.
                scrollState.scrollTo(0)
                scrollFlag.value = false
            } else {
                // Rests 500 ms at the start of the title; flipping the flag back then starts the
                // next pass.
                delay(500)
                scrollFlag.value = true
            }
        }
        Row(modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF2B5697), RoundedCornerShape(25.dp))
            .padding(horizontal = 10.dp)
            .clickable(
                interactionSource = remember {
                    MutableInteractionSource()
                },
                indication = null
            ) {
                // Indexes with pagerState.currentPage, not page, so the route comes from the page
                // that is showing when tapped. The size check keeps the index inside data.
                if (!data.isNullOrEmpty() && data.size > pagerState.currentPage) {
                    val jumpEvent = data[pagerState.currentPage].jump_event
                    // Same action_type mapping as the banner. A null jump_event or an unlisted
                    // type does nothing.
                    when (jumpEvent?.action_type) {
                        "1" -> {
                            mNavController.navigate("gameToolList")
                        }

                        "2" -> {
                            mNavController.navigate("activityCenter")
                        }

                        "3" -> {
                            mNavController.navigate("activityCenter")
                        }

                        "4" -> {

                        }

                        "10" -> {
                            mNavController.navigate("userInfo")
                        }

                        "11" -> {
                            mNavController.navigate("userInfo")
                        }

                        "12" -> {
                            mNavController.navigate("accelerate")
                        }

                        "13" -> {
                            mNavController.navigate("FeedBackPage")
                        }

                        "20" -> {
                            // A null or empty url does nothing. Otherwise the url is used verbatim
                            // as the gameDetails argument.
                            if (!jumpEvent.url.isNullOrEmpty()) {
                                mNavController.navigate("gameDetails/${jumpEvent.url}") {
                                    launchSingleTop = true
                                    popUpTo("main") {
                                        saveState = !FeatureToggle.isThanosModel
                                    }
                                    restoreState = !FeatureToggle.isThanosModel
                                }
                            }
                        }
                    }

                }
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically){
            Image(painter = painterResource(id = R.mipmap.ic_acc_item_gonggao),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 2.dp)
                    .size(16.dp))
            // The title comes from this item's page. "游戏公告" is shown only when that entry is
            // null.
            Text(
                text = data[page]?.title ?: "游戏公告",
                overflow = TextOverflow.Ellipsis,
                color = Color(0xFFF1F3FF),
                fontSize = 12.sp,
                modifier = Modifier
                    .padding(end = 10.dp)
                    .horizontalScroll(
                        enabled = false,
                        state = scrollState
                    )
                    .weight(1f),
                maxLines = 1
            )
            Image(painter = painterResource(id = R.mipmap.ic_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 2.dp)
                    .size(16.dp))
        }
    }
    // Waits 5 s, moves to the next page modulo pageCount, then toggles the key so that the effect
    // relaunches. With 3 items on page 2 the target is 0. With no items the scroll is skipped, but
    // the loop continues.
    LaunchedEffect(key1 = numberPageStatu.value) {
        launch {
            delay(5000)
            if (pagerState.pageCount > 0) {
                pagerState.animateScrollToPage((pagerState.currentPage + 1) % pagerState.pageCount)
            }
            numberPageStatu.value = !numberPageStatu.value
        }
    }
}


/**
 * The default modifier supplies the 232x40dp pill. A caller modifier replaces both size and
 * background, and clickable is appended to whatever is passed. The default content prints btnText
 * in Colors.white at 17sp.
 */
@Composable
fun CommonBtnView(
    modifier:Modifier = Modifier
        .height(40.dp)
        .width(232.dp)
        .background(
            Colors.accBtnBg,
            shape = RoundedCornerShape(50.dp)
        ),
    btnText:String = "",
    textColor: Color = Colors.white,
    content: @Composable RowScope.() -> Unit = {
        Text(
            btnText, color = Colors.white,
            fontSize = 17.sp
        )
    },
    onClick: () -> Unit = {
    }
) {
    Box(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) {
            // No ripple (indication = null); the tap only forwards to onClick.
            onClick()
        }, contentAlignment = Alignment.Center
    ) {
        // Content is laid out as a Row, start-arranged and vertically centred, and the Box centres
        // that Row.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            content()
        }
    }
}

/**
 * Composes only while showDialog is true. A non-empty title wins over colorfulTitle, and non-empty
 * context wins over colorfulcontext. isVertical stacks a full-width confirm button over a text
 * cancel link; otherwise the two buttons sit side by side. The cancel control appears only when
 * negBtnText is non-empty. dismissOnClickOutside also governs the back button.
 */
@Composable
fun CommonDialog(showDialog: MutableState<Boolean>,dismissOnClickOutside: Boolean = true, isVertical: Boolean = false, contextColor: Color = Color(0xFFB8BDCD), showClose: Boolean = false, data: CommonDialogState.() -> Unit) {
    if (showDialog.value) {
        // A new CommonDialogState is built and filled by data on every recomposition. Values
        // therefore always come from the lambda, and changes made to dialogState elsewhere don't
        // persist.
        val dialogState = CommonDialogState().also { data(it) }
        // Back press and outside tap, when allowed, always clear the flag, whatever delayDismiss
        // says.
        Dialog(onDismissRequest = { showDialog.value = false }, properties = DialogProperties(dismissOnBackPress = dismissOnClickOutside, dismissOnClickOutside = dismissOnClickOutside)) {
            Box(
                modifier = Modifier
                    .width(318.dp)
                    .wrapContentHeight()
                    .background(Colors.dialogBgGray, shape = RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.Center
            ) {
                Column(modifier = Modifier
                    .padding(top = 16.dp, bottom = 24.dp)
                    .padding(horizontal = 27.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(painter = painterResource(id = dialogState.icon), contentDescription = "",
                        modifier = Modifier.size(64.dp))
                    // An empty title switches to colorfulTitle. If that is empty too, an empty
                    // ClickableText is composed.
                    if (dialogState.title.isEmpty()){
                        val mNavController = LocalNavController.current
                        ClickableText(
                            text = dialogState.colorfulTitle,
                            modifier = Modifier.wrapContentWidth(),
                            style = TextStyle(
                                color = Colors.text_F1F3FF,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center
                            ),
                            onClick = {
                                dialogState.titlePosBtnUrl?.let { url ->
                                    val id = url.replace("/native/loginAndGet?id=", "")
                                    // The id is the url with every occurrence of
                                    // "/native/loginAndGet?id=" removed, so
                                    // ".../native/loginAndGet?id=123" opens gameDetails/123. A url
                                    // without that text passes through whole. A tap anywhere on
                                    // the text navigates when the url is set.
                                    mNavController.navigate("gameDetails/$id") {
                                        launchSingleTop = true
                                        popUpTo("main") {
                                            saveState = !FeatureToggle.isThanosModel
                                        }
                                        restoreState = !FeatureToggle.isThanosModel
                                    }
                                }
                            }
                        )
                    } else {
                        Text(text = dialogState.title,
                            modifier = Modifier.wrapContentWidth(),
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                color = Colors.text_F1F3FF,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.Normal
                            ))
                    }
                    // When both context strings are empty, no body row is shown and the buttons
                    // follow the title directly.
                    if (dialogState.context.isNotEmpty()){
                        Text(
                            text = dialogState.context,
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .wrapContentWidth(),
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                color = contextColor,
                                fontSize = 15.sp,
                                lineHeight = 22.5.sp
                            )
                        )
                    } else if (dialogState.colorfulcontext.isNotEmpty()){
                        val mNavController = LocalNavController.current
                        ClickableText(
                            text = dialogState.colorfulcontext,
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .wrapContentWidth(),
                            style = TextStyle(
                                color = contextColor,
                                fontSize = 15.sp,
                                lineHeight = 22.5.sp
                            ),
                            onClick = {
                                dialogState.colorfulPosBtnUrl?.let { url ->
                                    val id = url.replace("/native/loginAndGet?id=", "")
                                    // Same id extraction and back-stack handling as the title
                                    // link, driven by colorfulPosBtnUrl. A null url makes the text
                                    // inert.
                                    mNavController.navigate("gameDetails/$id") {
                                        launchSingleTop = true
                                        popUpTo("main") {
                                            saveState = !FeatureToggle.isThanosModel
                                        }
                                        restoreState = !FeatureToggle.isThanosModel
                                    }
                                }
                            }
                        )
                    }
                    // Vertical layout: a full-width filled confirm button, then an optional cancel
                    // text link 16dp below it.
                    if (isVertical) {
                        Box(
                            modifier = Modifier
                                .padding(top = 28.dp)
                                .fillMaxWidth()
                                .height(40.dp)
                                .background(
                                    Color(0xFF5AA4FF),
                                    shape = RoundedCornerShape(50.dp)
                                )
                                .clip(RoundedCornerShape(50.dp))
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // The callback runs before the flag is written, so if the
                                    // callback changes showDialog itself, delayDismiss overwrites
                                    // it. False closes the dialog and true keeps it open.
                                    if (dialogState.posBtnClick != null) {
                                        dialogState.posBtnClick!!.invoke()
                                    }
                                    showDialog.value = dialogState.delayDismiss
                                }, contentAlignment = Alignment.Center) {
                                Text(text = dialogState.posBtnText, style = TextStyle(
                                    color = Colors.white,
                                    fontSize = 17.sp
                                ))
                            }
                        if (dialogState.negBtnText.isNotEmpty()) {
                            Text(text = dialogState.negBtnText, style = TextStyle(
                                color = Color(0xFF5AA4FF),
                                fontSize = 17.sp
                            ), modifier = Modifier
                                .padding(top = 16.dp)
                                .clickable(
                                    interactionSource = remember {
                                        MutableInteractionSource()
                                    },
                                    indication = null
                                ) {
                                    if (dialogState.negBtnClick != null) {
                                        dialogState.negBtnClick!!.invoke()
                                    }
                                    // Same order as the confirm button: the callback runs first,
                                    // then showDialog takes delayDismiss.
                                    showDialog.value = dialogState.delayDismiss
                                })
                        }
                    } else {
                        // Horizontal layout: an outlined cancel button and a filled confirm button
                        // share the row by equal weight, with a 12dp gap between them.
                        Row(modifier = Modifier.padding(top = 28.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                            if (dialogState.negBtnText.isNotEmpty()) {
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .height(40.dp)
                                        .border(1.5.dp, Color(0xFF5AA4FF), CircleShape)
                                        .clip(RoundedCornerShape(50.dp))
                                        .clickable(
                                            interactionSource = remember {
                                                MutableInteractionSource()
                                            },
                                            indication = null
                                        ) {
                                            if (dialogState.negBtnClick != null) {
                                                dialogState.negBtnClick!!.invoke()
                                            }
                                            // The callback runs, then the flag is set to
                                            // delayDismiss, as on every button here.
                                            showDialog.value = dialogState.delayDismiss
                                        }, contentAlignment = Alignment.Center) {
                                    Text(
                                        text = dialogState.negBtnText,
                                        style = TextStyle(
                                            color = Color(0xFF5AA4FF),
                                            fontSize = 17.sp
                                        )
                                    )
                                }

                            }
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .height(40.dp)
                                    .background(
                                        Color(0xFF5AA4FF),
                                        shape = RoundedCornerShape(50.dp)
                                    )
                                    .clip(RoundedCornerShape(50.dp))
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) {
                                        if (dialogState.posBtnClick != null) {
                                            dialogState.posBtnClick!!.invoke()
                                        }
                                        // When the callback is null, the tap only applies
                                        // delayDismiss.
                                        showDialog.value = dialogState.delayDismiss
                                    }, contentAlignment = Alignment.Center) {
                                Text(text = dialogState.posBtnText, style = TextStyle(
                                    color = Colors.white,
                                    fontSize = 17.sp
                                ))
                            }
                        }
                    }
                }
                // The close icon clears the flag directly. It runs no callback and ignores
                // delayDismiss.
                if (showClose){
                    Image(
                        painter = painterResource(id = R.mipmap.ic_close),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(8.dp)
                            .size(24.dp)
                            .align(Alignment.TopEnd)
                            .clickable {
                                showDialog.value = false
                            }
                    )
                }
            }
        }
    }
}


/**
 * A lighter shell in which the caller supplies both the body and the buttons. It uses default
 * DialogProperties, so back and outside taps clear showDialog. Any other closing has to be done by
 * the caller's buttons writing the flag.
 */
@Composable
fun commonDialogView(
    showDialog: MutableState<Boolean>,
    icon: Int = R.mipmap.ic_dialog_msg,
    content: @Composable ColumnScope.() -> Unit,
    btnContent: @Composable ColumnScope.() -> Unit,
) {
    if (showDialog.value) {
        Dialog(onDismissRequest = { showDialog.value = false }) {
            Box(
                modifier = Modifier
                    .width(300.dp)
                    .wrapContentHeight()
                    .background(Color(0xFF2F3855), shape = RoundedCornerShape(16.dp))
                    .padding(horizontal = 34.dp, vertical = 32.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(

                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // An icon of 0 means no image. Any other value goes straight to
                    // painterResource.
                    if (icon != 0) {
                        Image(
                            painter = painterResource(id = icon),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(8.dp)
                                .size(64.dp)
                        )
                    }
                    // 中间内容
                    content()

                    // A fixed 40dp gap always separates the caller's content from the button area.
                    Spacer(modifier = Modifier.height(40.dp))

                    // 按钮内容
                    btnContent()
                }
            }
        }
    }
}
