/*
 * Collects shared Compose pieces for the accelerator screens, from small widgets and progress bars
 * to dialogs, a bottom sheet, a scrollbar modifier and two self-advancing pagers. Dialogs are
 * shown while a MutableState<Boolean> flag is true and clear it on dismissal, so callers open one
 * by setting the flag. Both pagers advance by restarting a LaunchedEffect keyed on a boolean that
 * the effect flips at the end of each run. The banner pager pads its list with one copy page at
 * each end and jumps across them, so it can loop forever in either direction.
 */
package app.accelerator

import android.util.DisplayMetrics
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import app.download2.AppSettings
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.VerticalPager
import com.google.accompanist.pager.rememberPagerState
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.ActivityGetData
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.ToolDataV2
import com.talnono.gamevpn.util.checkLoginAndNavigate
import com.talnono.gamevpn.util.handleBannerClick
import com.talnono.gamevpn.util.handleToolDataClick
import com.talnono.gamevpn.util.logTrace
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.HomeViewState
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.AppTheme

/**
 * Holds two small layout helpers; the other composables here are top-level functions.
 */
object CommonView {

    @Composable
    fun Badge() {
        // A fixed 60 by 28 dp pill with a bold 14 sp label, coloured from AppTheme so it follows
        // the active theme.
        Box(
            modifier = Modifier
                .height(28.dp)
                .width(60.dp)
                .background(AppTheme.badgeBackground(), RoundedCornerShape(50.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                "加速",
                fontSize = 14.sp,
                style = TextStyle(color = AppTheme.badgeText(), fontWeight = FontWeight.Bold)
            )
        }
    }

    /**
     * The default modifier reads the height parameter, so height only takes effect while the
     * caller keeps that default; passing a modifier replaces full width, height and top padding
     * together.
     */
    @Composable
    fun ContentBox(
        height: Int,
        modifier: Modifier = Modifier
            .fillMaxWidth()
            .height(height.dp)
            .padding(top = 8.dp),
        content: @Composable BoxScope.() -> Unit
    ) {
        // Content is stacked from the top-left corner, as in any BoxScope.
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            content()
        }
    }
}

/**
 * Builds the final URL and then percent-encodes the whole string, so its slashes and query
 * characters fit in one route segment before the type segment; launchSingleTop keeps a second copy
 * from being pushed when the same destination is already on top.
 */
fun navigateToWebView(navController: NavController, url : String, type : String = "0", gameId : String = "", gameName : String = ""){
    var realUrl = url
    // Example: url "u", gameId "7", gameName "n" gives "u?game_id=7&game_name=n" before encoding.
    if (gameId.isNotEmpty()) realUrl = "$realUrl?game_id=$gameId"
    // The name is always joined with "&", whether or not an id was added on the line above.
    if (gameName.isNotEmpty()) realUrl = "$realUrl&game_name=$gameName"
    navController.navigate("webView/${URLEncoder.encode(realUrl, StandardCharsets.UTF_8.toString())}/$type") {
        launchSingleTop = true
    }
}

/**
 * Shared flag outside composition: any code can set it true to show LowStorageDialog, and the
 * value survives recomposition and screen changes.
 */
val lowStorageDialog = mutableStateOf(false)

@Composable
fun LowStorageDialog() {
    // The positive button clears the shared flag, which removes the dialog on the next
    // recomposition; CommonDialog also clears it on back press or outside tap.
    CommonDialog(lowStorageDialog) {
        setTitle("手机空间不足")
        setContext("手机太挤啦，清理后游戏才可以下载哟")
        setPosBtnText("我知道了")
        setNegBtnText("")
        setPosBtnClick {
            lowStorageDialog.value = false
        }
    }
}

