/*
 * JSON model for a sign-up error: an optional message plus the per-field Error lists.
 */
package com.weltenor.helpinghearts.signup.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpError(
    @Json(name = "message")
    var message: String? = null,
    @Json(name = "errors")
    var errorList: Error? = null
)
