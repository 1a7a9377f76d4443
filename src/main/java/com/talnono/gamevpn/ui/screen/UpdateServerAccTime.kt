/*
 * Stamps the given server entry with the current time and saves it through the DAO.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.util.getGameAccListDao

internal class UpdateServerAccTime(private val data: ServerData?) {
    operator fun invoke() {
        if (data != null) {
            // Stored as epoch milliseconds.
            data.lastAcTime = System.currentTimeMillis()
        }
        if (data != null) {
            getGameAccListDao()?.update(data)
        }
    }
}
