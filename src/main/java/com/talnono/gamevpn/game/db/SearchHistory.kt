/*
 * Room table of past searches keyed by text, so duplicates collapse.
 */
package com.talnono.gamevpn.game.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SearchHistory(
    @PrimaryKey val gameText: String  //定义成公共变量
)
