/*
 * Holds a checkout amount and currency as nullable strings, read from and written to JSON by a
 * Moshi adapter generated for the class.
 */
package com.weltenor.helpinghearts.payment.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckoutModel (
    @Json(name = "amount") var amount: String?= null,
    @Json(name = "currency") var currency: String?= null
) {

    override fun toString(): String {
        return "class Checkout model {\n" +
                " amount: ${amount} \n"+
                " currency: ${currency}"+
                "}\n"
    }
}
