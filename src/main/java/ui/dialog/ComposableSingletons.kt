/*
 * Defines three Compose dialog bodies and keeps one prebuilt lambda for each in
 * ComposableSingletons. The bodies are a fixed loading card, an info card that shows HTML text
 * with a confirm button, and a picker that lists several installed packages. The dialogs read
 * their content from GameDialogs (dialogText, launchGameList). They close only by writing false
 * into its showInfoDialog or showMultiAppDialog flag, so whatever shows them must observe those
 * flags. Theme colors come from AppTheme, and app icons and labels come from the package manager
 * of MainActivity.activity.
 */
package ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import app.accelerator.HtmlView
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.util.openApp
import theme.AppTheme
import android.content.pm.PackageInfo

/**
 * Each lambda is built once when the object initializes, so every getter call returns the same
 * instance and callers get a stable reference across recompositions.
 */
internal object ComposableSingletons {
    // --- Loading Dialog ---

    private val loadingLambda: @Composable () -> Unit = {
        LoadingDialogContent.Content()
    }

    private val confirmLambda: @Composable () -> Unit = {
        ConfirmDialogContent.Content()
    }

    // --- App Picker Dialog ---
    private val appPickerLambda: @Composable () -> Unit = {
        AppPickerDialogContent.Content()
    }


    /**
     * The getter exposes the stored lambda rather than building a new one per call.
     */
    fun getLoadingLambda() = loadingLambda

    fun getConfirmLambda() = confirmLambda

    fun getAppPickerLambda() = appPickerLambda
}

object LoadingDialogContent {
    @Composable
    fun Content() {
        // The card is fixed at 238x138dp. Its 24dp top padding, 48dp animation and 16dp gap put
        // the text's top at 88dp, leaving 50dp below for the 17sp line.
        Column(
            modifier = Modifier
                .size(238.dp, 138.dp)
                .background(AppTheme.loadingBackground(), RoundedCornerShape(16.dp))
                .padding(top = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The composition loads asynchronously and is null until ready. LottieAnimation draws
            // nothing until then, and afterwards it loops with no end.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.a))
            LottieAnimation(
                composition,
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .size(48.dp),
                iterations = LottieConstants.IterateForever
            )
            Text(
                text = "正在加载本地游戏列表...",
                color = AppTheme.textColor(),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

}

object ConfirmDialogContent {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // This fixed 318x441dp box is the frame into which the background, the HTML text and
            // the button are placed by absolute padding offsets.
            Box(
                modifier = Modifier
                    .width(318.dp)
                    .height(441.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                // FillBounds stretches the image to exactly 318x441dp, ignoring its aspect ratio.
                Image(
                    painter = painterResource(R.mipmap.D0),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )

                // Padding is applied before height, so the 200dp text area spans 145dp to 345dp
                // from the top. It is 318 - 2*33 = 252dp wide.
                HtmlView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 145.dp)
                        .padding(horizontal = 33.dp)
                        .height(200.dp),
                    html = GameDialogs.dialogText,
                    color = "#0D1D2E"
                )

                // The box is 48dp tall with 18dp padding and is aligned to the bottom, so the
                // button spans 375dp to 423dp. That leaves a 30dp gap under the HTML area.
                // indication = null removes the press ripple, and the remembered interaction
                // source stays the same across recompositions.
                Box(
                    modifier = Modifier
                        .padding(bottom = 18.dp)
                        .width(288.dp)
                        .height(48.dp)
                        .align(Alignment.BottomCenter)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onConfirmClick() }
                        )
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    Color(0xFF54C3FF),
                                    Color(0xFF339DFF)
                                )
                            ),
                            shape = RoundedCornerShape(50.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "好的",
                        style = TextStyle(
                            fontSize = 17.sp,
                            color = AppTheme.textColor()
                        )
                    )
                }
            }

            // This icon sits 24dp below the 441dp frame, outside it, as a second way to close.
            Image(
                painter = painterResource(R.mipmap.J),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 24.dp)
                    .size(30.dp)
                    .clickable(onClick = { onCloseClick() })
            )
        }
    }
    /**
     * Clears showInfoDialog; the dialog never sets it back to true.
     */
    private fun onCloseClick() {
        GameDialogs.showInfoDialog.value = false
    }

    /**
     * Confirming has the same effect here as closing: it only clears showInfoDialog.
     */
    private fun onConfirmClick() {
        GameDialogs.showInfoDialog.value = false
    }
}

