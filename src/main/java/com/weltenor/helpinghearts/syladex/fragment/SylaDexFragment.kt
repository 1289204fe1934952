/*
 * Shows the donation screen inside ProjectInformationActivity: it binds the parent's campaign to
 * the labels and progress bar, keeps the amount field, seek bar and confirm button text in step
 * with donationAmount, and greets the logged-in user by name. onCreateView must run first because
 * it captures the parent activity that onViewCreated reads. The amount input, seek bar and confirm
 * button are each handed this fragment through listener classes that can call back into its public
 * members.
 */
package com.weltenor.helpinghearts.syladex.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.core.LoginState
import app.syladex.fragment.*
import com.weltenor.helpinghearts.R
import com.weltenor.helpinghearts.campaigns.model.CampaignModel
import app.projects.viewmodel.ProjectViewModel
import com.weltenor.helpinghearts.project.activity.ProjectInformationActivity

import kotlinx.android.synthetic.main.confirmation_dialog.*
import kotlinx.android.synthetic.main.fragment_give_now.*

class SylaDexFragment : Fragment() {

    // Starting amount in rand, applied to the field, seek bar and totals in onViewCreated only
    // when above zero.
    @JvmField var donationAmount: Int = 30

    @JvmField val minimumDonationMessage = "Minimum donation amount is R30"

    // Private members
    private var campaignModel: CampaignModel? = null
    // Assigned in onCreateView by casting the host activity, which throws if the fragment is
    // placed in any other activity.
    lateinit var parentActivity: ProjectInformationActivity
    lateinit var donationViewModel: ProjectViewModel
    @JvmField var projectName: String? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume so the greeting follows a login change made while the fragment
        // was hidden.
        updateUserAcknowledgment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        parentActivity.apply {
            supportActionBar?.hide()
            this.setupToolbar()
            this.toolbar?.setNavigationOnClickListener {
                activity?.onBackPressed()
            }

            // Inside apply, this is the activity, so the qualified label is needed to store into
            // the fragment's own field.
            this@SylaDexFragment.campaignModel = this.campaign
        }

        // Initialise this fragment's view model
        donationViewModel = ViewModelProvider(this).get(ProjectViewModel::class.java)

        // start from fresh live data
        donationViewModel.resetLiveData()

        // Without a campaign the labels keep their layout text and projectName stays null.
        campaignModel?.let { model ->
            val percentage = model.contributedPercentage

            // bind properties to views
            textViewProjectNameLabel.text = model.projectName
            textViewDonationTypeName.text = model.donationType?.name
            // A null percentage shows 0% in the text but leaves the progress bar at its current
            // value.
            textViewCurrentDonation.text = "Current Donations: ${percentage ?: 0}%"

            percentage?.let { value ->
                progressBarDonationEffect.progress = value
            }
            projectName = model.projectName
        }

        if (donationAmount > 0) {
            updateDonationTotal(donationAmount)
            // Both updates write textViewYourDonation; this one runs second, so with 30 the label
            // ends as Your Donations: R30 rather than Your Donation: R30.
            updateDonationAmount(donationAmount)
            seekBarDonationAmount.progress = donationAmount
        }


        updateUserAcknowledgment()
        editTextDonationAmount.setOnClickListener(InputAmountClickListener(this))
        seekBarDonationAmount.setOnSeekBarChangeListener(DonationSeekBarListener(this))
        buttonConfirmDonation.setOnClickListener(PaymentMethodClickListener(this))
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        parentActivity = activity as ProjectInformationActivity

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_give_now, container, false)
    }

    fun updateDonationTotal(value: Int) {
        // For 30 the button shows the confirm_donation string, a line break, then Total: R30.
        val buttonText = getString(R.string.confirm_donation) + "\nTotal: R" + value
        buttonConfirmDonation.text = buttonText
        textViewYourDonation.text = "Your Donation: R" + value
    }

    fun updateDonationAmount(value: Int) {
        val editTextValue = "R$value"
        var textViewValue = "Your Donations: $editTextValue"

        // Widens the field by one em from 10000 up, so 9999 gets 3 ems and 10000 gets 4, leaving
        // room for five digits plus the R.
        editTextDonationAmount.setEms(if(value>=10000)4 else 3)
        editTextDonationAmount.setText(editTextValue)
        textViewYourDonation.text = textViewValue
    }

    // Uses the parent activity as the dialog context; OK only dismisses the dialog and leaves the
    // fragment on screen.
    fun showDialog(message: String, title: String = "Payment Status") {

        // use custom view for dialog
        val dialogView = LayoutInflater.from(parentActivity).inflate(R.layout.confirmation_dialog, null)

        // create and show alert
        val alertDialog = AlertDialog.Builder(parentActivity)
                .setView(dialogView)
                .show()

        // apply new button and text settings
        alertDialog.textViewTitle.text = title
        alertDialog.textViewMessage.text = message
        alertDialog.buttonOk.setOnClickListener(DismissClickListener(alertDialog))
    }

    private fun updateUserAcknowledgment() {
        // get login model for user information
        val loginModel = LoginState.loginState.value

        // With no logged-in user the acknowledgment text is left as it was.
        loginModel?.let { model ->
            textViewUserAcknowledgment.text = "I, ${model.name}, would like to give to the following campaign"

        }
    }

    // Inner class definitions

    private class DismissClickListener(private val alertDialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            alertDialog.dismiss()
        }
    }

    companion object {
        private const val initialAmount = 0

        /**
         * Gives outside classes access to the host activity; valid only after onCreateView has set
         * it, since the lateinit field throws before then.
         */
        @JvmStatic
        fun getParentActivity(fragment: SylaDexFragment) = fragment.parentActivity
    }
}
