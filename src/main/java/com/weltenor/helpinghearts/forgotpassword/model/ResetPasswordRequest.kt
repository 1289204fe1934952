/*
 * Request body for the reset call holding password, confirmation, OTP request id, OTP and email,
 * each optional and mapped to a snake_case JSON key by a Moshi-generated adapter, and parcelable
 * as five strings.
 */
package com.weltenor.helpinghearts.forgotpassword.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPasswordRequest(
    @Json(name = "password")
    var password: String? = null,
    @Json(name = "password_confirmation")
    var passwordConfirmation: String? = null,
    @Json(name = "otp_request_id")
    var otpRequestId: String? = null,
    @Json(name = "otp")
    var otp: String? = null,
    @Json(name = "email")
    var email: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Strings are written in constructor order because createFromParcel passes its reads
     * positionally; reordering either side would silently swap values, for example password and
     * confirmation.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(password)
        parcel.writeString(passwordConfirmation)
        parcel.writeString(otpRequestId)
        parcel.writeString(otp)
        parcel.writeString(email)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResetPasswordRequest> {
            override fun createFromParcel(parcel: Parcel) =
                ResetPasswordRequest(
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<ResetPasswordRequest?>(size)
        }
    }
}
