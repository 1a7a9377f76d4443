package com.talnono.gamevpn.ui

import com.talnono.gamevpn.mode.ServerData

// 按下标取items中元素的key
fun ItemKeyOf(key: (ServerData) -> Any, items: MutableList<ServerData>): (Int) -> Any =
    { index -> key(items[index]) }
