/*
 * Carries a checkout id, held in resourcePath, and a project name, both as JSON through a
 * generated Moshi adapter and between Android components as a Parcelable. The parcel constructor
 * reads the strings back in the order writeToParcel writes them, and CREATOR rebuilds instances
 * from a parcel.
 */
package com.weltenor.helpinghearts.payment.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentStatusRequest(
    @Json(name = "checkout_id") var resourcePath: String?= null,
    @Json(name = "project_name") var projectName: String?= null
) : Parcelable {
    /**
     * Reads resourcePath and then projectName; if this order differs from writeToParcel, the two
     * values come back swapped.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
    }

    override fun toString(): String {
        return "class Payment Status {\n" +
                " checkout_id: ${resourcePath} \n"+
                " project_name: ${projectName}"+
                "}\n"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resourcePath)
        parcel.writeString(projectName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentStatusRequest> = object :
            Parcelable.Creator<PaymentStatusRequest> {
            override fun createFromParcel(parcel: Parcel): PaymentStatusRequest {
                return PaymentStatusRequest(parcel)
            }

            override fun newArray(size: Int): Array<PaymentStatusRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
