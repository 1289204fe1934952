/*
 * Fills the contact screen's address and bank-account text views from multi-line strings built in
 * onCreate, then wires the toolbar's navigation button and the website and phone rows to click
 * listener objects that each receive this activity.
 */
package com.weltenor.helpinghearts.contactus

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.contactus.click.CallSupportClickListener
import app.contactus.click.FinishClickListener
import app.core.ui.contactus.WebsiteClickListener
import app.core.BaseToolbarActivity
import com.weltenor.helpinghearts.R

class ContactUsActivity : BaseToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede the findViewById calls below, which would otherwise find nothing and throw
        // on the assignments.
        setContentView(R.layout.activity_contact_us)
        val addressBuilder = StringBuilder()
        addressBuilder.append("Sample Plaza - Unit 1,")
        addressBuilder.append("\nExample Road,")
        addressBuilder.append("\nDemo Office Campus")
        // A StringBuilder is a CharSequence, so it is assigned directly; the newlines in the
        // appended pieces give three lines.
        findViewById<TextView>(R.id.textViewAddressLocation).text = addressBuilder

        val accountBuilder = StringBuilder()
        accountBuilder.append("Acc No: 000 0000 0000")
        accountBuilder.append("\nBranch: 000 000")
        findViewById<TextView>(R.id.textViewAccountNumber).text = accountBuilder

        toolbar?.setNavigationOnClickListener(FinishClickListener(this))
        findViewById<ConstraintLayout>(R.id.websiteLayout).setOnClickListener(
            WebsiteClickListener(
                this
            )
        )
        findViewById<ConstraintLayout>(R.id.phoneNumberLayout).setOnClickListener(
            CallSupportClickListener(
                this
            )
        )
    }
}