/**
 * With n banners the pager has n+2 pages and page p shows banner (p-1+n)%n, so page 0 repeats the
 * last banner and page n+1 repeats the first. Example n=3: pages 0..4 show banners 2,0,1,2,0. It
 * starts on page 1, the first real banner.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun BoxScope.BannerPicView(
    bannerData: List<ActivityGetData.Data>,
    height: Int = 126
) {
    val navController = LocalNavController.current
    val scope = rememberCoroutineScope()
    // This guard also keeps the modulo in the page mapping from dividing by zero.
    if (bannerData.isNotEmpty()) {
        val pagerState = rememberPagerState(initialPage = 1)
        var isPressed by remember { mutableStateOf(false) }
        var bgFalg by remember { mutableStateOf(false) }
        var job: Job? = null
        // Auto-advance: waits 3 s, moves one page forward, then flips bgFalg, which restarts this
        // effect for the next tick. The wrap-around loop below flips the same key, which cancels a
        // pending wait and restarts the 3 s count after each jump.
        LaunchedEffect(bgFalg) {
            delay(3000) // 设置滚动时间
            // The animation runs in the outer composition scope, so it keeps going even though
            // flipping bgFalg right after cancels this effect.
            scope.launch {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
            bgFalg =!bgFalg
            logTrace("  delay(3000)")
        }
        // This polls every 100 ms. When the pager rests on a copy page, it jumps without animation
        // to the matching real page. For 3 banners (pages 0..4), page 0 jumps to page 3 and page 4
        // jumps to page 1. The page offset is kept as it is so the jump does not show.
        LaunchedEffect(bannerData.size) {
            // Keyed on the banner count, so this loop only restarts when the number of banners
            // changes; it reads the live pager state on each pass.
            while (true) {
                if (pagerState.currentPage == 0) {
                    scope.launch {
                        pagerState.scrollToPage(bannerData.size,
                            pageOffset = pagerState.currentPageOffset)
                    }
                    // Restarting the auto-advance timer here makes the next automatic move count 3
                    // s from the jump.
                    bgFalg =!bgFalg
                } else if (pagerState.currentPage == bannerData.size + 1) {
                    scope.launch {
                        pagerState.scrollToPage(1 , pageOffset = pagerState.currentPageOffset)
                    }
                    bgFalg =!bgFalg
                }
                delay(100)
            }
        }
        // Two extra pages hold the copies; with one banner there are 3 pages that all show it, and
        // pages 0 and 2 both jump to page 1.
        HorizontalPager(
            //轮播数量
            count = bannerData.size + 2,
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(pagerState.currentPage) {
                    // Watches presses in the Initial pass, before the pager's own handlers see
                    // them, and only updates isPressed; nothing is consumed, so swipes still reach
                    // the pager. Keyed on the current page, the block restarts whenever the page
                    // changes.
                    awaitPointerEventScope {
                        do {
                            val event = awaitPointerEvent(PointerEventPass.Initial)
                            val downPressed = event.changes.any { it.pressed }
                            if (downPressed) {
                                job?.cancel()
                                isPressed = downPressed
                            }
                            // Keeps reading events until no pointer is pressed, i.e. until the
                            // gesture ends.
                            do {
                                val event = awaitPointerEvent()
                                val pressed = event.changes.any { it.pressed }
                                if (pressed) {
                                    val changes = event.changes
                                    isPressed = pressed
                                } else {
                                    break
                                }
                            } while (true)
                            isPressed = false
                            if (pagerState.isScrollInProgress) {

                            } else {
                                val change = event.changes.firstOrNull()
                            }
                        } while (true)
                    }
                }
                .clickable { }.drawWithContent {
                    // The dot count includes both copy pages; drawIndicatorDots paints the first
                    // and last dot transparent, so only the real banners show.
                    drawContent()
                    //轮播指示器
                    drawIndicatorDots(pagerState.pageCount, pagerState.currentPage)
                }
        ) { page ->
            //当前页
            val pagerIndex = (page - 1 + bannerData.size) % bannerData.size
            // Example n=3, page 4: (4-1+3)%3 = 0, the first banner. The click handler uses the
            // same index, so a copy page opens the same banner as its real page.
            AsyncImage(
                model = bannerData[pagerIndex].img,
                contentDescription = "",
                modifier = Modifier.fillMaxWidth().height(height.dp)
                    .clip(RoundedCornerShape(10.dp)).clickable(
                        interactionSource = remember{ MutableInteractionSource()},
                        indication = null
                    ) {
                        handleBannerClick(bannerData[pagerIndex], navController)
                    },
                placeholder = painterResource(id = R.mipmap.u),
                contentScale = ContentScale.Crop
            )
        }
    } else {
        // With no banners a placeholder image fills the slot and neither pager effect is started.
        Image(
            painterResource(R.mipmap.u),
            "",
            modifier = Modifier.fillMaxWidth().height(height.dp)
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * progress is a percentage: the line runs from x 0 to width*progress/100, so 50 fills half the
 * canvas; the value is used as given. The stroke is as thick as the canvas and centred vertically,
 * so the line fills the canvas as a bar.
 */
