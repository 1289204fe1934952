/*
 * Holds the answer to a payment status query, with project name, amount, currency and a message as
 * nullable strings mapped from snake_case JSON keys by a generated Moshi adapter.
 */
package com.weltenor.helpinghearts.payment.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentStatusResponse(
    @Json(name = "project_name")
    var projectName: String?= null,
    @Json(name = "amount")
    var amount: String?= null,
    @Json(name = "currency")
    var currency: String?= null,
    @Json(name = "message")
    var message: String?= null
) {
    override fun toString(): String {
        return "class Payment Status response {\n" +
                " project_name: ${projectName} \n"+
                " amount: ${amount} \n"+
                " currency: ${currency} \n"+
                " message: ${message}"+
                "}\n"
    }
}
