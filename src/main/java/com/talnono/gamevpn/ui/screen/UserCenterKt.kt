/*
 * Builds the user center screen: a gradient header with title, share icon, avatar, name or login
 * prompt, badges and a recharge bar, and below it a content panel with a wave-shaped top edge that
 * holds a lazy list of menu entries. On its first composition the page fetches unread counts,
 * exclusive data and the name check result when the user is logged in, and it always fetches the
 * recharge bar texts. Those texts go into two top-level MutableState values that the bar reads.
 * Login state, unread counts, activity data and badge flags are read from GlobalState, so the
 * header and list recompose when those states change. Taps on the header, list and bar route
 * through the NavController, and the share icon launches a chooser.
 */
package com.talnono.gamevpn.ui.screen

import android.annotation.SuppressLint
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.ActivityGetData
import com.talnono.gamevpn.util.openActivityPage
import com.talnono.gamevpn.util.printLog
import com.talnono.gamevpn.util.toLogin
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.GlobalState
import com.talnono.gamevpn.viewmodel.UserCenterViewModel
import app.download2.AppSettings
import com.talnono.gamevpn.mode.ExclusiveData
import com.google.accompanist.insets.statusBarsHeight
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.talnono.gamevpn.data.UserCenterItemData
import app.repository.suspend.UserRepository
import theme.AppColors

/**
 * Rebuilds two groups of menu entries on every composition from unread counts, activity data, the
 * issue flag and a settings flag, then hands both groups to populateList inside a LazyColumn.
 */
@Composable
fun UserCenterItemsView(navController: NavController) {
    // A null um, or a missing count inside it, falls back to 0 below, so the marker flag for that
    // entry is false.
    val  um by GlobalState.unreadFlow().collectAsState()
    val userCenterViewModel = viewModel<UserCenterViewModel>()
    // Remembered so the checkIssue result survives recomposition; it starts false, so the help
    // entry has no marker until the callback reports true.
    val issueAvailable = remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once each time the view enters composition; logged-out users
    // skip the check and the flag stays false.
    LaunchedEffect(key1 = Unit) {
       if(AppSettings.isLoggedIn()) {
           "issueCheck ".printLog()
           userCenterViewModel.checkIssue { enabledIssue ->
               issueAvailable.value = enabledIssue
           }
       }
    }

    val activity by GlobalState.activityFlow().collectAsState()
    // The lists are not remembered, so each recomposition builds them again from the current um,
    // activity and issueAvailable values.
    val itemData1 = mutableListOf<UserCenterItemData>()

    // The fourth argument is activity_num > 0: a count of 3 gives true, while 0 or a null um gives
    // false.
    itemData1.add(UserCenterItemData(R.mipmap.ic_activity_center, "活动中心", "activityCenter", (um?.activity_num ?: 0) > 0, true))
    // The game store entry exists only while activity is non-null; its click lambda captures that
    // activity data, so a tap opens the page for the data that was current when the list was
    // built.
    activity?.let {
        itemData1.add(
            UserCenterItemData(R.mipmap.ic_game_store, "游戏商城", clickAction ={openGameStore(it,navController)})
        )
    }

    val itemData2 = mutableListOf<UserCenterItemData>()
    // The marker flag follows the same rule as the activity entry, but it uses office_num.
    itemData2.add(UserCenterItemData(R.mipmap.ic_notice, "通知", "msgCenter", (um?.office_num ?: 0) > 0, true))
    // The help entry's flag is the remembered issueAvailable, so it changes when the checkIssue
    // callback writes a new value.
    itemData2.add(UserCenterItemData(R.mipmap.ic_help_feedback, "帮助与反馈", "helpCenter", issueAvailable.value))
    // The settings flag is read straight from AppSettings.instance at composition time and is not
    // collected from a flow.
    itemData2.add(UserCenterItemData(R.mipmap.ic_setting, "设置", "setting", AppSettings.instance.updateRed3PointShow))

    // 记住 LazyListState
    val lazyListState = rememberLazyListState()

    // 创建 LazyColumn
    LazyColumn(
        modifier = Modifier.padding(top = 16.dp).padding(horizontal = 16.dp),
        state = lazyListState,
        contentPadding = PaddingValues(bottom = 10.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp) // 设置项目间的间距
    ){ populateList(itemData1,navController,itemData2, this)}

}

/**
 * Delegates to the data's openActivityPage extension with the same NavController.
 */
fun openGameStore(data: ActivityGetData.Data, navController: NavController) {
    data.openActivityPage(navController)
}

/**
 * Adds exactly three lazy items in a fixed order: the first group, the second group, then the
 * bottom spacer. Each group is one item, so the whole group composes and leaves composition
 * together.
 */
fun populateList(
    itemData1: List<UserCenterItemData>,
    navController: NavController,
    itemData2: MutableList<UserCenterItemData>,
    lazyListScope: LazyListScope
) {
    // 添加 itemData1
    lazyListScope.item {
        UserCenterItemsContent(itemData1, navController)
    }
    lazyListScope.item {
        // UserCenterSecondGroupContent's result is invoked with the item scope, this.
        UserCenterSecondGroupContent(itemData2, navController)(this)
    }
    // 添加底部间距项目
    lazyListScope.item {
        BottomSpaceAtZero()
    }
}