@Composable
fun ProgressBar(modifier: Modifier = Modifier, progress: Float) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Canvas(modifier = modifier) {
            val canvasWidth = this.size.width
            val canvasHeight = this.size.height
            // The theme brush is fetched inside the draw lambda, on each draw pass.
            val brush = AppTheme.colors.accentBrush()
            drawLine(
                brush = brush,
                start = Offset(x = 0f, y = canvasHeight / 2f),
                end = Offset(x = canvasWidth * (progress / 100), y = canvasHeight / 2f),
                strokeWidth = canvasHeight
            )
        }
    }
}

/**
 * Same geometry as ProgressBar, with a solid colour in place of the theme brush.
 */
@Composable
fun ColorProgressBar(modifier: Modifier = Modifier, progress: Float, color: Color) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Canvas(modifier = modifier) {
            val canvasWidth = this.size.width
            val canvasHeight = this.size.height
            drawLine(
                color = color,
                start = Offset(x = 0f, y = canvasHeight / 2f),
                end = Offset(x = canvasWidth * (progress / 100), y = canvasHeight / 2f),
                strokeWidth = canvasHeight
            )
        }
    }
}

@Composable
fun RealNameDialog() {
    // Shown while the view model's flag is true; CommonDialog clears that flag when the dialog is
    // dismissed.
    CommonDialog(AccViewModel.showNameAuthDoneDialog) {
        setIcon(R.mipmap.S)
        setTitle("认证成功")
        setContext("您已完成实名认证,请放心游戏！")
        setPosBtnText("好的")
        setNegBtnText("")
    }
}

@Composable
fun MinorNoticeDialog() {
    // Only the time window goes into a span in the theme warning colour, so just that part of the
    // sentence is highlighted.
    val annotatedText = buildAnnotatedString {
        append("亲爱的玩家，根据你提交的实名信息，你属于未成年，只能在每")
        withStyle(style = SpanStyle(color = AppTheme.colors.warningColor())) {
            append("周五、周六晚上20:00-21:00")
        }
        append(" 期间使用加速器，感谢你对星途助手的支持！")
    }
    val dialogState = AccViewModel.showNameAuthTimeTipsDialog
    CommonDialog(dialogState) {
        setIcon(R.mipmap.S)
        setTitle("青少年模式")
        // The annotated text is passed in place of a plain context string so the coloured span is
        // kept.
        setColorfulcontext(annotatedText)
        setPosBtnText("我知道了")
        setNegBtnText("")
    }
}

