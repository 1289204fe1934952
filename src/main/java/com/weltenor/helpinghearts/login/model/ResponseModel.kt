/*
 * Holds the message field of a server reply, mapped from JSON by a generated Moshi adapter, with a
 * multi-line text form from toString.
 */
package com.weltenor.helpinghearts.login.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResponseModel(@Json(name = "message") var message: String? = null) {


    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("class SignUpModel {\n")

        sb.append(" name: ").append(message).append(" \n")
        sb.append("}\n")
        return sb.toString()
    }
}
