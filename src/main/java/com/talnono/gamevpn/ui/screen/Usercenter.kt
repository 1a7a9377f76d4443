/*
 * Builds the user-center screen in Jetpack Compose: a header showing login state, membership
 * badges and a charge banner, above a list of menu groups. When UserCenterPage is first composed,
 * it starts one-time loads for unread counts, the exclusive list, the real-name check and the
 * charge button text, and these loads fill shared state. The header and UserCenterItemsView read
 * that state and recompose when it changes. getExclusive runs the exclusive-list request in its
 * own coroutine and stores the result in exclusiveList, which the badge row observes. Navigation
 * uses the passed NavController with route names such as "userInfo" and "charge".
 */
package com.talnono.gamevpn.ui.screen

import android.annotation.SuppressLint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.insets.statusBarsHeight
import com.talnono.gamevpn.R
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.data.UserCenterItemData
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.acClick
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.startLoginActivity
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.exclusiveList
import com.talnono.gamevpn.viewmodel.gameMarket
import com.talnono.gamevpn.viewmodel.isLogin
import com.talnono.gamevpn.viewmodel.isSVip
import com.talnono.gamevpn.viewmodel.isVip
import com.talnono.gamevpn.viewmodel.unReadData
import com.talnono.gamevpn.viewmodel.userName
import com.talnono.gamevpn.viewmodel.UserRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Top-level state shared by every composition of the page. The banner title recomposes whenever
 * this value is reassigned, but nothing in this screen writes it.
 */
val chargeTitleText = mutableStateOf("充值中心")
/**
 * Starts with a default label and is replaced by the text that model.getChargeBtnStr delivers in
 * the page's launch effect. Because it lives at top level, the last fetched text stays in place
 * across later visits to the page.
 */
val chargeBtnText = mutableStateOf("充值")