/**
 * 底部弹窗
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheet(
    sheetContent: @Composable ColumnScope.(ModalBottomSheetState) -> Unit,
    sheetBackgroundColor: Color = AppTheme.colors.sheetColor(),
    content: @Composable (ModalBottomSheetState) -> Unit
) {
    val scope = rememberCoroutineScope()
    // Starts hidden and skips the half-expanded stop, so the sheet moves only between hidden and
    // fully expanded. Both the sheet content and the main content receive this state, so either
    // side can show or hide the sheet.
    val modalSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

    // The 50f corner sizes are in pixels, not dp, so the visible rounding changes with screen
    // density.
    ModalBottomSheetLayout(
        sheetContent = {
            sheetContent(modalSheetState)
        },
        sheetState = modalSheetState,
        sheetShape = RoundedCornerShape(
            topStart = 50f,
            topEnd = 50f
        ),
        sheetBackgroundColor = sheetBackgroundColor) {
        content.invoke(modalSheetState)
    }
}

/**
 * The default content reads the text parameter, so text only appears while content keeps its
 * default. The default modifier carries the gradient background, so a custom modifier has to
 * supply its own.
 */
@Composable
fun ActionButton(
    modifier: Modifier = Modifier.height(40.dp).width(232.dp)
        .background(brush = AppTheme.colors.accentBrush(), shape = RoundedCornerShape(50.dp)),
    text: String = "",
    color: Color = AppTheme.colors.textColor(),
    content: @Composable (RowScope.() -> Unit) = {
        Text(text,color = AppTheme.colors.textColor(), fontSize = 17.sp)
    },
    onClick: () -> Unit = { }
) {
    // clickable is added after the caller's modifier, so the whole styled area takes taps, without
    // a ripple.
    Box(
        modifier = modifier.clickable(
            interactionSource = remember{ MutableInteractionSource()},
            indication = null
        ) {
            onClick.invoke()
        },
        contentAlignment = Alignment.Center
    ) {
        Row (verticalAlignment = Alignment.CenterVertically){
            content.invoke(this)
        }
    }
}

@Composable
fun Modifier.verticalScrollbar(
    state: ScrollState,
    width: Dp = 6.dp,
    color: Color = Color.LightGray
): Modifier {
    // Full opacity while scrolling; once scrolling stops the target drops to 0.
    val targetAlpha = if (state.isScrollInProgress) 1f else 0f
    // Fading in starts at once, fading out waits 700 ms and then runs over 400 ms.
    val duration = if (state.isScrollInProgress) 0 else 700

    val alpha = animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = tween(durationMillis = 400, delayMillis = duration)
    )

    // Extends the receiver modifier, drawing the bar after the content so it sits on top.
    return drawWithContent {
        drawContent()

        val viewportSize = state.viewportSize.toFloat()
        // The visible fraction of the content: viewport / (maxValue + viewport). Example viewport
        // 1000, maxValue 3000: fraction 0.25, bar 250 px.
        val scrollValue = viewportSize / (state.maxValue + viewportSize)
        // At least 10 dp tall, but never taller than the viewport itself.
        val barHeight = (viewportSize * scrollValue).coerceAtLeast(10.dp.toPx().coerceAtMost(viewportSize))
        // Maps scroll position onto the track left over by the bar; from the example above, value
        // 1500 gives 1500/3000*(1000-250) = 375 px.
        val barOffset = state.value.toFloat() / state.maxValue * (viewportSize - barHeight)
        // A radius of half the width gives the bar fully rounded ends.
        val roundedCorner = CornerRadius(width.toPx() / 2, width.toPx() / 2)

        // The bar hugs the right edge of the scrolled element.
        drawRoundRect(
            topLeft = Offset(x = size.width - width.toPx(), y = barOffset),
            cornerRadius = roundedCorner,
            size = Size(width = width.toPx(), height = barHeight),
            color = color,
            alpha = alpha.value
        )
    }
}

