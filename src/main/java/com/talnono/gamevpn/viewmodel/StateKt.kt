/*
 * Shared UI state for all screens, kept as top-level StateFlows and Compose states that are
 * created once, when this file's class is first initialized. The bottom sheet bs guards its own
 * state changes by reading bottomSheetType and accState, so those must be set before the sheet is
 * moved. Values from UserInfo are read only at that first initialization, including the nickname,
 * which getHideStr masks when it is 11 characters long.
 */
package com.talnono.gamevpn.viewmodel

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Density
import android.content.res.Resources
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.talnono.gamevpn.mode.ActivityGetData
import com.talnono.gamevpn.mode.ExclusiveData
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.UnReadRespData
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.gameAccListDao
import com.talnono.gamevpn.util.getHideStr
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

// The sheet may only change state while no acceleration sheet is shown, unless acceleration failed
@ExperimentalMaterialApi
val bs = ModalBottomSheetState(ModalBottomSheetValue.Hidden, Density(Resources.getSystem().displayMetrics.density), isSkipHalfExpanded = true, confirmValueChange = {
    if (bottomSheetType.value == BottomSheetType.StartAcc || bottomSheetType.value == BottomSheetType.NsStartAcc) {
        // accState is read on each change request, so setting it to Fail unlocks the sheet without
        // rebuilding bs.
        accState.value is AccState.Fail
    } else true
})

/**
 * Selects the sheet content and whether the guard in bs applies; starts as Empty.
 */
val bottomSheetType = MutableStateFlow<BottomSheetType>(BottomSheetType.Empty)
val bsShow = MutableStateFlow(false)

var supportDownload = mutableStateOf(true)


//登录状态
val loginState = MutableStateFlow<LoginState>(LoginState.Init)

val bindPhoneState = MutableStateFlow<LoginState>(LoginState.Init)

//专属游戏列表
val exclusiveList = MutableStateFlow<List<ExclusiveData>>(listOf())

/*我的畅玩列表*/
val bookGameListData: MutableStateFlow<List<ServerData>> = MutableStateFlow(listOf())

val unReadData: MutableStateFlow<UnReadRespData?> = MutableStateFlow(null)

//是否是VIP 是否是SVIP
val isVip = mutableStateOf(UserInfo.isVip)
/**
 * isVip, isSVip and isLogin keep the UserInfo values read at initialization; later UserInfo
 * changes show up only once they are written here.
 */
val isSVip = mutableStateOf(UserInfo.isSVip)

val isLogin = mutableStateOf(UserInfo.isLogin)

var chooseServerGameId = mutableStateOf(0)

var chooseServerGameData = mutableStateOf<ServerData?>(null)

val hasIntoApp = mutableStateOf(false)

var closeBsData = mutableStateOf(false)

val vipTime = mutableStateOf<Float>(0f)
val vipExpireTime = mutableStateOf("")

val AllBackMoney = mutableStateOf<Float>(0f)
val useBackMoney = mutableStateOf<Float>(0f)

//用户昵称
val userName =
    mutableStateOf(UserInfo.userNick.let { if (it.length == 11) getHideStr(it) else it })

/**
 * PagerState(1) opens the pager on index 1, the second page.
 */
@ExperimentalPagerApi
val pagerState = PagerState(1)
val homeBannerList = MutableStateFlow<List<ActivityGetData.Data>>(listOf())
val accListBannerList = MutableStateFlow<List<ActivityGetData.Data>>(listOf())
val chargeBannerList = MutableStateFlow<List<ActivityGetData.Data>>(listOf())
//游戏市场图标
val gameMarket = MutableStateFlow<ActivityGetData.Data?>(null)
/**
 * Null when gameAccListDao() returns null, so collectors must handle that case.
 */
var accGameStateList: Flow<List<ServerData>>? = gameAccListDao()?.getAllFlow()
/**
 * A plain var, not Compose state, so changing it triggers no recomposition.
 */
var bookListPage = 1


val showReqDocumentFilePermissionDialog = mutableStateOf(false)
