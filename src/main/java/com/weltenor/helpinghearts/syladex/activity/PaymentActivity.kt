/*
 * Launches a card checkout for a campaign donation and reports how it ended. onCreate reads the
 * checkout id and campaign name from the starting intent and opens the payment provider's checkout
 * screen. Its result arrives in onActivityResult, which either queries the server for the
 * transaction's status at once (synchronous response) or waits for the app to be reopened through
 * the callback scheme, handled in onNewIntent. Both routes go through requestPaymentStatus, which
 * reads the shared transactionId and campaignName fields and the view model created in onCreate,
 * so that view model must exist before any result or new intent arrives. Every outcome is shown
 * through showDialog, which closes the activity on OK for all calls made here.
 */
package com.weltenor.helpinghearts.syladex.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity
import app.checkout.config.PaymentRequest
import app.checkout.ui.BaseCheckoutActivity
import app.payments.sdk.core.errors.PaymentError
import app.payments.sdk.core.provider.PaymentTransaction
import app.payments.sdk.core.provider.ResponseMode
import app.core.AppConfig
import app.core.BaseToolbarActivity
import app.core.LoginState
import com.weltenor.helpinghearts.R
import com.weltenor.helpinghearts.campaigns.CampaignsActivity
import com.weltenor.helpinghearts.payment.model.PaymentStatusRequest
import app.projects.viewmodel.DonationViewModel
import app.payment.ui.*

import kotlinx.android.synthetic.main.activity_payment.*
import kotlinx.android.synthetic.main.confirmation_dialog.*

class PaymentActivity : BaseToolbarActivity() {

    private lateinit var paymentStatusViewModel: DonationViewModel
    private var checkoutId: String? = null
    // Set only when a completed result arrives; onNewIntent ignores callbacks until it is
    // non-null.
    private var transactionId: String? = null
    private var campaignName: String? = null

