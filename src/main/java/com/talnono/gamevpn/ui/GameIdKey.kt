/*
 * Uses each ServerData's game_id as its lazy list key.
 */
package com.talnono.gamevpn.ui

import com.talnono.gamevpn.mode.ServerData

val GameIdKey: (ServerData) -> Any = { it.game_id }
