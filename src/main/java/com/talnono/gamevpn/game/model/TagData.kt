/*
 * A named tag with a logo that can be written to and rebuilt from a Parcel.
 */
package com.talnono.gamevpn.game.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 游戏分类标签
 */
@Keep
data class TagData(
    val name: String?,
    val tag_logo: String?
) : Parcelable {

    /**
     * Reads name, then tag_logo, the same order that writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(tag_logo)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion's name makes it the static CREATOR field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<TagData> {
        override fun createFromParcel(parcel: Parcel): TagData {
            return TagData(parcel)
        }

        override fun newArray(size: Int): Array<TagData?> {
            return arrayOfNulls(size)
        }
    }
}
