/*
 * Is itself an ArrayList of items, each pairing a nullable gameId and packageName.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
class PackageListConfig : ArrayList<PackageListConfig.tetesteItem>(){
    @Keep
    data class tetesteItem(
        val gameId: String?,
        val packageName: String?,
    )
}