@Composable
fun CommonDialog(
    state: MutableState<Boolean>,
    cancelable: Boolean = true,
    matchTextSize: Boolean = false,
    bgColor: Color = Color(0xFFB8BDCD),
    boldText: Boolean = false,
    content: CommonDialogState.() -> Unit,
) {
    // Nothing is built while the flag is false, so a closed dialog costs no layout.
    if (state.value) {
        // Recreated on every recomposition, so all settings come from the content lambda each time
        // and none carry over.
        val dialogState = CommonDialogState()
        dialogState.content()
        val displayMetrics: DisplayMetrics = LocalContext.current.resources.displayMetrics
        val widthPixels = displayMetrics.widthPixels
        // Every dismissal path sets state to false. Back press and outside taps can only
        // dismiss when cancelable is true.
        Dialog(
            onDismissRequest = {
                state.value = false
            },
            properties = DialogProperties(
                dismissOnBackPress = cancelable,
                dismissOnClickOutside = cancelable
            )
        ) {
            // Overrides density so one dp equals screen width / 375 pixels: the dialog is laid out
            // against a 375 dp wide design and scales to any screen, e.g. 1080 px wide gives
            // density 2.88. fontScale 1 ignores the user's font size setting.
            CompositionLocalProvider(
                LocalDensity provides Density(
                    widthPixels / 375f, 1f
                )
            ) {
                // Rendering is delegated to CommonDialogContent, which receives the flag together
                // with the configured state.
                CommonDialogContent(boldText, state, dialogState, bgColor, matchTextSize).renderDialog()
            }
        }
    }
}

@Composable
fun HtmlView(
    html: String,
    modifier: Modifier = Modifier,
    color: String = "#1FE0E0",
    size: Int? = null,
) {
    // The item built by HtmlTextItemContent is the only list entry, invoked with the item scope;
    // the lazy column supplies vertical scrolling within the modifier's bounds.
    LazyColumn(modifier = modifier) {
        item { HtmlTextItemContent(color, size, html)(this) }
    }
}

/**
 * A one-line vertical ticker over data: every 3 s it moves to the next entry, and each entry's
 * title scrolls sideways in a loop while it shows.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun TextFlipView(
    data: List<ToolDataV2?>,
    bgColor: Color = AppTheme.colors.cardColor(),
    shape: RoundedCornerShape = RoundedCornerShape(
        bottomEnd = 16.dp,
        bottomStart = 16.dp
    ),
    modifier: Modifier = Modifier
) {
    val navController = LocalNavController.current
    // Used only as an effect key; flipping it restarts the page timer below.
    val scrollRunning = remember {
        mutableStateOf(false)
    }
    val pagerState = rememberPagerState(initialPage = 0)
    var isPressed by remember { mutableStateOf(false) }
    var job: Job? = null
    VerticalPager(
        count = data.size,
        state = pagerState,
        modifier = modifier
            .height(28.dp)
            .background(bgColor, shape)
            .pointerInput(pagerState.currentPage) {
                awaitPointerEventScope {
                    do {
                        val event = awaitPointerEvent(PointerEventPass.Initial)
                        val downPressed = event.changes.any { it.pressed }
                        if (downPressed) {
                            job?.cancel()
                            isPressed = downPressed
                        }
                        do {
                            val event = awaitPointerEvent()
                            val pressed = event.changes.any { it.pressed }
                            if (pressed) {
                                val changes = event.changes
                                isPressed = pressed
                            }else{
                                break
                            }
                        } while (true)
                        isPressed = false
                        if (pagerState.isScrollInProgress) {

                        } else {
                            val change = event.changes.firstOrNull()
                        }
                    } while (true)
                }
            }
    ) { page ->
        val scrollState = rememberScrollState()
        // Each page restarts this effect whenever scrollFlag flips. The cycle is: jump the title
        // to its start, run a spring toward its end, jump back to 0, wait 500 ms, then flip the
        // flag.
        val scrollFlag = remember {
            mutableStateOf(true)
        }
        LaunchedEffect(scrollFlag.value) {
            // Horizontal scrolling is disabled for touch, so only this effect moves the title;
            // when the title fits, maxValue is 0 and each cycle is just the 500 ms wait.
            scrollState.scrollTo(0)
            scrollState.animateScrollTo(
                 scrollState.maxValue,
                animationSpec = SpringSpec(dampingRatio = 20f, stiffness = Spring.StiffnessLow)
            )
            scrollState.scrollTo(0)
            delay(500)
            scrollFlag.value = !scrollFlag.value
        }
        Row(
            modifier = Modifier.fillMaxSize()
                .background(color = Color(0xFF2B5697), shape = RoundedCornerShape(25.dp))
                .padding(horizontal = 10.dp)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                    // A tap on a null entry does nothing.
                    // A null entry still renders, using the fallback title.
                    data[pagerState.currentPage]?.let { handleToolDataClick(it, navController, null) }
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.mipmap.h), contentDescription = "", modifier = Modifier.padding(end = 8.dp).size(16.dp),
            )
            Text(
                text = data[page]?.title ?: "游戏公告",
                modifier = Modifier.padding(end = 10.dp).horizontalScroll(scrollState, enabled = false).weight(1f) ,
                color = Color(0xFFEEEEFF),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Image(
                painter = painterResource(R.mipmap.s), contentDescription = "",
                modifier = Modifier.padding(start = 2.dp).size(16.dp)
            )

        }
    }
    // Waits 3 s, then moves on; from the last page (currentPage >= pageCount-1) it jumps straight
    // to 0 without animation, e.g. with 4 entries page 3 goes to 0. With an empty list the check
    // also holds and it scrolls to 0 each round.
    LaunchedEffect(scrollRunning.value) {
        launch {
            delay(3000)
            if (pagerState.currentPage >= pagerState.pageCount - 1){
                pagerState.scrollToPage(0)
            }  else {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
            // Flipping the key restarts this effect for the next 3 s tick.
            scrollRunning.value = !scrollRunning.value
        }
    }
}
/**
 * Unlike CommonDialog this takes composable slots for the body and buttons; back press or an
 * outside tap clears showDialog, and a 40 dp gap separates body from buttons.
 */