object AppPickerDialogContent {
    @Composable
    fun Content() {
        // The box height floats between 352dp and 470dp. After 18dp horizontal and 20dp vertical
        // padding, 264dp of width remains for content.
        Box(
            modifier = Modifier
                .width(300.dp)
                .heightIn(352.dp, 470.dp)
                .background(AppTheme.dialogBackground(), RoundedCornerShape(16.dp))
                .padding(horizontal = 18.dp, vertical = 20.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Drawn first and aligned TopEnd, so it lands 18dp from the right and 20dp from the
            // top. The column's 30dp top padding starts the title 6dp below this 24dp icon.
            Image(
                painter = painterResource(R.mipmap.v),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.TopEnd)
                    .clickable(onClick = { onCloseClick() })
            )

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .padding(top = 30.dp)
                    .align(Alignment.TopCenter)
            ) {
                // 240dp of the 264dp inner width, centered, so long prompts wrap instead of
                // touching the close icon.
                Text(
                    text = "系统监测到有多个相同游戏，请选择需要启动的客户端",
                    modifier = Modifier.width(240.dp),
                    style = TextStyle(
                        fontSize = 17.sp,
                        color = AppTheme.textColor()
                    ),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(24.dp))

                // Only this inner list scrolls. The title stays put, and the list takes whatever
                // height the 470dp cap leaves.
                Column (
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.Start
                ){
                    // Each entry costs 96dp plus a 16dp spacer, so n entries need n*112dp. For
                    // example, 4 entries need 448dp, which exceeds the cap and makes the list
                    // scroll. An empty list shows only the title.
                    GameDialogs.launchGameList.forEach { packageInfo ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(96.dp)                // 固定96dp
                                .background(
                                    Color(0xFF465E6B),
                                    RoundedCornerShape(16.dp)
                                )
                                .clickable(onClick = { onAppSelected(packageInfo) }),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // If MainActivity.activity is null, the model is null and no icon is
                            // resolved.
                            AsyncImage(
                                model = MainActivity.activity?.packageManager?.getApplicationIcon(packageInfo.applicationInfo),
                                modifier = Modifier
                                    .padding(start = 12.dp, end = 12.dp)
                                    .size(60.dp),
                                contentDescription = ""
                            )

                            // weight(1f) gives the label all width left after the 84dp icon slot
                            // and the 38dp trailing icon. maxLines = 1 keeps each row at its fixed
                            // 96dp.
                            androidx.compose.material3.Text(
                                MainActivity.activity?.packageManager?.getApplicationLabel(packageInfo.applicationInfo).toString(),
                                modifier = Modifier.weight(1f),
                                maxLines = 1,
                                style = TextStyle(
                                    fontSize = 17.sp,
                                    color = AppTheme.textColor()
                                )
                            )

                            Image(
                                painter = painterResource(R.mipmap.s),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(end = 14.dp)
                                    .size(24.dp)
                            )
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }


    /**
     * Clears showMultiAppDialog without launching anything.
     */
    private fun onCloseClick() {
        GameDialogs.showMultiAppDialog.value = false
    }

    /**
     * The package name is handed to openApp first. The dialog flag is cleared only after that call
     * returns, so a throw from openApp would leave the picker open.
     */
    private fun onAppSelected(info: PackageInfo) {
        info.packageName.openApp {
            onNothing()
        }
        GameDialogs.showMultiAppDialog.value = false
    }

    private fun onNothing() {
    }
}
