/*
 * Keeps a set of floating Compose overlay windows above other apps: a draggable round button that
 * opens a small menu, any number of draggable marker chips, and a panel that lists identities in
 * three colour-coded columns. Every window is built by addComposeView, which attaches the service
 * as lifecycle, view-model and saved-state owner, adds the view to the window manager and records
 * it so onDestroy can remove it. The windows communicate only through shared Compose state on the
 * service. Tapping a chip stores its index in selectedIndex and opens the panel through
 * pickerVisible; tapping a badge writes identity, and the chip with the matching index copies it
 * on its next recomposition. showOverlay hides or shows all chips, highlightActive resets their
 * labels, and a portrait configuration change collapses the menu and hides the chips and the
 * panel.
 */
package com.talnono.gamevpn.service

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.showToast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.AppTheme

/**
 * Subclasses inherit the whole overlay set: onCreate adds the button and the panel, and chips are
 * added later from the menu.
 */
@RequiresApi(Build.VERSION_CODES.R)
abstract class ComposeOverlayViewService: ViewReadyService() {

    /**
     * Index of the chip waiting for an identity. Chips are numbered from 1 because windowCount
     * starts at 1, so neither the initial 0 nor the reset value -1 matches any chip. It is a plain
     * field, not Compose state, so changing it alone recomposes nothing; chips compare against it
     * only when identity or another state they read changes.
     */
    var selectedIndex: Int = 0
    private var animator: ValueAnimator? = null
    /**
     * True while the button window shows the expanded menu column instead of the single round
     * button. It is set by the button click and cleared by each menu action and by a switch to
     * portrait.
     */
    val menuExpanded = mutableStateOf(false)

    /**
     * Read by every chip: when it is false, DraggableContainer emits nothing, so the chip windows
     * stay attached but draw no content.
     */
    val showOverlay = mutableStateOf(true)

    /**
     * Next index handed to a new chip by addNewOverlay.
     */
    private var windowCount = 1

    /**
     * Every ComposeView added through addComposeView, kept so that onDestroy can detach them from
     * the window manager.
     */
    private val overlayViews = mutableListOf<ComposeView>()

    /**
     * Last identity picked in the panel. neverEqualPolicy makes every write notify readers even
     * when the new IdentityData equals the old one. Picking the same role for two chips in a row
     * therefore still recomposes the chips and lets the second chip copy it; under the default
     * structural policy, the second write of an equal data class would be ignored.
     */
    var identity = mutableStateOf<IdentityData>(IdentityData("", IdentityType.UnknownType), neverEqualPolicy())

    /**
     * A data class, so two instances with the same name and type compare equal, which is why
     * identity needs neverEqualPolicy.
     */
    data class IdentityData(val name: String, val type: IdentityType)

    /**
     * Closed set of categories: the when expressions over it in DraggableContainer and
     * IdentityBadge need no else branch because they list all four objects.
     */
    sealed class IdentityType {
        object HostileType : IdentityType()
        object FriendlyType : IdentityType()
        object NeutralType : IdentityType()
        object UnknownType : IdentityType()
    }


    /**
     * True while the identity panel is drawn. Tapping a chip opens it; picking a badge, the
     * collapse tab or a switch to portrait closes it.
     */
    val pickerVisible = mutableStateOf(false)
    /**
     * Reset request raised by the menu. Each visible chip that recomposes while it is true drops
     * back to the unknown label, and a delayed coroutine clears it.
     */
    val highlightActive = mutableStateOf(false)

    /**
     * Last orientation reported to onConfigurationChanged. It starts at 1, the value of
     * Configuration.ORIENTATION_PORTRAIT, so the button shows a toast instead of opening the menu
     * until a landscape configuration has been delivered.
     */
    var orientation = 1

    /**
     * Resolved from windowContext on first use, which happens in the first addComposeView call
     * made by onCreate.
     */
    val windowManager by lazy { windowContext.getSystemService(WindowManager::class.java) }

