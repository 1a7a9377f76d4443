/*
 * Room entity storing one app name per row, keyed by integer id.
 */
package com.talnono.gamevpn.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AllSupportGames(@PrimaryKey val id: Int, val app_name: String)
