/*
 * Drives the launch splash. On a first open it shows a recharge dialog; otherwise it reads a
 * splash state from the view model and leaves for the main route. Two global flags steer it:
 * showAd forces the platform splash ad, and showLogo hides the bottom logo bar. LaunchPage asks
 * the view model for an opening ad once. It then either draws a self-hosted image ad with a skip
 * label, or hosts the platform ad in a FrameLayout through LaunchHost. Every exit through
 * navigateToMainScreen marks the game as started and removes the launch route from the back stack.
 */
package com.talnono.gamevpn.ui.screen

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.ActivityGetData
import com.talnono.gamevpn.util.handleBannerClick
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.viewmodel.TalnonoMainViewModel
import ui.dialog.GameDialogs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.download2.AppSettings
import theme.AppTheme

/**
 * This is global rather than remembered per composition, so it outlives LaunchPage. While it is
 * true, LaunchPage skips getOpenAd and shows GMAd directly, and any composable reading it
 * recomposes when it changes.
 */
val showAd: MutableState<Boolean> = mutableStateOf<Boolean>(false)

/**
 * Starts true, and the GMAd branch draws the 150 dp logo bar under the ad only once it becomes
 * false.
 */
val showLogo: MutableState<Boolean> = mutableStateOf<Boolean>(true)

/**
 * Hosts the platform splash ad in a full-size FrameLayout. factory builds the container once;
 * update runs after it and again on recompositions that reach it. Each time, update hands the
 * container to showSplashAd with a callback that goes to main.
 */