@Composable
fun ConfirmDialog(
    showDialog: MutableState<Boolean>,
    @DrawableRes iconRes: Int = R.mipmap.Q,
    content: @Composable() (ColumnScope.() -> Unit),
    btnContent: @Composable() (ColumnScope.() -> Unit)
) {
    val roundedCorners = RoundedCornerShape(16.dp)
    if (showDialog.value) {
        Dialog(onDismissRequest = {
            showDialog.value = false
        }) {
            Box(
                modifier = Modifier.width(300.dp).wrapContentHeight()
                    .background(Color(0xFF2F3855), shape = roundedCorners)
                    .padding(horizontal = 34.dp, vertical = 32.dp)
                ,
                contentAlignment = Alignment.Center) {

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 0 is never a valid resource id, so passing 0 drops the icon.
                    if (iconRes != 0) {
                        Image(
                            painter = painterResource(iconRes), "",
                            modifier = Modifier.padding(8.dp).size(64.dp),
                        )
                    }
                    content.invoke(this)
                    Spacer(Modifier.height(40.dp))
                    btnContent.invoke(this)
                }
            }
        }
    }
}

/**
 * Draws numDots circles of 5 dp radius, 18 dp apart and 12 dp above the bottom edge; the first and
 * last are transparent to hide the pager's copy pages, and the one matching selectedDotIndex uses
 * the active colour.
 */
