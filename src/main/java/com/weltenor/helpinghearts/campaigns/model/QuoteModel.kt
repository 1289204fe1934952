/*
 * Holds a quote and its author, decoded by Moshi from the "quote" and "author" keys, with both
 * left null when absent. writeToParcel writes quote then author, and createFromParcel reads the
 * two strings back in that order, so changing the order on only one side would swap the fields.
 */
package com.weltenor.helpinghearts.campaigns.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuoteModel(
    @Json(name = "quote")
    val quote: String? = null,
    @Json(name = "author")
    val author: String? = null
): Parcelable {
  companion object {
    @JvmField val CREATOR: Parcelable.Creator<QuoteModel> = object : Parcelable.Creator<QuoteModel> {
      override fun createFromParcel(source: Parcel): QuoteModel = QuoteModel(
          source.readString(),
          source.readString()
      )
      override fun newArray(size: Int): Array<QuoteModel?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(quote)
    dest.writeString(author)
  }
}