/**
 * Lays out a 280dp gradient backdrop, the header column drawn over it, and a content box that
 * starts 250dp down, so the box's background covers the lower 30dp of the gradient. Login, VIP and
 * exclusive state are read during composition, so the header switches between its guest and
 * logged-in forms on recomposition.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun UserCenterPage(
    navController: NavController
) {

    val unRead = unReadData.collectAsState().value

    // viewModel() returns the AccViewModel scoped to the current owner, so the same instance
    // survives recomposition.
    val model: AccViewModel = viewModel()

    val realNameState = remember { mutableStateOf("未实名") }

    // The constant key makes this block run once when the page enters composition, not on every
    // recomposition. Login is checked only at that moment: if the user logs in while the page
    // stays shown, unread counts, the exclusive list and the real-name check are not fetched until
    // the page is composed again. The charge button text is fetched whether or not the user is
    // logged in.
    LaunchedEffect(key1 = true) {
        if (isLogin().value){
            model.getUnRead()
            getExclusive()
            model.nameAuthCheck(true) { realNameState.value = it }
        }
        model.getChargeBtnStr { chargeBtnText.value = it }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(280.dp)
            .background(Colors.userCenterTopBrush))
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp)) {
            // Reserves the status bar height so the title row starts below the system bar.
            Spacer(
                modifier = Modifier
                .statusBarsHeight()
                .navigationBarsPadding()
                .fillMaxWidth())
            Row(
                modifier = Modifier.padding(top = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "我的", fontSize = 20.sp, style = TextStyle(
                        color = Color.White, fontWeight = FontWeight.Bold
                    )
                )
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(R.mipmap.ic_usercenter_share),
                    contentDescription = "",
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { }
                    ),
                    contentScale = ContentScale.Crop
                )
            }

            Row (
                modifier = Modifier.padding(top = 32.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(R.mipmap.ic_logo_usrcenter),
                    contentDescription = "",
                    modifier = Modifier
                        .size(50.dp)
                )
                Spacer(modifier = Modifier.width(15.dp))

                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Guests see a login prompt instead of a name, and the same text acts as the
                    // login trigger below.
                    val userNameText = if (isLogin().value) {
                        userName.value
                    } else {
                        "点击登录"
                    }
                    // Tapping opens login only for guests; for a logged-in user the click does
                    // nothing.
                    Text(
                        text = userNameText,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { if (!isLogin().value) {startLoginActivity(navController)} }
                        ),
                        color = Colors.white,
                        fontSize = 16.sp, style = TextStyle(
                            fontWeight = FontWeight.Bold
                        )
                    )

                    if (isLogin().value){
                        Row(
                            modifier = Modifier.padding(top = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.Top){
                            // SVIP is checked first, so a user with both flags gets only the SVIP
                            // badge. If neither flag is set, no membership badge is shown.
                            if (isSVip().value){
                                Image(
                                    painter = painterResource(R.mipmap.ic_svip),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .width(51.dp)
                                        .height(18.dp)
                                )
                            }else if (isVip().value){
                                Image(
                                    painter = painterResource(R.mipmap.ic_vip),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .width(51.dp)
                                        .height(18.dp)
                                )
                            }

                            // Collected inside the logged-in branch, so it is observed only while
                            // logged in. The badge shows when the list is non-null and has at
                            // least one entry; null or an empty list hides it.
                            val exclusive = exclusiveList.collectAsState().value
                            if (exclusive != null && exclusive.isNotEmpty()){
                                Image(
                                    painter = painterResource(R.mipmap.ic_dx),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .width(51.dp)
                                        .height(18.dp)
                                )
                            }
                        }
                    }
                }

                // The arrow leading to the "userInfo" route appears only for logged-in users.
                if (isLogin().value) {
                    Image(
                        painter = painterResource(R.mipmap.ic_arrow_right),
                        contentDescription = "",
                        modifier = Modifier
                            .size(30.dp)
                            .clickable(onClick = { navController.navigate("userInfo") }),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            Box(
                modifier = Modifier
                    .padding(top = 32.dp)
                    .fillMaxWidth()
                    .height(64.dp), contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.mipmap.ic_usercenter_charge_banner_bg),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize()
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ){
                    Image(
                        painter = painterResource(R.mipmap.ic_vip_usercenter),
                        contentDescription = "",
                        modifier = Modifier
                            .width(52.dp)
                            .height(22.dp)
                            .offset(0.dp, (-3).dp)
                    )

                    Text(
                        text = chargeTitleText.value,
                        color = Color(0xFF6A3520),
                        fontSize = 14.sp,
                        style = TextStyle(fontWeight = FontWeight.Bold)
                    )
                }



                // Aligned to the end of the 64dp banner box, on top of the background image and
                // the title row. Because padding comes before clickable in the chain, the tap area
                // is the text region inside the 12dp side padding, not the whole pill.
                Box(
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .wrapContentWidth()
                        .height(24.dp)
                        .clip(RoundedCornerShape(50.dp))
                        .background(
                            Color(0xFF8F4E35),
                            RoundedCornerShape(50.dp)
                        )
                        .padding(horizontal = 12.dp)
                        .clickable(onClick = {
                            if (!UserInfo.isLogin()) {
                                // Login is checked here through UserInfo.isLogin() rather than
                                // isLogin(). A guest is sent to login and the early return skips
                                // the rest. Otherwise productType is set to 0 before navigating to
                                // "charge".
                                startLoginActivity(navController = navController)
                                return@clickable
                            }
                            productType.value = 0
                            navController.navigate("charge")
                        })
                        .align(Alignment.CenterEnd),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = chargeBtnText.value,
                        color = Color(0xFFF7DAB9),
                        fontSize = 14.sp,
                        style = TextStyle(fontWeight = FontWeight.Bold)
                    )
                }

            }

        }

        // Declared after the header column in the same Box, so it draws on top of any header
        // content that reaches below 250dp.
        Box(
            modifier = Modifier
                .padding(top = 250.dp)
                .background(Colors.mainBackground), contentAlignment = Alignment.TopStart
        ) {

            Canvas(modifier = Modifier.fillMaxSize(), onDraw = { })

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .scrollable(rememberScrollState(), Orientation.Vertical),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The item list is a LazyColumn that handles its own scrolling.
                UserCenterItemsView(navController)
            }
        }
    }
}

/**
 * Rebuilds both item lists on every recomposition from the current unread counts and game-market
 * data. It then shows them, along with a third fixed group, as three LazyColumn entries.
 */
