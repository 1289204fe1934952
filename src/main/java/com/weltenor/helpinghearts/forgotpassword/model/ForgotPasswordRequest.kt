/*
 * Request body holding one optional email, serialized under the "email" JSON key by a
 * Moshi-generated adapter and parcelable as a single string.
 */
package com.weltenor.helpinghearts.forgotpassword.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgotPasswordRequest(
    @Json(name = "email")
    var email: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(email)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ForgotPasswordRequest> {
            // The single readString matches the single writeString, and a null email round-trips
            // as null.
            override fun createFromParcel(parcel: Parcel) =
                ForgotPasswordRequest(parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<ForgotPasswordRequest?>(size)
        }
    }
}