// The last item of the list: room below the second group so it clears the bottom tab bar.
@Composable
fun BottomSpaceAtZero() {
    Spacer(modifier = Modifier.height(100.dp))
}

/**
 * Lays out the whole user center page in three stacked layers and starts its data loads on the
 * first composition.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun UserCenterPage(navController: NavController) {
    val unreadData = GlobalState.unreadFlow().collectAsState().value
    val accViewModel = viewModel<AccViewModel>()
    // Starts as the initial status text; the nameAuthCheck callback replaces it through
    // RealNameStatusUpdater.
    val realStatus = remember { mutableStateOf("未实名") }

    // Runs once per entry into composition. Login is read only once here, so logging in while the
    // page stays composed does not repeat these loads.
    LaunchedEffect(key1 = true) {
        val isLogin = GlobalState.loginState().value
        if (isLogin) {
            // These three loads only start when the login value read above is true; each is a
            // separate call on the view model or repository.
            accViewModel.getUnRead()
            getExclusive()
            accViewModel.nameAuthCheck(true) { code, msg ->
                RealNameStatusUpdater(realStatus)(this, code, msg)
            }
        }
        // This request runs whether or not the user is logged in. A null value leaves that text as
        // it was, so the defaults set at declaration remain until a non-null value arrives.
        accViewModel.getChargeBtnStr {  rt,rb ->
            if (rt != null) {
                rechargeCenterTitle.value = rt
            }
            if (rb != null) {
                rechargeButtonText.value = rb
            }
        }
    }

    // Children stack in order: the 280dp gradient at the back, then the header column, then the
    // content panel. The panel starts at 250dp, so it covers the bottom 30dp of the gradient.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(280.dp)
                .background(AppColors.headerBrush())
        )
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp), ) {
            // The status bar height spacer pushes the header rows below the system status bar.
            Spacer(modifier = Modifier.statusBarsHeight().navigationBarsPadding().fillMaxWidth())
            Row(
                modifier = Modifier
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.White,
                    text = "我的"
                )
                // The weighted spacer takes the leftover width, so the share icon sits at the
                // row's end.
                Spacer(modifier = Modifier.weight(1f))
                // With indication set to null, the tap shows no ripple.
                Image(
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { shareApp() },
                    painter = painterResource(id = R.mipmap.ic_share),
                    contentDescription = "",
                    contentScale = ContentScale.Crop
                )
            }
            Row(
                modifier = Modifier
                    .padding(top = 32.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    modifier = Modifier.size(50.dp),
                    painter = painterResource(id = R.mipmap.ic_avatar_default),
                    contentDescription = "",
                )
                Spacer(modifier = Modifier.width(15.dp))
                Column(
                    modifier = Modifier
                        .weight(1f)  // This ensures the width fills remaining space
                ) {
                    // Read on each recomposition of this column, so the displayed text switches
                    // between name and prompt as the login state changes.
                    val isLogin = GlobalState.loginState().value
                    // Logged in shows the stored user name; logged out shows the login prompt.
                    // Tapping the text calls openLogin, which does nothing while logged in.
                    val displayText = if (isLogin) {
                        GlobalState.userNameState().value
                    } else {
                        "点击登录"
                    }
                    Text(
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { openLogin(navController) },
                        text = displayText,
                        color = AppColors.userNameColor(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )

                    if (GlobalState.loginState().value) {
                        Row(
                            modifier = Modifier.padding(top = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The primary badge wins: the secondary badge is checked only when the
                            // primary flag is false. The exclusive badge is checked on its own, so
                            // at most two badges show.
                            val at = GlobalState.primaryBadgeState().value
                            if (at) {
                                Image(
                                    painter = painterResource(id = R.mipmap.ic_badge_primary),
                                    contentDescription = "",
                                    modifier = Modifier.size(width = 51.dp, height = 18.dp)
                                )
                            }else{
                                val af = GlobalState.secondaryBadgeState().value
                                if (af) {
                                    Image(
                                        painter = painterResource(id = R.mipmap.ic_badge_secondary),
                                        contentDescription = "",
                                        modifier = Modifier.size(width = 51.dp, height = 18.dp)
                                    )
                                }
                            }
                            // The exclusive list is published by getExclusive; both null and an
                            // empty list hide the badge.
                            val exclusiveA = GlobalState.exclusiveFlow().collectAsState().value
                            if (!exclusiveA.isNullOrEmpty()) {
                                Image(
                                    painter = painterResource(id = R.mipmap.ic_badge_exclusive),
                                    contentDescription = "",
                                    modifier = Modifier.size(width = 51.dp, height = 18.dp)
                                )
                            }
                        }
                    }
                }
                // The user info icon shows only while logged in.
                if(GlobalState.loginState().value) {
                    Image(
                        modifier = Modifier
                            .size(30.dp)
                            .clickable { openUserInfo(navController) },
                        painter = painterResource(id = R.mipmap.ic_user_info),
                        contentDescription = "",
                        contentScale = ContentScale.Crop
                    )
                }
            }

            // The recharge bar layers the background image, a top-aligned row with tag and title,
            // and a button box aligned to the center end.
            Box(
                modifier = Modifier
                    .padding(top = 32.dp)
                    .fillMaxWidth()
                    .height(64.dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.bg_recharge_bar),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize()
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ){
                    // The offset moves the tag up by 3dp, so it overlaps the bar's top edge.
                    Image(
                        painter = painterResource(id = R.mipmap.ic_recharge_tag),
                        contentDescription = "",
                        modifier = Modifier.size(width = 52.dp, height = 22.dp).offset(x = 0.dp, y = (-3).dp)
                    )
                    Text(
                        text = rechargeCenterTitle.value,
                        color = Color(0xFF6A3520),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // A 50dp corner radius is more than half the 24dp height, so both ends of the
                // button are fully round.
                Box(
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .wrapContentWidth()  // 宽度适配内容
                        .height(24.dp)
                        .clip(RoundedCornerShape(50.dp))
                        .background(Color(0xFF8F4E35), RoundedCornerShape(50.dp))
                        .padding(horizontal = 12.dp)
                        .clickable{ openCharge(navController) }
                        .align(Alignment.CenterEnd),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = rechargeButtonText.value,
                        color = Color(0xFFF7DAB9),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
        Box(
            modifier = Modifier
                .padding(top = 250.dp)
                .background(AppColors.contentBackground()),
            contentAlignment = Alignment.TopStart
        ) {
            // 使用 Canvas 绘制波浪形背景
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // The Canvas fills the panel, and the wave is drawn in the panel's own background
                // color, so it reads as the panel's curved top edge.
                drawWaveBackground(this)
            }
            Column (
                modifier = Modifier
                    .fillMaxWidth()
                    .scrollable(rememberScrollState(), Orientation.Vertical),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The lazy list of menu entries lives inside this panel, below the wave.
                UserCenterItemsView(navController)
            }
        }
    }
}

/**
 * Navigates to login only while logged out, so tapping the name when logged in does nothing.
 */