    /**
     * Creates one overlay window. The content lambda receives its own ComposeView and layout
     * params, so it can move the window by changing params.x and params.y and calling
     * updateViewLayout. gravity decides which edge x and y are measured from.
     */
    fun addComposeView(
        gravity: Int = Gravity.CENTER,
        content: @Composable (ComposeView, WindowManager.LayoutParams) -> Unit,
    ) {
        val composeView = ComposeView(this)
        // Delegated with lazy, so the content lambda and the addView call share one instance; drag
        // handlers mutate its x and y and pass it back to updateViewLayout.
        val layoutParams by lazy {
            WindowManager.LayoutParams().apply {
                format = PixelFormat.RGBA_8888
                // FLAG_NOT_FOCUSABLE leaves key input and the keyboard with the app underneath.
                // FLAG_NOT_TOUCH_MODAL lets touches outside this wrap-content window reach the
                // windows behind it, so only the overlay's own area intercepts taps.
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                this.gravity = gravity
                // TYPE_APPLICATION_OVERLAY draws above other apps and needs the
                // draw-over-other-apps permission; without that permission the window manager
                // rejects addView.
                type =
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                // Wrap-content size keeps the window as small as its composable, leaving the rest
                // of the screen touchable.
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // A ComposeView outside an activity finds no lifecycle, view-model or saved-state owner in
        // its view tree, so the service supplies all three before setContent; without them,
        // composition fails when the view is attached.
        composeView.apply {
            setViewTreeViewModelStoreOwner(this@ComposeOverlayViewService)
            setViewTreeLifecycleOwner(this@ComposeOverlayViewService)
            setViewTreeSavedStateRegistryOwner(this@ComposeOverlayViewService)
            setContent { content(this, layoutParams) }
        }
        windowManager.addView(composeView, layoutParams)
        // The view is recorded only after addView returns, so a failed add leaves nothing for
        // onDestroy to remove.
        overlayViews.add(composeView)
    }

    /**
     * Portrait collapses the menu, hides every chip and closes the panel, while landscape only
     * records the orientation. Chips hidden by a portrait switch therefore stay hidden until the
     * menu shows them again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            "触发竖屏".logDebug()
            orientation = Configuration.ORIENTATION_PORTRAIT
            menuExpanded.value = false
            showOverlay.value = false
            pickerVisible.value = false
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            "触发横屏".logDebug()
            orientation = Configuration.ORIENTATION_LANDSCAPE
        }
        "newConfig $newConfig".logDebug()
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Only the button and the panel are created here; chips appear later through the menu's add
     * action.
     */
    override fun onCreate() {
        super.onCreate()
        addFloatingButton()
        addIdentityPanel()
    }

    /**
     * Each overlay is removed from the window manager before the base onDestroy runs, since a
     * window still attached would stay on screen after the service ends.
     */
    override fun onDestroy() {
        overlayViews.forEach { windowManager.removeView(it) }
        overlayViews.clear()
        super.onDestroy()
    }


    /**
     * One marker chip. It shows its own IdentityData and starts with the unknown label. Dragging
     * moves its window, and a tap registers the chip as the target of the next panel pick; index
     * is the number handed out by addNewOverlay.
     */
    @SuppressLint("CoroutineCreationDuringComposition")
    @Composable
    fun DraggableContainer(
        modifier: Modifier = Modifier,
        view: ComposeView,
        layoutParams: WindowManager.LayoutParams,
        index: Int,
    ) {
        // Per-chip label kept across recompositions. Only a matching selectedIndex or a reset
        // changes it, so chips never share labels.
        val identityInfo = remember { mutableStateOf<IdentityData>( IdentityData("未知 >", IdentityType.UnknownType)) }

        // remember pins the first index passed in, so later recompositions that pass another index
        // leave the chip's own number unchanged.
        val viewIndex = remember { index }

        // Running drag total in pixels. The window params start at 0,0 under the centred gravity,
        // so this total is the window's offset from the centre.
        val dragAmount = remember { mutableStateOf(Offset.Zero) }

        val coroutineScope = rememberCoroutineScope() // 获取带有上下文的协程作用域

        // identityInfo and dragAmount are remembered above this branch, so hiding and re-showing a
        // chip keeps its label and position.
        if (showOverlay.value){

            // Trace: tapping chip 3 sets selectedIndex to 3 and opens the panel. A badge click
            // then writes identity, and every chip recomposes because it reads identity.value
            // first. Only chip 3 passes the index test, so only chip 3 copies the pick.
            if (identity.value != null && selectedIndex == viewIndex) {
                // 根据选中的IdentityData更新文本和颜色
                identityInfo.value = identity.value
                // Clearing the target means later picks, which again notify every chip, no longer
                // overwrite this chip until it is tapped again.
                selectedIndex = -1 // 重置选中状态
            }
            // A reset wins over a pick in the same pass, because this assignment comes after the
            // copy above.
            if (highlightActive.value) {
                identityInfo.value = IdentityData("未知 >",IdentityType.UnknownType)
                // The effect lives only inside this branch, so it starts each time a reset begins
                // and leaves composition once the flag turns false. With several chips, whichever
                // effect finishes first clears the shared flag.
                LaunchedEffect(Unit) {
                    delay(100L)
                    highlightActive.value = false
                }
            }

            // The chip background follows the type of its current label.
            val backgroundColor = when (identityInfo.value.type) {
                IdentityType.UnknownType -> AppTheme.unknownColor
                IdentityType.FriendlyType -> AppTheme.friendlyColor
                IdentityType.HostileType -> AppTheme.hostileColor
                IdentityType.NeutralType -> AppTheme.neutralColor
            }

            Box(
                modifier = modifier
                        .width(72.dp)
                        .height(30.dp)
                        .background(color = backgroundColor, shape = RoundedCornerShape(13.dp))
                        // 拖动时更新悬浮窗位置
                        .pointerInput(Unit) {
                            // detectDragGestures delivers the movement since the previous event,
                            // so summing the deltas gives the total offset. Example: deltas (12.6,
                            // -3) then (5, 8) leave dragAmount at (17.6, 5), and the window moves
                            // to x = 17, y = 5, because toInt drops the fraction.
                            detectDragGestures { change, dragOffset ->
                                change.consume()
                                dragAmount.value += dragOffset
                                layoutParams.x = dragAmount.value.x.toInt()
                                layoutParams.y = dragAmount.value.y.toInt()
                                // updateViewLayout applies the new x and y to this chip's own
                                // window only.
                                windowManager.updateViewLayout(view, layoutParams)
                            }
                        }
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            // A tap sets this chip as the target even when the panel is already
                            // open, so the next badge pick lands on the most recently tapped chip.
                            selectedIndex = viewIndex
                            if (!pickerVisible.value) {
                                pickerVisible.value = true
                            } else {
                                // When the panel is already up, the tap only schedules
                                // highlightActive to turn false after 100 ms; it does not close
                                // the panel.
                                coroutineScope.launch {
                                    delay(100L)
                                    highlightActive.value = false
                                }
                            }
                        },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = identityInfo.value.name,
                    color = AppTheme.surfaceColor,
                    fontSize = 14.sp // 确保这里指定了合适的字体大小
                )
            }

        }
    }

