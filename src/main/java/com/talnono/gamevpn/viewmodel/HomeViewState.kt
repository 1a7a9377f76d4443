package com.talnono.gamevpn.viewmodel

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.mutableStateOf
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.talnono.gamevpn.mode.ActivityGetData
import com.talnono.gamevpn.mode.ExclusiveData
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.UnReadRespData
import com.talnono.gamevpn.util.getGameAccListDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import android.content.res.Resources
import androidx.compose.ui.unit.Density
import app.download2.AppSettings
import com.talnono.gamevpn.util.getHideStr

object HomeViewState {

/**
 * Changes are always allowed unless loginState is Dismiss or Back. In those two states the sheet
 * may move only while accState is Loading, or is Success with loginState Back.
 */
@ExperimentalMaterialApi
val sheetState = ModalBottomSheetState(
    initialValue = ModalBottomSheetValue.Hidden,
    density = Density(Resources.getSystem().displayMetrics.density),
    isSkipHalfExpanded = true,
    confirmValueChange = {
        // 处于返回或关闭状态时，由加速状态决定是否允许切换
        (loginState.value != UiEvent.Dismiss.INSTANCE && loginState.value != UiEvent.Back.INSTANCE) || when (accState.value) {
            is AccState.Loading -> true
            is AccState.Success -> loginState.value == UiEvent.Back.INSTANCE
            else -> false
        }
    }
)
val loginState = MutableStateFlow<UiEvent>(UiEvent.Connect.INSTANCE)
val isLoading = MutableStateFlow(false)
var showSplash = mutableStateOf(true)
val tabStateOne = MutableStateFlow<ConnectResult>(ConnectResult.Idle.INSTANCE)
val tabStateTwo = MutableStateFlow<ConnectResult>(ConnectResult.Idle.INSTANCE)
val exclusiveList = com.talnono.gamevpn.viewmodel.exclusiveList
/** The bookable games (the appointment list), the same list as the K bookGameListData. */
val serverList = bookGameListData

val unreadMessages = MutableStateFlow<UnReadRespData?>(null)

// 订阅状态
/**
 * The same states as the K names the Mine tab reads (isVip, isSVip, isLogin, userName): they copy
 * the stored login once at startup, and a login, refreshHeartbeatInfo and logout rewrite them.
 */
val vipActive = isVip // VIP状态
val isSpecialTimeActive = isSVip // 指定时间状态
val isPcVip = isLogin // 包时手机端
/**
 * refreshHeartbeatInfo reads this id to decide whether a non-free game session must be stopped.
 */
var selectedGameId = mutableStateOf(0)
val selectedServer = selectServer
var isConnecting = mutableStateOf<Boolean>(false)
val progress = mutableStateOf(0f)
val searchText = mutableStateOf("") // 搜索文本

//流量统计
val downloadProgress = mutableStateOf(0f)
val uploadProgress = mutableStateOf(0f)


//手机号脱敏
val maskedPhone = userName

/**
 * Opens on page 1, matching currentTab's initial value.
 */
@ExperimentalPagerApi
val pagerState = com.talnono.gamevpn.viewmodel.pagerState
val bannerList = homeBannerList
val activityList = accListBannerList
val popupList = chargeBannerList
val selectedActivity = gameMarket

// 数据库加载
var serverFlow: Flow<List<ServerData>>? = getGameAccListDao()?.getAllFlow()

//当前tabIndex
var currentTab = 1
val showDialog = mutableStateOf(false)
}
