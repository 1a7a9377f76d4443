/*
 * Puts the fetched detail into the caller's holder, then sets loadingVisible from the first
 * screenshot's shape.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.GameDetailDataV2
import com.talnono.gamevpn.util.getImageBitmapByUrl
import kotlin.jvm.internal.Ref

// 以第一张截图的宽是否大于高更新状态
suspend fun TalnonoMainViewModel.loadScreenshotSizeAction(
    gameInfo: Ref.ObjectRef<GameDetailDataV2?>,
    it1: GameDetailDataV2?
) {
    gameInfo.element = it1
    val str = it1?.screenshot?.firstOrNull() ?: return
    // A bitmap that fails to load counts as 0 by 0 and gives false; a 1920x1080 image gives true.
    loadingVisible.value =
        (getImageBitmapByUrl(str)?.width ?: 0) > (getImageBitmapByUrl(str)?.height ?: 0)
}
