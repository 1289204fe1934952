/*
 * Carries login credentials plus a client id and client password, mapped to JSON by Moshi and
 * flattened into a Parcel to pass between Android components. The parcel layout is email,
 * password, a presence int with an optional id int, then client password, and the creator reads it
 * back in exactly that order.
 */
package com.weltenor.helpinghearts.login.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequest(@Json(name="email") var email: String? = null,
                        @Json(name = "password") var password: String? = null,
                        @Json(name = "client_id") var clientId: Int? = null,
                        @Json(name = "client_password") var clientPassword: String? = null): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(password)
        // A presence marker precedes the client id so a null value can be restored
        val id = clientId
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(clientPassword)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginRequest> = LoginRequestCreator()
    }

    class LoginRequestCreator : Parcelable.Creator<LoginRequest> {
        override fun createFromParcel(parcel: Parcel): LoginRequest {
            // Kotlin evaluates arguments left to right, so the reads follow the write order. A
            // stored marker of 0 yields a null clientId with no second read, while marker 1
            // followed by 42 restores 42.
            return LoginRequest(
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LoginRequest?> {
            return arrayOfNulls(size)
        }
    }
}
