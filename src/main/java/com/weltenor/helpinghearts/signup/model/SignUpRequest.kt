/*
 * Holds sign-up credentials and client details as JSON through a Moshi-generated adapter, and as a
 * Parcelable between Android components. Parcels store values by position, not by name, so
 * writeToParcel and SignUpRequestCreator must keep the same field order.
 */
package com.weltenor.helpinghearts.signup.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpRequest(
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "email")
    var email: String? = null,
    @Json(name = "password")
    var password: String? = null,
    @Json(name = "client_id")
    var clientId: Int? = null,
    @Json(name = "client_password")
    var clientPassword: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(password)
        // A presence flag precedes the optional client id
        val clientId = clientId
        // The var is copied into a local so it can be smart-cast, and a 1 or 0 marker says whether
        // an Int follows; clientId 7 writes 1 then 7, while null writes only 0.
        if (clientId != null) {
            parcel.writeInt(1)
            parcel.writeInt(clientId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(clientPassword)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<SignUpRequest> = SignUpRequestCreator()
    }

    class SignUpRequestCreator : Parcelable.Creator<SignUpRequest> {
        override fun createFromParcel(parcel: Parcel): SignUpRequest {
            // Reads fields in write order, and reads the client id only after a non-zero marker;
            // otherwise the next value goes to clientPassword.
            return SignUpRequest(
                name = parcel.readString(),
                email = parcel.readString(),
                password = parcel.readString(),
                clientId = if(parcel.readInt() !=0) parcel.readInt() else null,
                clientPassword = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SignUpRequest?> {
            return arrayOfNulls(size)
        }
    }


}
