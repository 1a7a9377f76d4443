/*
 * Draws a 371dp-wide box that layers a tappable image over a background image, with a small
 * tappable image centered beneath it. The caller's MutableState<Boolean> is the only state passed
 * in, and both taps set it to false. The overlaid image also sets productType to 0 and navigates
 * to the "charge" route.
 */
package ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.screen.productType

@Composable
fun DialogContent(
    state: MutableState<Boolean>,
    _navHostController: NavHostController
) {
    Column (modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally){
        Box(
            modifier = Modifier
                .width(371.dp)
                .wrapContentHeight()
                ,
            contentAlignment = Alignment.Center
        ) {
            // Background fixed at 371x348dp; Crop scales it to fill that size and cuts off any
            // overflow.
            Image(
                painter = painterResource(id = R.mipmap.A0),
                contentDescription = "",
                modifier = Modifier.align(Alignment.TopCenter)
                    .width(371.dp).height(348.dp),
                contentScale = ContentScale.Crop
            )
            // zIndex 2 keeps this drawn above the background. Its 266dp top padding plus 90dp
            // height ends at 356dp, 8dp past the background, so the wrap-height Box grows to
            // 356dp. Because clickable comes after the padding, only the 213x90dp area reacts to
            // taps.
            Image(
                painter = painterResource(id = R.mipmap.w),
                contentDescription = "",
                modifier = Modifier.align(Alignment.TopCenter)
                    .zIndex(2f).padding(top = 266.dp)
                    .width(213.dp).height(90.dp)
                    .clickable {
                        navigateToCharge(_navHostController,state)
                    },
                contentScale = ContentScale.Crop
            )
        }

        // Tapping this image only hides the dialog; no navigation happens.
        Image(
            painter = painterResource(id = R.mipmap.J),
            contentDescription = "",
            modifier = Modifier.padding(top = 8.dp).size(30.dp)
                .clickable {
                    dismissDialog(state)
                }
        )
    }
}

// 跳转到充值页面
private fun navigateToCharge(navController: NavHostController, showDialog: MutableState<Boolean>) {
    // productType is set before navigate runs, so it already holds 0 when the "charge" route is
    // requested.
    productType.value = 0
    navController.navigate("charge")
    // The dialog is hidden only after navigation has been requested.
    showDialog.value = false
}

// 取消对话框
private fun dismissDialog(showDialog: MutableState<Boolean>) {
    showDialog.value = false
}
