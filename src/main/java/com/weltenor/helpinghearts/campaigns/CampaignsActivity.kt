/*
 * Runs the main screen: a quote, a horizontally snapping carousel of campaigns, a welcome line for
 * the logged-in user and a web feed. onCreate gets its view models, starts the quote and campaign
 * fetches, shows the loading indicator and registers observers. Each failure callback hides the
 * indicator, and campaign errors also show their message. Back opens a confirm dialog whose Yes
 * action clears the login state and finishes, or else sends a logout request and observes its
 * result. The welcome line reads LoginState.loginState and is refreshed on every resume.
 */
package com.weltenor.helpinghearts.campaigns

import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltenor.helpinghearts.R
import com.weltenor.helpinghearts.campaigns.model.CampaignModel
import com.weltenor.helpinghearts.login.model.LoginModel
import com.wang.avi.AVLoadingIndicatorView

import app.core.BaseToolbarActivity
import app.core.LoginState
import app.ui.binding.QuoteBinding
import app.campaigns.AllCampaignsClickListener
import app.campaigns.CampaignMenuListener
import app.campaigns.CampaignWebViewClient
import app.campaigns.CampaignCardsAdapter
import app.campaigns.CampaignsListObserver
import app.campaigns.CampaignsResponseObserver
import app.campaigns.QuoteObserver
import app.campaigns.ShareClickListener
import app.campaigns.viewmodel.CampaignsViewModel
import app.campaigns.viewmodel.ProjectViewModel
import app.resetpassword.data.ApiViewModel

import androidx.recyclerview.widget.LinearSnapHelper

class CampaignsActivity : BaseToolbarActivity() {
    // region class
    companion object {
        const val initialFlag = 0
        @JvmStatic
        fun logoutAndExit(activity: CampaignsActivity) {
            // A fresh MutableLiveData holds null, so the stored login model is dropped; observers
            // still attached to the old instance stay with it.
            LoginState.loginState = MutableLiveData()
            activity.finish()
        }

        @JvmStatic
        fun hideLoadingIndicator(activity: CampaignsActivity) {
            // The indicator keeps no count, so the first callback to hide it does so even if the
            // other fetch is still running.
            val loadingIndicator: AVLoadingIndicatorView = activity.findViewById(R.id.indicatorIcon)
            loadingIndicator.visibility = View.GONE
        }
        @JvmStatic
        private fun showError(activity: CampaignsActivity, error: String) {
            // Reveals the error TextView with the message; it is used by the logout error
            // observers and the campaign error observers.
            activity.findViewById<TextView>(R.id.textViewErrorMsg)
                .apply {
                    visibility = View.VISIBLE
                    text = error
                }
        }

        @JvmStatic fun getLogoutViewModel(activity: CampaignsActivity) = activity.logoutViewModel

    }
    // endregion

    // region class properties
    private lateinit var campaignsViewModel: CampaignsViewModel
    lateinit var quoteViewModel: ProjectViewModel

    @JvmField var campaigns: ArrayList<CampaignModel> = ArrayList<CampaignModel>()
    lateinit var campaignsAdapter: CampaignCardsAdapter

    lateinit var binding: QuoteBinding

    lateinit var logoutViewModel: ApiViewModel
    // endregion

    // region class methods