    // Sends the status query only when a user is logged in with an access token; otherwise nothing
    // is requested and no observer is attached.
    private fun requestPaymentStatus() {
        val request = PaymentStatusRequest()
        request.resourcePath = this.transactionId
        request.projectName = this.campaignName

        val loginModel = LoginState.loginState.value

        loginModel?.let { model ->
            model.accessToken?.let { accessToken ->

                indicatorIcon.visibility = View.VISIBLE

                paymentStatusViewModel.requestPaymentStatus(accessToken, request)

                // Status, server-error and network-error results arrive as LiveData tied to this
                // activity's lifecycle; both error kinds end in the same generic dialog that
                // closes the activity.
                paymentStatusViewModel.paymentStatus.observe(this, PaymentStatusObserver<Any>(this))

                paymentStatusViewModel.error.observe(this, Observer {
                    // If there is an error retrieving the payment status, just show a generic message to the user
                    showDialog("Unable to determine status. Please check your campaign page for your donation confirmation", title = "Payment Status", finishActivity = true)
                })

                paymentStatusViewModel.networkError.observe(this, Observer {
                    // If there is an error retrieving the payment status, just show a generic message to the user
                    showDialog("Unable to determine status. Please check your campaign page for your donation confirmation", title = "Payment Status", finishActivity = true)
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // Only completed, cancelled and error-with-message results produce dialog text; every
        // other branch returns early without a dialog.
        val message = when (resultCode) {
            100 -> {
                /* transaction completed */
                val transaction = data?.getParcelableExtra<PaymentTransaction>(BaseCheckoutActivity.CHECKOUT_RESULT_TRANSACTION)

                // The transaction's checkout id becomes the resource path sent in the later status
                // request.
                this.transactionId = transaction?.paymentParams?.checkoutId.toString()

                /* check status of completed transaction */
                if (transaction?.responseMode == ResponseMode.SYNC) {

                    // A synchronous response means the result is already final, so the status is
                    // queried now instead of waiting for the callback intent.
                    indicatorIcon.visibility = View.VISIBLE

                    requestPaymentStatus()

                    return
                } else {
                    /* wait for the callback in the onNewIntent() */
                    hideLoading()
                    return
                }
            }
            101 -> {
                /* shopper cancelled the transaction */
                "Transaction cancelled"
            }
            102 -> {
                /* error occurred */
                val error = data?.getParcelableExtra<PaymentError>(BaseCheckoutActivity.CHECKOUT_RESULT_ERROR)
                // With no error object or no message, returns without a dialog and leaves the
                // screen open.
                error?.message ?: return
            }
            else -> return
        }

        // Show error messages in a dialog
        showDialog(message, title = "Payment Status", finishActivity = true)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)

        intent?.let { intent ->
            checkoutId = intent.getStringExtra("checkoutId")
            campaignName = intent.getStringExtra("campaignName")
        }

        // A null id skips the checkout entirely; only a present but empty id reports a problem to
        // the user.
        checkoutId?.let { id ->
            if (id.isEmpty()) {
                showDialog("Unable to process your request. Please try again later", title = "Payment Status", finishActivity = true)
            } else {

                // accepted card brands
                val paymentBrands = LinkedHashSet<String>()
                paymentBrands.add("VISA")
                paymentBrands.add("MASTER")

                // checkout settings, returning to this app through the callback scheme
                val checkoutSettings = PaymentRequest(id, paymentBrands, AppConfig.providerMode).apply {
                    inAppBrowser = true
                    // The scheme of this URL is the one onNewIntent checks for, so both must
                    // change together.
                    shopperResultUrl = "telestreamcommunications://callback"
                }

                val intent = Intent(this, CheckoutActivity::class.java).apply {
                    putExtra(BaseCheckoutActivity.EXTRA_CHECKOUT_SETTINGS, checkoutSettings)
                }

                // Start the Activity with a request code.
                startActivityForResult(intent, 242)
            }
        }

        // Set up ViewModel
        paymentStatusViewModel = ViewModelProvider(this).get(DonationViewModel::class.java)

        // setup back to campaigns button
        buttonBack.setOnClickListener {
            val intent = Intent(this, CampaignsActivity::class.java).apply {
                // Together with NEW_TASK, CLEAR_TASK empties the current task so the campaigns
                // screen becomes its only activity; finish() then closes this one.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
            finish()
        }
        // Registered against this activity's lifecycle, so the callback is removed automatically
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackToCampaignsCallback(this, true))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Replacing the stored intent makes getIntent return the callback intent rather than the
        // one that first started the activity.
        this.intent = intent

        // not a payment response then ignore intent
        if (this.transactionId != null) {
            // Only intents opened through the scheme set as shopperResultUrl in onCreate trigger
            // the status query; all others are ignored.
            val scheme = intent?.scheme
            if (scheme != null && "telestreamcommunications".equals(scheme)) {
                requestPaymentStatus()
            }
        }
    }

    fun hideLoading() {
        indicatorIcon.visibility = View.GONE
    }

    // With finishActivity the OK button closes the whole activity, otherwise only the dialog; the
    // title defaults to the payment status heading.
    fun showDialog(message: String, title: String = "Payment Status", finishActivity: Boolean) {

        // use custom view for dialog
        val dialogView = LayoutInflater.from(this).inflate(R.layout.confirmation_dialog, null)

        // create and show alert
        val alertDialog = AlertDialog.Builder(this)
                .setView(dialogView)
                .show()

        // apply new button and text settings
        alertDialog.textViewTitle.text = title
        // Like the title above, these synthetic lookups run on the dialog after show(), once the
        // inflated custom view is attached to it.
        alertDialog.textViewMessage.text = message
        alertDialog.buttonOk.setOnClickListener {
            if (finishActivity) {
                finish()
            } else {
                alertDialog.dismiss()
            }
        }
    }

    companion object {
        /**
         * Returns the lateinit view model, which throws if read before onCreate has assigned it.
         */
        @JvmStatic
        fun getPaymentStatusViewModel(activity: PaymentActivity) = activity.paymentStatusViewModel
    }
}