    /**
     * Adds the launcher window at the start edge. menuExpanded switches it between a single
     * draggable round button and an expanded menu column; only the collapsed button can be
     * dragged.
     */
    fun addFloatingButton() {
        addComposeView(Gravity.START) { view, layoutParams ->
            var dragOffset by remember { mutableStateOf(Offset.Zero) }

            // dragOffset is remembered outside this branch, so the button keeps its drag total
            // while the menu is open and after it closes.
            if (!menuExpanded.value) {
                Box(
                    modifier = Modifier
                        .size(50.dp)
                        .background(AppTheme.buttonBackgroundColor, RoundedCornerShape(50.dp))
                        .border(2.dp, AppTheme.friendlyColor, RoundedCornerShape(50.dp))
                        // 拖动时更新悬浮窗位置
                        .pointerInput(Unit) {
                            // Uses the same summing as the chip drag; with Gravity.START, x grows
                            // rightwards from the left edge.
                            detectDragGestures { change, delta ->
                                change.consume()
                                dragOffset += delta
                                layoutParams.x = dragOffset.x.toInt()
                                layoutParams.y = dragOffset.y.toInt()
                                windowManager.updateViewLayout(view, layoutParams)
                            }
                        }
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            // The menu opens only after a landscape configuration change has been
                            // seen; otherwise showToast puts up a message and nothing else
                            // changes.
                            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                                menuExpanded.value = true
                            } else {
                                showToast("请进入游戏或者在横屏下使用身份标记功能")
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "身份\n标记",
                        color = AppTheme.surfaceColor,
                        fontSize = 14.sp,
                        style = TextStyle(fontWeight = FontWeight.Bold)
                    )
                }
            } else {
                // Expanded menu layout: the add-marker button on top, then close and show/hide
                // side by side, then reset at the bottom.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .background(AppTheme.buttonBackgroundColor, RoundedCornerShape(50.dp))
                            .border(2.dp, AppTheme.friendlyColor, RoundedCornerShape(50.dp))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                // Both branches add a chip and collapse the menu. The else branch
                                // also turns showOverlay back on, so a chip added while chips are
                                // hidden becomes visible together with the existing ones.
                                if (showOverlay.value) {
                                    addNewOverlay()
                                    menuExpanded.value = false
                                } else {
                                    addNewOverlay()
                                    menuExpanded.value = false
                                    showOverlay.value = true
                                }
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "添加\n标记",
                            color = AppTheme.surfaceColor,
                            fontSize = 12.sp,
                            style = TextStyle(fontWeight = FontWeight.Bold)
                        )
                    }
                    Row(modifier = Modifier.padding(vertical = 5.dp)) {
                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .background(AppTheme.buttonBackgroundColor, RoundedCornerShape(50.dp))
                                .border(2.dp, AppTheme.friendlyColor, RoundedCornerShape(50.dp))
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) {
                                    // Closes the menu without changing any other state.
                                    menuExpanded.value = false
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = "关闭",
                                color = AppTheme.surfaceColor,
                                fontSize = 12.sp,
                                style = TextStyle(fontWeight = FontWeight.Bold)
                            )
                        }
                        Spacer(modifier = Modifier.width(35.dp))
                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .background(AppTheme.buttonBackgroundColor, RoundedCornerShape(50.dp))
                                .border(2.dp, AppTheme.friendlyColor, RoundedCornerShape(50.dp))
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) {
                                    // The label below reads showOverlay, so it names the action
                                    // the next tap will take.
                                    showOverlay.value = !showOverlay.value
                                    menuExpanded.value = false
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = if (!showOverlay.value) "显示\n身份" else "隐藏\n身份",
                                color = AppTheme.surfaceColor,
                                fontSize = 12.sp,
                                style = TextStyle(fontWeight = FontWeight.Bold)
                            )
                        }
                    }
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .background(AppTheme.buttonBackgroundColor, RoundedCornerShape(50.dp))
                            .border(2.dp, AppTheme.friendlyColor, RoundedCornerShape(50.dp))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                // Raises the reset flag; visible chips pick it up in
                                // DraggableContainer, which clears the flag after 100 ms. The menu
                                // stays open.
                                highlightActive.value = true
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "重置\n身份",
                            color = AppTheme.surfaceColor,
                            fontSize = 12.sp,
                            style = TextStyle(fontWeight = FontWeight.Bold)
                        )
                    }
                }
            }
        }
    }

    /**
     * Adds one centred chip window that takes its index from windowCount.
     */
    fun addNewOverlay() {
        addComposeView{ composeView, layoutParams ->
            DraggableContainer(view = composeView, layoutParams = layoutParams, index = windowCount)

            // Bumps the shared counter that the next chip reads for its index; DraggableContainer
            // keeps whichever index it saw first.
            windowCount++
        }
    }

    /**
     * Adds the picker window at the end edge. The window stays attached for the service's whole
     * life and draws nothing while pickerVisible is false.
     */
    fun addIdentityPanel() {
        addComposeView(Gravity.END) { composeView, layoutParams ->
            val friendlyListState = rememberLazyListState()
            val hostileListState = rememberLazyListState()
            val neutralListState = rememberLazyListState()

            // The role lists are rebuilt on each recomposition of this lambda and fed to the three
            // lazy columns, in display order, left to right.
            val friendlyIds = listOf(
                IdentityData("好鹅", IdentityType.FriendlyType),
                IdentityData("通灵者", IdentityType.FriendlyType),
                IdentityData("警长", IdentityType.FriendlyType),
                IdentityData("加拿大鹅", IdentityType.FriendlyType),
                IdentityData("正义使者", IdentityType.FriendlyType),
                IdentityData("肉汁", IdentityType.FriendlyType),
                IdentityData("复仇者", IdentityType.FriendlyType),
                IdentityData("网红", IdentityType.FriendlyType),
                IdentityData("工程师", IdentityType.FriendlyType),
                IdentityData("模仿者", IdentityType.FriendlyType),
                IdentityData("恋人鹅", IdentityType.FriendlyType),
                IdentityData("殡仪员", IdentityType.FriendlyType),
                IdentityData("观鸟者", IdentityType.FriendlyType),
                IdentityData("保镖", IdentityType.FriendlyType),
                IdentityData("星届行者", IdentityType.FriendlyType),
                IdentityData("冒险家", IdentityType.FriendlyType),
                IdentityData("政治家", IdentityType.FriendlyType),
                IdentityData("锁匠", IdentityType.FriendlyType),
                IdentityData("流浪儿童", IdentityType.FriendlyType),
                IdentityData("追踪者", IdentityType.FriendlyType),
                IdentityData("侦探", IdentityType.FriendlyType),
                IdentityData("跟踪者", IdentityType.FriendlyType),
                IdentityData("锁匠", IdentityType.FriendlyType)
            )
            // Fills the middle column, with badges in the hostile colour.
            val hostileIds = listOf(
                IdentityData("坏鹅", IdentityType.HostileType),
                IdentityData("刺客", IdentityType.HostileType),
                IdentityData("间谍", IdentityType.HostileType),
                IdentityData("专业杀手", IdentityType.HostileType),
                IdentityData("恋人鸭", IdentityType.HostileType),
                IdentityData("爆炸王", IdentityType.HostileType),
                IdentityData("连环杀手", IdentityType.HostileType),
                IdentityData("丧葬者", IdentityType.HostileType),
                IdentityData("食鸟鸭", IdentityType.HostileType),
                IdentityData("超能力鸭", IdentityType.HostileType),
                IdentityData("变形者", IdentityType.HostileType),
                IdentityData("静语者", IdentityType.HostileType),
                IdentityData("派对狂", IdentityType.HostileType),
                IdentityData("身份窃贼", IdentityType.HostileType),
                IdentityData("隐形者", IdentityType.HostileType),
                IdentityData("忍者", IdentityType.HostileType),
                IdentityData("雇佣杀手", IdentityType.HostileType),
                IdentityData("告密者", IdentityType.HostileType),
                IdentityData("术士", IdentityType.HostileType)
            )
            // Fills the right-hand column, with badges in the neutral colour.
            val neutralIds = listOf(
                IdentityData("中立", IdentityType.NeutralType),
                IdentityData("鸽子", IdentityType.NeutralType),
                IdentityData("鹈鹕", IdentityType.NeutralType),
                IdentityData("秃鹫", IdentityType.NeutralType),
                IdentityData("猎鹰", IdentityType.NeutralType),
                IdentityData("呆呆鸟", IdentityType.NeutralType),
                IdentityData("决斗呆呆鸟", IdentityType.NeutralType)
            )

            if (pickerVisible.value) {
                // This is remembered inside the pickerVisible branch, so it leaves composition
                // when the panel closes and restarts from layoutParams' last x and y on reopen.
                val dragAmount = remember { mutableStateOf(Offset(layoutParams.x.toFloat(), layoutParams.y.toFloat())) }

                Box(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .background(AppTheme.surfaceColor, RoundedCornerShape(14.dp))
                        // 拖动时更新悬浮窗位置
                        .pointerInput(Unit) {
                            detectDragGestures { change, dragOffset ->
                                change.consume()
                                // With Gravity.END the window manager measures x from the right
                                // edge, so a positive x moves the panel leftwards and the
                                // horizontal delta is negated.
                                dragAmount.value += Offset(-dragOffset.x, dragOffset.y)
                                // Example: from x = 0, dragging the finger 20 px to the right sets
                                // dragAmount.x to -20, so the END-anchored panel moves 20 px right
                                // along with the finger.
                                layoutParams.x = dragAmount.value.x.toInt()
                                layoutParams.y = dragAmount.value.y.toInt()
                                windowManager.updateViewLayout(composeView, layoutParams)
                            }
                        }
                        .border(5.dp, AppTheme.neutralColor, RoundedCornerShape(14.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(modifier = Modifier.padding(vertical = 12.dp)) {
                        // A fixed 200 dp height bounds the three lazy columns, so longer lists
                        // scroll inside the panel instead of growing the window.
                        Row(modifier = Modifier.padding(10.dp, 2.dp).height(200.dp)) {
                            LazyColumn(
                                modifier = Modifier.padding(horizontal = 5.dp),
                                state = friendlyListState,
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                            ) {
                                items(friendlyIds) { id ->
                                    IdentityBadge(id)
                                }
                            }
                            LazyColumn(
                                modifier = Modifier.padding(horizontal = 5.dp),
                                state = hostileListState,
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                            ) {
                                items(hostileIds) { id ->
                                    IdentityBadge(id)
                                }
                            }
                            LazyColumn(
                                modifier = Modifier.padding(horizontal = 5.dp),
                                state = neutralListState,
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                            ) {
                                items(neutralIds) { id ->
                                    IdentityBadge(id)
                                }
                            }
                        }

                        Row {
                            // Collapse tab: closes the panel without touching identity or
                            // selectedIndex, so the last tapped chip stays the target of the next
                            // pick.
                            Text(
                                text = "收\n起",
                                modifier = Modifier
                                    .padding(start = 5.dp, top = 5.dp)
                                    .background(
                                        AppTheme.neutralColor,
                                        RoundedCornerShape(topEnd = 12.dp, bottomEnd = 12.dp)
                                    )
                                    .padding(vertical = 4.dp)
                                    .padding(end = 4.dp)
                                    .clickable { pickerVisible.value = false },
                                color = AppTheme.surfaceColor,
                                textAlign = TextAlign.Start
                            )
                            // weight(1f) gives this hint whatever width the tab and the fixed 80
                            // dp box leave.
                            Text(
                                text = "请选择您要标记的身份，\n可以随时更改",
                                modifier = Modifier
                                    .padding(start = 10.dp, top = 5.dp)
                                    .weight(1f),
                                fontSize = 12.sp
                            )
                            Box(
                                modifier = Modifier
                                    .padding(end = 14.dp)
                                    .width(80.dp)
                                    .height(40.dp)
                                    .background(
                                        AppTheme.confirmBrush,
                                        RoundedCornerShape(13.dp)
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(text = "未知", color = AppTheme.surfaceColor)
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * One selectable role. The border and text use the type colour over the shared unknown
     * background, and a tap publishes the role through identity and closes the panel.
     */
    @Composable
    fun IdentityBadge(identity: IdentityData) {
        val borderColor = when (identity.type) {
            IdentityType.UnknownType -> AppTheme.unknownColor
            IdentityType.FriendlyType -> AppTheme.friendlyColor
            IdentityType.HostileType -> AppTheme.hostileColor
            IdentityType.NeutralType -> AppTheme.neutralColor
        }

        Box(
            modifier = Modifier
                .width(70.dp)
                .height(24.dp)
                .background(AppTheme.unknownColor, RoundedCornerShape(12.dp))
                .border(1.dp, borderColor, RoundedCornerShape(12.dp))
                .clickable {
                    // Qualified with the service label because the parameter named identity
                    // shadows the property. Thanks to neverEqualPolicy, the write notifies every
                    // chip even when the same role is picked again.
                    this@ComposeOverlayViewService.identity.value = identity
                    // Closing the panel after the write does not alter selectedIndex; the matching
                    // chip clears it itself when it copies the pick.
                    pickerVisible.value = false
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = identity.name,
                color = borderColor,
                fontSize = 12.sp
            )
        }
    }
}
