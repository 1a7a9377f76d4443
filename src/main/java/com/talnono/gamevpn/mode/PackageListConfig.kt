/*
 * An ArrayList of items, each pairing a nullable game id with a package name.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 *  游戏包名列表
 */
@Keep
class PackageListConfig : java.util.ArrayList<PackageListConfig.cItem>() {
    @Keep
    data class cItem(
        val gameId: String?,
        val packageName: String?
    )
}
