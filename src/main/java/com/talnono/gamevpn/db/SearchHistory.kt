/*
 * Room entity keyed by the search text, one row per distinct text.
 */
package com.talnono.gamevpn.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SearchHistory(@PrimaryKey var gameText: String)
