/*
 * Composable content for a charge prompt dialog: a 371dp-wide artwork with a tappable charge
 * button laid over its lower part, and a small close icon beneath it. Both taps hide the dialog by
 * clearing the shared showDialog flag, and only the button also navigates.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.zIndex
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.screen.productType

class GoChargeDialogContent(
    private val showDialog: MutableState<Boolean>,
    private val navController: NavHostController
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Box takes its tallest child's height. The artwork ends at 348dp, but the button
            // ends at 266 + 90 = 356dp, so the box is 356dp tall and the button overhangs the
            // artwork by 8dp.
            Box(
                modifier = Modifier
                    .width(371.dp)
                    .wrapContentHeight(),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.mipmap.ic_go_charge_dialog),
                    contentDescription = "",
                    modifier = Modifier
                        .width(371.dp)
                        .height(348.dp)
                        .align(Alignment.TopCenter),
                    contentScale = ContentScale.Crop,
                )
                // zIndex 2 keeps the button drawn above the artwork.
                Image(
                    painter = painterResource(R.mipmap.ic_charge_btn),
                    contentDescription = "",
                    modifier = Modifier
                        .zIndex(2f)
                        .padding(top = 266.dp)
                        .width(213.dp)
                        .height(90.dp)
                        .align(Alignment.TopCenter)
                        .clickable {
                            // productType is set before navigating, so it already holds 0 when the
                            // charge route opens; the dialog is hidden last.
                            productType.value = 0
                            navController.navigate("charge")
                            showDialog.value = false
                        },
                    contentScale = ContentScale.Crop,
                )
            }

            // This sits outside the Box, so it appears 8dp below the 356dp block, and tapping it
            // only hides the dialog.
            Image(
                painter = painterResource(R.mipmap.ic_dialog_close),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 8.dp)
                    .size(30.dp)
                    .clickable {
                        showDialog.value = false
                    }
            )
        }
    }

}
