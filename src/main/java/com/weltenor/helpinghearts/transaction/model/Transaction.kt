/*
 * Holds one transaction record parsed by Moshi from snake_case JSON keys. It is Parcelable, so it
 * can travel in a Bundle. Every property is nullable and defaults to null, so a missing key leaves
 * that property null.
 */
package com.weltenor.helpinghearts.transaction.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * generateAdapter = true has Moshi use a generated adapter instead of reflection.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Transaction(
        @Json(name = "transaction_reference")
        val transactionReference: Int? = null,
        @Json(name = "transaction_date")
        val transactionDate: String? = null,
        @Json(name = "amount")
        val amount: String? = null,
        @Json(name = "currency")
        val currency: String? = null,
        @Json(name = "payment_brand")
        val paymentBrand: String? = null,
        @Json(name = "campaign_name")
        val campaignName: String? = null,
        @Json(name = "status")
        val status: String? = null
): Parcelable
