/*
 * Renders one grid cell by passing the indexed item, as a server, plus the shared data to
 * ServerItemView.
 */
package ui.dialog

import com.talnono.gamevpn.ui.dialog.ServerItemView
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.talnono.gamevpn.mode.ServerData

internal class ServerGridItem(
    private val items: List<Any?>,
    private val data: ServerData?
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        val item = items[index]
        // Throws if the item is not a ServerData.Server or data is null.
        ServerItemView(item as ServerData.Server, data!!, index)
    }
}
