/*
 * Holds a login response (token, user details, free time and a server time string) so it can pass
 * between Android components as a Parcelable. The nested UserInfo travels inside the outer parcel
 * through writeParcelable and readParcelable. For both classes, each writeToParcel must write
 * fields in exactly the order its parcel constructor reads them. Nullable Int fields use
 * writeValue and readValue, which store a type tag, so a null survives the round trip instead of
 * becoming 0.
 */
package com.talnono.gamevpn.game.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LoginResultData(
    val token: String?,
    val user_info: UserInfo?,
    val free_time: Int?,
    val now_time: String?
) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes; swapping any two reads shifts every later
     * value. UserInfo's class loader lets readParcelable find the nested type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(UserInfo::class.java.classLoader),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeParcelable(user_info, flags)
        // writeValue tags the value, so a null free_time reads back as null through the as? Int
        // cast.
        parcel.writeValue(free_time)
        parcel.writeString(now_time)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Keep
    data class UserInfo(
        val nick_name: String?,
        val user_account: String?,
        val user_id: String?,
        val user_status: Int?,
        val head_image_url: String?,
        val total_minutes: String?,
        val vpn_special_time: String?
    ) : Parcelable {
        /**
         * Mirrors the write order below; user_status is the only non-string field and goes through
         * readValue so null is kept.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(nick_name)
            parcel.writeString(user_account)
            parcel.writeString(user_id)
            parcel.writeValue(user_status)
            parcel.writeString(head_image_url)
            parcel.writeString(total_minutes)
            parcel.writeString(vpn_special_time)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Parcel finds this CREATOR when the outer constructor calls readParcelable for user_info.
         */
        companion object CREATOR : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(parcel: Parcel): UserInfo {
                return UserInfo(parcel)
            }

            override fun newArray(size: Int): Array<UserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Rebuilds LoginResultData from a parcel; newArray returns a null-filled array of the
     * requested size.
     */
    companion object CREATOR : Parcelable.Creator<LoginResultData> {
        override fun createFromParcel(parcel: Parcel): LoginResultData {
            return LoginResultData(parcel)
        }

        override fun newArray(size: Int): Array<LoginResultData?> {
            return arrayOfNulls(size)
        }
    }
}
