/*
 * Shows a transaction's redirect page in a WebView and tracks loading with a progress bar.
 * onCreate takes the host activity and the parcelable "TRANSACTION" argument. onViewCreated
 * enables JavaScript, attaches the clients and loads the transaction's URL. Any navigation to a
 * URL that does not start with "http" is given to the host and remembered, and onDestroy later
 * opens that URL with ACTION_VIEW.
 */
package app.checkout.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.weltenor.helpinghearts.R;

import app.payments.sdk.core.provider.PaymentTransaction;

public class CheckoutWebFragment extends CheckoutHeaderFragment {
    /**
     * The progress a new page starts from.
     */
    public static final int INITIAL_STATE = 0;
    /**
     * The hosting activity. The cast in onCreate throws ClassCastException if the activity does
     * not implement PaymentHost.
     */
    public PaymentHost host;
    /**
     * Stays null when no arguments were passed, and then nothing is loaded into the web view.
     */
    public PaymentTransaction transaction;
    public ProgressBar progressBar;
    /**
     * The last non-http URL the page tried to open. It is launched only after the fragment is
     * destroyed.
     */
    public String redirectUrl;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.host = (PaymentHost) getActivity();
        Bundle args = getArguments();
        if (args != null) {
            this.transaction = args.getParcelable("TRANSACTION");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.redirectUrl != null) {
            // ACTION_VIEW lets the system choose an app for the URL. If no app can handle it,
            // startActivity throws ActivityNotFoundException.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.redirectUrl)));
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.titleView.setText(R.string.checkout_payment_details);
        this.progressBar = view.findViewById(R.id.progress_bar);
        if (this.transaction != null) {
            WebView webView = view.findViewById(R.id.checkout_webview);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override // android.webkit.WebViewClient
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("http") || url.startsWith("https")) {
                        return false;
                    }
                    // The host is told first. Returning true stops the web view from loading the
                    // URL, which is opened later in onDestroy.
                    host.handleRedirect(transaction);
                    CheckoutWebFragment.this.redirectUrl = url;
                    return true;
                }

                @Override // android.webkit.WebViewClient
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Resets the bar to INITIAL_STATE (0) so that a new page does not show the
                    // previous page's progress.
                    CheckoutWebFragment.this.progressBar.setProgress(CheckoutWebFragment.INITIAL_STATE);
                    CheckoutWebFragment.this.progressBar.setVisibility(View.VISIBLE);
                }

                @Override // android.webkit.WebViewClient
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The bar is hidden once the page finishes.
                    CheckoutWebFragment.this.progressBar.setVisibility(View.GONE);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override // android.webkit.WebChromeClient
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // WebChromeClient reports progress from 0 to 100, which matches the
                    // ProgressBar's default maximum.
                    CheckoutWebFragment.this.progressBar.setProgress(newProgress);
                }
            });
            // Loading starts only after both clients are attached, so the first page's callbacks
            // already reach the progress bar.
            webView.loadUrl(this.transaction.redirectUrl);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.opp_webview_checkout, viewGroup, false);
    }
}
