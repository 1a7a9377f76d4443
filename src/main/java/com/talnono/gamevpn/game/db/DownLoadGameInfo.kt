/*
 * Holds one game download record as a Room row keyed by id. It tracks progress, state and byte
 * counts, with tags stored through TagConverters. Its equals, hashCode and toString are written by
 * hand over all eleven fields, because it is a plain class rather than a data class.
 */
package com.talnono.gamevpn.game.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.talnono.gamevpn.game.model.TagConverters
import java.io.Serializable

/**
 * The tags list has no column type of its own, so it is stored through the converters in
 * TagConverters.
 */
@Entity
@TypeConverters(TagConverters::class)
class DownLoadGameInfo(
    @PrimaryKey
    val id:String,
    val gameName:String?,
    val gameIcon:String?,
    var downProgress:Int,
    var downLoadState:Int,
    val url:String,
    var totalSize:Long = 0,
    var cuerrentSize:Long = 0,
    var packageName:String,
    var tags: List<HomeGameData.Tag>?,
    var versionCode:Int
):Serializable{

    /**
     * Compares every field, so two records with the same id but different progress are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DownLoadGameInfo) return false

        return id == other.id &&
                gameName == other.gameName &&
                gameIcon == other.gameIcon &&
                downProgress == other.downProgress &&
                downLoadState == other.downLoadState &&
                url == other.url &&
                totalSize == other.totalSize &&
                cuerrentSize == other.cuerrentSize &&
                packageName == other.packageName &&
                tags == other.tags &&
                versionCode == other.versionCode

    }

    /**
     * Folds the same fields as equals, in the same order, by multiplying by 31; a null field adds
     * 0, so a null gameName gives 31 times the id hash at that step. Because var fields are
     * included, the hash changes when progress or state changes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (gameName?.hashCode() ?: 0)
        result = 31 * result + (gameIcon?.hashCode() ?: 0)
        result = 31 * result + downProgress
        result = 31 * result + downLoadState
        result = 31 * result + url.hashCode()
        result = 31 * result + totalSize.hashCode()
        result = 31 * result + cuerrentSize.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + versionCode
        return result
    }

    /**
     * Lists every field; Serializable also requires each tag element to be serializable at
     * runtime.
     */
    override fun toString(): String {
        return "DownLoadGameInfo(id=$id, gameName=$gameName, gameIcon=$gameIcon, downProgress=$downProgress, downLoadState=$downLoadState, url=$url, totalSize=$totalSize, cuerrentSize=$cuerrentSize, packageName=$packageName, tags=$tags, versionCode=$versionCode)"
    }


}
