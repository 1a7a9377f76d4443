/*
 * Renders one row of a lazy game list as a clickable logo and name, called once per index with the
 * row's LazyItemScope. A click records the chosen game in the view model and in the top-level
 * selectGameId, sets chargebottomSheetType to 3, and then opens the bottom sheet from a coroutine.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.talnono.gamevpn.mode.IpPackageData
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.viewmodel.UserCenterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChooseDuxiangGameItemContent(private val items: List<IpPackageData.Games> ,
                                   private val viewModel: UserCenterViewModel,
                                   private val coroutineScope: CoroutineScope,
                                   private val state: ModalBottomSheetState,) {
    @Composable
    operator fun invoke(itemHolder: LazyItemScope, itemIndex: Int) {
        // Indexing throws if itemIndex is outside items, so the caller must pass only indices
        // below the list's size.
        val games = items[itemIndex]
        Row(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .clickable {
                viewModel.selectedGame.value = games
                selectGameId = games.game_id
                // This is assigned before show() is launched, so the sheet already sees type 3
                // when it opens.
                chargebottomSheetType.value = 3
                // show() suspends while the sheet animates, so it runs in the supplied scope
                // instead of directly in the click callback.
                coroutineScope.launch {
                    state.show()
                }
            }, verticalAlignment = Alignment.CenterVertically
        ) {
            // Loads the logo asynchronously from logo_url and clips it to a 60 dp square with 12
            // dp rounded corners.
            AsyncImage(
                model = games.logo_url,
                contentDescription = "",
                modifier = Modifier
                    .size(60.dp)
                    .clip(RoundedCornerShape(12.dp))
            )
            Spacer(Modifier.width(16.dp))
            Text(
                text = games.game_name,
                color = Colors.text_F1F3FF,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
