/*
 * Holds one campaign decoded from JSON by a Moshi-generated adapter that maps snake_case keys to
 * these properties, and lets it pass between Android components as a Parcelable. Every field is
 * nullable and defaults to null, so missing keys leave it null. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: strings are written directly, while
 * each nullable Int and the nested DonationType get a 1 or 0 presence marker before the value.
 */
package com.weltenor.helpinghearts.campaigns.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CampaignModel(

    @Json(name = "project_name")
    val projectName: String? = null,

    @Json(name = "position")
    val position: Int? = null,

    @Json(name = "project_description")
    val projectDescription: String? = null,

    @Json(name = "contributed_amount_reached")
    val contributedAmount: Int? = null,

    @Json(name = "contributed_percentage_reached")
    val contributedPercentage: Int? = null,

    @Json(name = "location")
    val location: String? = null,

    @Json(name = "campaign_image")
    val campaignImage: String? = null,

    @Json(name = "donation_type")
    val donationType: DonationType? = null,

    @Json(name = "target_amount")
    val targetAmount: Int? = null
): Parcelable {
  /**
   * Labels each value with its JSON key rather than its property name, and null values print as
   * "null".
   */
  override fun toString(): String =
      "class Campaign Model {\n" +
      " project_name: $projectName \n" +
      " position: $position \n" +
      " project_description: $projectDescription \n" +
      " contributed_amount_reached: $contributedAmount \n" +
      " contributed_percentage_reached: $contributedPercentage \n" +
      " location: $location \n" +
      " campaign_image: $campaignImage \n" +
      " donation_type: $donationType \n" +
      " target_amount: $targetAmount \n" +
      "}\n"

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<CampaignModel> = object : Parcelable.Creator<CampaignModel> {
      // Arguments are evaluated left to right, so each marker is read just before its value. For
      // example, a position of 3 is stored as 1 then 3 and read back as 3, while a null position
      // is stored as a single 0, so no value is read for it.
      override fun createFromParcel(source: Parcel): CampaignModel = CampaignModel(
          source.readString(),
          if (source.readInt() != 0) source.readInt() else null,
          source.readString(),
          if (source.readInt() != 0) source.readInt() else null,
          if (source.readInt() != 0) source.readInt() else null,
          source.readString(),
          source.readString(),
          if (source.readInt() != 0) DonationType.CREATOR.createFromParcel(source) else null,
          if (source.readInt() != 0) source.readInt() else null
      )
      override fun newArray(size: Int): Array<CampaignModel?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(projectName)
    // A marker is needed because a Parcel has no null form for Int; without it the reader could
    // not tell null from a stored number.
    if (position != null) {
      dest.writeInt(1)
      dest.writeInt(position)
    } else {
      dest.writeInt(0)
    }
    dest.writeString(projectDescription)
    if (contributedAmount != null) {
      dest.writeInt(1)
      dest.writeInt(contributedAmount)
    } else {
      dest.writeInt(0)
    }
    if (contributedPercentage != null) {
      dest.writeInt(1)
      dest.writeInt(contributedPercentage)
    } else {
      dest.writeInt(0)
    }
    dest.writeString(location)
    dest.writeString(campaignImage)
    // The nested object writes its own fields right after the marker, and createFromParcel hands
    // the same position to DonationType.CREATOR.
    if (donationType != null) {
      dest.writeInt(1)
      donationType.writeToParcel(dest, 0)
    } else {
      dest.writeInt(0)
    }
    if (targetAmount != null) {
      dest.writeInt(1)
      dest.writeInt(targetAmount)
    } else {
      dest.writeInt(0)
    }
  }
}
