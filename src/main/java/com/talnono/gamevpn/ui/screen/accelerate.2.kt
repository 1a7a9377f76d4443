package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.theme.Colors

/**
 * Writing to the state schedules recomposition of every composable that reads it, so a toggle
 * shows up on the next frame without further calls.
 */
fun setAccelerateViewValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Takes no parameters, so every call draws the same logo and label.
 */
@Composable
fun accHelperItem() {
    // Centers the 40 dp logo above the label, which sits 16 dp below it.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(id = R.mipmap.ic_logo_usrcenter),
            contentDescription = "",
            modifier = Modifier.size(40.dp),
        )
        Text(
            text = "加速放掉线",
            modifier = Modifier.padding(top = 16.dp),
            color = Colors.white,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
