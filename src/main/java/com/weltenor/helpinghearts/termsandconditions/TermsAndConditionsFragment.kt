/*
 * Shows a terms page in a WebView inside a LoginActivity. onCreateView stores the host activity
 * and inflates the layout, then onViewCreated uses that stored host to show its indicator. It then
 * enables JavaScript, loads the page and attaches a TermsWebViewClient that is given this
 * fragment.
 */
package com.weltenor.helpinghearts.termsandconditions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import terms.web.TermsWebViewClient
import com.weltenor.helpinghearts.R
import com.weltenor.helpinghearts.login.view.LoginActivity

class TermsAndConditionsFragment: Fragment() {
    /**
     * Set in onCreateView, which runs before onViewCreated, so it is ready when onViewCreated
     * reads it.
     */
    lateinit var parentActivity: LoginActivity

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        parentActivity.showIndicator()
        val webView = view.findViewById<WebView>(R.id.webViewTermsAndConditions)

        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true

        webView.loadUrl("https://terms.example/terms-conditions")
        webView.webViewClient = TermsWebViewClient(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast throws if the fragment is hosted by any activity other than LoginActivity.
        parentActivity = activity as LoginActivity
        return inflater.inflate(R.layout.fragment_terms_and_conditions, container, false)
    }


}