fun ContentDrawScope.drawIndicatorDots(numDots: Int, selectedDotIndex: Int) {
    if (numDots > 1) {
        val half = numDots / 2;
        // The visible dots are 1..numDots-2; for an even count they sit half a spacing right of
        // the centre, so they are symmetric around it.
        val centerX = size.width / 2 + (if (numDots % 2 == 0) 9.dp.toPx() else 0f)
        // Example numDots 5 (three banners): half 2, centre at width/2, dots at -36,-18,0,+18,+36
        // dp, visible ones at -18,0,+18. With 4 dots, centre moves +9 dp, so visible dots 1 and 2
        // sit at -9 and +9 dp.
        for (i in 0..<numDots) {
            // Dots left of centre; index 0 only occurs here, so its transparency check is in this
            // branch.
            if (i < half) {
                drawCircle(
                    color = if (i == 0) Color.Transparent else if (selectedDotIndex == i) AppTheme.colors.activeDotColor() else { AppTheme.colors.inactiveDotColor() },
                    radius = 5.dp.toPx(),
                    center = Offset(
                        x = centerX - 18.dp.toPx() * (half - i),
                        y = size.height - 12.dp.toPx()
                    )
                )
            } else if (i == half) {
                drawCircle(
                    color = if (selectedDotIndex == i) AppTheme.colors.activeDotColor() else AppTheme.colors.inactiveDotColor(),
                    radius = 5.dp.toPx(),
                    center = Offset(
                        x = centerX,
                        y = size.height - 12.dp.toPx()
                    )
                )
            } else {
                // Dots right of centre; the last index only occurs here. While the pager rests on
                // a copy page, no visible dot is highlighted.
                drawCircle(
                    color = if (i == numDots - 1) Color.Transparent else if (selectedDotIndex == i) AppTheme.colors.activeDotColor() else AppTheme.colors.inactiveDotColor(),
                    radius = 5.dp.toPx(),
                    center = Offset(
                        x = centerX + 18.dp.toPx() * (i - half),
                        y = size.height - 12.dp.toPx()
                    )
                )
            }
        }
    }
}

/**
 * Tapping the icon opens gameDetails/{game_id}. A corner tag shows for home_type 1, otherwise for
 * nonzero is_free, so home_type 1 wins when both hold.
 */
@Composable
fun GameItem(item: ServerData, modifier: Modifier = Modifier.size(60.dp)) {
    val navController = LocalNavController.current
    Box(modifier= modifier, contentAlignment = Alignment.Center) {
        AsyncImage(
            model = item.game_icon,
            contentDescription = "",
            modifier = Modifier.size(60.dp)
            .clip(RoundedCornerShape(10.dp)).clickable(
                interactionSource = remember{ MutableInteractionSource()},
                indication = null
            ){
                // launchSingleTop stops a second details screen being pushed when the same route
                // is already on top.
                navController.navigate("gameDetails/${item.game_id}") {
                    launchSingleTop = true
                }
            },
            placeholder = painterResource(id = R.mipmap.u0),
            contentScale = ContentScale.Crop
        )
        if (item.home_type == 1) {
            Image(
                painter = painterResource(id = R.mipmap.t0),
                contentDescription = "",
                modifier = Modifier.height(22.dp).height(37.dp)
                    .align(Alignment.TopEnd),
            )
        } else if (item.is_free != 0) {
            Image(
                painter = painterResource(id = R.mipmap.G0),
                contentDescription = "",
                modifier = Modifier.height(22.dp).height(37.dp)
                    .align(Alignment.TopEnd),
            )
        }
    }
}

@Composable
fun FlexboxLayoutGroupSection() {
    val navController = LocalNavController.current
    // Collected as state, so the section recomposes whenever the banner list changes.
    val banners = HomeViewState.bannerList.collectAsState().value
    Box(
        modifier = Modifier.fillMaxWidth().padding(top = 5.dp).height(150.dp)
            .clickable(
                interactionSource = remember{ MutableInteractionSource()},
                indication = null
            ){
                // The box-level tap only acts when the user is not logged in.
                if (!AppSettings.instance.isLogin2()) {
                    checkLoginAndNavigate(navController)
                }
            }, contentAlignment = Alignment.TopStart
    ) {
        BannerPicView(banners, 150)
    }
}
