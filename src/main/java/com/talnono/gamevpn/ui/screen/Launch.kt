/*
 * Shows the launch route and decides when to leave it for "main". On first open it shows only a
 * dialog. Otherwise launchPage asks the view model for an open ad, and the resulting
 * SplashViewData case picks what to draw: a full-screen image ad with a corner badge, or an
 * embedded GM splash hosted by GmSplashView. Most exits go through goToMain, which sets hasIntoApp
 * and replaces the launch entry with main; tapping the image ad navigates directly instead. The
 * top-level showGMAd and showLoadingText states are read here and can force the GM splash or
 * reveal its bottom logo bar.
 */
package com.talnono.gamevpn.ui.screen

import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import coil.compose.AsyncImage

import com.talnono.gamevpn.localNavController
import com.talnono.gamevpn.ui.dialog.Dialog
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.acClick
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.viewmodel.hasIntoApp
import com.talnono.gamevpn.viewmodel.TalnonoMainViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun launchPage() {
    val scope = rememberCoroutineScope()
    logD("showAd : ${showGMAd.value}")
    // Produces a value that runs linearly from 0 to 360 every 1200 ms and then jumps back to 0.
    val infiniteTransition = rememberInfiniteTransition()
    val alpha = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )
    // On first open only the launch dialog is composed, so no ad is fetched and no navigation from
    // this page happens in that branch.
    if(UserInfo.isFirstOpen){
        Dialog.launchDialog()
    } else{
        val navController = localNavController.current
        val vm = viewModel<TalnonoMainViewModel>()
        // When showGMAd is true the GM splash is forced and the view model state is ignored.
        // Otherwise the splash type is collected, starting at Default until the view model emits.
        val data =  if(showGMAd.value){
            SplashViewData.GMAd
        } else{
            vm.splashViewType.collectAsState(initial = SplashViewData.Default)
                .value
        }

        // Keyed on Unit, the fetch runs once when this branch enters composition, not on every
        // recomposition. It is skipped entirely while showGMAd is true.
        if(!showGMAd.value){
            // Fetch the open ad: VIP users go straight to main, others get the GM splash
            LaunchedEffect(key1 = Unit) {
                // On success, VIP users go straight to main, and everyone else gets splashViewType
                // set to GMAd, which the collected state above turns into the GM branch. The
                // trailing callback also goes to main.
                vm.getOpenAd(dataFetchedListener = {
                    if(UserInfo.isVip) {
                        // Navigation is moved onto the main dispatcher, so the callback may arrive
                        // on any thread.
                        scope.launch {
                            withContext(Dispatchers.Main) {
                                goToMain(navController)
                            }
                        }
                    }else
                        vm.splashViewType.value = SplashViewData.GMAd
                }) {
                    scope.launch {
                        withContext(Dispatchers.Main) {
                            goToMain(navController)
                        }
                    }
                }
            }
        }

        // Only the self ad reserves 120 dp at the bottom of the screen.
        var isSelfAd =  data is SplashViewData.SelfAd
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(bottom = if (isSelfAd) 120.dp else 0.dp)
           , contentAlignment = Alignment.TopStart) {
            // Default draws nothing, so the screen stays blank until the view model picks a type
            // or a callback navigates away.
            when (data) {
                is SplashViewData.Default -> {

                }

                is SplashViewData.SelfAd -> {
                    logD(" is SplashViewData.SelfAd")
                    logD(" adData ${vm.adData} ")
                    // If adData is null, the SelfAd case draws nothing.
                    vm.adData?.let {it ->
                        val adData = it
                        AsyncImage(
                            model = adData.img,
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable(
                                    interactionSource = remember {
                                        MutableInteractionSource()
                                    },
                                    indication = null
                                ) {
                                    // Tapping the ad replaces launch with main and then hands the
                                    // ad to acClick. Unlike goToMain, this path does not set
                                    // hasIntoApp.
                                    navController.navigate("main") {
                                        launchSingleTop = true
                                        popUpTo("launch") {
                                            inclusive = true
                                        }
                                    }
                                    acClick(adData, navController)
                                },
                            contentScale = ContentScale.Crop
                        )
                        // The round badge appears only while networkSignal has text, and it shows
                        // that text.
                        if (vm.networkSignal.value.isNotEmpty()) {
                            Box(
                                modifier = Modifier
                                    .statusBarsPadding()
                                    .padding(end = 10.dp, top = 12.dp)
                                    .size(35.dp)
                                    .align(Alignment.TopEnd)
                                    .clickable(
                                        interactionSource = remember {
                                            MutableInteractionSource()
                                        },
                                        indication = null
                                    ) {
                                        // Taps close the splash only when the badge text is
                                        // exactly "X"; any other text ignores the tap.
                                        if (vm.networkSignal.value == "X")
                                            scope.launch {
                                                withContext(Dispatchers.Main) {
                                                    goToMain(navController)
                                                }
                                            }
                                    }
                                    .background(
                                        Colors.text_F1F3FF, RoundedCornerShape(25.dp)
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(text = vm.networkSignal.value, color = Colors.white)
                            }
                        }
                    }

                }

                is SplashViewData.GMAd -> {
                    // The GM view fills everything except the bottom 150 dp, which the logo bar
                    // below occupies.
                    GmSplashView(
                        modifier = Modifier
                            .padding(bottom = 150.dp)
                            .fillMaxSize()
                    )
                    // The logo bar stays hidden while showLoadingText is true, which is its
                    // starting value.
                    if (!showLoadingText.value) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(150.dp)
                                .background(Color(0xFF1F263E))
                                .align(Alignment.BottomCenter),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(id = com.talnono.gamevpn.R.mipmap.ic_logo_launch_bottom),
                                contentDescription = "",
                                modifier = Modifier.height(32.dp),
                                contentScale = ContentScale.FillHeight
                            )
                        }
                    }
                }

                else -> {

                }
            }
        }

    }
}

/**
 * Sets hasIntoApp before navigating. launchSingleTop keeps a second call from stacking another
 * main. Popping "launch" inclusively removes the splash from the back stack, so Back does not
 * return to it.
 */
fun goToMain(navController: NavController){
    hasIntoApp.value = true
    navController.navigate("main") {
        launchSingleTop = true
        popUpTo("launch") {
            inclusive = true
        }
    }
}
/**
 * Top-level state shared by every caller in the process. It is not tied to any composition, so a
 * value set once persists until changed.
 */
val showGMAd = mutableStateOf(false)
val showLoadingText = mutableStateOf(true)
/**
 * Hosts the GM splash in a FrameLayout that fills its parent and navigates to main through
 * goToMain when showGmAdSplash invokes its callback. AndroidView runs factory once, then runs
 * update after creation and again whenever state read inside update changes, so showGmAdSplash can
 * receive the same container more than once. The callback calls goToMain without the
 * main-dispatcher switch that launchPage uses.
 */
@Composable
fun GmSplashView(modifier: Modifier = Modifier.fillMaxSize()) {
    val vm = viewModel<TalnonoMainViewModel>()
    val navController = localNavController.current
    AndroidView(
        factory = { context ->
            FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        },
        modifier = modifier,
        update = { container ->
            logD("update ;}")
            vm.showGmAdSplash(container) {
                goToMain(navController)
            }
        },
    )
}
