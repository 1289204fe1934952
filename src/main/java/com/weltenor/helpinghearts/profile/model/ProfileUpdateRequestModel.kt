/*
 * Carries the name and email for a profile update as nullable strings, serialized to JSON by a
 * Moshi adapter generated for the class.
 */
package com.weltenor.helpinghearts.profile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileUpdateRequestModel(
    @Json(name = "name") var name: String? = null,
    @Json(name = "email") var email: String? = null,
) {

    override fun toString(): String {
        return "class ProfileUpdate model {\n" +
                " name: ${name} \n" +
                " email: ${email}" +
                "}\n"
    }
}
