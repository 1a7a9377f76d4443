package com.talnono.gamevpn.ui

import com.talnono.gamevpn.mode.ServerData

// 按下标取items中元素的contentType
fun ItemContentTypeOf(
    contentType: (ServerData) -> Nothing?,
    items: MutableList<ServerData>
) =
    { index: Int -> contentType(items[index]) }