    fun showConfirmDialog(
        title: String,
        body: String
    ) {
        // The dialog uses a full-screen style with a custom layout, whose title, text and buttons
        // are filled in below.
        val alert = AlertDialog.Builder(this, R.style.full_screen_dialog).apply {
            setView(R.layout.awesome_dilaog)
        }.create()
        // Calling findViewById before show() would return null here, and each !! below would
        // throw.
        alert.show() // finding the views from here, else, the dialog views are not yet available

        alert.findViewById<TextView>(R.id.title)!!.apply {
            text = title.trim()
            visibility = View.VISIBLE
        }
        alert.findViewById<TextView>(R.id.subHeading)!!.apply {
            text = body.trim()
            visibility = View.VISIBLE
        }
        // The No button below also applies this value, so both buttons get the orange background.
        val yesBackground: Int? = R.drawable.round_button_orange
        // With no stored login it exits at once. Otherwise it needs a non-null accessToken, or the
        // !! throws. It shows the indicator, starts logout and then subscribes to the repository's
        // response, error and network-error LiveData.
        val yesAction: () -> Unit = {
            // logout the user
            val loginModel = LoginState.loginState.value
            if (loginModel == null) {
                // logout and close the app
                logoutAndExit(this@CampaignsActivity)
            } else {
                showLoadingIndicator() // this forces a loading indicator to show
                // The observers are attached after logout starts; LiveData still hands over a
                // value set in the meantime once this active activity subscribes.
                getLogoutViewModel(this@CampaignsActivity)
                    .logout(loginModel.accessToken!!)
                // set up observers
                logoutViewModel.apiRepository.responseLiveData.observe(
                    this@CampaignsActivity,
                    CampaignsResponseObserver(this),
                )
                // Both failure paths hide the indicator and show the message, while the success
                // path goes to CampaignsResponseObserver.
                logoutViewModel.apiRepository.errorLiveData.observe(
                    this@CampaignsActivity,
                ) { message ->
                    hideLoadingIndicator(this@CampaignsActivity)
                    showError(this@CampaignsActivity, message)
                }
                logoutViewModel.apiRepository.networkErrorLiveData.observe(
                    this@CampaignsActivity,
                ) { message ->
                    hideLoadingIndicator(this@CampaignsActivity)
                    showError(this@CampaignsActivity, message)
                }
            }
        }
        // close the dialog and logout the user.
        alert.setupYesButton(yesAction, yesBackground)

        // No only logs, and the click handler below then dismisses the dialog.
        val noAction: () -> Unit = {
            Log.d("TAG", "negative ")
        }
        // use the same instance of alertDialog from above
        alert.findViewById<TextView>(R.id.noButton)!!.apply {
            visibility = View.VISIBLE
            text = "No"
            yesBackground?.let { setBackgroundResource(it) }
            setOnClickListener { v ->
                noAction()
                // Dismiss dialog
                alert.dismiss()
            }
        }
    }

    /**
     * Must run after the dialog is shown, because every lookup of yesButton uses !!.
     */
    private fun AlertDialog.setupYesButton(yesAction: () -> Unit, yesBackground: Int?) {
        findViewById<TextView>(R.id.yesButton)!!.apply {
            visibility = View.VISIBLE
        }.also {
            yesBackground?.let { drawable ->
                findViewById<TextView>(R.id.yesButton)!!.setBackgroundResource(drawable)
            }
        }.also {
            findViewById<TextView>(R.id.yesButton)!!.apply {
                text = "Yes"
                // yesAction runs before dismiss, so the logout request and its observers are set
                // up while the dialog is still open.
                setOnClickListener { _ ->
                    yesAction()
                    dismiss()
                }
            }
        }
    }
    // endregion

    // region class lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This inflates activity_campaigns as the content view and keeps its binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_campaigns)

        // The view models are scoped to this activity, but getQuote and getCampaigns are called
        // again on every onCreate.
        val viewModelProvider = ViewModelProvider(this)
        logoutViewModel = viewModelProvider[ApiViewModel::class.java]
        quoteViewModel = viewModelProvider[ProjectViewModel::class.java]
        // fetch the quote
        quoteViewModel.getQuote()
        // the next line, actually shows the loading indicator
        showLoadingIndicator()

        // set up the recycler view
        campaignsAdapter = CampaignCardsAdapter(
            campaigns,
            this,
        )
        val linearLayoutManager = LinearLayoutManager(applicationContext)
        // Horizontal orientation, together with the LinearSnapHelper attached below, makes the
        // carousel settle on the closest card.
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL

        findViewById<RecyclerView>(R.id.recyclerViewCampaigns).apply {
            layoutManager = linearLayoutManager
            adapter = campaignsAdapter
            itemAnimator = DefaultItemAnimator()
        }
        // The login is read once here. The menu and share listeners keep this snapshot, while
        // onResume refreshes only the welcome line.
        val loginModel = LoginState.loginState.value
        updateWelcome(loginModel)
        findViewById<ImageButton>(R.id.imageButtonMore).setOnClickListener(
            CampaignMenuListener(this, loginModel),
        )

