package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.IpPackageData
import com.talnono.gamevpn.util.logDebug

internal suspend fun UserCenterViewModel.IpProductLoader(ipPackageData: IpPackageData?) {
    ("getIpProduct : " + ipPackageData).logDebug()
    // Null data keeps the previous ipPackages and ipGames; otherwise both are replaced together.
    ipPackageData?.let { data ->
        ipPackages.value = data.packages
        ipGames.value = data.games
    }
}
