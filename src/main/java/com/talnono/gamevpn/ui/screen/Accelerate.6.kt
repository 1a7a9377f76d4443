package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.viewmodel.AccViewModel

// One speed-test item: label on top, value with its unit and an arrow below.
// viewType: 1 = speed boost, 2 = latency, 3 = packet loss.
@Composable
fun RowScope.SpeedTestItemView(viewType:Int){
    // An unknown viewType gets an empty label and falls through to "0" with "%".
    val f:String = when(viewType){
        1 ->{"加速提升"}
        2 ->{"加速延迟"}
        3 ->{"丢包率"}
        else -> {""}
    }

    // Every item gets the same AccViewModel from the nearest ViewModelStoreOwner, so all three
    // read one afterPing.
    val viewModel = viewModel<AccViewModel>()
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Row( horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
            Text(text = f, modifier = Modifier.offset(y=3.dp), style = TextStyle(color = Colors.text_gray, fontSize = 12.sp))
            // The 6dp square is filled only for latency. It still takes space for the other types,
            // so every label keeps the same width.
            Spacer(modifier = Modifier
                .padding(start = 5.dp)
                .size(6.dp)
                .background(
                    when(viewType){1 ->{Color.Transparent}
                        2 ->{Colors.textColorBlue}
                        else -> {Color.Transparent}
                    }
                    , RoundedCornerShape(2.dp)))
        }

        Row(modifier = Modifier.padding(top = 16.dp),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
            when(viewType){
                1 ->{
                    // Ping under 300 gives 90 minus a random 2..5, so 85 to 88; otherwise "0". The
                    // draw repeats on every recomposition, so the number can change between
                    // frames.
                    val f =
                        if((viewModel.afterPing.value).toInt() < 300)
                            (90 - (2..5).random()).toString() else "0"
                    Text(text = f,
                        modifier = Modifier.padding(end = 4.dp),
                        textAlign = TextAlign.End,
                        style = TextStyle(color =  Colors.text_F1F3FF, fontSize = 17.sp))
                }
                2 ->{
                    // toInt() drops any fraction rather than rounding, so 45.9 shows as "45".
                    val h =  (viewModel.afterPing.value).toInt().toString()
                    Text(text = h,
                        modifier = Modifier.padding(end = 4.dp),
                        textAlign = TextAlign.End,
                        style = TextStyle(color =  Colors.text_F1F3FF, fontSize = 17.sp))
                }
                else ->{Text(text = "0", modifier = Modifier.padding(end = 4.dp), textAlign = TextAlign.End, style = TextStyle(color =  Colors.text_F1F3FF, fontSize = 17.sp))
                }
            }

            // Only latency uses "ms"; types 1, 3 and any other value get "%".
            val  h = when(viewType){
                2 ->{"ms"}
                else -> {"%"}
            }
            Text(text = h, color = Colors.text_F1F3FF, fontSize = 12.sp)
            Spacer(Modifier.width(6.dp))
            Image(painter = painterResource(id = R.drawable.ic_acc_arrow_up), contentDescription = "", modifier = Modifier
                .height(12.dp)
                .width(9.dp)
                .offset(y = (-3).dp)
            )

        }
    }

}
