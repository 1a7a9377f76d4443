/*
 * Holds one page of server messages, and each Msg can be written to and rebuilt from a Parcel.
 */
package com.talnono.gamevpn.game.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 一页系统/私人通知，sumPage为总页数
 */
@Keep
data class SysMessageData(
    val list: List<Msg>?,
    val sumPage: Int?
) {

    /**
     * type 20 为订单消息，isRead 0 为未读
     */
    @Keep
    data class Msg(
        val context: String?,
        val create_at: String?,
        val id: Int?,
        val isRead: Int? = 0,
        val type: Int? = null,
        val title: String? = null
    ) : Parcelable {

        /**
         * Reads the fields in the exact order writeToParcel writes them: context, create_at, id,
         * isRead, type, title. A mismatch would shift values into the wrong fields.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(context)
            parcel.writeString(create_at)
            // writeValue keeps null for the Int? fields, and as? Int turns it back into null on
            // read instead of throwing.
            parcel.writeValue(id)
            parcel.writeValue(isRead)
            parcel.writeValue(type)
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that
         * Parcelable needs.
         */
        companion object CREATOR : Parcelable.Creator<Msg> {
            override fun createFromParcel(parcel: Parcel): Msg {
                return Msg(parcel)
            }

            override fun newArray(size: Int): Array<Msg?> {
                return arrayOfNulls(size)
            }
        }
    }
}
