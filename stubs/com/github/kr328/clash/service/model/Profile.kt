// Stand-in for a Clash profile (com.github.kr328.clash.service.model.Profile), written from
// NsPage.kt and profile/remote/ProfileManagerProxy.kt, which sends it over a binder: its id, name,
// type, source and whether it is the active one.
package com.github.kr328.clash.service.model

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class Profile(
    val uuid: UUID,
    val name: String,
    val type: Type,
    val source: String,
    val active: Boolean,
) : Parcelable {
    enum class Type { File, Url, External }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(uuid)
        parcel.writeString(name)
        parcel.writeInt(type.ordinal)
        parcel.writeString(source)
        parcel.writeInt(if (active) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Profile> {
            override fun createFromParcel(parcel: Parcel): Profile = Profile(
                parcel.readSerializable() as UUID,
                parcel.readString().orEmpty(),
                Type.values()[parcel.readInt()],
                parcel.readString().orEmpty(),
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
        }
    }
}
