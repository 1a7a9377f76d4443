package com.talnono.gamevpn.ui.screen

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnono.gamevpn.localNavController
import com.talnono.gamevpn.mode.NsGameData
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.PollingHandler
import com.talnono.gamevpn.viewmodel.BottomSheetType
import com.talnono.gamevpn.viewmodel.bottomSheetType
import com.talnono.gamevpn.viewmodel.bsShow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ServerItemView(data: NsGameData.Server) {
    val scope = rememberCoroutineScope()
    val casNav = localNavController.current
    val scrollState = rememberScrollState()
    var moveBack by remember { mutableStateOf(true) }
    // Scrolls the name to its end, jumps back, and flips the key to run again
    LaunchedEffect(moveBack) {
        // After a 1 s start delay the name scrolls to its end over 3 s; with the 1 s pause below,
        // one cycle takes about 5 s.
        scrollState.animateScrollTo(scrollState.maxValue, tween(3000, 1000, CubicBezierEasing(0f, 0f, 0f, 0f)))
        delay(1000)
        scrollState.scrollTo(0)
        moveBack = !moveBack
    }

    Box(
        Modifier
            .height(28.dp)
            .width(80.dp)
            .background(brush = Colors.textBgGrayBrush, shape = RoundedCornerShape(50.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    scope.launch {
                        nsban(data)
                    }
                })
            .padding(horizontal = 12.dp, vertical = 0.dp),
        contentAlignment = Alignment.Center
        ) {
        Text(
            text = "  ${data.name}  ",
            Modifier.horizontalScroll(scrollState, enabled = false),
            style = TextStyle(color = Colors.white, fontSize = 14.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

    }
}

fun showNsHotSpotView() {
    // Sets the type before raising bsShow so the sheet opens with this content.
    bottomSheetType.value = BottomSheetType.NSHotspotConnect
    bsShow.value = true
}

fun showNsLanView() {
    bottomSheetType.value = BottomSheetType.NSLANConnect
    bsShow.value = true
}


/**
 * One top-level sheet state, shared by every caller and kept outside composition so it is not
 * recreated.
 */
@OptIn(ExperimentalMaterialApi::class)
val nsbs =
    ModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

/**
 * show() suspends until the sheet animation ends, so call this from a coroutine.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun showNsChooseServiceView() {
    nsbs.show()
}

/**
 * Stays null until a game is chosen.
 */
val accNsGameData = mutableStateOf<NsGameData?>(null)
val accNsServer = mutableStateOf<NsGameData.Server?>(null)


var NsSpeedTime = mutableStateOf(0)

/**
 * Null while no polling handler has been set.
 */
var poll: PollingHandler? = null
