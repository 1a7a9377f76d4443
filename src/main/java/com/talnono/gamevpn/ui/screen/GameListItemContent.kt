/*
 * Renders one row of a lazy game list, and is built as a callable object so it can be passed where
 * a composable item lambda is expected. Each call looks up the game at the given index, then draws
 * its logo, a fixed gap and its bold name side by side. Tapping the row runs a GameSelectAction
 * built from the same view model, coroutine scope and bottom-sheet state passed in here, so every
 * row shares those three.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import theme.AppColors
import com.talnono.gamevpn.viewmodel.UserCenterViewModel
import kotlinx.coroutines.CoroutineScope

private class GameListItemContent(
    private val games: List<IpPackageData.Games>,
    private val model: UserCenterViewModel,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
) : @Composable ((LazyItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must lie within games; an index out of range throws instead of skipping the
        // row.
        val game = games[index]
        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 16.dp)
                .clickable(
                    onClick = GameSelectAction(model, game, scope, state),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AsyncImage(
                model = game.logo_url,
                contentDescription = "",
                modifier = Modifier.size(60.dp).clip(RoundedCornerShape(12.dp)),
            )

            Spacer(modifier = Modifier.width(16.dp))

            Text(
                text = game.game_name,
                color = AppColors.textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