fun openLogin(navController: NavController) {
    if (!GlobalState.loginState().value) {
        navController.toLogin()
    }
}

/**
 * Opens the userInfo route. The icon that calls it is shown only while logged in.
 */
fun openUserInfo(navController: NavController) {
    navController.navigate("userInfo")
}

/**
 * Logged-out users are sent to login and the charge route is not opened. Otherwise productType is
 * set to 0 before the charge route opens.
 */
fun openCharge(navController: NavController) {
    if (!AppSettings.isLoggedIn()) {
        navController.toLogin()
        return
    }
    productType.value = 0
    navController.navigate("charge")
}

/**
 * Builds an ACTION_SEND intent with a plain-text link and starts it through a chooser. If
 * currentContext returns null, nothing is launched.
 */
fun shareApp() {
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, "https://www.app-share.example")
        type = "text/plain"
    }
    MainActivity.currentContext()?.startActivity(Intent.createChooser(shareIntent, "分享链接"))
}

/**
 * The cubic runs from (0,0) to (width,0), with both control points at y = -30px. The curve's
 * lowest y is 0.75 × -30 = -22.5px, at mid-width. Filling the path closes it along y = 0, which
 * paints a bump up to 22.5px above the panel's top.
 */
private fun drawWaveBackground(drawScope: DrawScope) {
    val path = Path()
    val width = drawScope.size.width

    path.moveTo(0f, 0f)
    path.cubicTo(
        width * 0.3f, -30f,
        width * 0.7f, -30f,
        width, 0f
    )
    drawScope.drawPath(path, AppColors.contentBackground())
}

/**
 * This is a top-level state, so it outlives the screen and keeps the last fetched title for the
 * whole process. The getChargeBtnStr callback writes it, and the recharge bar reads it.
 */
val rechargeCenterTitle : MutableState<String> = mutableStateOf ("充值中心")

/**
 * This holds the recharge button label and follows the same rules as rechargeCenterTitle: it is
 * process-wide, written by the same callback and read by the button.
 */
val rechargeButtonText : MutableState<String> = mutableStateOf ("充值")

/**
 * Launches on a main-thread scope and asks UserRepository for exclusive data. On success it casts
 * the data to List<ExclusiveData> and publishes it to exclusiveFlow, which drives the exclusive
 * badge. A failure result or a thrown exception leaves the flow unchanged.
 */
fun getExclusive() {
    MainScope().launch {
        try {
            var  exclusive  = UserRepository()
                .getExclusiveData()
            when(exclusive ){
                is YResult.Success<*>->{
                    val  exclusive = exclusive .data as List<ExclusiveData>
                  "getExclusive : $exclusive ".printLog()
                    GlobalState.exclusiveFlow()
                        .value = exclusive
                }
                is YResult.Failure->{
                    exclusive .exception.message
                }
            }
        } catch (e: Exception) {
        }
    }
}