@Composable
public fun LaunchHost(modifier: Modifier = Modifier.fillMaxSize()): Unit {
    val viewModel: TalnonoMainViewModel = viewModel()
    val navController: NavHostController = LocalNavController.current
    AndroidView(
            factory = { context ->
        FrameLayout(context).apply {
            // MATCH_PARENT in both directions makes the container fill the bounds that the
            // modifier gives the AndroidView.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    },
            modifier = modifier,
            update = { splashContainer ->
        ("update ;}").logDebug()
        viewModel.showSplashAd(splashContainer) { navigateToMainScreen(navController) }
    })
}

/**
 * Route content for the launch screen. On a first open (isFirstOpen2) only the recharge dialog is
 * shown and no ad is requested; otherwise the splash state chooses what the Box draws.
 */
@Composable
public fun LaunchPage(): Unit {
    val scope: CoroutineScope = rememberCoroutineScope()
    ("showAd : " + showAd.value).logDebug()
    val infiniteTransition: InfiniteTransition = rememberInfiniteTransition()
    val rotationAnim: State<Float> = infiniteTransition.animateFloat(initialValue = 0.0f, targetValue = 360.0f, animationSpec = infiniteRepeatable<Float>(animation = tween<Float>(durationMillis = 1200, easing = LinearEasing), repeatMode = RepeatMode.Restart))
    if (AppSettings.instance.isFirstOpen2()) {
        GameDialogs.RechargeDialog()
    } else {
        val navController: NavHostController = LocalNavController.current
        val viewModel: TalnonoMainViewModel = viewModel()
        // While showAd is true the page is pinned to GMAd and never reads splashViewType;
        // otherwise it starts at Default, which draws nothing until loading changes the state.
        val buyNoticeSection: SplashViewData = if (showAd.value) SplashViewData.GMAd else viewModel.splashViewType.collectAsState(SplashViewData.Default).value
        if (!showAd.value) {
            // Keyed on Unit, so getOpenAd runs once when this branch enters composition, not on
            // every recomposition.
            LaunchedEffect(Unit) {
                // On the first callback a VIP user skips the splash and goes straight to main,
                // while anyone else is switched to GMAd so LaunchHost shows the splash ad.
                viewModel.getOpenAd({
                    if (AppSettings.instance.isVip2()) {
                        // scope belongs to this composition, so the navigation is dropped if
                        // LaunchPage has already left. withContext(Main) keeps the NavController
                        // call on the main thread, whatever thread the callback fires on.
                        scope.launch {
                            withContext(Dispatchers.Main) {
                                navigateToMainScreen(navController)
                            }
                        }
                    } else {
                        // Writing the state flow recomposes LaunchPage into the GMAd branch.
                        // showAd stays false, so the Unit-keyed effect is not started again.
                        viewModel.splashViewType.value = SplashViewData.GMAd
                    }
                }, {
                    // In the second callback every user goes to main, VIP or not.
                    scope.launch {
                        withContext(Dispatchers.Main) {
                            navigateToMainScreen(navController)
                        }
                    }
                })
            }
        }
        // Only the self ad reserves 120 dp at the bottom. GMAd pads its own host by 150 dp
        // instead, so the two offsets never stack.
        val bottomPadding = if (buyNoticeSection is SplashViewData.SelfAd) 120.dp else 0.dp
        Box(modifier = Modifier.fillMaxSize().padding(bottom = bottomPadding), contentAlignment = Alignment.TopStart) {
            // Default draws an empty Box, which leaves a blank screen until the state changes.
            if (buyNoticeSection is SplashViewData.Default) {
            } else if (buyNoticeSection is SplashViewData.SelfAd) {
                (" is SplashViewData.SelfAd").logDebug()
                (" adData ${viewModel.adData} ").logDebug()
                val adData: ActivityGetData.Data? = viewModel.adData
                // With no ad data the SelfAd branch draws nothing inside the Box.
                if (adData != null) {
                    AsyncImage(
                        model = adData.img,
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize().clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                            // Tapping the image leaves for main inline rather than through
                            // navigateToMainScreen, so gameStartedState is not set on this path.
                            // The tap is then passed to handleBannerClick with the same
                            // controller.
                            navController.navigate("main") {
                                launchSingleTop = true
                                popUpTo("launch") { inclusive = true }
                            }
                            handleBannerClick(
                                data = adData,
                                navController = navController
                            )
                        },
                        contentScale = ContentScale.Crop
                    )
                    // The skip button appears only while the label is non-empty, and its text is
                    // whatever networkSignal holds at each recomposition.
                    if (viewModel.networkSignal.value.length > 0) {
                        Box(
                            modifier = Modifier
                                .statusBarsPadding()
                                .padding(top = 12.dp, end = 10.dp)
                                .size(35.dp)
                                .align(Alignment.TopEnd)
                                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                                    // The ad can only be left once the label reads "X"
                                    if (viewModel.networkSignal.value == "X") {
                                        scope.launch {
                                            withContext(Dispatchers.Main) {
                                                navigateToMainScreen(navController)
                                            }
                                        }
                                    }
                                }
                                .background(AppTheme.backgroundColor, RoundedCornerShape(25.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(text = viewModel.networkSignal.value, color = AppTheme.textColor)
                        }
                    }
                }
            } else if (buyNoticeSection is SplashViewData.GMAd) {
                // The platform ad area stops 150 dp above the bottom, which matches the height of
                // the logo bar drawn beneath it.
                LaunchHost(modifier = Modifier.padding(bottom = 150.dp).fillMaxSize())
                if (!showLogo.value) {
                    // The bar is aligned to the bottom of the outer Box and fills the 150 dp that
                    // LaunchHost leaves free.
                    Box(modifier = Modifier.fillMaxWidth().height(150.dp).background(Color(0xFF1F263E)).align(Alignment.BottomCenter), contentAlignment = Alignment.Center) {
                        Image(painter = painterResource(R.mipmap.U0), contentDescription = "", modifier = Modifier.height(32.dp), contentScale = ContentScale.FillHeight)
                    }
                }
            } else {
                // Any other SplashViewData value fails here with NoWhenBranchMatchedException
                // rather than drawing nothing.
                throw NoWhenBranchMatchedException()
            }
        }
    }
}

/**
 * Shared exit from the splash. Setting gameStartedState first means the flag is already true when
 * main is composed. popUpTo launch inclusive removes the launch screen so back cannot return to
 * it, and launchSingleTop avoids stacking a second main when main is already on top.
 */
private fun navigateToMainScreen(navController: NavController): Unit {
    MainActivity.gameStartedState.value = true
    navController.navigate("main") {
        launchSingleTop = true
        popUpTo("launch") { inclusive = true }
    }
}
