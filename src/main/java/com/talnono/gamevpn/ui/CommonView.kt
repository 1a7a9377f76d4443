package com.talnono.gamevpn.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnono.gamevpn.ui.theme.Colors

object CommonView {
    /**
     * The height argument is read only by the default modifier. A caller passing its own modifier
     * sets the size itself. The 8dp top padding comes after height, so height 60 leaves 52dp for
     * content.
     */
    @Composable
    fun ItemBox(
        height : Int,
        modifier: Modifier=
            Modifier
                .fillMaxWidth()
                .height(height.dp)
                .padding(top = 8.dp),
        content : @Composable BoxScope.() -> Unit
    ) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
            content = content
        )
    }

    @Composable
    fun GameListAccBtn(){
        // A 50dp corner radius on a 28dp-tall box is clamped to 14dp, giving a pill shape.
        Box(
            modifier = Modifier
                .height(28.dp)
                .width(60.dp)
                .background(Colors.accBtnBg, RoundedCornerShape(50.dp)),
            contentAlignment = Alignment.Center
        ){
            Text(
                "加速",
                fontSize = 14.sp ,
                style = TextStyle(
                    color = Colors.white,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}
