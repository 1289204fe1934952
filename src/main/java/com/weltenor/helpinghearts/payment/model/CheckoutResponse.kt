/*
 * Holds the checkout id returned for a checkout, mapped from the JSON key checkoutId by a
 * generated Moshi adapter.
 */
package com.weltenor.helpinghearts.payment.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckoutResponse(
    @Json(name = "checkoutId")
    var checkoutId: String?=null
) {
    /**
     * Prints the id under the label checkout_id, not the JSON key.
     */
    override fun toString(): String {
        return "class CheckoutResponse {\n" +
                " checkout_id: ${checkoutId} \n"+
                "}\n"
    }
}
