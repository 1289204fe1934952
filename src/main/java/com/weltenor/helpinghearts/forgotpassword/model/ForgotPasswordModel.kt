/*
 * Carries an email and an OTP request id, mapped from the JSON keys "email" and "otp_request_id"
 * by a Moshi-generated adapter and passed between Android components as a Parcelable.
 */
package com.weltenor.helpinghearts.forgotpassword.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ForgotPasswordModel(
    @Json(name = "email")
    val email: String? = null,
    @Json(name = "otp_request_id")
    val otpRequestId: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Builds a multi-line text listing both fields, with a null value printed as "null".
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("class Forget Password {\n")
        sb.append(" email: ").append(email).append(" \n")
        sb.append(" otp_request_id: ").append(otpRequestId).append(" \n")
        sb.append("}\n")
        return sb.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(otpRequestId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ForgotPasswordModel> {
            // Reads the two strings in the order writeToParcel wrote them, email first; swapping
            // either side would exchange the fields.
            override fun createFromParcel(parcel: Parcel) =
                ForgotPasswordModel(
                    parcel.readString(), parcel.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<ForgotPasswordModel?>(size)
        }
    }
}
