/*
 * Shows the login layout, records the destination passed in its starting intent, and switches a
 * progress indicator between visible and gone.
 */
package com.weltenor.helpinghearts.login.view

import android.os.Bundle
import android.view.View
import app.core.BaseToolbarActivity
import com.weltenor.helpinghearts.R
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity: BaseToolbarActivity() {
    @JvmField var destination: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // getStringExtra returns null when the intent has no such extra, which replaces the empty
        // default.
        destination = intent.getStringExtra("destination")
    }

    fun showIndicator() {
        indicatorIcon.visibility = View.VISIBLE
    }

    fun hideIndicator() {
        indicatorIcon.visibility = View.GONE
    }
}
