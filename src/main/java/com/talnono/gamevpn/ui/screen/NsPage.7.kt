package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.mutableStateOf
import com.talnono.gamevpn.mode.NsGameData
import com.talnono.gamevpn.util.TestSpeedUtil
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.BottomSheetType
import com.talnono.gamevpn.viewmodel.accState
import com.talnono.gamevpn.viewmodel.accStopped
import com.talnono.gamevpn.viewmodel.currentProgress
import com.talnono.gamevpn.viewmodel.currentStep
import com.talnono.gamevpn.viewmodel.upDateAccProgress
import com.talnono.gamevpn.viewmodel.bottomSheetType
import com.talnono.gamevpn.viewmodel.bsShow
import kotlinx.coroutines.delay

val accNsServer = mutableStateOf<NsGameData.Server?>(null)


/**
 * Scripted progress: after upDateAccProgress, fixed delays of 500, 1000 and 1000 ms step through
 * stages 2 and 3, reaching 1000 before the state becomes Success.
 */
suspend fun startNsAccProgress() {
    upDateAccProgress()
    delay(500)
    currentStep = 2
    currentProgress = 700F
    delay(1000)
    currentStep = 3
    currentProgress = 900F
    delay(1000)
    currentProgress = 1000F
    accState.value = AccState.Success

}


fun testNsSpeed(){
    // With no server selected, the ping host and node IP fall back to fixed addresses.
    TestSpeedUtil.testSpeedHost =
        accNsServer.value?.speed_ip ?: "168.126.63.1"
    UserInfo.nodeIp = accNsServer.value?.nodes?.get(0)?.node_ip ?: "59.37.81.87"
    TestSpeedUtil.startPing(false)
}

suspend fun showNsStartAccBs() {
    accStopped = false
    accState.value = AccState.Init
    bottomSheetType.value = BottomSheetType.NsStartAcc
    bsShow.value = true
    // Returns only after the whole progress sequence finishes, so callers stay suspended about 2.5
    // s.
    startNsAccProgress()
}
