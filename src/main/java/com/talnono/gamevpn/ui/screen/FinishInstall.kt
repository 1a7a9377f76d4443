/*
 * Renders a post-install confirmation screen for one game, identified by id. On first composition
 * it asks the shared TalnonoMainViewModel to load that game's details. The screen reads the result
 * from the view model's gameDetailStateData as Compose state, so it first draws with null data and
 * redraws once the details arrive. The loaded game_info feeds the icon, the name and the action
 * button at the bottom, while the success texts are fixed.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.GameDetailResp
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.viewmodel.AccBtnCommon
import com.talnono.gamevpn.viewmodel.TalnonoMainViewModel

@Composable
fun FinishInstall(id: Int) {
    // Obtained from the nearest ViewModelStoreOwner, so composables under the same owner share
    // this instance and its detail state.
    val viewModel = viewModel<TalnonoMainViewModel>()
    // Collecting as state makes each new emission trigger recomposition; the value stays null
    // until a detail response has been stored.
    val detailRespData: GameDetailResp? by viewModel.gameDetailStateData.collectAsState()
    // Keyed on Unit, the load runs once when this screen enters composition, and recompositions
    // caused by new state do not repeat it.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.getGameDetail(id)

    })

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.accMainBgColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppBar("安装完成")
        // While the data or game_icon is null, or the image is still loading, the mipmap
        // placeholder is shown, clipped to the same 12dp corners.
        AsyncImage(
            model = detailRespData?.game_info?.game_icon,
            contentDescription = "",
            modifier = Modifier
                .padding(top = 70.dp)
                .size(60.dp)
                .clip(shape = RoundedCornerShape(12.dp)),
            placeholder = painterResource(id = R.mipmap.ic_game_icon_default)
        )
        // Falls back to an empty string so the text keeps its place in the layout before the
        // details load.
        Text(
            text = detailRespData?.game_info?.game_name ?: "",
            modifier = Modifier.padding(top = 12.dp),
            color = Colors.white,
            fontSize = 17.sp
        )
        Row(
            modifier = Modifier.padding(top = 70.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.mipmap.ic_mode_choose),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 2.dp)
                    .size(20.dp)
            )
            Text(
                text = "安装成功",
                color = Colors.white,
                style = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold)
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = "已自动删除安装包",
            color = Colors.text_gray,
            style = TextStyle(fontSize = 12.sp),
        )

        // Takes all the leftover height in the Column, pushing the button box to the bottom edge
        // above its 50dp padding.
        Spacer(modifier = Modifier.weight(1f))

        Box(
            modifier = Modifier
                .padding(bottom = 50.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // game_info is passed as is, so the button may receive null before the details arrive.
            AccBtnCommon(detailRespData?.game_info, Modifier.padding(), 50.dp, 310.dp, true)
        }


    }

}
