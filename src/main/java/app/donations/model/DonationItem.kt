/*
 * Holds one donation's project name, detail, amount and time as strings so it can pass between
 * Android components through a Parcel. writeToParcel and createFromParcel must use the same field
 * order, because a Parcel stores values by position.
 */
package app.donations.model

import android.os.Parcel
import android.os.Parcelable

@Suppress("DEPRECATED_ANNOTATION")
class DonationItem(private var projectName: String, private var projectDetail: String,
                        private var donationAmount: String, var time: String): Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(projectName)
        parcel.writeString(projectDetail)
        parcel.writeString(donationAmount)
        parcel.writeString(time)
    }
    companion object CREATOR : Parcelable.Creator<DonationItem> {
        override fun createFromParcel(parcel: Parcel): DonationItem {
            // Each cast throws if the string read back is null.
            return DonationItem(parcel.readString() as String,
                parcel.readString() as String, parcel.readString() as String,
                parcel.readString() as String)
        }
        override fun newArray(size: Int): Array<DonationItem?> {
            return arrayOfNulls(size)
        }
    }
}
