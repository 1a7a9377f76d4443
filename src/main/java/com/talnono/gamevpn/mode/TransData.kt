package com.talnono.gamevpn.mode

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A game's translation package and how far its install has got: one row a game.
 */
@Keep
@Entity
data class TransData(
    @PrimaryKey var game_id: String,
    var patch_file_url: String,
    var origin_file_url: String,
    var state: Int,
    var progress: Int,
    var game_path: String,
    var game_path_uri: String,
    var packageName: String,
    var note: String,
) : Serializable
