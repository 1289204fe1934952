/*
 * Moshi decodes the "name" key into this type, and it is parceled as a single string that CREATOR
 * reads back from the same position.
 */
package com.weltenor.helpinghearts.campaigns.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Donation type of a campaign.
 */
@JsonClass(generateAdapter = true)
data class DonationType(
    @Json(name = "name")
    val name: String? = null
): Parcelable {
  override fun describeContents() = 0

  /**
   * CampaignModel embeds this output after its marker, so any added field must be read back here
   * in the same order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.name)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<DonationType> = object : Parcelable.Creator<DonationType> {
      override fun createFromParcel(source: Parcel): DonationType = DonationType(source.readString())
      override fun newArray(size: Int): Array<DonationType?> = arrayOfNulls(size)
    }
  }
}