@Composable
fun UserCenterItemsView(
    navController: NavController
) {
    val unRead = unReadData.collectAsState().value
    val gameMarketData = gameMarket.collectAsState().value

    val itemData = mutableListOf<UserCenterItemData>()
    // True only for a positive count: a null unRead or null activity_num gives false, 0 gives
    // false, and 3 gives true. The flag is passed as the item's fourth argument.
    val activity_num = unRead?.activity_num?.let { it > 0 } ?: false
    itemData.add(
        UserCenterItemData(
            R.mipmap.ic_usercenter_item_1,
            "活动中心", "activityCenter",
            activity_num, true
        )
    )
    // The game-market entry is added only once gameMarket holds data. Its click passes that data
    // to acClick instead of navigating by a route.
    if (gameMarketData != null) {
        itemData.add(UserCenterItemData(R.mipmap.ic_usercenter_item_2, "游戏商城") {
            acClick(
                data = gameMarketData,
                navController = navController
            )
        })
    }

    val itemData2 = mutableListOf<UserCenterItemData>()
    // Same rule as activity_num, applied to office_num for the notification entry.
    val office_num = unRead?.office_num?.let { it > 0 } ?: false
    itemData2.add(
        UserCenterItemData(
            R.mipmap.ic_usercenter_item_3,
            "通知", "msgCenter",
            office_num, true
        )
    )
    // Built with only an icon, title and route, so the remaining constructor parameters take their
    // default values.
    itemData2.add(UserCenterItemData(R.mipmap.ic_usercenter_item_4, "帮助与反馈", "helpCenter"))
    itemData2.add(UserCenterItemData(R.mipmap.ic_usercenter_item_5, "设置", "setting"))
    // Remembered so the scroll position survives recomposition even though the lists are rebuilt.
    val scrollState = rememberLazyListState()

    LazyColumn(
        modifier = Modifier
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp),
        state = scrollState,
        contentPadding = PaddingValues(bottom = 10.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        // Each group is a single lazy item, so a whole group is composed as one unit.
        item {
            userCenterItemsGroup1(itemData, navController = navController)
        }

        item {
            userCenterItemsGroup2(itemData2, navController = navController)
        }
        item{
            userCenterItemsGroup3()
        }
    }
}

// Loads the user's exclusive list into exclusiveList.
fun getExclusive(){
    // MainScope() creates a new scope on the main dispatcher for each call. The request is
    // therefore not cancelled when the page leaves composition, and repeated calls run
    // independently.
    MainScope().launch{
        var rslt: YResult<*>? = null
        try{
            rslt = UserRepository().getExclusive()
        }catch (e: Exception){
            // A request that throws returns early and leaves exclusiveList at its previous value.
            return@launch
        }

        try {
            // Only a Success result writes the list; an Error or any other result leaves
            // exclusiveList unchanged.
            when (rslt) {
                is YResult.Success<*> -> {
                    val data = rslt.data
                    logD("getExclusive : ${data}")
                    // Because of type erasure, the cast checks only that the data is a List. A
                    // non-list payload throws ClassCastException, which the outer catch swallows,
                    // so exclusiveList keeps its old value. Null data sets the list to null, which
                    // hides the badge.
                    exclusiveList.value = data as List<List<String>>?
                }

                is YResult.Error -> {
                    rslt.exception.message
                }
                else -> {

                }
            }
        }catch (_:Exception){

        }
    }
}
