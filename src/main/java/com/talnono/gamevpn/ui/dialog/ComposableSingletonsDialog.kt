/*
 * Holds three composable lambdas stored as values: a fixed-size loading card with a looping Lottie
 * animation, an announcement card that renders Dialog.gonggaoString as HTML over a background
 * image, and a chooser that lists the entries of Dialog.launchGameList. Each reads its data from
 * Dialog, and the announcement and chooser write false to a Dialog flag (showGongGaoDialog or
 * showChooseGameDialog) when the user taps a close control. The chooser also reaches the package
 * manager through MainActivity.mainActivity to get each entry's icon and label. It starts the
 * chosen package through launchAPK before clearing its flag.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.HtmlText
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.launchAPK

/**
 * Loading card is 238 by 138 dp with 24 dp top padding, leaving room for the 48 dp animation, its
 * 16 dp bottom padding and one line of 17 sp text.
 */
internal val lambda1: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .size(238.dp, 138.dp)
            .background(Colors.dialogBgGray, shape = RoundedCornerShape(16.dp))
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The composition delegate stays null until the raw resource is parsed, and
        // LottieAnimation draws nothing until then, so at first the card shows only the text.
        val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.akloading))
        // IterateForever keeps the animation looping for as long as this lambda stays in
        // composition; it has no end state.
        LottieAnimation(composition, modifier = Modifier.padding(bottom = 16.dp).size(48.dp), iterations = LottieConstants.IterateForever)
        Text("正在加载本地游戏列表...", color = Colors.white, fontSize = 17.sp, fontWeight = FontWeight.Bold)
    }
}

internal val lambda2: @Composable () -> Unit = {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // Within this 318 by 441 box, the HTML body spans 145 to 345 dp from the top and the
        // button spans 375 to 423 dp (441 minus 18 bottom padding minus 48 height), so a 30 dp gap
        // keeps them apart.
        Box(modifier = Modifier.width(318.dp).height(441.dp), contentAlignment = Alignment.TopCenter) {
            Image(painterResource(R.mipmap.ic_gonggao_dialog_bg), contentDescription = "", modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
            // The body gets a fixed 200 dp height and 33 dp side margins inside the image; the
            // last argument is handed to HtmlText as a hex color string.
            HtmlText(Dialog.gonggaoString, Modifier.fillMaxWidth().padding(top = 145.dp).padding(horizontal = 33.dp).height(200.dp), "#0D1D2E")
            // Remembered so the same source survives recomposition; with indication = null below,
            // taps on the button show no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                Modifier
                    .align(Alignment.BottomCenter).padding(bottom = 18.dp)
                    .width(288.dp)
                    .height(48.dp)
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // Same write as the close icon under the card, so both controls have the
                        // same effect.
                        Dialog.showGongGaoDialog.value = false
                    }
                    .background(Brush.linearGradient(listOf(Color(4283745279), Color(4281572863))), shape = RoundedCornerShape(50.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text("好的", style = TextStyle(color = Colors.white, fontSize = 17.sp))
            }
        }
        // The close icon sits 24 dp below the card, outside the background image, and uses the
        // default clickable indication, unlike the button.
        Image(painterResource(R.mipmap.ic_dialog_close), contentDescription = "", modifier = Modifier.padding(top = 24.dp).size(30.dp).clickable { Dialog.showGongGaoDialog.value = false })
    }
}

internal val lambda3: @Composable () -> Unit = {
    Box(modifier = Modifier.width(300.dp).heightIn(min = 352.dp, max = 470.dp).background(Colors.bgGray, shape = RoundedCornerShape(16.dp)).padding(horizontal = 18.dp, vertical = 20.dp), contentAlignment = Alignment.Center) {
        // Aligned TopEnd and drawn before the Column, so it sits in the 30 dp band the Column
        // leaves free at the top.
        Image(painterResource(R.mipmap.ic_bottom_close), contentDescription = "", modifier = Modifier.size(24.dp).align(Alignment.TopEnd).clickable { Dialog.showChooseGameDialog.value = false })
        val scrollState = rememberScrollState()
        Column(modifier = Modifier.padding(top = 30.dp).align(Alignment.TopCenter), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Text("系统监测到有多个相同游戏，请选择需要启动的客户端", style = TextStyle(color = Colors.white, fontSize = 17.sp), modifier = Modifier.width(240.dp), textAlign = TextAlign.Center)
            Spacer(Modifier.height(24.dp))
            // Each entry takes 112 dp (96 dp row plus 16 dp spacer), so four entries need 448 dp,
            // more than the 400 dp available at maximum height; verticalScroll lets the extra rows
            // scroll. An empty launchGameList leaves only the heading.
            Column(modifier = Modifier.fillMaxWidth().verticalScroll(scrollState), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                for (i in Dialog.launchGameList) {
                    Row(
                        modifier = Modifier.height(96.dp).fillMaxWidth().background(Color(4282801771), shape = RoundedCornerShape(16.dp)).clickable {
                            // The callback passed to launchAPK does nothing; the flag is set to
                            // false right after the call returns.
                            launchAPK(i.packageName) {}
                            Dialog.showChooseGameDialog.value = false
                        },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The icon comes from the activity's PackageManager as a Drawable and is
                        // handed to Coil's AsyncImage as its model; a null activity gives a null
                        // model.
                        val painter = MainActivity.mainActivity?.packageManager?.getApplicationIcon(i.applicationInfo)
                        AsyncImage(painter, modifier = Modifier.padding(start = 12.dp, end = 12.dp).size(60.dp), contentDescription = "")
                        // The label takes the remaining width through weight(1f) and is held to
                        // one line, so the arrow keeps its 24 dp at the row's end.
                        androidx.compose.material3.Text(MainActivity.mainActivity?.packageManager?.getApplicationLabel(i.applicationInfo).toString(), style = TextStyle(color = Colors.white, fontSize = 17.sp), modifier = Modifier.weight(1f), maxLines = 1)
                        Image(painterResource(R.mipmap.ic_arrow_right), contentDescription = "", modifier = Modifier.padding(end = 14.dp).size(24.dp))
                    }
                    Spacer(Modifier.height(16.dp))
                }
            }
        }
    }
}
