/*
 * Renders one lazy-grid cell by looking up a server by index and handing it, with the shared
 * ServerData, to ServerItemView.
 */
package ui.dialog

import com.talnono.gamevpn.ui.dialog.ServerItemView
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.talnono.gamevpn.mode.ServerData

/**
 * 服务器网格项内容 Composable
 */
class ServerGridItemContent(
    private val servers: List<ServerData.Server>,
    private val data: ServerData?
) {

    @Composable
    fun LazyGridItemScope.invoke(index: Int) {
        // The index must be within servers, and data must be non-null when rendered.
        val server = servers[index]
        ServerItemView(
            server = server,
            data = data!!,
            index = index
        )
    }

}
