package com.weltenor.helpinghearts.signup.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SignUpModel(
    @Json(name = "name")
    var name: String? = null,

    @Json(name = "email")
    var email: String? = null,

    @Json(name = "access_token")
    var accessToken: String? = null
) : Parcelable {
    /**
     * To String
     *
     * @return String
     */
    override fun toString() = "class SignUpModel {\n" +
            " name: $name \n" +
            " email: $email \n" +
            " access_token: $accessToken}\n"

    /**
     * Write to parcel
     *
     * @param parcel Parcel
     * @param flags Int
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must match the read order in createFromParcel: name, email, access token.
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(accessToken)
    }

    /**
     * Describe contents
     *
     * @return Int
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignUpModel> = SignUpModelCreator()
    }

    /**
     * SignUp model creator class
     */
    class SignUpModelCreator : Parcelable.Creator<SignUpModel> {
        /**
         * Create from parcel
         *
         * @param parcel Parcel
         * @return SignUpModel
         */
        override fun createFromParcel(parcel: Parcel): SignUpModel {
            // Reads follow the write order exactly; reordering either side swaps fields without
            // any error.
            return SignUpModel(
                name = parcel.readString(),
                email = parcel.readString(),
                accessToken = parcel.readString()
            )
        }

        /**
         * New array
         *
         * @param size Int
         * @return Array<SignUpModel?>
         */
        override fun newArray(size: Int): Array<SignUpModel?> {
            return arrayOfNulls(size)
        }
    }
}
