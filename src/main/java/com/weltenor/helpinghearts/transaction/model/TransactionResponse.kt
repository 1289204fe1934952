/*
 * Holds one page of transactions with links to the next, previous, first and last pages, plus the
 * total and total_donation counts. Every property is nullable and defaults to null, so a missing
 * key leaves it null.
 */
package com.weltenor.helpinghearts.transaction.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class TransactionResponse(
    @Json(name = "next_page_url")
    val nextPageUrl: String? = null,
    @Json(name = "prev_page_url")
    val prevPageUrl: String? = null,
    @Json(name = "first_page_url")
    val firstPageUrl: String? = null,
    @Json(name = "last_page_url")
    val lastPageUrl: String? = null,
    @Json(name = "total")
    val total: Int? = null,
    @Json(name = "total_donation")
    val totalDonation: Int? = null,
    @Json(name = "transactions")
    val transactions: List<Transaction>? = null
): Parcelable
