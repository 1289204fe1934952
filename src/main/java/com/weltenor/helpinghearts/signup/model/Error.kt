/*
 * JSON model with optional lists of messages for the email and password fields.
 */
package com.weltenor.helpinghearts.signup.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Error(
    @Json(name = "email")
    var email: List<String>? = null,
    @Json(name = "password")
    var password: List<String>? = null
)