        // attach the helper to the campaigns list
        LinearSnapHelper().attachToRecyclerView(findViewById(R.id.recyclerViewCampaigns))

        // fetch the campaigns data
        campaignsViewModel = viewModelProvider[CampaignsViewModel::class.java]
        campaignsViewModel.getCampaigns()
        showLoadingIndicator()

        // set up observers
        quoteViewModel.quoteRepository.quoteLiveData.observe(
            this,
            QuoteObserver(this),
        )
        // Quote failures only hide the indicator and show no message, unlike the campaign error
        // observers further down.
        quoteViewModel.quoteRepository.notFoundMessage.observe(
            this,
        ) { _ ->
            hideLoadingIndicator(this)
        }
        quoteViewModel.quoteRepository.errorMessage.observe(
            this,
        ) { _ ->
            hideLoadingIndicator(this)
        }
        quoteViewModel.quoteRepository.networkErrorMessage.observe(
            this,
        ) { _ ->
            hideLoadingIndicator(this)
        }
        campaignsViewModel.campaignRepository.campaignsLiveData.observe(
            this,
            CampaignsListObserver(this),
            )

        // A status message counts as the end of loading and only hides the indicator.
        campaignsViewModel.campaignRepository.statusMessage.observe(
            this,
            ) { _ ->
            hideLoadingIndicator(this)
        }
        // Campaign errors hide the indicator and reveal the message in textViewErrorMsg.
        campaignsViewModel.campaignRepository.errorMessage.observe(
            this,
            ) { message ->
            hideLoadingIndicator(this)
            showError(this@CampaignsActivity, message)
        }
        campaignsViewModel.campaignRepository.networkErrorMessage.observe(
            this,
            ) { message ->
            hideLoadingIndicator(this)
            showError(this@CampaignsActivity, message)
        }

        // load the instagram feed into the web view
        val myWebView: WebView = findViewById(R.id.webViewFeeds)
        myWebView.visibility = View.VISIBLE
        val webSettings: WebSettings = myWebView.settings
        // JavaScript is turned on before loadUrl, so the feed page's scripts run on its first
        // load.
        webSettings.javaScriptEnabled = true
        myWebView.loadUrl("https://api.example/api/v1/instagram-feed")
        myWebView.webViewClient = CampaignWebViewClient(this)

        // The All Campaigns button and the share button get their listeners; the share listener
        // receives the login snapshot read above.
        findViewById<Button>(R.id.buttonAllCampaigns).setOnClickListener(
            AllCampaignsClickListener(this),
        )
        findViewById<ImageButton>(R.id.imageButtonShare).setOnClickListener(
            ShareClickListener(this, loginModel),
        )
    }

    /**
     * Runs on every return to the screen, so a login change made elsewhere updates the welcome
     * line. The value is passed on as it is, so null takes the hide branch of updateWelcome.
     */
    override fun onResume() {
        super.onResume()
        // refresh the welcome message with the current login
        LoginState.loginState.value.let { model ->
            this.updateWelcome(model)
        }
    }
    fun updateWelcome(loginModel: LoginModel?) {
        // update the welcome message
        // check if there is an active login
        // if they are active, set the user name.
        // if no active, set the textViewWelcome to Gone
        loginModel?.let {
            findViewById<TextView>(R.id.textViewWelcome).apply {
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.textViewUsername).apply {
                text = it.name
            }
        } ?: run {
            // hide the welcome message if no active user
            findViewById<TextView>(R.id.textViewWelcome).apply {
                visibility = View.GONE
            }
        }

    }

    // endregion

    // region class handlers

    fun showLoadingIndicator() {
        // This is the only place the indicator is shown; hiding goes through the companion's
        // hideLoadingIndicator.
        val loadingIndicator: AVLoadingIndicatorView = findViewById(R.id.indicatorIcon)
        loadingIndicator.visibility = View.VISIBLE
    }

    /**
     * super.onBackPressed is not called, so Back never closes the screen directly; it only opens
     * the exit dialog.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        showConfirmDialog("Exit", "Do you want to close the app?")
    }
    // endregion
}
