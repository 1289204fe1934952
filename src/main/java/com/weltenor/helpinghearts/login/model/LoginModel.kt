/*
 * Holds a logged-in user's name, email and access token. A generated Moshi adapter maps it to and
 * from JSON, and as a Parcelable it can be passed between Android components. writeToParcel and
 * LoginModelCreator must keep the same field order (name, email, token), because a Parcel is read
 * back by position.
 */
package com.weltenor.helpinghearts.login.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LoginModel(@Json(name = "name") var name: String? = null, @Json(name = "email") var email: String? = null, @Json(name = "access_token") var accessToken:String? = null): Parcelable {


    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("class Login Model {\n")

        sb.append(" name: ").append(name).append(" \n")
        sb.append(" email: ").append(email).append(" \n")
        sb.append(" access_token: ").append(accessToken)
        sb.append("}\n")
        return sb.toString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(accessToken)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginModel> = LoginModelCreator()
    }

    /**
     * Reads the three strings in the order writeToParcel wrote them, and a null written with
     * writeString comes back as null.
     */
    class LoginModelCreator : Parcelable.Creator<LoginModel> {
        override fun createFromParcel(parcel: Parcel): LoginModel {
            return LoginModel(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<LoginModel?> {
            return arrayOfNulls(size)
        }

    }

}
